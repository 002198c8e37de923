/* Stand-in for Jay-Goo RangeSeekBar (the library is not served): a small working slider with one thumb (single mode)
   or two (range mode) over a min..max range; dragging a thumb or setting the progress reports the values. */
package com.jaygoo.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.content.ContextCompat;

public class RangeSeekBar extends View {
    public static final int SEEKBAR_MODE_SINGLE = 1;
    public static final int SEEKBAR_MODE_RANGE = 2;

    private final SeekBar leftSeekBar = new SeekBar(this);
    private final SeekBar rightSeekBar = new SeekBar(this);
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int seekBarMode = SEEKBAR_MODE_RANGE;
    private float minValue = 0;
    private float maxValue = 100;
    private float minInterval;
    private float leftValue = 0;
    private float rightValue = 100;
    private int steps;
    private int stepsColor = 0xffcccccc;
    private int progressColor = 0xff4bd962;
    private String indicatorTextDecimalFormat = "0";
    private OnRangeChangedListener listener;
    private SeekBar dragging;

    public RangeSeekBar(Context context) {
        super(context);
    }

    public RangeSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SeekBar getLeftSeekBar() {
        return leftSeekBar;
    }

    public SeekBar getRightSeekBar() {
        return rightSeekBar;
    }

    public void setOnRangeChangedListener(OnRangeChangedListener listener) {
        this.listener = listener;
    }

    public void setSeekBarMode(int mode) {
        seekBarMode = mode;
        if (mode == SEEKBAR_MODE_SINGLE) rightValue = maxValue;
        invalidate();
    }

    public void setRange(float min, float max) {
        setRange(min, max, minInterval);
    }

    /** The two thumbs stay at least minInterval apart. */
    public void setRange(float min, float max, float minInterval) {
        if (max <= min) throw new IllegalArgumentException("setRange() max must be greater than min ! #max:" + max + " #min:" + min);
        if (minInterval < 0 || minInterval > max - min) throw new IllegalArgumentException("setRange() interval must be between 0 and max - min ! #minInterval:" + minInterval);
        this.minValue = min;
        this.maxValue = max;
        this.minInterval = minInterval;
        leftValue = clamp(leftValue);
        rightValue = clamp(rightValue);
        invalidate();
    }

    public void setProgress(float value) {
        setProgress(value, rightValue);
    }

    public void setProgress(float leftValue, float rightValue) {
        float left = clamp(Math.min(leftValue, rightValue));
        float right = clamp(Math.max(leftValue, rightValue));
        if (seekBarMode == SEEKBAR_MODE_RANGE && right - left < minInterval) {
            right = Math.min(maxValue, left + minInterval);
            left = right - minInterval;
        }
        this.leftValue = left;
        this.rightValue = seekBarMode == SEEKBAR_MODE_SINGLE ? maxValue : right;
        invalidate();
        if (listener != null) listener.onRangeChanged(this, this.leftValue, this.rightValue, false);
    }

    public void setProgressColor(int color) {
        progressColor = color;
        invalidate();
    }

    public void setSteps(int steps) {
        this.steps = steps;
        invalidate();
    }

    public void setStepsColor(int color) {
        stepsColor = color;
        invalidate();
    }

    public void setIndicatorTextDecimalFormat(String format) {
        indicatorTextDecimalFormat = format;
    }

    private float clamp(float value) {
        return Math.max(minValue, Math.min(maxValue, value));
    }

    private float trackStart() {
        return getPaddingLeft() + getHeight() / 2f;
    }

    private float trackWidth() {
        return Math.max(1f, getWidth() - getPaddingRight() - getHeight() / 2f - trackStart());
    }

    private float xOf(float value) {
        return trackStart() + (value - minValue) / (maxValue - minValue) * trackWidth();
    }

    private float valueAt(float x) {
        return clamp(minValue + (x - trackStart()) / trackWidth() * (maxValue - minValue));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) return false;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                dragging = seekBarMode == SEEKBAR_MODE_SINGLE
                        || Math.abs(event.getX() - xOf(leftValue)) <= Math.abs(event.getX() - xOf(rightValue)) ? leftSeekBar : rightSeekBar;
                if (getParent() != null) getParent().requestDisallowInterceptTouchEvent(true);
                if (listener != null) listener.onStartTrackingTouch(this, dragging == leftSeekBar);
                moveTo(event.getX());
                return true;
            case MotionEvent.ACTION_MOVE:
                if (dragging != null) moveTo(event.getX());
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging != null) {
                    moveTo(event.getX());
                    if (listener != null) listener.onStopTrackingTouch(this, dragging == leftSeekBar);
                }
                dragging = null;
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    private void moveTo(float x) {
        float value = valueAt(x);
        if (dragging == leftSeekBar) {
            leftValue = seekBarMode == SEEKBAR_MODE_SINGLE ? value : Math.min(value, rightValue - minInterval);
        } else {
            rightValue = Math.max(value, leftValue + minInterval);
        }
        invalidate();
        if (listener != null) listener.onRangeChanged(this, leftValue, rightValue, true);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float y = getHeight() / 2f;
        float radius = getHeight() / 2f;
        paint.setStrokeWidth(Math.max(2f, getHeight() / 8f));
        paint.setColor(stepsColor);
        canvas.drawLine(trackStart(), y, trackStart() + trackWidth(), y, paint);
        for (int i = 1; steps > 1 && i < steps; i++) {
            float x = trackStart() + trackWidth() * i / (steps - 1);
            canvas.drawCircle(x, y, paint.getStrokeWidth(), paint);
        }
        float from = seekBarMode == SEEKBAR_MODE_SINGLE ? trackStart() : xOf(leftValue);
        float to = seekBarMode == SEEKBAR_MODE_SINGLE ? xOf(leftValue) : xOf(rightValue);
        paint.setColor(progressColor);
        canvas.drawLine(from, y, to, y, paint);
        drawThumb(canvas, leftSeekBar, xOf(leftValue), y, radius);
        if (seekBarMode == SEEKBAR_MODE_RANGE) drawThumb(canvas, rightSeekBar, xOf(rightValue), y, radius);
    }

    private void drawThumb(Canvas canvas, SeekBar seekBar, float x, float y, float radius) {
        Drawable thumb = seekBar.thumbDrawableId != 0 ? ContextCompat.getDrawable(getContext(), seekBar.thumbDrawableId) : null;
        if (thumb != null) {
            thumb.setBounds((int) (x - radius), (int) (y - radius), (int) (x + radius), (int) (y + radius));
            thumb.draw(canvas);
        } else {
            paint.setColor(progressColor);
            canvas.drawCircle(x, y, radius, paint);
        }
    }
}
