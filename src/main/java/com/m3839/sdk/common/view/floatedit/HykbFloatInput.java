/*
 * Shows a popup input window for editing an EditText and closes it once the soft keyboard goes
 * away. The constructor builds the window first and then registers a global layout listener on the
 * decor view. On each layout pass, the listener subtracts the visible frame's bottom from the
 * content view's height; for example, a content height of 1800 with bottom 1000 gives 800 while
 * the keyboard is up. When that value changes to zero or below after the first pass, the window is
 * dismissed. show hands the target EditText to the window and displays it.
 */
package com.m3839.sdk.common.view.floatedit;

import android.app.Activity;
import android.graphics.Rect;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.PopupWindow;

/**
 * @Description: HykbFloatInput
 */

public class HykbFloatInput {

    private HykbFloatInputWindow inputWindow;

    /**
     * -1 means no layout pass has been seen yet. Both fields hold the last computed keyboard
     * overlap in pixels.
     */
    private int mOldHeight = -1;
    private int mNowHeight = -1;
    private int mScreenHeight;  //屏幕高度


    public HykbFloatInput(Activity activity) {

        initInputWindow(activity);

        initGlobal(activity);
    }

    private void initGlobal(final Activity activity) {
        View decorView = activity.getWindow().getDecorView();
        final View rootView = activity.findViewById(android.R.id.content);

        decorView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {

                Rect r = new Rect();

                activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(r);

                int myHeight = rootView.getHeight();

                mNowHeight = myHeight - r.bottom;

                Log.i("zhangsan", ",mNowh = " + mNowHeight
                        + ",r.bottom = " + r.bottom + ",myHeight = " + myHeight);

                // The first pass only records a baseline and never dismisses.
                if (mOldHeight == -1) { //第一次加载时不做处理
                } else {    //以后就根据键盘状态来进行判断
                    // Dismissal happens only on a change, so repeated layout passes with the
                    // keyboard hidden do nothing.
                    if (mNowHeight != mOldHeight) {
                        if (mNowHeight <= 0) {    //键盘消失
                            if (inputWindow != null) {
                                inputWindow.dismiss();
                            }
                        }
                    }
                }

                mOldHeight = mNowHeight;
            }
        });

    }


    private void initInputWindow(Activity activity) {
        inputWindow = new HykbFloatInputWindow(activity);
        // INPUT_METHOD_NEEDED lets the keyboard show together with the popup. ADJUST_RESIZE
        // resizes the popup content around the keyboard.
        inputWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        inputWindow.setFocusable(true);
        inputWindow.setOutsideTouchable(true);
        inputWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    }

    /**
     * The constructor always creates inputWindow, so it is non-null here. The activity argument is
     * not read.
     */
    public void show( Activity activity,View parent,EditText currentEdit){

        if(inputWindow != null){
            inputWindow.setTargetEdit(currentEdit);
            inputWindow.show(parent);
        }

    }



}
