/*
 * Drives ExampleGameActivity to the resumed state and lets queued main-thread work run. Only then
 * does it read back the game id and name, the saved id, type and token, and the texts inside the
 * notice dialog.
 */
package com.m3839.sdk.common.example;

import com.m3839.sdk.common.CommonMananger;
import com.m3839.sdk.common.util.SharedDataUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/** Starts the example activity under Robolectric and prints what came back. */
@RunWith(RobolectricTestRunner.class)
public class ExampleRun {

    @Test
    public void run() {
        // setup() takes the activity through create, start and resume, so onCreate has already
        // called show on the dialog.
        ExampleGameActivity activity = Robolectric.buildActivity(ExampleGameActivity.class).setup().get();
        // Runs the work queued on the main looper, so the dialog's views exist before their text
        // is read below.
        ShadowLooper.idleMainLooper();
        System.out.println("game: " + CommonMananger.getInstance().getGameId() + " " + CommonMananger.getInstance().getGameName());
        System.out.println("login state: id=" + SharedDataUtil.getUserId() + " type=" + SharedDataUtil.getType()
                + " token=" + SharedDataUtil.getToken());
        System.out.println("dialog title: " + activity.notice.titleTxt.getText());
        System.out.println("dialog content: " + activity.notice.contentTxt.getText());
        System.out.println("dialog tip: " + activity.notice.tipTxt.getText());
        System.out.println("dialog button: " + activity.notice.getConfirmTxt().getText());
    }
}
