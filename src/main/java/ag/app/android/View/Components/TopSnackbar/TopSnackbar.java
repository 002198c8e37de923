package ag.app.android.View.Components.TopSnackbar;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;

/**
 * A snackbar that slides in at the top of the screen. mDuration is LENGTH_INDEFINITE (-2),
 * LENGTH_SHORT (-1), LENGTH_LONG (0) or a time in milliseconds; an indefinite one stays until it
 * is dismissed.
 */
public final class TopSnackbar {
    public static final int LENGTH_INDEFINITE = -2;
    public static final int LENGTH_SHORT = -1;
    public static final int LENGTH_LONG = 0;

    private static final int ANIMATION_DURATION = 250;

    private final ViewGroup mParent;
    public final SnackbarLayout mView;
    public int mDuration = LENGTH_LONG;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable timeout = () -> dispatchDismiss(2);
    private boolean dismissed;

    public TopSnackbar(ViewGroup parent) {
        mParent = parent;
        mView = new SnackbarLayout(parent.getContext());
    }

    /**
     * The window's content frame when the view is in a window, otherwise the nearest coordinator
     * layout or the outermost frame layout above the view.
     */
    public static ViewGroup findSuitableParent(View view) {
        View content = view.getRootView().findViewById(android.R.id.content);
        if (content instanceof ViewGroup) {
            return (ViewGroup) content;
        }
        ViewGroup fallback = null;
        while (view != null) {
            if (view instanceof CoordinatorLayout) {
                return (ViewGroup) view;
            }
            if (view instanceof FrameLayout) {
                fallback = (ViewGroup) view;
            }
            ViewParent parent = view.getParent();
            view = parent instanceof View ? (View) parent : null;
        }
        return fallback;
    }

    /**
     * Puts the drawable left of the message, sizeDp square and paddingDp away from the text.
     */
    public void setIconLeft(int drawableRes, float paddingDp, float sizeDp) {
        Context context = mView.getContext();
        Drawable drawable = drawableRes != 0 ? ContextCompat.getDrawable(context, drawableRes) : null;
        if (drawable != null) {
            int size = dp(context, sizeDp);
            drawable = drawable.mutate();
            drawable.setBounds(0, 0, size, size);
        }
        mView.messageView.setCompoundDrawables(drawable, null, null, null);
        mView.messageView.setCompoundDrawablePadding(dp(context, paddingDp));
    }

    public void show() {
        if (mView.getParent() == null) {
            mParent.addView(mView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        mView.bringToFront();
        mView.post(() -> {
            mView.setTranslationY(-mView.getHeight());
            mView.animate().translationY(0)
                    .setInterpolator(TopSnackbarAnimationUtils.FAST_OUT_SLOW_IN_INTERPOLATOR)
                    .setDuration(ANIMATION_DURATION)
                    .setListener(null);
        });
        if (mDuration != LENGTH_INDEFINITE) {
            handler.postDelayed(timeout, mDuration == LENGTH_SHORT ? 1500 : mDuration == LENGTH_LONG ? 2750 : mDuration);
        }
    }

    /**
     * Slides the snackbar out; once it is out of sight it is removed. Only the first call counts.
     */
    public void dispatchDismiss(int event) {
        if (dismissed) {
            return;
        }
        dismissed = true;
        handler.removeCallbacks(timeout);
        mView.animate().translationY(-mView.getHeight())
                .setInterpolator(TopSnackbarAnimationUtils.FAST_OUT_SLOW_IN_INTERPOLATOR)
                .setDuration(ANIMATION_DURATION)
                .setListener(new TopSnackbarCallback(this));
    }

    public void onViewHidden(int event) {
        ViewParent parent = mView.getParent();
        if (parent instanceof ViewGroup) {
            ((ViewGroup) parent).removeView(mView);
        }
    }

    private static int dp(Context context, float dp) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                context.getResources().getDisplayMetrics()));
    }

    /**
     * The snackbar's view: one line of white text with an optional icon on a coloured band.
     */
    public static class SnackbarLayout extends LinearLayout {
        public final TextView messageView;

        public SnackbarLayout(Context context) {
            super(context);
            setOrientation(HORIZONTAL);
            setGravity(Gravity.CENTER_VERTICAL);
            int padding = dp(context, 16);
            setPadding(padding, padding, padding, padding);
            setElevation(dp(context, 6));
            setClickable(true);
            messageView = new TextView(context);
            messageView.setTextColor(Color.WHITE);
            messageView.setGravity(Gravity.CENTER_VERTICAL);
            addView(messageView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        }

        /**
         * Takes a colour resource; 0 keeps the current background.
         */
        public void setBackgroundTint(int colorRes) {
            if (colorRes != 0) {
                setBackgroundColor(ContextCompat.getColor(getContext(), colorRes));
            }
        }

        /**
         * A null listener leaves the text unclickable, so a tap on it reaches the snackbar.
         */
        public void setTextClickListener(View.OnClickListener listener) {
            messageView.setOnClickListener(listener);
            if (listener == null) {
                messageView.setClickable(false);
            }
        }
    }
}
