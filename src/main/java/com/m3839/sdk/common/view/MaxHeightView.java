package com.m3839.sdk.common.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.ScrollView;

import com.m3839.sdk.common.R;
import com.m3839.sdk.common.util.ScreenUtils;

/**
 * @Description: 自定义可限制最大高度的ScrollView
 */
public class MaxHeightView extends ScrollView {
    private float mMaxRatio = DEFAULT_MAX_RATIO;
    private float mMaxHeight = DEFAULT_MAX_HEIGHT;

    private static final float DEFAULT_MAX_RATIO = 0.6f;
    private static final float DEFAULT_MAX_HEIGHT = 0;

    public MaxHeightView(Context context) {
        super(context);
        init(context, null);
    }

    public MaxHeightView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public MaxHeightView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        if (attrs != null) {
            TypedArray styleAttr = getContext().obtainStyledAttributes(attrs, R.styleable.HykbMaxHeightView, 0, 0);
            // If the attribute is missing or set to 0, this yields 0, which the check below
            // replaces with 180dp.
            mMaxHeight = styleAttr.getDimensionPixelSize(R.styleable.HykbMaxHeightView_hykb_max_height, 0);
            styleAttr.recycle();
        }

        // Any non-positive height falls back to 180dp, so the cap is always above zero.
        if (mMaxHeight <= DEFAULT_MAX_HEIGHT) {
            mMaxHeight = ScreenUtils.dip2px(context, 180F);
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Every measure mode has its size clamped to the cap. EXACTLY and AT_MOST keep their mode;
        // for example, an EXACTLY 400px spec with a 270px cap becomes EXACTLY 270px. An AT_MOST
        // spec lets the content be shorter than the cap, and UNSPECIFIED becomes AT_MOST the cap.
        int specMode = MeasureSpec.getMode(heightMeasureSpec);
        int specSize = MeasureSpec.getSize(heightMeasureSpec);

        switch (specMode) {
            case MeasureSpec.EXACTLY:
                if (specSize > mMaxHeight) {
                    specSize = (int) mMaxHeight;
                }
                break;

            case MeasureSpec.UNSPECIFIED:
                specSize = (int) mMaxHeight;
                specMode = MeasureSpec.AT_MOST;
                break;

            case MeasureSpec.AT_MOST:
                if (specSize > mMaxHeight) {
                    specSize = (int) mMaxHeight;
                }
                break;
        }

        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(specSize, specMode));
    }
}
