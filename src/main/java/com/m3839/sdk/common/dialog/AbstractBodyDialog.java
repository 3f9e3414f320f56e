/*
 * Fills the blank dialog's body layout with two slots during initView. The content slot always
 * gets the layout from getLayoutId. The bottom slot gets getBottomLayoutId's layout when that id
 * is positive, and is hidden otherwise.
 */
package com.m3839.sdk.common.dialog;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.m3839.sdk.common.R;

/**
 * 描述：生成底部按钮 基类
 */
public abstract class AbstractBodyDialog extends AbstractBlankDialog {

    /**
     * Hides the inherited TAG field. Both hold the runtime class's simple name, so the fragment
     * tag show uses is unchanged.
     */
    public String TAG = getClass().getSimpleName();

    @Override
    public int getBlankLayoutId() {
        return R.layout.hykb_common_dialog_abstract_body;
    }

    @Override
    public void initView(Bundle save) {
        super.initView(save);
        // 将子类的布局动态赋值
        LinearLayout contentLayout = findViewById(R.id.dialog_content_layout);
        LinearLayout bottomLayout = findViewById(R.id.dialog_bottom_layout);

        // contentLayout内容区添加自定义布局
        View inflate = View.inflate(getContext(), getLayoutId(), null);
        contentLayout.addView(inflate);

        // bottomLayout 底部区域的按钮自定义布局
        if (getBottomLayoutId() > 0) {
            inflate = View.inflate(getContext(), getBottomLayoutId(), null);
            bottomLayout.addView(inflate);
            bottomLayout.setVisibility(View.VISIBLE);
        } else {
            bottomLayout.setVisibility(View.GONE);
        }
    }

    /**
     * 弹窗内容区
     */
    public abstract int getLayoutId();

    /**
     * 底部按钮
     */
    public int getBottomLayoutId() {
        // 0 means no bottom area, which hides dialog_bottom_layout.
        return 0;
    }
}
