/*
 * General tip dialog configured through chained setters that only store values. initUI later reads
 * those fields, binds the title, HTML content and tip views, and applies each style only when its
 * field is non-zero or non-empty. The HTML content is parsed with HtmlTagHandler, its URL spans
 * are recoloured, and link taps go through BetterLinkMovementMethod, which opens valid http links
 * in a web page. show is overridden only so that it returns TipDialog and calls can keep chaining.
 */
package com.m3839.sdk.common.dialog;

import android.app.Activity;
import android.graphics.Color;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.m3839.sdk.common.R;
import com.m3839.sdk.common.util.ScreenUtils;
import com.m3839.sdk.common.util.SpanUtils;
import com.m3839.sdk.common.util.StringUtils;
import com.m3839.sdk.common.util.WebUtils;
import com.m3839.sdk.common.view.richtext.BetterLinkMovementMethod;
import com.m3839.sdk.common.view.richtext.HtmlTagHandler;
import com.m3839.sdk.common.view.richtext.LineSpaceExtraTextView;

public class TipDialog extends AbstractDialog {

    public LineSpaceExtraTextView contentTxt;
    public TextView titleTxt, tipTxt;

    private String title;
    private String content;
    private String tip;
    private int titleColor, contentColor, tipColor;
    private float titleSize, contentSize;
    private int contentGravity;
    private float contentAdd, contentMult;
    private View.OnClickListener onClickTipListener;

    @Override
    public int getLayoutId() {
        return R.layout.hykb_common_dialog_tip;
    }

    @Override
    public int getDialogWidth() {
        // The width is a fixed 320 dp, converted to pixels for the current screen density.
        return ScreenUtils.dip2px(getContext(), 320.0f);
    }

    @Override
    public void initUI() {
        super.initUI();

        titleTxt = findViewById(R.id.title_txt);
        contentTxt = findViewById(R.id.content_txt);
        tipTxt = findViewById(R.id.tip_txt);

        // Outside taps and cancel requests are both disabled, so neither can dismiss the dialog.
        setCanceledOnTouchOutside(false);
        setCancelable(false);

        if (TextUtils.isEmpty(title)) {
            titleTxt.setVisibility(View.GONE);
        } else {
            titleTxt.setVisibility(View.VISIBLE);
            titleTxt.setText(title);
        }

        // A transparent highlight stops a tapped link from flashing a background colour.
        contentTxt.setHighlightColor(Color.TRANSPARENT);
        if (!TextUtils.isEmpty(content)) {
            final BetterLinkMovementMethod movementMethod = BetterLinkMovementMethod.linkifyHtml(contentTxt)
                .setOnLinkClickListener(new BetterLinkMovementMethod.OnLinkClickListener() {
                    @Override
                    public boolean onClick(TextView textView, String url) {
                        // Non-http links are swallowed: returning true marks the click as handled,
                        // so nothing else opens it.
                        if (!StringUtils.isValidHttpUrl(url)) {
                            return true;
                        }
                        // The url is passed both as the page address and as its title.
                        WebUtils.openWeb(textView.getContext(), url, url);
                        return true;
                    }
                });
            movementMethod.removeUrlHighlightColor(contentTxt);
            Spanned html = Html.fromHtml(content, null, new HtmlTagHandler(null));
            // URL spans in the parsed HTML are recoloured to the fixed colour #23c268.
            CharSequence charSequence = SpanUtils.getHtmlUrlSpanStyle(html, Color.parseColor("#23c268"));
            contentTxt.setCustomText(charSequence);
            contentTxt.setMovementMethod(movementMethod);
        }

        if (TextUtils.isEmpty(tip)) {
            tipTxt.setVisibility(View.GONE);
        } else {
            tipTxt.setVisibility(View.VISIBLE);
            tipTxt.setText(tip);
        }

        // Zero means "unset" for every style field. A colour of 0, which is fully transparent, can
        // therefore never be applied, and the layout colour stays.
        if (0 != titleColor) {
            titleTxt.setTextColor(titleColor);
        }

        if (0 != contentColor) {
            contentTxt.setTextColor(contentColor);
        }

        if (0 != tipColor) {
            tipTxt.setTextColor(tipColor);
        }

        // setTextSize(float) treats the stored size as sp.
        if (0 != titleSize) {
            titleTxt.setTextSize(titleSize);
        }

        if (0 != contentSize) {
            contentTxt.setTextSize(contentSize);
        }

        // A gravity of 0 is also treated as unset, which leaves the layout gravity in place.
        if (0 != contentGravity) {
            contentTxt.setGravity(contentGravity);
        }

        if (null != onClickTipListener) {
            tipTxt.setOnClickListener(onClickTipListener);
        }

        // Spacing is applied only when both values are non-zero. For example,
        // setContentLineSpacing(4, 1) applies, but (4, 0) or (0, 1.2f) is ignored.
        if (0 != contentAdd && 0 != contentMult) {
            contentTxt.setLineSpacing(contentAdd, contentMult);
        }
    }

    /**
     * The setters only store values, which take effect when initUI runs. Calling a setter after
     * the UI is built changes nothing on screen until initUI runs again.
     */
    public TipDialog setTitle(String title) {
        this.title = title;
        return this;
    }

    public TipDialog setContent(String content) {
        this.content = content;
        return this;
    }

    public TipDialog setTip(String tip) {
        this.tip = tip;
        return this;
    }

    public TipDialog setTitleColor(int color) {
        this.titleColor = color;
        return this;
    }

    public TipDialog setContentColor(int color) {
        this.contentColor = color;
        return this;
    }

    public TipDialog setTitleSize(float size) {
        this.titleSize = size;
        return this;
    }

    public TipDialog setContentSize(float size) {
        this.contentSize = size;
        return this;
    }

    public TipDialog setTipColor(int color) {
        this.tipColor = color;
        return this;
    }

    public TipDialog setContentGravity(int gravity) {
        this.contentGravity = gravity;

        return this;
    }

    public TipDialog setContentLineSpacing(float add, float mult) {
        this.contentAdd = add;
        this.contentMult = mult;

        return this;
    }

    @Override
    public TipDialog show(Activity activity) {
        // The AbstractDialog result is dropped and this is returned, so the chain keeps the
        // TipDialog type.
        super.show(activity);
        return this;
    }

    public TipDialog setOnTipClickListener(View.OnClickListener clickListener) {
        this.onClickTipListener = clickListener;

        return this;
    }
}
