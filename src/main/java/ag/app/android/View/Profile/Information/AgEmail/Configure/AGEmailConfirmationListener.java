/*
 * Sends the new username once the confirmation dialog is accepted. onActionConfirmed takes the
 * prefix from the fragment's field, reads the stored user into the presenter, and enqueues an
 * update that resends every other user field as it was read. Each callback reports through the
 * presenter's view only while that view is attached.
 */
package ag.app.android.View.Profile.Information.AgEmail.Configure;

import ag.app.android.Control.Dialog.ConfirmationDialog;
import ag.app.android.Integration.api.ApiCallback;
import ag.app.android.Integration.api.ApiError;
import ag.app.android.Model.Response.ServerErrorResponse;
import ag.app.android.Model.User.UpdateUserRequest;
import ag.app.android.R;
import ag.app.android.Utils.Utils;
import ag.app.android.View.Components.MaterialEditText;

public class AGEmailConfirmationListener implements ConfirmationDialog.IConfirmationDialogListener{

    /**
     * The binding, emailSuffix and presenter are all read from this fragment at confirm time.
     */
    private final AGEmailConfigurationFragment fragment;

    public AGEmailConfirmationListener(AGEmailConfigurationFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onActionConfirmed() {
        String newUsername = ((MaterialEditText) fragment.binding.c).getText().substring(0, ((MaterialEditText) fragment.binding.c).getText().length() - fragment.emailSuffix.length());
        AGEmailConfigurationPresenter presenter = fragment.presenter;
        // Reads the stored user at confirm time, and onSuccess updates and saves this same object.
        presenter.user = presenter.preferences.getCurrentUser();
        // Only the last argument differs from the stored user; all other fields are sent as read.
        presenter.v2UserApi.updateUser(new UpdateUserRequest(presenter.user.getUserId(), presenter.user.getFirstName(),
                presenter.user.getLastName(), presenter.user.getBirthDate(), presenter.user.getAddress(),
                presenter.user.getPassport(), presenter.user.getPhoneNumber(), presenter.user.getNationality(),
                presenter.user.getGender(), presenter.user.getTitle(), newUsername))
                .enqueue(new ApiCallback() {
                    @Override
                    public void onCustomServerError(ServerErrorResponse response) {
                        // The description supplied by the server is shown unchanged.
                        String description = response.getDescription();
                        if (presenter.isViewAttached()) {
                            presenter.getView().showError(description);
                        }
                    }

                    @Override
                    public void onError(ApiError error) {
                        // Any other failure shows the generic changes-not-saved string instead of
                        // a server message.
                        if (presenter.isViewAttached()) {
                            String message = Utils.getString(presenter.context, R.string.profile_changesNotSaved);
                            if (presenter.isViewAttached()) {
                                presenter.getView().showError(message);
                            }
                        }
                    }

                    @Override
                    public void onSuccess(Object response) {
                        try {
                            // The stored user changes only after the server accepts the update,
                            // also when the view is gone; any failure here is just logged and no
                            // message is shown.
                            presenter.user.setUsername(newUsername);
                            presenter.preferences.setCurrentUser(presenter.user);
                            String message = presenter.context.getString(R.string.profile_changesSaved);
                            if (presenter.isViewAttached()) {
                                presenter.getView().showSuccess(message);
                            }
                        } catch (Exception exception) {
                            exception.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Declining sends nothing and leaves the field text as it is.
     */
    @Override
    public void onActionSkipped() {

    }
}
