/*
 * Sets the verifyHotelApi field of a VerificationFormPresenter. injectMembers asks the provider
 * each time, while the static setter lets the factory inject a presenter without an injector
 * instance.
 */
package ag.app.android.Model.RegistrationCard;

import ag.app.android.Integration.api.VerifyHotelApi;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class VerificationFormPresenter_MembersInjector implements MembersInjector<VerificationFormPresenter> {
    private final Provider<VerifyHotelApi> verifyHotelApiProvider;

    public VerificationFormPresenter_MembersInjector(Provider<VerifyHotelApi> provider) {
        this.verifyHotelApiProvider = provider;
    }

    public static MembersInjector<VerificationFormPresenter> create(Provider<VerifyHotelApi> provider) {
        return new VerificationFormPresenter_MembersInjector(provider);
    }

    /**
     * A throwing provider leaves the field as it was.
     */
    public void injectMembers(VerificationFormPresenter verificationFormPresenter) {
        injectVerifyHotelApi(verificationFormPresenter, this.verifyHotelApiProvider.get());
    }

    public static void injectVerifyHotelApi(VerificationFormPresenter verificationFormPresenter, VerifyHotelApi verifyHotelApi) {
        verificationFormPresenter.verifyHotelApi = verifyHotelApi;
    }
}
