/* Stand-in for shuhart's BubblePageIndicator (the library is not served): a row of dots, one per page of its
   ViewPager, with the current page's dot filled; it follows page changes. */
package com.shuhart.bubblepagerindicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

public class BubblePageIndicator extends View {
    private final Paint fill = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint page = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ViewPager viewPager;
    private int current;

    public BubblePageIndicator(Context context) {
        this(context, null);
    }

    public BubblePageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        fill.setColor(0xff888888);
        page.setColor(0x44888888);
    }

    private final ViewPager.OnPageChangeListener pageListener = new ViewPager.SimpleOnPageChangeListener() {
        @Override
        public void onPageSelected(int position) {
            current = position;
            invalidate();
        }
    };

    public void setViewPager(ViewPager viewPager) {
        if (this.viewPager == viewPager) return;
        if (this.viewPager != null) this.viewPager.removeOnPageChangeListener(pageListener);
        if (viewPager.getAdapter() == null) throw new IllegalStateException("ViewPager does not have adapter instance.");
        this.viewPager = viewPager;
        viewPager.addOnPageChangeListener(pageListener);
        current = viewPager.getCurrentItem();
        requestLayout();
        invalidate();
    }

    private int count() {
        return viewPager != null && viewPager.getAdapter() != null ? viewPager.getAdapter().getCount() : 0;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        int dot = (int) (8 * density);
        int wanted = getPaddingLeft() + getPaddingRight() + Math.max(0, count() * dot * 2 - dot);
        int tall = getPaddingTop() + getPaddingBottom() + dot;
        setMeasuredDimension(resolveSize(wanted, widthMeasureSpec), resolveSize(tall, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int count = count();
        if (count == 0) return;
        float radius = 4 * getResources().getDisplayMetrics().density;
        float step = radius * 4;
        float start = (getWidth() - step * (count - 1)) / 2f;
        float y = getHeight() / 2f;
        for (int i = 0; i < count; i++) canvas.drawCircle(start + i * step, y, radius, i == current ? fill : page);
    }
}
