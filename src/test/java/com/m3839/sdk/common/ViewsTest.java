/*
 * Robolectric tests for the SDK's UI helpers: ActivityStackManager tracking BaseActivity
 * subclasses from creation to destruction, and BaseActivity taking its layout and orientation from
 * CommonMananger. They also cover the rich-text pieces (HtmlTagHandler, LineSpaceExtraTextView,
 * SpanUtils), MaxHeightView's height cap, and the HykbFloatInput popup that edits a target
 * EditText. setUp gives each test an application context and an empty stack. tearDown clears the
 * orientation held by the shared manager so a landscape test does not carry over.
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
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.PopupWindow;

import com.m3839.sdk.common.activity.ActivityStackManager;
import com.m3839.sdk.common.activity.BaseActivity;
import com.m3839.sdk.common.util.SpanUtils;
import com.m3839.sdk.common.view.MaxHeightView;
import com.m3839.sdk.common.view.floatedit.HykbFloatInput;
import com.m3839.sdk.common.view.richtext.ExcludeInnerLineSpaceSpan;
import com.m3839.sdk.common.view.richtext.HtmlTagHandler;
import com.m3839.sdk.common.view.richtext.LineSpaceExtraTextView;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

/** Activity stack, rich text, capped scroll view, floating input. */
@RunWith(RobolectricTestRunner.class)
public class ViewsTest {
    /**
     * A singleton shared by every test, which is why setUp empties it first.
     */
    private final ActivityStackManager stack = ActivityStackManager.getInstance();

    /** Game screens, as a caller writes them. */
    public static class GameActivity extends BaseActivity {
        /**
         * Portrait uses the one-line list item and landscape the two-line one, so the presence of
         * android.R.id.text2 shows which layout BaseActivity inflated.
         */
        @Override
        public int getPortLayoutId() {
            return android.R.layout.simple_list_item_1;
        }

        @Override
        public int getLandLayoutId() {
            return android.R.layout.simple_list_item_2;
        }
    }

    /**
     * A subclass of GameActivity. It shows that class lookups and class finishes match the exact
     * class: finishing GameActivity leaves a ShopActivity alive.
     */
    public static class ShopActivity extends GameActivity {
    }

    @Before
    public void setUp() {
        CommonMananger.getInstance().setContext(RuntimeEnvironment.getApplication());
        // Activities left by earlier tests are finished so stack counts start from zero.
        stack.finishAllActivity();
    }

    @After
    public void tearDown() {
        CommonMananger.getInstance().setOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
    }

    @Test
    public void baseActivityIsOnTheStackWithItsOrientationLayout() {
        // setup runs the activity through create, start and resume, and creation puts it on top of
        // the stack. No text2 view means the portrait layout was used.
        ActivityController<GameActivity> port = Robolectric.buildActivity(GameActivity.class).setup();
        assertSame(port.get(), stack.getCurrentActivity());
        assertNull(port.get().findViewById(android.R.id.text2));

        // With landscape stored on the manager, the next BaseActivity inflates getLandLayoutId and
        // requests landscape orientation itself.
        CommonMananger.getInstance().setOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        GameActivity land = Robolectric.buildActivity(GameActivity.class).setup().get();
        assertNotNull(land.findViewById(android.R.id.text2));
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, land.getRequestedOrientation());
        assertEquals(2, stack.getAliveActivities());

