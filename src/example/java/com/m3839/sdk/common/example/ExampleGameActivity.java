/*
 * Sets up the CommonMananger singleton with this activity, a game id and a game name, and saves a
 * login state through SharedDataUtil. It then builds and shows a TipDialog whose content mixes a
 * colored span with a link.
 */
package com.m3839.sdk.common.example;

import android.app.Activity;
import android.os.Bundle;

import com.m3839.sdk.common.CommonMananger;
import com.m3839.sdk.common.dialog.TipDialog;
import com.m3839.sdk.common.util.SharedDataUtil;

/**
 * Example: a game's activity that sets up the SDK's shared state, keeps a login state and shows a
 * notice with HTML content.
 */
public class ExampleGameActivity extends Activity {

    /**
     * Public so ExampleRun can read the dialog's text views once the activity is up.
     */
    public TipDialog notice;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CommonMananger.getInstance().setContext(this);
        CommonMananger.getInstance().setGameId("10086");
        CommonMananger.getInstance().setGameName("示例游戏");

        SharedDataUtil.setUserState("42", "1", "open-abc");

        notice = new TipDialog().setTitle("公告")
                .setContent("欢迎，<span style=\"color:rgb(255,0,0)\">玩家</span>！请阅读<a href=\"https://example.org/rule\">规则</a>")
                .setTip("每日 0 点刷新");
        notice.setConfirm("好的");
        notice.show(this);
    }
}
