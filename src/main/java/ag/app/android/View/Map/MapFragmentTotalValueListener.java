package ag.app.android.View.Map;

import ag.app.android.View.Components.AgDoubleStepper;

/**
 * Told when the total of a double stepper changes after its second value went down.
 */
public interface MapFragmentTotalValueListener extends AgDoubleStepper.TopValueListener {

    void onTotalValueChanged();
}
