package apdu;

import ag.app.android.View.Components.AgButton;
import ag.app.android.View.Components.DetermineGrabItem;
import ag.app.android.View.Components.FloatingButtonComponent;
import ag.app.android.View.Components.ProfileInformationForm;
import ag.app.android.View.Hotel.RegistrationCard.RegistrationCardFragment;

/**
 * Deferred end of a tap: the Grab booking item's button stops loading, the registration card's
 * scan button and the profile form's country field are enabled again.
 */
public final class DelayedAction implements Runnable {
    private final int classId;
    private final Object target;

    public DelayedAction(DetermineGrabItem item) {
        this.classId = 0;
        this.target = item;
    }

    public DelayedAction(RegistrationCardFragment fragment) {
        this.classId = 1;
        this.target = fragment;
    }

    public DelayedAction(ProfileInformationForm form) {
        this.classId = 2;
        this.target = form;
    }

    @Override
    public void run() {
        switch (classId) {
            case 0:
                ((AgButton) ((DetermineGrabItem) target).binding.width).hideLoading();
                return;
            case 1:
                ((FloatingButtonComponent) ((RegistrationCardFragment) target).binding.creditCardOnFileItem).setEnabled(true);
                return;
            default:
                ((ProfileInformationForm) target).binding.countryClickableView.setEnabled(true);
        }
    }
}
