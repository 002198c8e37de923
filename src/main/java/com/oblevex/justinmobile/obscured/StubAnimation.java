package com.oblevex.justinmobile.obscured;

import android.view.animation.Animation;
import android.view.animation.Transformation;

/**
 * An {@link Animation} whose {@link Animation#applyTransformation(float, Transformation)} is not implemented.
 */
public class StubAnimation extends Animation {

    /**
     * The superclass step runs first. The call then always ends in a NullPointerException, because
     * throwing null raises one.
     */
    @Override
    public void applyTransformation(float interpolatedTime, Transformation transformation) {
        super.applyTransformation(interpolatedTime, transformation);
        throw null;
    }
}
