/*
 * Builds the SDK's result codes as code/message pairs. Each static factory returns a new instance.
 * Most take their message from string resources through CommonMananger's singleton context. They
 * can only be called once that context is available. A few factories pass an empty message and
 * never touch resources.
 */
package com.m3839.sdk.common.bean;

import com.m3839.sdk.common.CommonMananger;
import com.m3839.sdk.common.Constant;
import com.m3839.sdk.common.R;

/**
 * 描述：公用返回码
 */
public class CommonRespCodeBean extends BaseBean {

    /**
     * Stores the pair in code and msg, which are inherited from BaseBean. Neither value is
     * checked.
     */
    public CommonRespCodeBean(int code, String msg) {
        this.code = code;
        this.msg = msg;
    }

    /**
     * Parameter error. It uses the literal code -1000 rather than a Constant.
     */
    public static CommonRespCodeBean errorParam() {
        return new CommonRespCodeBean(-1000,
                CommonMananger.getInstance().getContext().getResources().getString(R.string.hykb_common_param_error));
    }

    /**
     * Code 100 with an empty message. Despite the error prefix, it is the login-success result.
     */
    public static CommonRespCodeBean errorLoginSuccess() {
        return new CommonRespCodeBean(100, "");
    }

    public static CommonRespCodeBean errorNetwork() {
        return new CommonRespCodeBean(Constant.HYKB_CODE_NETWORK_ERROR,
                CommonMananger.getInstance().getContext().getResources().getString(R.string.hykb_common_network_bad));
    }

    public static CommonRespCodeBean errorInitMaintenance() {
        return new CommonRespCodeBean(Constant.HYKB_CODE_GAME_MAINTENANCE,
                CommonMananger.getInstance().getContext().getResources().getString(R.string.hykb_common_exit));
    }

    /**
     * Auth failure carries no message text, so callers must branch on the code alone.
     */
    public static CommonRespCodeBean errorLoginFailureByAuth() {
        return new CommonRespCodeBean(Constant.HYKB_CODE_USER_AUTH_FAILED, "");
    }

    /**
     * Login failure uses the literal code 2002 and an empty message.
     */
    public static CommonRespCodeBean errorLoginFailure() {
        return new CommonRespCodeBean(2002, "");
    }

    /**
     * Login cancel uses the literal code 2003 and an empty message.
     */
    public static CommonRespCodeBean errorLoginCancel() {
        return new CommonRespCodeBean(2003, "");
    }

    public static CommonRespCodeBean errorLoginDataException() {
        return new CommonRespCodeBean(Constant.HYKB_CODE_LOGIN_DATA_EXCEPTION, "");
    }

    /**
     * Shares the hykb_common_login_exit_game string with errorCloseAntiDialog. Only the code tells
     * the two apart.
     */
    public static CommonRespCodeBean errorExitGame() {
        return new CommonRespCodeBean(Constant.HYKB_CODE_LOGIN_EXIT_GAME,
                CommonMananger.getInstance().getContext().getResources().getString(R.string.hykb_common_login_exit_game));
    }

    /**
     * Login taken over elsewhere. It pairs HYKB_CODE_LOGIN_AGAIN with the login-reset message.
     */
    public static CommonRespCodeBean errorLoginRobbed() {
        return new CommonRespCodeBean(Constant.HYKB_CODE_LOGIN_AGAIN,
                CommonMananger.getInstance().getContext().getResources().getString(R.string.hykb_common_login_reset));
    }

    public static CommonRespCodeBean errorCloseAntiDialog() {
        return new CommonRespCodeBean(Constant.HYKB_CODE_LOGIN_ANTI_CLOSE,
                CommonMananger.getInstance().getContext().getResources().getString(R.string.hykb_common_login_exit_game));
    }

    public static CommonRespCodeBean errorInitNot() {
        return new CommonRespCodeBean(Constant.HYKB_CODE_SDK_NOT_INIT_OK,
                CommonMananger.getInstance().getContext().getResources().getString(R.string.hykb_common_not_init));
    }

    public static CommonRespCodeBean errorNotLogin() {
        return new CommonRespCodeBean(Constant.HYKB_CODE_SDK_NOT_LOGIN,
                CommonMananger.getInstance().getContext().getResources().getString(R.string.hykb_common_not_login));
    }

    /**
     * The pay-parameter factories come in pairs, one for a missing or zero value and one for an
     * over-long value. The pairs cover goods, money and order id, each with its own code and
     * message.
     */
    public static CommonRespCodeBean errorPayParamGood() {
        return new CommonRespCodeBean(Constant.HYKB_CODE_PAY_GOOD_EMPTY,
                CommonMananger.getInstance().getContext().getResources().getString(R.string.hykb_common_pay_good));
    }

    public static CommonRespCodeBean errorPayParamGoodLong() {
        return new CommonRespCodeBean(Constant.HYKB_CODE_PAY_GOOD_LENGTH_OVER,
                CommonMananger.getInstance().getContext().getResources().getString(R.string.hykb_common_pay_good_long));
    }

    /**
     * Money must be above zero. The paired errorPayParamMoneyLong covers the
     * HYKB_CODE_PAY_MONEY_NEED_LESS_5W limit.
     */
    public static CommonRespCodeBean errorPayParamMoney() {
        return new CommonRespCodeBean(Constant.HYKB_CODE_PAY_MONEY_NEED_OVER_ZERO,
                CommonMananger.getInstance().getContext().getResources().getString(R.string.hykb_common_pay_money));
    }

    public static CommonRespCodeBean errorPayParamMoneyLong() {
        return new CommonRespCodeBean(Constant.HYKB_CODE_PAY_MONEY_NEED_LESS_5W,
                CommonMananger.getInstance().getContext().getResources().getString(R.string.hykb_common_pay_money_long));
    }

    public static CommonRespCodeBean errorPayParamOrderId() {
        return new CommonRespCodeBean(Constant.HYKB_CODE_PAY_CP_ORDER_EMPTY,
                CommonMananger.getInstance().getContext().getResources().getString(R.string.hykb_common_pay_order_id));
    }

    public static CommonRespCodeBean errorPayParamOrderIdLong() {
        return new CommonRespCodeBean(Constant.HYKB_CODE_PAY_CP_ORDER_LENGTH_OVER,
                CommonMananger.getInstance().getContext().getResources().getString(R.string.hykb_common_pay_order_id_long));
    }

    /**
     * The three dialog-close factories each report a different pay dialog being closed: the main,
     * limit and retry dialogs.
     */
    public static CommonRespCodeBean errorPayDialogClose() {
        return new CommonRespCodeBean(Constant.HYKB_CODE_PAY_DIALOG_CLOSE,
                CommonMananger.getInstance().getContext().getResources().getString(R.string.hykb_common_pay_dialog_close));
    }

    public static CommonRespCodeBean errorPayLimitDialogClose() {
        return new CommonRespCodeBean(Constant.HYKB_CODE_PAY_LIMIT_DIALOG_CLOSE,
                CommonMananger.getInstance().getContext().getResources().getString(R.string.hykb_common_pay_limit_dialog_close));
    }

    public static CommonRespCodeBean errorPayRetryDialogClose() {
        return new CommonRespCodeBean(Constant.HYKB_CODE_PAY_RETRY_DIALOG_CLOSE,
                CommonMananger.getInstance().getContext().getResources().getString(R.string.hykb_common_pay_retry_dialog_close));
    }
}
