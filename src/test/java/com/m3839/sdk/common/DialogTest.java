/*
 * Robolectric tests for the dialogs on a resumed activity. They cover TipDialog texts, HTML colors
 * and link taps, an AbstractManager subclass's network-bad dialog, an AbstractNoneDialog, the
 * deprecated HykbBaseDialogFragment's hook order, and AbstractWebDialog with its JavaScript
 * bridge. setUp hands the activity to CommonMananger, and the shared events list records listener
 * calls in order. Native graphics mode gives real text layout, which the height check and the tap
 * coordinates use.
 */
package com.m3839.sdk.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Process;
import android.os.SystemClock;
import android.text.Layout;
import android.text.Spannable;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.URLSpan;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.m3839.sdk.common.base.AbstractManager;
import com.m3839.sdk.common.dialog.AbstractBlankDialog;
import com.m3839.sdk.common.dialog.AbstractNoneDialog;
import com.m3839.sdk.common.dialog.AbstractWebDialog;
import com.m3839.sdk.common.dialog.HykbBaseDialogFragment;
import com.m3839.sdk.common.dialog.TipDialog;
import com.m3839.sdk.common.js.JsInterface;
import com.m3839.sdk.common.util.ScreenUtils;
import com.m3839.sdk.common.util.WebUtils;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowWebView;

