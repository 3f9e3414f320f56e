/*
 * No-button body dialog on the default background, 320dp wide.
 */
package com.m3839.sdk.common.dialog;

import com.m3839.sdk.common.R;
import com.m3839.sdk.common.util.ScreenUtils;

/**
 * 描述：没有按钮弹窗 基类
 */
public abstract class AbstractNoneDialog extends AbstractBodyDialog {

    @Override
    public int getBackground() {
        return R.drawable.hykb_bg_default_dialog;
    }

    @Override
    public int getDialogWidth() {
        return ScreenUtils.dip2px(getContext(), 320);
    }
}
