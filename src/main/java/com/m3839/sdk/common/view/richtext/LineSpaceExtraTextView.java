/*
 * Sets text with every line squeezed to the view's text size: setCustomText spans the whole text
 * with ExcludeInnerLineSpaceSpan, which rescales each line's ascent and descent to that height.
 */
package com.m3839.sdk.common.view.richtext;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * TextView whose custom text is laid out with a line height equal to the text size
 */
@SuppressLint("AppCompatCustomView")
public class LineSpaceExtraTextView extends TextView {

    public LineSpaceExtraTextView(Context context) {
        super(context);
    }

    public LineSpaceExtraTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LineSpaceExtraTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Null input leaves the current text unchanged. The height is fixed when this is called, so a
     * later text size change needs another call.
     */
    public void setCustomText(CharSequence source){
        if (source == null) {
            return;
        }
        int height = (int) getTextSize();
        SpannableStringBuilder sBuilder;
        // A SpannableStringBuilder gets the span added in place, which changes the caller's
        // object; any other CharSequence is copied first.
        if (source instanceof SpannableStringBuilder) {
            sBuilder = (SpannableStringBuilder) source;
            sBuilder.setSpan(new ExcludeInnerLineSpaceSpan(height), 0, source.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else {
            sBuilder = new SpannableStringBuilder(source);
            sBuilder.setSpan(new ExcludeInnerLineSpaceSpan(height), 0, source.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        setText(sBuilder);
    }
}
