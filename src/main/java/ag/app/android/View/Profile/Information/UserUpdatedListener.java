/*
 * Contract for a profile section reporting edits, its user and loading.
 */
package ag.app.android.View.Profile.Information;

import ag.app.android.Model.User.User;

public interface UserUpdatedListener {
	boolean hasChanges();

	User getUser();

	void stopLoading();
}
