/* Stand-in for ViHtarb's Tooltip (the library is not served): a popup bubble with text, placed next to its anchor
   view by gravity; it closes on dismiss(), on a tap outside when cancelable, or when the anchor goes away. */
package com.tooltip;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.PopupWindow;
import android.widget.TextView;

public final class Tooltip {
    public final View mAnchorView;
    public final View mContentView;
    public final PopupWindow mPopupWindow;
    private final int mGravity;
    private final float mMargin;

    /** Places the bubble by the anchor once the content view has its size. */
    public final ViewTreeObserver.OnGlobalLayoutListener mLocationLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
            mContentView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            if (!mPopupWindow.isShowing() || !mAnchorView.isAttachedToWindow()) return;
            int[] at = new int[2];
            mAnchorView.getLocationOnScreen(at);
            int width = mContentView.getWidth();
            int height = mContentView.getHeight();
            int x = at[0] + (mAnchorView.getWidth() - width) / 2;
            int y = at[1] + (mAnchorView.getHeight() - height) / 2;
            switch (mGravity) {
                case Gravity.TOP:
                    y = at[1] - height - (int) mMargin;
                    break;
                case Gravity.BOTTOM:
                    y = at[1] + mAnchorView.getHeight() + (int) mMargin;
                    break;
                case Gravity.START:
                case Gravity.LEFT:
                    x = at[0] - width - (int) mMargin;
                    break;
                default:
                    x = at[0] + mAnchorView.getWidth() + (int) mMargin;
                    break;
            }
            mPopupWindow.update(x, y, -1, -1);
        }
    };

    /** The bubble goes when its anchor leaves the window. */
    public final View.OnAttachStateChangeListener mOnAttachStateChangeListener = new View.OnAttachStateChangeListener() {
        @Override
        public void onViewAttachedToWindow(View v) {
        }

        @Override
        public void onViewDetachedFromWindow(View v) {
            dismiss();
        }
    };

    private Tooltip(Builder builder) {
        mAnchorView = builder.mAnchorView;
        mGravity = builder.mGravity;
        mMargin = Math.max(0f, builder.mMargin);
        TextView text = new TextView(builder.mContext);
        text.setText(builder.mText);
        if (builder.mTextColor != null) text.setTextColor(builder.mTextColor);
        if (builder.mTypeface != null) text.setTypeface(builder.mTypeface);
        int padding = Math.max(0, builder.mPadding);
        text.setPadding(padding, padding, padding, padding);
        GradientDrawable background = new GradientDrawable();
        background.setColor(builder.mBackgroundColor);
        background.setCornerRadius(builder.mCornerRadius);
        text.setBackground(background);
        mContentView = text;
        mPopupWindow = new PopupWindow(text, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(0));
        mPopupWindow.setOutsideTouchable(builder.isCancelable);
        mPopupWindow.setOnDismissListener(() -> {
            mContentView.getViewTreeObserver().removeOnGlobalLayoutListener(mLocationLayoutListener);
            mAnchorView.removeOnAttachStateChangeListener(mOnAttachStateChangeListener);
        });
    }

    public boolean isShowing() {
        return mPopupWindow.isShowing();
    }

    public void show() {
        if (isShowing()) return;
        mContentView.getViewTreeObserver().addOnGlobalLayoutListener(mLocationLayoutListener);
        mAnchorView.addOnAttachStateChangeListener(mOnAttachStateChangeListener);
        mAnchorView.post(new ShowTooltipRunnable(this));
    }

    public void dismiss() {
        mPopupWindow.dismiss();
    }

    public static final class Builder {
        final View mAnchorView;
        public final Context mContext;
        public CharSequence mText;
        public int mGravity = Gravity.BOTTOM;
        public float mCornerRadius;
        public Typeface mTypeface;
        public ColorStateList mTextColor;
        public int mBackgroundColor = 0xff888888;
        public boolean isCancelable;
        public float mArrowHeight = -1f;
        public float mArrowWidth = -1f;
        public float mMargin = -1f;
        public int mPadding = -1;

        public Builder(View anchorView) {
            mAnchorView = anchorView;
            mContext = anchorView.getContext();
        }

        public Tooltip build() {
            return new Tooltip(this);
        }
    }
}
