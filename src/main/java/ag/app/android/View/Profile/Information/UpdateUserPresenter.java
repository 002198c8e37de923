/*
 * Saves edits to the signed-in user's profile through the user API and keeps the locally stored
 * user in step. updateUser first validates the birth date, then sends the update. On success it
 * stores the edited user and asks the view to go back; server and network failures become error
 * messages on the view. In the same call, it also registers the new e-mail when it differs from
 * the stored user's one and is not yet in that user's e-mail list, and appends the returned e-mail
 * to the stored list. Each callback that touches the view first checks that a view is still
 * attached.
 */
package ag.app.android.View.Profile.Information;

import ag.app.android.Control.Preferences;
import ag.app.android.Integration.api.ApiCallback;
import ag.app.android.Integration.api.ApiError;
import ag.app.android.Integration.api.V2SecurityApi;
import ag.app.android.Integration.api.V2UserApi;
import ag.app.android.Model.Response.ServerErrorResponse;
import ag.app.android.Model.User.AddEmailRequest;
import ag.app.android.Model.User.Email;
import ag.app.android.Model.User.UpdateUserRequest;
import ag.app.android.Model.User.User;
import ag.app.android.R;
import ag.app.android.Utils.DateUtils;
import ag.app.android.Utils.NetworkUtils;
import ag.app.android.Utils.StringUtils;
import ag.app.android.Utils.Utils;
import ag.app.android.mvp.BasePresenter;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import okhttp3.ResponseBody;

public class UpdateUserPresenter extends BasePresenter<YourDetailsView> {

    public final String TAG = UpdateUserPresenter.class.getSimpleName();

    @Inject
    public V2UserApi v2UserApi;
    @Inject
    public V2SecurityApi v2SecurityApi;
    @Inject
    public Context context;
    @Inject
    public Preferences preferences;

    @Inject
    public UpdateUserPresenter() {
    }

    public void updateUser(User user) {
        // No request is made for a null user.
        if (user == null) {
            return;
        }
        // A blank birth date skips the check. A filled one that is not a valid past date shows the
        // invalid-date dialog on an attached view and stops before any request.
        if (!StringUtils.isBlank(user.getBirthDate()) && !DateUtils.isPastStringDateValid(user.getBirthDate())
                && isViewAttached()) {
            getView().showInvalidDateDialog();
            return;
        }


        // The request carries the country twice: inside the address and as a separate code taken
        // from it, which is left null when there is no address.
        String userCountryCode = null;
        if (user.getAddress() != null) {
            userCountryCode = user.getAddress().getCountry();
        }

        UpdateUserRequest updateUserRequest = new UpdateUserRequest(
                user.getUserId(),
                user.getFirstName(),
                user.getLastName(),
                user.getBirthDate(),
                user.getAddress(),
                user.getPassport(),
                userCountryCode,
                user.getNationality(),
                user.getGender(),
                user.getTitle()
        );
        v2UserApi.updateUser(updateUserRequest).enqueue(new ApiCallback() {
            @Override
            public void onSuccess(Object response) {
                ResponseBody responseBody = (ResponseBody) response;

                // The edited user from the form, not anything read from the response, becomes the
                // stored current user.
                preferences.setCurrentUser(user);

                if (isViewAttached()) {
                    getView().callOnBackPressed();
                }
            }

            @Override
            public void onCustomServerError(ServerErrorResponse serverErrorResponse) {
                if (isViewAttached()) {
                    getView().showError(serverErrorResponse.getDescription());
                }
            }

            @Override
            public void onError(ApiError apiError) {
                Log.e(TAG, "", apiError);
                // Connectivity decides the message: no network gives the unreachable text,
                // otherwise a generic not-saved text.
                if (!NetworkUtils.isConnected(context)) {
                    if (isViewAttached()) {
                        getView().showError(context.getString(R.string.common_networkNotReachable));
                    }
                } else {
                    if (isViewAttached()) {
                        getView().showError(context.getString(R.string.profile_changesNotSaved));
                    }
                }
            }
        });

        // The e-mail step runs right after the update is queued, whatever its outcome, and only
        // when the stored user already has an e-mail.
        final User currentUser = preferences.getCurrentUser();
        if (currentUser != null && currentUser.getEmail() != null) {

            // A null new e-mail counts as different here and is then dropped by the blank check
            // below.
            if (!currentUser.getEmail().equals(user.getEmail())) {
                final String userEmail = user.getEmail();
                if (!StringUtils.isBlank(userEmail)) {
                    final User latestUser = preferences.getCurrentUser();
                    // Only register the e-mail when the user does not have it yet
                    boolean alreadyHas = false;
                    if (latestUser.getEmails() != null) {
                        for (Email ce : latestUser.getEmails()) {
                            // Matching is exact and case-sensitive, since String.equals is used.
                            if (ce.getEmail().equals(userEmail)) {
                                alreadyHas = true;
                                break;
                            }
                        }
                    }
                    if (!alreadyHas) {
                        final AddEmailRequest addEmailRequest = new AddEmailRequest(userEmail, latestUser.getUserId());
                        v2UserApi.addEmail(addEmailRequest).enqueue(new ApiCallback() {
                            @Override
                            public void onSuccess(Object t) {
                                final Email newEmail = (Email) t;
                                try {
                                    final User storedUser = preferences.getCurrentUser();
                                    List<Email> emails = storedUser.getEmails();
                                    // A null or empty list is replaced by a new one so the added
                                    // e-mail can be appended.
                                    if (Utils.isCollectionEmpty(emails)) {
                                        emails = new ArrayList<>();
                                    }

                                    // The address that was sent is written onto the returned
                                    // e-mail before it is stored.
                                    newEmail.setEmail(userEmail);
                                    emails.add(newEmail);

                                    storedUser.setEmails(emails);
                                    preferences.setCurrentUser(storedUser);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }

                            @Override
                            public void onError(ApiError error) {
                                Log.e(TAG, "", error);
                                if (isViewAttached()) {
                                    getView().showError(context.getString(R.string.profile_changesNotSaved));
                                }
                            }

                            @Override
                            public void onCustomServerError(ServerErrorResponse serverErrorResponse) {
                                if (isViewAttached()) {
                                    getView().showError(serverErrorResponse.getDescription());
                                }
                            }
                        });
                    }
                }
            }
        }


    }

    /**
     * The names must match the ContextKey intent extra exactly, because the activity maps it with
     * valueOf to choose which section to open.
     */
    public enum ContextKeys {
        Information,
        Contact,
        Address
    }
}
