package ag.app.android.View.Profile.CalendarSettings;

import ag.app.android.mvp.View;

/**
 * Memberless type over the MVP View; the adapter's listener has this type.
 */
public interface CalendarSettingsView extends View { }