/** Tip dialog, network-bad dialog, other dialog bases, web dialog. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DialogTest {
    private Activity activity;
    private final List<String> events = new ArrayList<>();

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        CommonMananger.getInstance().setContext(activity);
    }

    private static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    @Test
    public void tipDialogShowsTextsAndReachesListeners() {
        // The content string's indices used below are 0 red, 1 blue with alpha and 2 green. Index
        // 3 is the custom ajump tag, 4-5 the https link and 6-7 the game link, eight characters in
        // all.
        TipDialog dialog = new TipDialog().setTitle("温馨提示").setTip("小字").setContent(
                "<span style=\"color:rgb(255,0,0)\">红</span><span style=\"color:rgba(0,0,255,128)\">蓝</span>"
                        + "<span style=\"color:#00ff00\">绿</span><ajump href=\"game://x\">跳</ajump>"
                        + "<a href=\"https://example.org/rule\">规则</a><a href=\"game://rule\">游戏</a>");
        dialog.setConfirm("同意").setCancel("拒绝")
                .setOnConfirmClickListener(v -> events.add("confirm"))
                .setOnCancelClickListener(v -> events.add("cancel"));
        dialog.show(activity);
        // Runs the queued fragment work, so the dialog's views exist and are laid out.
        ShadowLooper.idleMainLooper();

        assertEquals("温馨提示", text(dialog.titleTxt));
        assertEquals("小字", text(dialog.tipTxt));
        assertEquals("同意", text(dialog.getConfirmTxt()));
        assertEquals(View.VISIBLE, dialog.getCancelTxt().getVisibility());
        // 48dp, turned into pixels for this activity's density; at density 2 that is 96.5
        // truncated to 96.
        assertEquals(ScreenUtils.dip2px(activity, 48), dialog.getConfirmTxt().getHeight());
        // Showing the dialog caches it for the activity, so the lookup returns this very instance.
        assertSame(dialog, AbstractBlankDialog.getCacheFragment(activity, TipDialog.class));
        Spanned content = (Spanned) dialog.contentTxt.getText();
        assertEquals("红蓝绿跳规则游戏", content.toString());
        assertEquals(Color.RED, colorAt(content, 0));
        // The fourth rgba value is an alpha from 0 to 255, not a fraction; here it is 128.
        assertEquals(Color.argb(128, 0, 0, 255), colorAt(content, 1));
        assertEquals(Color.GREEN, colorAt(content, 2));
        // The custom ajump tag becomes one clickable span over its single character.
        assertEquals(1, content.getSpans(3, 4, ClickableSpan.class).length);
        // Links are drawn in #23c268.
        assertEquals(Color.parseColor("#23c268"), colorAt(content, 4));

        dialog.getConfirmTxt().performClick();
        dialog.getCancelTxt().performClick();
        assertEquals("[confirm, cancel]", events.toString());

        // Adding 1 puts the tap inside the span instead of on its start edge. Tapping the
        // game-scheme link starts no activity.
        tap(dialog.contentTxt, content.getSpanStart(content.getSpans(6, 7, URLSpan.class)[0]) + 1);
        assertNull(shadowOf(activity).getNextStartedActivity());
        // The https link starts an ACTION_VIEW intent carrying its own URL.
        tap(dialog.contentTxt, content.getSpanStart(content.getSpans(4, 5, URLSpan.class)[0]) + 1);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("https://example.org/rule", intent.getDataString());
    }

    /**
     * Takes the last span over the character, since several color spans can overlap it.
     */
    private static int colorAt(Spanned text, int index) {
        ForegroundColorSpan[] spans = text.getSpans(index, index + 1, ForegroundColorSpan.class);
        return spans[spans.length - 1].getForegroundColor();
    }

    /**
     * Turns a character offset into view coordinates: the character's left edge and its line's
     * vertical middle, plus padding. It then sends DOWN and UP straight to the movement method, as
     * a finger tap would.
     */
    private static void tap(TextView view, int offset) {
        Layout layout = view.getLayout();
        int line = layout.getLineForOffset(offset);
        float x = layout.getPrimaryHorizontal(offset) + view.getTotalPaddingLeft();
        float y = (layout.getLineTop(line) + layout.getLineBottom(line)) / 2f + view.getTotalPaddingTop();
        long now = SystemClock.uptimeMillis();
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
            view.getMovementMethod().onTouchEvent(view, (Spannable) view.getText(), event);
            event.recycle();
        }
    }

    @Test
    public void tipDialogWithoutCancelHasOneButtonAndHidesEmptyLines() {
        // Only content and confirm are set, so the empty title and tip lines, the cancel button
        // and its divider are hidden; the lone button keeps the 48dp height.
        TipDialog dialog = new TipDialog().setContent("内容");
        dialog.setConfirm("知道了");
        dialog.show(activity);
        ShadowLooper.idleMainLooper();
        assertEquals(View.GONE, dialog.titleTxt.getVisibility());
        assertEquals(View.GONE, dialog.tipTxt.getVisibility());
        assertEquals(View.GONE, dialog.getCancelTxt().getVisibility());
        assertEquals(View.GONE, dialog.dividerView.getVisibility());
        assertEquals("知道了", text(dialog.getConfirmTxt()));
        assertEquals(ScreenUtils.dip2px(activity, 48), dialog.getConfirmTxt().getHeight());
    }

    /** A manager of the game's, as other modules write them. */
    private class GameManager extends AbstractManager {
        @Override
        public void handleExitGameCallback(int code, String msg) {
            events.add(code + " " + msg);
        }
    }

    @Test
    public void networkBadDialogShowsContentAndExitKillsTheProcess() {
        // A null content makes the dialog fall back to the string resource checked below.
        CommonMananger.getInstance().setNetworkBadContent(null);
        CommonMananger.getInstance().setNetworkBadTips("请稍后重试");
        GameManager manager = new GameManager();
        // showNetworkBadDialog needs an activity that is not finishing; the next test shows the
        // dialog stays null otherwise.
        manager.activity = activity;
        manager.showNetworkBadDialog();
        ShadowLooper.idleMainLooper();

        assertEquals(activity.getString(R.string.hykb_common_network_bad_content),
                text(manager.networkBadDialog.view.findViewById(R.id.tv_public_policy)));
        assertEquals("请稍后重试", text(manager.networkBadDialog.view.findViewById(R.id.tv_warm_tip)));
        assertEquals(activity.getString(R.string.hykb_common_exit), text(manager.networkBadDialog.getConfirmTxt()));

        // Pressing exit calls handleExitGameCallback with code 2005 and its message. It also
        // finishes the activity and kills the process, which ShadowProcess records instead of
        // dying.
        manager.networkBadDialog.getConfirmTxt().performClick();
        assertEquals("[2005 退出游戏或者注销账号]", events.toString());
        assertTrue(activity.isFinishing());
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }

    @Test
    public void networkBadDialogIsNotShownWithoutALiveActivity() {
        CommonMananger.getInstance().setNetworkBadTips(null);
        GameManager none = new GameManager();
        // With no activity set, no dialog is created.
        none.showNetworkBadDialog();
        assertNull(none.networkBadDialog);

        GameManager finishing = new GameManager();
        finishing.activity = activity;
        // A finishing activity also gets no dialog.
        activity.finish();
        finishing.showNetworkBadDialog();
        assertNull(finishing.networkBadDialog);
    }

    public static class ListDialog extends AbstractNoneDialog {
        @Override
        public int getLayoutId() {
            // A platform list-item layout, so only the dialog frame comes from the SDK.
            return android.R.layout.simple_list_item_1;
        }
    }

    @Test
    public void noneDialogInflatesContentWithoutBottom() {
        ListDialog dialog = new ListDialog();
        dialog.show(activity);
        ShadowLooper.idleMainLooper();
        // The subclass layout is inflated into the content container as its one child, and the
        // bottom button bar is hidden.
        LinearLayout content = dialog.view.findViewById(R.id.dialog_content_layout);
        assertEquals(1, content.getChildCount());
        assertNotNull(content.findViewById(android.R.id.text1));
        assertEquals(View.GONE, dialog.view.findViewById(R.id.dialog_bottom_layout).getVisibility());
    }

    /** The deprecated base, as older modules subclass it. */
    public static class OldTipDialog extends HykbBaseDialogFragment {
        final List<String> calls = new ArrayList<>();
        TextView title;

        @Override
        public void parseArgs() {
            calls.add("parseArgs");
        }

        @Override
        public String getLayoutName() {
            // A layout name, resolved to a resource at run time by the deprecated base.
            return "hykb_common_dialog_tip";
        }

        @Override
        public void initView(View view) {
            calls.add("initView");
            // getId turns a resource name into its id, which the later check compares with the
            // generated R field.
            title = view.findViewById(getId("title_txt"));
        }

        @Override
        public void setContent() {
            calls.add("setContent");
            title.setText("旧弹窗");
        }

        @Override
        public void initListener() {
            calls.add("initListener");
        }
    }

    @Test
    public void deprecatedBaseFindsItsResourcesByName() {
        OldTipDialog dialog = new OldTipDialog();
        // This base is shown through a FragmentManager and a tag, not through show(activity).
        dialog.show(activity.getFragmentManager(), "old");
        ShadowLooper.idleMainLooper();
        // The base calls its hooks in this fixed order, so the views found in initView are ready
        // when setContent writes to them.
        assertEquals("[parseArgs, initView, setContent, initListener]", dialog.calls.toString());
        assertEquals(R.style.CommonDlgTheme, dialog.getTheme());
        assertEquals(R.id.title_txt, dialog.title.getId());
        assertEquals("旧弹窗", text(dialog.title));
        assertTrue(dialog.getDialog().isShowing());
    }

    /**
     * Supplies only the URL and the four JsListener callbacks; the base builds the WebView, loads
     * the URL and registers the bridge.
     */
    public static class LoginDialog extends AbstractWebDialog {
        final List<String> events = new ArrayList<>();

        @Override
        public String getUrl() {
            return "https://example.org/login";
        }

        @Override
        public void onLoginCallback(String token, int age, String account) {
            events.add("login " + token + " " + age + " " + account);
        }

        @Override
        public void onLoginClose() {
            events.add("loginClose");
        }

        @Override
        public void onRealNameCallback(int code, String msg) {
            events.add("realName " + code + " " + msg);
        }

        @Override
        public void onRealNameClose(int code, String msg) {
            events.add("realNameClose " + code + " " + msg);
        }
    }

    @Test
    public void webDialogLoadsUrlAndBridgesJsCalls() {
        LoginDialog dialog = new LoginDialog();
        dialog.show(activity);
        ShadowLooper.idleMainLooper();
        ShadowWebView web = shadowOf(dialog.webView);
        assertEquals("https://example.org/login", web.getLastLoadedUrl());
        // JavaScript is on for the bridge, file access is off, and mixed content is never allowed.
        assertTrue(dialog.webView.getSettings().getJavaScriptEnabled());
        assertFalse(dialog.webView.getSettings().getAllowFileAccess());
        assertEquals(WebSettings.MIXED_CONTENT_NEVER_ALLOW, dialog.webView.getSettings().getMixedContentMode());

        // Fetches the registered bridge from the shadow, so the test can call it as the page
        // would.
        JsInterface bridge = (JsInterface) web.getJavascriptInterface("HykbJsInterface");
        // The idle below runs whatever runOnUiThread queued; events show all four calls arrive in
        // call order.
        bridge.onLoginCallback("tok", 17, "acc");
        bridge.onLoginClose();
        bridge.onRealNameCallback(1, "ok");
        bridge.onRealNameClose(2, "closed");
        ShadowLooper.idleMainLooper();
        assertEquals("[login tok 17 acc, loginClose, realName 1 ok, realNameClose 2 closed]", dialog.events.toString());

        // Dismissing clears the WebView's cache and history.
        dialog.dismiss();
        ShadowLooper.idleMainLooper();
        assertTrue(web.wasClearCacheCalled());
        assertTrue(web.wasClearHistoryCalled());
    }

    @Test
    public void openWebUsesTheUrlOrTheBackup() {
        // A valid http or https URL opens as given.
        WebUtils.openWeb(activity, "https://example.org/a", "https://example.org/b");
        assertEquals("https://example.org/a", shadowOf(activity).getNextStartedActivity().getDataString());
        // A URL failing the http check falls back to the backup, still as an ACTION_VIEW intent.
        WebUtils.openWeb(activity, "game://a", "https://example.org/b");
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("https://example.org/b", intent.getDataString());
    }
}