        // Destroying the portrait activity takes it off the stack, which leaves the landscape one
        // current.
        port.pause().stop().destroy();
        assertEquals(1, stack.getAliveActivities());
        assertSame(land, stack.getCurrentActivity());
    }

    @Test
    public void stackFinishesByPositionAndClass() {
        // Stack order from bottom to top: a, b, c.
        Activity a = Robolectric.buildActivity(GameActivity.class).setup().get();
        Activity b = Robolectric.buildActivity(ShopActivity.class).setup().get();
        Activity c = Robolectric.buildActivity(GameActivity.class).setup().get();
        assertSame(b, stack.getActivity(ShopActivity.class));
        assertSame(a, stack.getActivity(GameActivity.class));

        // finishPreActivity targets the entry just below the top (b). finishCurrentActivity
        // targets the top (c).
        stack.finishPreActivity();
        assertTrue(b.isFinishing());
        stack.finishCurrentActivity();
        assertTrue(c.isFinishing());

        // Only a matches GameActivity exactly, so it is finished while the ShopActivity b is left.
        stack.finishActivity(GameActivity.class);
        assertTrue(a.isFinishing());
        assertEquals(1, stack.getAliveActivities());
        assertSame(b, stack.getCurrentActivity());
        stack.finishAllActivity();
        assertEquals(0, stack.getAliveActivities());
    }

    @Test
    public void removeAboveActivitiesKeepsTheClassAndThoseBelow() {
        Activity bottom = Robolectric.buildActivity(GameActivity.class).setup().get();
        Activity shop = Robolectric.buildActivity(ShopActivity.class).setup().get();
        Activity top = Robolectric.buildActivity(GameActivity.class).setup().get();
        // Only the activities above the ShopActivity are finished. The ShopActivity and everything
        // below it stay, and it becomes current.
        stack.removeAboveActivities(ShopActivity.class);
        assertTrue(top.isFinishing());
        assertFalse(shop.isFinishing());
        assertFalse(bottom.isFinishing());
        assertEquals(2, stack.getAliveActivities());
        assertSame(shop, stack.getCurrentActivity());
    }

    @Test
    public void htmlTagHandlerColoursSpansAndClicksAjump() {
        List<String> clicked = new ArrayList<>();
        // Colours are parsed from rgb() in upper case and from rgba(), where alpha 0.5 becomes 128
        // (0.5 × 255 = 127.5, rounded up). A span with only font-size gets no colour. The outer
        // red still covers "明", which comes after a nested span closes.
        Spanned text = Html.fromHtml("<span style=\"color: RGB(0, 0, 255)\">蓝</span><ajump href=\"game://pay\">付</ajump>"
                + "<span style=\"font-size:12px\">无</span><span style=\"color:rgba(255,0,0,0.5)\">半<span>透</span>明</span>",
                null, new HtmlTagHandler(clicked::add));
        assertEquals(Color.BLUE, text.getSpans(0, 1, android.text.style.ForegroundColorSpan.class)[0].getForegroundColor());
        assertEquals(0, text.getSpans(2, 3, android.text.style.ForegroundColorSpan.class).length);
        assertEquals(Color.argb(128, 255, 0, 0), text.getSpans(5, 6, android.text.style.ForegroundColorSpan.class)[0].getForegroundColor());
        // The ajump tag becomes one ClickableSpan starting at its text. Clicking it passes the
        // href to the callback given to HtmlTagHandler.
        ClickableSpan[] links = text.getSpans(1, 2, ClickableSpan.class);
        assertEquals(1, links.length);
        assertEquals(1, text.getSpanStart(links[0]));
        links[0].onClick(null);
        assertEquals("[game://pay]", clicked.toString());
    }

    @Test
    public void customTextLaysEveryLineAtTheTextSize() {
        // setCustomText puts one ExcludeInnerLineSpaceSpan over the whole text, newline included.
        LineSpaceExtraTextView view = new LineSpaceExtraTextView(RuntimeEnvironment.getApplication());
        view.setTextSize(TypedValue.COMPLEX_UNIT_PX, 40);
        view.setCustomText("第一行\n第二行");
        Spanned text = (Spanned) view.getText();
        ExcludeInnerLineSpaceSpan[] spans = text.getSpans(0, text.length(), ExcludeInnerLineSpaceSpan.class);
        assertEquals(1, spans.length);
        assertEquals(text.length(), text.getSpanEnd(spans[0]));

        // Metrics of ascent −20 and descent 10 (height 30) are resized to the 40 px text size. The
        // descent becomes 13, so the ascent becomes −27.
        Paint.FontMetricsInt fm = new Paint.FontMetricsInt();
        fm.ascent = -20;
        fm.descent = 10;
        spans[0].chooseHeight(text, 0, 3, 0, 0, fm);
        assertEquals(40, fm.descent - fm.ascent);
        assertEquals(13, fm.descent);
    }

    @Test
    public void clickableSpanCoversTheFirstOccurrenceInItsColour() {
        List<View> clicks = new ArrayList<>();
        // Only the first "《协议》" gets the span, at characters 2 to 6, drawn in the given colour
        // with no underline. A click reaches the listener once.
        SpannableString text = SpanUtils.getClickableSpannableString("同意《协议》与《协议》", "《协议》", Color.RED, clicks::add);
        ClickableSpan[] spans = text.getSpans(0, text.length(), ClickableSpan.class);
        assertEquals(1, spans.length);
        assertEquals(2, text.getSpanStart(spans[0]));
        assertEquals(6, text.getSpanEnd(spans[0]));
        TextPaint paint = new TextPaint();
        spans[0].updateDrawState(paint);
        assertEquals(Color.RED, paint.getColor());
        assertFalse(paint.isUnderlineText());
        spans[0].onClick(null);
        assertEquals(1, clicks.size());
    }

    @Test
    public void maxHeightViewClampsToItsAttributeOr180dp() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // A 100px hykb_max_height caps the measured height at 100, although the parent offers
        // exactly 400.
        AttributeSet attrs = Robolectric.buildAttributeSet().addAttribute(R.attr.hykb_max_height, "100px").build();
        MaxHeightView capped = new MaxHeightView(activity, attrs);
        capped.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        assertEquals(100, capped.getMeasuredHeight());

        MaxHeightView plain = new MaxHeightView(activity);
        plain.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY));
        // Without the attribute the cap is 180dp in pixels, rounded from 180 × density. At density
        // 2 that is 360.
        int dp180 = Math.round(180 * activity.getResources().getDisplayMetrics().density);
        assertEquals(dp180, plain.getMeasuredHeight());
    }

    @Test
    public void floatInputMirrorsPastesAndSends() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout parent = new FrameLayout(activity);
        EditText target = new EditText(activity);
        parent.addView(target);
        activity.setContentView(parent);
        target.setText("old");

        // The main looper is idled so work posted by show has run before the popup is looked up.
        // The popup's input starts with the target's text.
        HykbFloatInput floatInput = new HykbFloatInput(activity);
        floatInput.show(activity, parent, target);
        ShadowLooper.idleMainLooper();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        EditText input = popup.getContentView().findViewById(R.id.edit_input);
        assertEquals("old", input.getText().toString());

        // Text typed in the popup is copied to the target trimmed: "  hello " becomes "hello".
        input.setText("  hello ");
        assertEquals("hello", target.getText().toString());

        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        // Paste keeps only letters and digits, so "ab-12 C!" becomes "ab12C". A clip with none of
        // them, such as "--!", leaves the input as it was.
        clipboard.setPrimaryClip(ClipData.newPlainText("code", "ab-12 C!"));
        popup.getContentView().findViewById(R.id.btn_paste).performClick();
        assertEquals("ab12C", input.getText().toString());
        clipboard.setPrimaryClip(ClipData.newPlainText("code", "--!"));
        popup.getContentView().findViewById(R.id.btn_paste).performClick();
        assertEquals("ab12C", input.getText().toString());

        // Send copies the input into the target and dismisses the popup.
        popup.getContentView().findViewById(R.id.btn_send).performClick();
        assertEquals("ab12C", target.getText().toString());
        assertFalse(popup.isShowing());

        // A second show displays the same PopupWindow object again.
        floatInput.show(activity, parent, target);
        assertTrue(popup.isShowing());
        View root = activity.findViewById(android.R.id.content);
        Rect frame = new Rect();
        activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
        ViewTreeObserver observer = activity.getWindow().getDecorView().getViewTreeObserver();
        // When the content root runs 500 px past the bottom of the visible frame, a global layout
        // keeps the popup. When the root ends at the frame bottom, the popup is dismissed.
        root.layout(0, 0, 100, frame.bottom + 500);
        observer.dispatchOnGlobalLayout();
        assertTrue(popup.isShowing());
        root.layout(0, 0, 100, frame.bottom);
        observer.dispatchOnGlobalLayout();
        assertFalse(popup.isShowing());
    }
}
