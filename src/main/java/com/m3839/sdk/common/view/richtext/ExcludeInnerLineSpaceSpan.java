package com.m3839.sdk.common.view.richtext;

import android.graphics.Paint;
import android.text.style.LineHeightSpan;

/**
 * Rewrites only ascent and descent; top and bottom keep their font values.
 */
public class ExcludeInnerLineSpaceSpan implements LineHeightSpan {
    //The height to be set
    private final int mHeight;

    public ExcludeInnerLineSpaceSpan(int lineHeight) {
        this.mHeight = lineHeight;
    }

    /**
     * Scales the font metrics of each line so that the line height equals the height to be set.
     * @param text text
     * @param start The starting position of the line in the text.
     * @param end The end position of the line in the text.
     * @param spanstartv The vertical position of the top of the span.
     * @param v The vertical position of the line.
     * @param fm The font metrics of the line, adjusted in place.
     */
    @Override
    public void chooseHeight(CharSequence text, int start, int end, int spanstartv, int v, Paint.FontMetricsInt fm) {
        //Line height
        final int lineHeight = fm.descent - fm.ascent;
        //Nothing to scale if the line has no height.
        if (lineHeight <= 0) {
            return;
        }
        //Keep the descent/ascent ratio while scaling the line to the height to be set.
        int descent = Math.round(fm.descent * (mHeight * 1.0f / lineHeight));
        fm.descent = descent;
        // Taken from the rounded descent, so descent - ascent is exactly mHeight. For example,
        // descent 10, ascent -30 and mHeight 20 give a ratio of 0.5, so descent becomes 5 and
        // ascent becomes -15.
        fm.ascent = descent - mHeight;
    }
}
