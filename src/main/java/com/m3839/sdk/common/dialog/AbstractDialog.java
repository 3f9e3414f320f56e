/*
 * Confirm/cancel dialog built on the body dialog. Callers configure it through the chained setters
 * before showing it. initView wires the confirm button. initAfterUI reads the stored text and
 * colors. An empty cancel text turns the bottom bar into one full-width confirm button.
 */
package com.m3839.sdk.common.dialog;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.m3839.sdk.common.R;
import com.m3839.sdk.common.util.ScreenUtils;

/**
 * 描述：两个按钮弹窗 基类
 */
public abstract class AbstractDialog extends AbstractBodyDialog {

    /**
     * The click listeners are read when a button is clicked, so they may be set before or after
     * the view exists.
     */
    private View.OnClickListener onClickConfirmListener, onClickCancelListener;

    private String confirm, cancel;
    /**
     * A color of 0 means unset. The button then keeps its layout color, or gets #333333 in the
     * single-button case.
     */
    private int confirmColor, cancelColor;

    public TextView confirmTxt, cancelTxt;
    public View dividerView;


    /**
     * Always supplies the two-button bottom bar, so the base class shows it.
     */
    @Override
    public int getBottomLayoutId() {
        return R.layout.hykb_common_dialog_abstract_bottom;
    }

    @Override
    public int getBackground() {
        return R.drawable.hykb_bg_default_dialog;
    }

    @Override
    public abstract int getLayoutId();

    @Override
    public int getDialogWidth() {
        return ScreenUtils.dip2px(getContext(), 320);
    }

    @Override
    public void initView(Bundle save) {
        super.initView(save);

        confirmTxt = findViewById(R.id.confirm_txt);
        cancelTxt = findViewById(R.id.cancel_txt);
        dividerView = findViewById(R.id.divider_view);

        // The confirm button is always wired. The cancel button is wired only in initAfterUI, and
        // only when cancel text exists.
        confirmTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onClickConfirmListener != null) {
                    onClickConfirmListener.onClick(v);
                }
            }
        });
    }


    @Override
    public void initUI() {
        super.initUI();
    }


    /**
     * Text and colors are applied only here, once, while the view is being built. Setter calls
     * made later do not update the buttons.
     */
    @Override
    public void initAfterUI() {
        super.initAfterUI();

        if (confirmColor != 0) {
            confirmTxt.setTextColor(confirmColor);
        }
        if (cancelColor != 0) {
            cancelTxt.setTextColor(cancelColor);
        }

        // A null or empty cancel hides the cancel button and divider and gives confirm the
        // single-button background. For example, setConfirm("OK") alone gives one dark-gray "OK"
        // button.
        if (TextUtils.isEmpty(cancel)) {
            cancelTxt.setVisibility(View.GONE);
            dividerView.setVisibility(View.GONE);
            confirmTxt.setBackgroundResource(R.drawable.hykb_bg_default_dialog_single_btn);
            confirmTxt.setText(confirm);

            if (confirmColor == 0) {
                confirmTxt.setTextColor(Color.parseColor("#333333"));
            }
        } else {
            cancelTxt.setVisibility(View.VISIBLE);
            dividerView.setVisibility(View.VISIBLE);

            confirmTxt.setText(confirm);
            cancelTxt.setText(cancel);

            cancelTxt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onClickCancelListener != null) {
                        onClickCancelListener.onClick(v);
                    }
                }
            });
        }
    }

    /**
     * Each setter only stores its value and returns this, so calls can be chained before show.
     */
    public AbstractDialog setOnConfirmClickListener(View.OnClickListener onClickListener) {
        onClickConfirmListener = onClickListener;
        return this;
    }

    public AbstractDialog setOnCancelClickListener(View.OnClickListener onClickListener) {
        onClickCancelListener = onClickListener;
        return this;
    }

    public AbstractDialog setConfirm(String confirm) {
        this.confirm = confirm;
        return this;
    }

    public AbstractDialog setCancel(String cancel) {
        this.cancel = cancel;
        return this;
    }

    public AbstractDialog setConfirmColor(int confirmColor) {
        this.confirmColor = confirmColor;
        return this;
    }

    public AbstractDialog setCancelColor(int cancelColor) {
        this.cancelColor = cancelColor;
        return this;
    }

    /**
     * Narrows the return type so show can end a chain of AbstractDialog setters.
     */
    @Override
    public AbstractDialog show(Activity activity) {
        super.show(activity);
        return this;
    }

    public TextView getConfirmTxt() {
        return confirmTxt;
    }

    public TextView getCancelTxt() {
        return cancelTxt;
    }
}
