package ag.app.android.View.Map;

import ag.app.android.View.Components.AgDoubleStepper;
import ag.app.android.View.Components.AgTripleStepper;

/**
 * Listener of the room filter steppers: told when a stepper total changes or a plus sign is tapped.
 */
public interface MapFragmentStepperListener extends AgDoubleStepper.TopValueListener, AgTripleStepper.PlusButtonListener {

    void onTotalValueChanged();
}
