/*
 * Android view that draws an analog clock for the stored time: an hour hand, a longer minute hand
 * and a circle outline, all centered in the view and sized from its width.
 */
package com.oblevex.justinmobile.obscured;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import java.util.Calendar;
import java.util.Date;

public class ClockView extends View {
	public int radius = 35;
	public Date time = new Date();
	public Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public ClockView(Context context) {
		this(context, null, 0);
	}

	public ClockView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public ClockView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	public void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		float centerx = 0 + this.getWidth() / 2;
		float centery = 0 + this.getHeight() / 2;

		// The radius is recomputed from the width on each draw, so the initial 35 is replaced
		// before use.
		radius = this.getWidth() / 2 - 5;
		Calendar cal = Calendar.getInstance();
		cal.setTime(time);
		float mins = cal.get(Calendar.MINUTE);
		float hours = cal.get(Calendar.HOUR_OF_DAY);

		float minutePosition = mins / 60f;
		// The 24-hour field is divided by 12, so afternoon values pass 1 and land on the same
		// angle: 14:30 gives about 1.208, or 435 degrees. Subtracting 90 degrees puts zero at the
		// top.
		float hourPosition = (hours + minutePosition) / 12f;

		paint.setColor(Color.WHITE);
		paint.setStrokeWidth(5);
		canvas.drawLine(centerx, centery,
				(float) ((centerx) + (radius - 15) * Math.cos(Math.toRadians(hourPosition * 360 - 90))),
				(float) (centery + (radius - 15) * Math.sin(Math.toRadians(hourPosition * 360 - 90))),
				paint);
		canvas.save();
		canvas.drawLine(centerx, centery,
				(float) ((centerx) + (radius - 7) * Math.cos(Math.toRadians(minutePosition * 360 - 90))),
				(float) (centery + (radius - 7) * Math.sin(Math.toRadians(minutePosition * 360 - 90))),
				paint);
		canvas.save();
		paint.setStyle(Paint.Style.STROKE);
		canvas.drawCircle(centerx, centery, radius, paint);
	}

	/**
	 * The new time takes effect at the next onDraw.
	 */
	public void setCustomDate(Date date) {
		time = date;
	}
}
