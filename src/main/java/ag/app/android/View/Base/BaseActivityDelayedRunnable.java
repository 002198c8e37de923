package ag.app.android.View.Base;

import ag.app.android.View.Components.PhoneNumberField;
import ag.app.android.View.Profile.Information.PersonalInformationFragment.PersonalInformationFragment;

/**
 * Enables a country picker again a second after it opened its sheet: the phone field's country
 * code or the nationality field of the personal information screen.
 */
public class BaseActivityDelayedRunnable implements Runnable {
    private final BaseActivityRunnable runnable;

    public BaseActivityDelayedRunnable(PhoneNumberField field) {
        this.runnable = new BaseActivityRunnable(field);
    }

    public BaseActivityDelayedRunnable(PersonalInformationFragment fragment) {
        this.runnable = new BaseActivityRunnable(fragment);
    }

    @Override
    public void run() {
        runnable.run();
    }
}
