package com.m3839.sdk.common;

/**
 * Public static final primitives and strings are compile-time constants and are inlined into
 * callers. Changing a value therefore has no effect on already-compiled callers until they are
 * rebuilt. Grouping: 1000 is success. 1001–1102 are global errors, 2001–2008 login, 2101–2199
 * payment, and 3001–3004 dialog closes. Negative values are produced on the device, and
 * 20001–20006 report dialog buttons. Names keep their spelling (HKYB_, SUPPROT) because callers
 * refer to them as written.
 */
public class Constant {

    //support hykb low version
    public final static int  HYKB_SUPPORT_LOW_VERSION = 237;
    //support hykb BBS low version
    public final static int  HYKB_SUPPROT_LOW_BBS = 244;
    //support hykb tool low version
    public final static int  HYKB_TOOL_SUPPROT_LOW_VERSION = 46;

    //hykb app package name
    public final static String HKYB_PACKAGE_NAME = "com.xmcy.hykb";
    public final static String HYKB_TOOL_PACKAGE_NAME = "com.hykb.yuanshenmap";
    //login half screen login page tag
    public final static String HYKB_LOGIN_FRAGMENT_TAG = "com.hykb.sdk:login";
    //login half screen product authorization page
    public final static String HYKB_LOGIN_AUTH_ACTIVITY = "com.xmcy.hykb.app.ui.mine.AuthorizeUserActivity";
    //login half screen authentication page
    public final static String HYKB_LOGIN_IDCARD_ACTIVITY = "com.xmcy.hykb.app.ui.idcard.IdCardActivity";

    ////////////////global response codes//////////////
    //code success
    public final static int HYKB_CODE_SUCCESS                       = 1000;
    //unknown error
    public final static int HYKB_CODE_UNKNOWN                       = 1001;
    //request parameter error
    public final static int HYKB_CODE_PARAM_ERROR                   = 1002;
    //request timestamp exception
    public final static int HYKB_CODE_TIME_EXCEPTION                = 1003;
    //token not existed
    public final static int HYKB_CODE_TOKEN_INVALID                 = 1004;
    //token expired
    public final static int HYKB_CODE_TIME_OUT                      = 1005;
    //request to server ip is incorrect
    public final static int HYKB_CODE_IP_ERROR                      = 1006;
    //signature validation failed
    public final static int HYKB_CODE_SIGN_INVALID                  = 1007;
    //data query exception caused by request parameters
    public final static int HYKB_CODE_DATA_EXCEPTION                = 1008;
    //network error without service response
    public final static int HYKB_CODE_NETWORK_ERROR                 = 1009;

    //The game does not exist
    public final static int HYKB_CODE_GAME_NOT_EXIST                = 1101;
    //The game is under maintenance
    public final static int HYKB_CODE_GAME_MAINTENANCE              = 1102;

    ////////////////login response codes//////////////
    //User authentication failed
    public final static int HYKB_CODE_USER_AUTH_FAILED              = 2001;
    //User is banned
    public final static int HYKB_CODE_USER_BANNED                   = 2002;
    //Account has been robbed
    public final static int HYKB_CODE_USER_ROBBED                   = 2003;
    //data exception
    public final static int HYKB_CODE_LOGIN_DATA_EXCEPTION          = 2004;
    //the anti-indulgence has been verified, or it is not a minor
    public final static int HYKB_CODE_LOGIN_EXIT_GAME               = 2005;
    //Certification failed, it is required to log in again
    public final static int HYKB_CODE_LOGIN_AGAIN                   = 2006;
    //Login anti-firm closed
    public final static int HYKB_CODE_LOGIN_ANTI_CLOSE              = 2008;

    ////////////////pay response codes//////////////
    //The payment configuration is abnormal, and the network status is not good
    public final static int HYKB_CODE_PAY_CONFIG_EXCEPTION           = 2101;
    //Payment abnormal
    public final static int HYKB_CODE_PAY_MAINTENANCE                = 2102;
    //payment order error
    public final static int HYKB_CODE_ORDER_ERROR                    = 2103;
    //order does not exist
    public final static int HYKB_CODE_ORDER_NOT_EXIST                = 2104;
    //Order creation failed
    public final static int HYKB_CODE_PAY_FAILED                     = 2105;
    //minor payment limit exceeded
    public final static int HYKB_CODE_PAY_LIMIT                      = 2106;

