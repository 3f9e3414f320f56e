/*
 * Template base for full-screen, non-cancelable dialog fragments built on the platform
 * DialogFragment. onCreate applies the CommonDlgTheme style and calls parseArgs. onCreateView
 * inflates the layout named by getLayoutName, then calls initView, setContent and initListener in
 * that order. onStart makes the window full screen with hidden navigation and sends the back key
 * through isInterceptBackEvent. show adds the fragment under a tag, or shows a fragment already
 * added with that tag, and commits with state loss allowed; dismiss also allows state loss.
 */
package com.m3839.sdk.common.dialog;

import android.app.DialogFragment;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.m3839.sdk.common.util.ResourcesUtils;

import java.lang.reflect.Field;

/**
 * 过期类
 * */
@Deprecated
public abstract class HykbBaseDialogFragment extends DialogFragment {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The style id is looked up by name through ResourcesUtils rather than through a compiled
        // R constant.
        int styleid = ResourcesUtils.getStyleId(getActivity(), "CommonDlgTheme");
        setStyle(DialogFragment.STYLE_NO_TITLE, styleid);

        // This runs in onCreate, before onCreateView, so whatever a subclass reads here is ready
        // when setContent runs.
        parseArgs();
    }

    @Override
    public void onStart() {
        super.onStart();

        // getDialog() returns null when the fragment is not shown as a dialog, and then no window
        // setup is done.
        if (getDialog() != null) {
            getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            getDialog().getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

            // The soft keyboard starts hidden, and the window resizes when the keyboard does
            // appear.
            getDialog().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE | WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
            setSystemUi();
            // Outside touches and cancel are both disabled, so the key listener below is the only
            // back path left for subclasses to control.
            getDialog().setCanceledOnTouchOutside(false);
            getDialog().setCancelable(false);
            getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent keyEvent) {
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        // Returning true consumes the back event, so the dialog stays open; a
                        // subclass that returns false lets default back handling proceed.
                        return isInterceptBackEvent();
                    }
                    return false;
                }
            });
        }
    }

    /**
     * 是否拦截返回按键
     *
     * @return 默认拦截
     */
    public boolean isInterceptBackEvent() {
        return true;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(ResourcesUtils.getLayoutId(getActivity(), this.getLayoutName()), container);

        // Views must be bound before setContent fills them and before initListener attaches
        // handlers to them.
        initView(view);
        setContent();
        initListener();

        return view;
    }

    /**
     * 解析参数
     */
    public abstract void parseArgs();

    /**
     * 获取布局文件的名称
     *
     * @return 返回布局文件的名字
     */
    public abstract String getLayoutName();

    /**
     * 初始化View
     */
    public abstract void initView(View view);

    /**
     * 填充页面内容
     */
    public abstract void setContent();

    /**
     * 初始化事件
     */
    public abstract void initListener();

    /**
     * 使用这个方法隐藏导航栏
     */
    public void setSystemUi() {
        // This is called from onStart inside its null check, so getDialog() is non-null there.
        // IMMERSIVE_STICKY lets the bars reappear briefly on a swipe and then hide again.
        getDialog().getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_FULLSCREEN);
    }

    public int getId(String identify) {
        return ResourcesUtils.getId(getActivity(), identify);
    }

    public void show(FragmentManager manager, String tag) {
        // 解决在onSaveInstanceState()被调用后调用show()的报错问题
        try {
            // 得到这个Fragment的class
            Class dialogFragmentClass = Class.forName("android.app.DialogFragment");
            // 新建一个DialogFragment实例
            Object dialogFragment = dialogFragmentClass.getConstructor().newInstance();
            // 设置mDismissed 属性为false
            Field mDismissed = dialogFragmentClass.getDeclaredField("mDismissed");
            mDismissed.setAccessible(true);
            mDismissed.set(dialogFragment, false);
            // 设置mShownByMe 属性为false
            Field mShownByMe = dialogFragmentClass.getDeclaredField("mShownByMe");
            mShownByMe.setAccessible(true);
            mShownByMe.set(dialogFragment, false);
        } catch (Exception e) {
            // A reflection failure is only printed, and show continues with the transaction below.
            e.printStackTrace();
        }
        Fragment existFragment = manager.findFragmentByTag(tag);
        FragmentTransaction transaction = manager.beginTransaction();
        // When a fragment is already added under the same tag, it is shown instead of adding this
        // instance a second time.
        if (existFragment != null && existFragment.isAdded()) {
            transaction.show(existFragment);
        } else {
            transaction.add(this, tag);
        }
        // Allowing state loss avoids the exception a normal commit throws after
        // onSaveInstanceState, but the transaction is lost if state is later restored.
        transaction.commitAllowingStateLoss();
    }

    public void dismiss() {
        // This has the same state-loss tolerance as show, so dismissing after onSaveInstanceState
        // does not throw.
        dismissAllowingStateLoss();
    }
}
