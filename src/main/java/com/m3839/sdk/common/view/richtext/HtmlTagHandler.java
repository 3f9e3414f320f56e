package com.m3839.sdk.common.view.richtext;

import android.graphics.Color;
import android.text.Editable;
import android.text.Html;
import android.text.Spannable;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.URLSpan;
import android.util.Log;
import android.view.View;

import java.util.Stack;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;
import org.xml.sax.helpers.XMLFilterImpl;

/**
 *handle span and ajump html tags
 */
public class HtmlTagHandler implements Html.TagHandler {
    private static final String TAG = "HtmlTagHandler";
    private static final String HTML_TAG_SPAN = "span";
    /**
     * The link tag matched is "ajump", not "a". Tag names are lowercased before comparison.
     */
    private static final String HTML_TAG_A = "ajump";
    private static final String CSS_NAME_COLOR = "color";
    private static final String CSS_NAME_FONT_SIZE = "font-size";

    /**
     * Holds the output offsets of open tags. Every opening tag pushes one offset, including
     * unknown tags, and every closing tag pops one.
     */
    private Stack<Integer> indexStack = new Stack<>();
    private OnTextClickListener onTextClickListener;

    /**
     *Click event callback interface
     */
    public interface OnTextClickListener {
        void onTextClick(String url);
    }

    /**
     * The listener may be null. Clicks then only log for ajump links.
     */
    public HtmlTagHandler(HtmlTagHandler.OnTextClickListener onTextClickListener) {
        super();
        this.onTextClickListener = onTextClickListener;
    }

    /**
     *Tag allocation processing
     */
    private void handleStartTag(String tag, Editable output, XMLReader xmlReader) {
        // Unknown tags fall through here. They still get an offset pushed by handleTag.
        switch (tag.toLowerCase()) {
            case HTML_TAG_SPAN:
                //span start Tag
                spanStartTag(tag, output, xmlReader);
                break;
            case HTML_TAG_A:
                //a tag start Tag
                aStartTag(tag, output, xmlReader);
                break;
            default:
                break;
        }
    }

    /**
     *Tag allocation processing
     */
    private void handleEndTag(int startIndex, int endIndex, String tag, Editable output, XMLReader xmlReader) {
        switch (tag.toLowerCase()) {
            case HTML_TAG_SPAN:
                //span end Tag
                spanEndTag(startIndex, endIndex, tag, output, xmlReader);
                break;
            case HTML_TAG_A:
                //a end Tag
                aEndTag(startIndex, endIndex, tag, output, xmlReader);
                break;
            default:
                break;
        }
    }

    /**
     *Handling span start tags
     */
    private void spanStartTag(String tag, Editable output, XMLReader xmlReader) {
        // Null when the tag has no style attribute or reflection fails. Every span still gets its
        // own marker, so its end tag never takes an outer span's; parseCssStyle sets its color.
        String styleCss = HtmlTagHelper.getAttribute(xmlReader, "style");
        int len = output.length();
        output.setSpan(new CssStyle(0, 0), len, len, Spanned.SPAN_MARK_MARK);
        parseCssStyle(styleCss, output);
    }

    /**
     *Handling span end tags
     */
    private void spanEndTag(int startIndex, int endIndex, String tag, Editable output, XMLReader xmlReader) {
        // The last CssStyle added is this tag's own, as spans nest and each end tag removes its
        // marker.
        CssStyle cssStyle = HtmlTagHelper.getLast(output, CssStyle.class);
        if (cssStyle == null) {
            return;
        }

        // The marker is zero-length at the position where the span content began. The color runs
        // from there to the current end.
        int location = output.getSpanStart(cssStyle);
        output.removeSpan(cssStyle);
        //new style processing
        if (cssStyle.color != 0) {
            ForegroundColorSpan colorSpan = new ForegroundColorSpan(cssStyle.color);
            // startIndex is not used here; the start comes from the marker.
            output.setSpan(colorSpan, location, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
    }

    /**
     *Processing a start tag
     */
    private void aStartTag(String tag, Editable output, XMLReader xmlReader) {
        String href = HtmlTagHelper.getAttribute(xmlReader, "href");
        int len = output.length();
        //Mark the start of the link with its href; the end tag turns it into a clickable span.
        output.setSpan(new LinkHolder(href), len, len, Spanned.SPAN_MARK_MARK);
    }

    /**
     *Processing a end tag
     */
    private void aEndTag(int startIndex, int endIndex, String tag, Editable output, XMLReader xmlReader) {
        // Pairs with the last LinkHolder marker in the text. If there is none, the text gets no
        // link.
        LinkHolder linkHolder = HtmlTagHelper.getLast(output, LinkHolder.class);
        if (linkHolder != null) {
            int location = output.getSpanStart(linkHolder);
            output.removeSpan(linkHolder);
            output.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    if (onTextClickListener != null) {
                        // url is null when the tag had no href.
                        onTextClickListener.onTextClick(linkHolder.url);
                    }
                    Log.i(TAG, "click custom url =" + linkHolder.url);
                }
            }, location, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

    }


    /**
     *Replaces a URLSpan with a clickable span that calls back the listener
     */
    private void resetLinkSpan(Spannable spannable, URLSpan urlSpan) {
        //Get the URLSpan range in SpannableString
        int linkStart = spannable.getSpanStart(urlSpan);
        int linkEnd = spannable.getSpanEnd(urlSpan);
        //Remove URLSpan
        spannable.removeSpan(urlSpan);
        //New link monitoring processing
        final LinkHolder linkHolder = new LinkHolder(urlSpan.getURL());
        spannable.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                if (onTextClickListener != null) {
                    onTextClickListener.onTextClick(linkHolder.url);
                }
            }
        }, linkStart, linkEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    /**
     *Parses the color attribute of a css style
     */
    private void parseCssStyle(String css, Editable output) {
        if (TextUtils.isEmpty(css)) {
            return;
        }
        //Process CSS
        String[] cssArray = css.split(";");
        for (String c : cssArray) {
            if (TextUtils.isEmpty(c)) {
                // An empty entry from a leading ';' or from ';;' ends parsing. A trailing ';'
                // gives no empty entry because split drops trailing empty strings.
                break;
            }
            String[] cssStrArray = c.trim().split(":");
            switch (cssStrArray[0].trim()) {
                case CSS_NAME_COLOR:
                    if (cssStrArray.length < 2) break;
                    // Spaces are removed and the value is lowercased first, so "RGB( 1, 2, 3 )"
                    // arrives as "rgb(1,2,3)".
                    int color = parseColor(cssStrArray[1].trim().replaceAll(" ", "").toLowerCase());
                    // The color goes on the span's own marker, so a later declaration wins.
                    HtmlTagHelper.getLast(output, CssStyle.class).color = color;
                    break;
            }
        }

    }

