package apdu;

import ag.app.android.View.Components.PersonalDetailsComponent;

import android.view.View;

/**
 * Enables the personal details' change button again once its tap has been handled.
 */
public final class PersonalDetailsHideAction implements Runnable {
    public final PersonalDetailsComponent component;

    public PersonalDetailsHideAction(PersonalDetailsComponent component) {
        this.component = component;
    }

    @Override
    public void run() {
        ((View) component.binding.roomFeature1).setEnabled(true);
    }
}
