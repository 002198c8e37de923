/*
 * Joins the base MVP view with the Success and Error interfaces so the presenter can report
 * outcomes.
 */
package ag.app.android.View.Profile.Information.AgEmail.Configure;

import ag.app.android.View.GenericInterfaces.Success;
import ag.app.android.mvp.View;

public interface AGEmailConfigurationView extends View, Success, ag.app.android.View.GenericInterfaces.Error {

}
