/*
 * Sends the user's edited profile to the user API and, once that succeeds, registers the user's
 * current email when it is not already among their emails. Results reach the attached
 * GrabInformationView asynchronously. If no add is needed, onProfileUpdated follows the first
 * response. Otherwise it follows the chained addEmail response. Both requests report failures the
 * same way: a server message is shown verbatim, or a connectivity-dependent error string is shown.
 */
package ag.app.android.View.Grab.InformationFragment;

import ag.app.android.Integration.api.ApiCallback;
import ag.app.android.Integration.api.ApiError;
import ag.app.android.Integration.api.V2UserApi;
import ag.app.android.Model.Response.ServerErrorResponse;
import ag.app.android.Model.User.AddEmailRequest;
import ag.app.android.Model.User.Address;
import ag.app.android.Model.User.Email;
import ag.app.android.Model.User.UpdateUserRequest;
import ag.app.android.Model.User.User;
import ag.app.android.R;
import ag.app.android.Utils.Utils;
import ag.app.android.mvp.BasePresenter;

import android.content.Context;

import ag.app.android.Utils.TextHelpers;

import ag.app.android.Utils.ScreenHelpers;

import java.util.ArrayList;

import javax.inject.Inject;

import okhttp3.ResponseBody;

public class GrabInformationPresenter extends BasePresenter<GrabInformationView> {

    @Inject
    public V2UserApi userApi;
    @Inject
    public Context context;

    @Inject
    public GrabInformationPresenter(){}

    public void updateUser(User user){

        // A null address is replaced with an empty one, on the passed user itself, so the
        // getAddress() calls below cannot throw.
        if(user.getAddress() == null){
            user.setAddress(new Address());
        }

        // The request gets a copy of the address, and its country is also sent again as a separate
        // argument.
        userApi.updateUser(new UpdateUserRequest(user.getUserId(),
                user.getFirstName(),
                user.getLastName(),
                user.getBirthDate(),
                new Address(user.getAddress().getStreetName(), user.getAddress().getCity(), user.getAddress().getPostcode(), user.getAddress().getCountry()),
                user.getPassport(),
                user.getAddress().getCountry(),
                user.getNationality(),
                user.getGender(),
                user.getTitle())).enqueue(new ApiCallback() {
            @Override
            public void onSuccess(Object data) {
                data = (ResponseBody) data;

                // The response can arrive after the view has detached, and in that case nothing is
                // reported.
                if(isViewAttached()){
                    // A blank email needs no registration, so the update is reported directly in
                    // the else branch.
                    if(!TextHelpers.isBlank(user.getEmail())){

                        if(user.getEmails() != null) {
                            // The match uses exact, case-sensitive equals, so the same address
                            // with different casing still triggers addEmail.
                            for (Email email : user.getEmails()) {
                                if (email.getEmail().equals(user.getEmail())) {
                                    getView().onProfileUpdated(user);
                                    return;
                                }
                            }
                        }

                        // The profile update is only reported once this second request succeeds;
                        // if it fails, only an error is shown.
                        userApi.addEmail(new AddEmailRequest(user.getEmail(), user.getUserId())).enqueue(new ApiCallback() {
                            @Override
                            public void onSuccess(Object data) {
                                // The user's email list is replaced by a one-element list holding
                                // the returned Email, stamped with the user's current address.
                                ArrayList<Email> emails = new ArrayList<>();
                                Email email = (Email) data;
                                email.setEmail(user.getEmail());
                                emails.add(email);
                                user.setEmails(emails);
                                if(isViewAttached()){
                                    getView().showEmailAdded(user.getEmail());
                                    getView().onProfileUpdated(user);
                                }
                            }

                            @Override
                            public void onCustomServerError(ServerErrorResponse response) {
                                if(isViewAttached()) {
                                    getView().showError(response.getMessage());
                                }
                            }

                            @Override
                            public void onError(ApiError error) {
                                // Transport failures are split by connectivity: offline shows the
                                // network-unreachable string, otherwise the generic error string.
                                if(isViewAttached()) {
                                    if (!ScreenHelpers.isConnected(context))
                                        getView().showError(Utils.getString(context, R.string.common_networkNotReachable));
                                    else
                                        getView().showError(Utils.getString(context, R.string.rateHotelDialog_error));
                                }
                            }
                        });
                    } else{
                        getView().onProfileUpdated(user);
                    }
                }
            }

            @Override
            public void onCustomServerError(ServerErrorResponse response) {
                if(isViewAttached()) {
                    getView().showError(response.getMessage());
                }
            }

            @Override
            public void onError(ApiError error) {
                // The same connectivity check as for addEmail decides which error string the
                // failed profile update shows.
                if(isViewAttached()) {
                    if (!ScreenHelpers.isConnected(context))
                        getView().showError(Utils.getString(context, R.string.common_networkNotReachable));
                    else
                        getView().showError(Utils.getString(context, R.string.rateHotelDialog_error));
                }
            }
        });
    }
}
