/*
 * TouchDelegate built with null bounds and a null delegate view, whose touch handler throws a
 * NullPointerException on every call.
 */
package com.oblevex.justinmobile.obscured;

import android.view.MotionEvent;
import android.view.TouchDelegate;

/**
 * A {@link TouchDelegate} which stubs {@link TouchDelegate#onTouchEvent(MotionEvent)}.
 */
public class StubTouchDelegate extends TouchDelegate {
    protected StubTouchDelegate() {
        super(null, null);
    }

    @Override
    public boolean onTouchEvent(final MotionEvent event) {
        throw null;
    }
}
