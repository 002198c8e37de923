/* Stand-in for the seldavel calendar view's base view (renamed calendar library, only its format/ part is in the
   tree). */
package com.seldavel.calendarview2;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class CalendarView extends LinearLayout {
    public CalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
