/*
 * Builds styled text for TextViews. One method recolors the existing link spans and removes their
 * underline. The others wrap a substring in a clickable span that draws in a given color without
 * underline and passes clicks to a View.OnClickListener.
 */
package com.m3839.sdk.common.util;

import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.URLSpan;
import android.view.View;

/**
 * 文字样式控制
 */
public class SpanUtils {

    public static SpannableStringBuilder getHtmlUrlSpanStyle(Spanned sp, int color){
        // Copies the input so the caller's Spanned is left unchanged. The URLSpans stay in place,
        // so the links remain clickable and only gain the color span.
        SpannableStringBuilder style = new SpannableStringBuilder(sp);
        URLSpan[] urls = style.getSpans(0, sp.length(), URLSpan.class);
        for (URLSpan urlSpan : urls) {

            int start = style.getSpanStart(urlSpan);
            // Each color span covers exactly its link's range. SPAN_EXCLUSIVE_INCLUSIVE lets it
            // extend over text later inserted at the link's end.
            int end = style.getSpanEnd(urlSpan);
            //这里自己颜色和效果都可以设置

            style.setSpan(new ForegroundColorSpan(color) {

                @Override
                public void updateDrawState(TextPaint ds) {
                    super.updateDrawState(ds);
                    ds.setUnderlineText(false);
                }

            }, start, end, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        }
        return style;
    }
    /**
     * Only the first occurrence of clickText is styled, and clickText must occur in text;
     * otherwise start is -1 and setSpan rejects the range.
     */
    public static SpannableString getClickableSpannableString(String text, String clickText, int color,View.OnClickListener listener)
    {
        // 找到需要显示变化的文字在String中的位置
        int start = text.indexOf(clickText);
        int end = start + clickText.length();
        SpannableString spannableString = new SpannableString(text);
        spannableString.setSpan(getClickableSpan(listener,color), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }
    public static ClickableSpan getClickableSpan(final View.OnClickListener listener,int color) {
        return new ColorClickableSpan(listener,color);
    }
    public static class ColorClickableSpan extends ClickableSpan{
        public final View.OnClickListener listener;
        public int color;
        public ColorClickableSpan(View.OnClickListener listener,int color){
            super();
            this.listener = listener;
            this.color=color;
        }
        @Override
        public void onClick(View widget) {
            // With a null listener a click does nothing, but the span still draws its color.
            if (listener != null) {
                listener.onClick(widget);
            }
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            // The super call applies ClickableSpan's link color and underline, which the next two
            // lines then override.
            super.updateDrawState(ds);
            ds.setColor(color);
            ds.setUnderlineText(false);//去掉下划线
        }
    }
}
