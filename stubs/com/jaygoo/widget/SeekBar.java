/* Stand-in for Jay-Goo RangeSeekBar's SeekBar (the library is not served): one thumb of a RangeSeekBar. */
package com.jaygoo.widget;

public class SeekBar {
    private final RangeSeekBar owner;
    int thumbDrawableId;
    public int indicatorBackgroundColor;

    SeekBar(RangeSeekBar owner) {
        this.owner = owner;
    }

    public void setThumbDrawableId(int thumbDrawableId) {
        this.thumbDrawableId = thumbDrawableId;
        owner.invalidate();
    }
}
