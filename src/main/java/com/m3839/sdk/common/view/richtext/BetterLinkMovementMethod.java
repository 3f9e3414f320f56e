/*
 * Movement method that linkifyHtml installs on a TextView. On finger-up it finds the span under
 * the finger and asks the optional listener; anything it does not claim goes on to
 * LinkMovementMethod.
 */
package com.m3839.sdk.common.view.richtext;

import android.graphics.Color;
import android.text.Layout;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.view.MotionEvent;
import android.widget.TextView;

/**
 * LinkMovementMethod that hands a tapped URL to a listener first. The link's own click runs only
 * when the listener returns false; other clickable spans click as usual.
 */
public class BetterLinkMovementMethod extends LinkMovementMethod {

    private OnLinkClickListener onLinkClickListener;

    public interface OnLinkClickListener {
        boolean onClick(TextView textView, String url);
    }

    /**
     * Only installs the movement method; the text must already carry its spans, and the listener
     * is added afterwards on the returned instance.
     */
    public static BetterLinkMovementMethod linkifyHtml(TextView textView) {
        BetterLinkMovementMethod method = new BetterLinkMovementMethod();
        textView.setMovementMethod(method);
        return method;
    }

    public BetterLinkMovementMethod setOnLinkClickListener(OnLinkClickListener onLinkClickListener) {
        this.onLinkClickListener = onLinkClickListener;
        return this;
    }

    /**
     * A transparent highlight hides the background color drawn on a pressed link.
     */
    public void removeUrlHighlightColor(TextView textView) {
        textView.setHighlightColor(Color.TRANSPARENT);
    }

    @Override
    public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP && onLinkClickListener != null) {
            // Touch coordinates are relative to the view; removing padding and adding scroll moves
            // them into layout space, where the line and character offset are found.
            int x = (int) event.getX() - widget.getTotalPaddingLeft() + widget.getScrollX();
            int y = (int) event.getY() - widget.getTotalPaddingTop() + widget.getScrollY();
            Layout layout = widget.getLayout();
            int offset = layout.getOffsetForHorizontal(layout.getLineForVertical(y), x);
            // Only the first span at that offset is checked. A non-URL span, or a listener
            // returning false, falls through to the superclass, which clicks the span itself.
            ClickableSpan[] spans = buffer.getSpans(offset, offset, ClickableSpan.class);
            if (spans.length > 0 && spans[0] instanceof URLSpan
                    && onLinkClickListener.onClick(widget, ((URLSpan) spans[0]).getURL())) {
                return true;
            }
        }
        return super.onTouchEvent(widget, buffer, event);
    }
}
