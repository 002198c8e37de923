package ag.app.android.View.Loyalty;

import ag.app.android.View.Components.AgTripleStepper;

/**
 * Told which of a triple stepper's minus signs was tapped.
 */
public interface LoyaltyListMinusListener extends AgTripleStepper.MinusButtonListener {
}
