package ag.app.android.View.Map;

import ag.app.android.View.Components.AgDoubleStepper;

/**
 * Told when the total of a double stepper changes after its first value went down.
 */
public interface MapFragmentValueListener extends AgDoubleStepper.TopValueListener {

    void onTotalValueChanged();
}
