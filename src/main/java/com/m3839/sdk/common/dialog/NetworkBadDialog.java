/*
 * Network-error dialog built on AbstractDialog. It binds two text views in initView and fills them
 * in initUI from the CommonMananger singleton. When shown, it labels the confirm button with the
 * exit string.
 */
package com.m3839.sdk.common.dialog;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.m3839.sdk.common.CommonMananger;
import com.m3839.sdk.common.R;

/**
 * 网络异常提示框
 * */
public class NetworkBadDialog extends AbstractDialog {

    private TextView policyTv;
    private TextView tipTv;

    public NetworkBadDialog() {
        super();
    }

    @Override
    public int getLayoutId() {
        return R.layout.hykb_common_dialog_network_bad;
    }

    @Override
    public boolean isBanKeyCodeBack() {
        return true;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);

        // These fields are assigned here and dereferenced in initUI, so initView must run before
        // initUI.
        policyTv = findViewById(R.id.tv_public_policy);
        tipTv = findViewById(R.id.tv_warm_tip);
    }

    @Override
    public void initUI() {
        super.initUI();

        policyTv.setText(CommonMananger.getInstance().getNetworkBadContent());
        final String tips = CommonMananger.getInstance().getNetworkBadTips();
        // An empty or null tip hides the tip line entirely instead of leaving a blank row.
        if (TextUtils.isEmpty(tips)) {
            tipTv.setVisibility(View.GONE);
        } else {
            tipTv.setVisibility(View.VISIBLE);
            tipTv.setText(tips);
        }
    }

    @Override
    public AbstractDialog show(Activity activity) {
        // The confirm label is reset to the exit string on every show call, replacing any label
        // set earlier, and then the call is delegated to super.show.
        setConfirm(CommonMananger.getInstance().getContext().getString(R.string.hykb_common_exit));

        return super.show(activity);
    }
}