    /**
     * 2160 and 2161 are a success/failure pair inside the payment range. Keep them distinct from
     * 2101–2106 and 2191.
     */
    public final static int HYKB_CODE_WHITE_LIST_PAY_SUCCESS        = 2160;
    public final static int HYKB_CODE_WHITE_LIST_PAY_FAILED         = 2161;
    //The payment is closed
    public final static int HYKB_CODE_PAY_CLOSE                     = 2191;

    //order does not exist
    public final static int HYKB_CODE_ORDER_NOT_FIND               = 2199;

    ////////////////dialog response codes//////////////
    //payment dialog box closed
    public final static int HYKB_CODE_PAY_DIALOG_CLOSE              = 3001;
    //payment restricted dialog box closed
    public final static int HYKB_CODE_PAY_LIMIT_DIALOG_CLOSE        = 3002;
    //payment result dialog box closed
    public final static int HYKB_CODE_PAY_RESULT_DIALOG_CLOSE       = 3003;
    //reorder  dialog box closed
    public final static int HYKB_CODE_PAY_RETRY_DIALOG_CLOSE        = 3004;


    ////////////////custom codes//////////////
    //the code of service response is abnormal
    public final static int HYKB_CODE_SERVER_EXCEPTION              = -1;
    //SDK has not been initialized successfully
    public final static int HYKB_CODE_SDK_NOT_INIT_OK               = -2;
    //The user has not logged in to successfully obtain account information
    public final static int HYKB_CODE_SDK_NOT_LOGIN                 = -3;
    //product name is empty
    public final static int HYKB_CODE_PAY_GOOD_EMPTY                = -4;
    //product name exceeds the limit
    public final static int HYKB_CODE_PAY_GOOD_LENGTH_OVER          = -5;
    //the payment amount must be greater than 0 yuan
    public final static int HYKB_CODE_PAY_MONEY_NEED_OVER_ZERO      = -6;
    //the payment amount should not exceed 50,000 yuan
    public final static int HYKB_CODE_PAY_MONEY_NEED_LESS_5W        = -7;
    //cp_order is empty
    public final static int HYKB_CODE_PAY_CP_ORDER_EMPTY            = -8;
    //cp order where payment beyond the bound
    public final static int HYKB_CODE_PAY_CP_ORDER_LENGTH_OVER      = -9;
    //activity is null
    public final static int HYKB_CODE_ACTIVITY_IS_NULL      = -1000;

    ////////////////anti-indulgence dialog response codes//////////////
    /** The user clicked the "Close" button in the pop-up window prompting the minor to exit the game */
    public final static int HYKB_ACTION_TIP_NEGATIVE_CLOSE              = 20001;
    /** The user clicked the "Enter Palm Power" button in the pop-up window prompting the minor to exit the game */
    public final static int HYKB_ACTION_TIP_POSITIVE_DOWNLOAD           = 20002;
    /** In the "Login Anti-Firm" interface, the user clicked the button "No, Exit the game" */
    public final static int HYKB_ACTION_TIP_NEGATIVE_EXIT_GAME          = 20003;
    /** The user clicked the "Yes, switch account" button in the "Login Real-Name" verification interface */
    public final static int HYKB_ACTION_TIP_POSITIVE_SWITCH_ACCOUNT     = 20004;
    /** user clicked "Yes, re-authentication" in the "login authentication" interface */
    public final static int HYKB_ACTION_TIP_POSITIVE_LOGIN_AGAIN        = 20005;
    /** In the "Login Anti-Firm" interface, the user clicked the button "Yes, Certify Again" */
    public final static int HYKB_ACTION_TIP_POSITIVE_LOGIN_AGAIN_CLOSE  = 20006;


    ///MSG
    public static final String MSG_CONFIG_TIP = "找不到该功能的配置文件，请查看SDK的接入文档";


}