    /**
     * Parse color
     */
    private int parseColor(String str) {
        int color = 0;
        if (str.startsWith("rgb") || str.startsWith("rgba")) {
            //rgb or argb model
            int start = str.indexOf("(");
            int end = str.indexOf(")");
            // substring keeps the "(", which is stripped next. For "rgb(255,0,0)" the result is
            // ["255","0","0"], giving opaque red.
            String[] colorArray = str.substring(start, end).replaceAll(" ", "").replaceAll("\\(", "").split(",");
            if (colorArray.length==3) {
                color = Color.argb(0xFF, Integer.parseInt(colorArray[0]),
                        Integer.parseInt(colorArray[1]), Integer.parseInt(colorArray[2]));
            } else {
                // The fourth value is the alpha: a CSS fraction such as 0.5, or an integer from 0 to
                // 255.
                String a = colorArray[3];
                int alpha = a.contains(".") ? Math.round(Float.parseFloat(a) * 255) : Integer.parseInt(a);
                color = Color.argb(alpha, Integer.parseInt(colorArray[0]),
                        Integer.parseInt(colorArray[1]), Integer.parseInt(colorArray[2]));
            }
        } else if (str.length() == 7) {
            // common HTML color mode, #RRGGBB in hexadecimal
            color = Color.parseColor(str);
        }
        // 0 means no color; spanEndTag then leaves the text uncolored.
        return color;
    }

    @Override
    public void handleTag(boolean opening, String tag, Editable output, XMLReader xmlReader) {
        // Html parses <span> itself since API 24. The first tag it hands here is the parser's own
        // <html>, so from then on span elements are routed to this handler.
        if (!(xmlReader.getContentHandler() instanceof SpanRouter)) {
            xmlReader.setContentHandler(new SpanRouter(output, xmlReader));
        }
        if (opening) {
            //Calculate begin
            handleStartTag(tag, output, xmlReader);
            //Remember the start location of the tag content
            indexStack.push(output.length());
        } else {
            //Calculate end
            //Tags are nested in pairs, so the closing tag matches the most recently opened one
            int startIndex = indexStack.isEmpty() ? 0 : indexStack.pop();
            // The end offset is the output length when the closing tag is seen.
            handleEndTag(startIndex, output.length(), tag, output, xmlReader);
        }
    }





    /**
     *Hands span elements to handleTag and everything else to Html's own handler
     */
    private class SpanRouter extends XMLFilterImpl {
        private final Editable output;
        private final XMLReader xmlReader;

        SpanRouter(Editable output, XMLReader xmlReader) {
            this.output = output;
            this.xmlReader = xmlReader;
            setContentHandler(xmlReader.getContentHandler());
        }

        @Override
        public void startElement(String uri, String localName, String qName, Attributes atts) throws SAXException {
            if (HTML_TAG_SPAN.equalsIgnoreCase(localName)) {
                handleTag(true, localName, output, xmlReader);
            } else {
                super.startElement(uri, localName, qName, atts);
            }
        }

        @Override
        public void endElement(String uri, String localName, String qName) throws SAXException {
            if (HTML_TAG_SPAN.equalsIgnoreCase(localName)) {
                handleTag(false, localName, output, xmlReader);
            } else {
                super.endElement(uri, localName, qName);
            }
        }
    }

    /**
     *Holds the css attributes of a <span> tag
     */
    public static class CssStyle {
        //Text size
        public int textSize;
        //Color
        public int color;

        public CssStyle(int size, int color) {
            this.textSize = size;
            this.color = color;
        }
    }

    public static class LinkHolder {
        private static final int LINK_COLOR = Color.parseColor("#00ff00");
        public String url;
        //Link color
        public int color;
        //Whether to draw underline
        public boolean underLine;

        public LinkHolder(String url, int color, boolean underLine) {
            this.url = url;
            this.color = color;
            this.underLine = underLine;
        }

        public LinkHolder(String url, int color) {
            this(url, color, false);
        }

        public LinkHolder(String url) {
            this(url, LINK_COLOR);
        }
    }

    public static class ATagSpan {
        public String href;

        public ATagSpan(String href) {
            this.href = href;
        }
    }
}
