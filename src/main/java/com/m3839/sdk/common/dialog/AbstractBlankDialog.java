/*
 * Base DialogFragment for the SDK's full-screen, non-cancellable popups. show(activity) stores the
 * activity and adds the fragment under its simple-name tag. The framework then runs onCreateView,
 * which inflates getBlankLayoutId, applies getBackground and calls initView, initUI and
 * initAfterUI in that order. onStart sizes the window to getDialogWidth and hides the system bars.
 * It also routes the back key to onKeyCodeBackListener. Subclasses override these hooks rather
 * than the lifecycle methods.
 */
package com.m3839.sdk.common.dialog;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.DialogFragment;
import android.app.Fragment;
import android.app.FragmentTransaction;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.m3839.sdk.common.R;
import com.m3839.sdk.common.util.LogUtils;
import com.m3839.sdk.common.util.ScreenUtils;

import java.lang.reflect.Field;

/**
 * 描述：空白弹窗 基类
 */
public abstract class AbstractBlankDialog extends DialogFragment {

    /**
     * Same value as the tag show registers the fragment under, so getCacheFragment finds it by the
     * class's simple name.
     */
    public String TAG = getClass().getSimpleName();
    public View view;
    public Activity activity;

    /**
     * Finds a fragment registered under the class's simple name, the tag show uses, or returns
     * null when none is attached.
     */
    public static Fragment getCacheFragment(Activity activity, Class cls) {
        return activity.getFragmentManager().findFragmentByTag(cls.getSimpleName());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Applies the subclass's theme with no title bar.
        setStyle(DialogFragment.STYLE_NO_TITLE, getThemeId());
    }

    /**
     * 弹窗布局
     */
    public int getBlankLayoutId() {
        return R.layout.hykb_common_dialog_abstract_body;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(getBlankLayoutId(), container);
        // A background id of 0 or below means no background is set.
        if (getBackground() > 0) {
            view.setBackgroundResource(getBackground());
        }
        // Hook order matters: initView looks up views that initUI and initAfterUI then use.
        initView(savedInstanceState);
        initUI();
        initAfterUI();
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        if (getDialog() != null) {
            int width = getDialogWidth();
            // Height always wraps content. Only the width comes from getDialogWidth, which
            // defaults to the full screen width.
            getDialog().getWindow().setLayout(width, WindowManager.LayoutParams.WRAP_CONTENT);
            getDialog().getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
            softInputAttribute();
            setSystemUi();
            getDialog().setCanceledOnTouchOutside(false);  // 设置点击其他区域不取消
            getDialog().setCancelable(false);  //设置点击系统返回键不取消
            getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    // Runs onKeyCodeBackListener, then returns isBanKeyCodeBack. A true result,
                    // the default, consumes the back key so the dialog stays open.
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        onKeyCodeBackListener();
                        return isBanKeyCodeBack();
                    }

                    return false;
                }
            });
        }
    }

    public void softInputAttribute() {
        getDialog().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE
                | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    }

    public void setSystemUi() {
        //SYSTEM_UI_FLAG_IMMERSIVE_STICKY:粘性沉浸式
        getDialog().getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
    }

    public int getThemeId() {
        return R.style.CommonDlgTheme;
    }

    /**
     * 背景
     */
    public abstract int getBackground();

    /**
     * dialog 宽度
     */
    public int getDialogWidth() {
        return ScreenUtils.getScreenWidth(getContext());
    }

    /**
     * 初始化 界面
     */
    public void initView(Bundle save) {

    }

    /**
     * Searches only the inflated root, so it is valid only after onCreateView. The cast is
     * unchecked, so a wrong target type fails with a ClassCastException at the caller.
     */
    @SuppressWarnings("unchecked")
    public <T extends View> T findViewById(int id) {
        return (T) view.findViewById(id);
    }

    public void initUI() {

    }

    public void onKeyCodeBackListener() {
    }

    public boolean isBanKeyCodeBack() {
        return true;
    }

    public void initAfterUI() {
    }

    public void dismiss() {

        // Allowing state loss means dismissing after the activity has saved its state does not
        // throw.
        dismissAllowingStateLoss();
    }

    /**
     * Needs the activity before anything else, because getContext returns this field and is null
     * until show runs.
     */
    public AbstractBlankDialog show(Activity activity) {
        this.activity = activity;

        LogUtils.i(TAG, "dialog show:" + getClass().getName());

        // Uses reflection to set DialogFragment's private mDismissed and mShownByMe flags to false
        // before adding. If the reflection fails, the stack trace is printed and showing
        // continues.
        try {
            @SuppressLint("PrivateApi")
            Class cls = Class.forName("android.app.DialogFragment");
            Field mDismiss = cls.getDeclaredField("mDismissed");
            mDismiss.setAccessible(true);
            mDismiss.set(this, false);

            Field mShownByMeField = cls.getDeclaredField("mShownByMe");
            mShownByMeField.setAccessible(true);
            mShownByMeField.set(this, false);
        } catch (Exception e) {
            e.printStackTrace();
        }

        Fragment fragment = activity.getFragmentManager().findFragmentByTag(TAG);
        FragmentTransaction ft = activity.getFragmentManager().beginTransaction();
        if (fragment != null) {
            LogUtils.i(TAG, "dialog show: != null isadded:" + fragment.isAdded());
        } else {
            LogUtils.i(TAG, "dialog show: == null");
        }
        // If a fragment with this tag is already added, it is shown again instead of being added
        // twice. Otherwise this instance is added under TAG.
        if (fragment != null && fragment.isAdded()) {
            ft.show(fragment);
        } else {
            ft.add(this, TAG);
        }
        ft.commitAllowingStateLoss();
        return this;
    }

    public boolean isShowing() {
        // Reports fragment visibility, not the dialog window's state.
        return isVisible();
    }

    public Context getContext() {
        return activity;
    }

    public void setCanceledOnTouchOutside(boolean cancel) {
        // getDialog is non-null only after the dialog is created, so these setters must come after
        // show has taken effect.
        getDialog().setCanceledOnTouchOutside(cancel);
    }

    public void setCancelable(boolean cancelable) {
        getDialog().setCancelable(cancelable);
    }
}
