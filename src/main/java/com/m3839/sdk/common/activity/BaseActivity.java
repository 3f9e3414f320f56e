/*
 * Base for activities whose orientation and layout follow CommonMananger's configured orientation.
 * onCreate applies that orientation, registers the activity with ActivityStackManager and sets the
 * subclass's landscape or portrait layout. onDestroy unregisters it and clears click listeners
 * across the view tree.
 */
package com.m3839.sdk.common.activity;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.m3839.sdk.common.CommonMananger;

public abstract class BaseActivity extends Activity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The orientation is requested before super.onCreate and before any layout is set.
        setRequestedOrientation(CommonMananger.getInstance().getOrientation());
        super.onCreate(savedInstanceState);
        ActivityStackManager.getInstance().addActivity(this);
        // Only SCREEN_ORIENTATION_LANDSCAPE selects the landscape layout; any other value, for
        // example sensor landscape, gets the portrait layout.
        if (CommonMananger.getInstance().getOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            setContentView(getLandLayoutId());
        } else {
            setContentView(getPortLayoutId());
        }
    }

    public abstract int getPortLayoutId();

    public abstract int getLandLayoutId();

    @Override
    public void onDestroy() {
        // This removes the activity from the stack and calls finish on it only if it was still
        // registered.
        ActivityStackManager.getInstance().finishActivity(this);
        View view = getWindow().getDecorView();
        releaseViewEvent(view);
        super.onDestroy();
    }

    // 释放所有子view的点击监听
    public void releaseViewEvent(View view) {
        if (view instanceof ViewGroup) {
            ViewGroup vg = (ViewGroup) view;
            for (int i = 0; i < vg.getChildCount(); i++) {
                View childView = vg.getChildAt(i);
                // Only descendants of the view passed in are cleared, not the view itself; the
                // recursion reaches every level.
                childView.setOnClickListener(null);
                releaseViewEvent(childView);
            }
        }
    }
}
