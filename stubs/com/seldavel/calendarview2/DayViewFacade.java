/* Stand-in for the seldavel calendar view's DayViewFacade (renamed calendar library): what a decorator may change on
   a day tile. */
package com.seldavel.calendarview2;

import android.graphics.drawable.Drawable;

public final class DayViewFacade {
    Drawable background;

    DayViewFacade() {
    }

    public void setBackgroundDrawable(Drawable drawable) {
        if (drawable == null) throw new IllegalArgumentException("Cannot be null");
        background = drawable;
    }
}
