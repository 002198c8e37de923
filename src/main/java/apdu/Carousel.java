package apdu;

import androidx.constraintlayout.motion.widget.MotionLayout;

/**
 * A carousel's pending move as the shared runnable reads it: the motion layout the carousel runs
 * in, its current and target index, the states that go back or forward, and the move's duration.
 */
public class Carousel {
    public MotionLayout mMotionLayout;
    public int mIndex;
    public int mTargetIndex;
    public int previousState;
    public int nextState;
    public int mAnimateTargetDelay;
}
