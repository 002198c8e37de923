/*
 * Builds a VerificationFormPresenter in two steps: the no-argument constructor first, then the
 * verifyHotelApi field through the members injector's static setter. Each get() call produces a
 * new presenter and asks the API provider again.
 */
package ag.app.android.Model.RegistrationCard;

import ag.app.android.Integration.api.VerifyHotelApi;

import javax.inject.Provider;

public final class VerificationFormPresenter_Factory implements Provider<VerificationFormPresenter> {
    private final Provider<VerifyHotelApi> verifyHotelApiProvider;

    public VerificationFormPresenter_Factory(Provider<VerifyHotelApi> provider) {
        this.verifyHotelApiProvider = provider;
    }

    public static VerificationFormPresenter_Factory create(Provider<VerifyHotelApi> provider) {
        return new VerificationFormPresenter_Factory(provider);
    }

    /**
     * Leaves verifyHotelApi unset; only get() fills it.
     */
    public static VerificationFormPresenter newInstance() {
        return new VerificationFormPresenter();
    }

    @Override
    public VerificationFormPresenter get() {
        VerificationFormPresenter newInstance = newInstance();
        VerificationFormPresenter_MembersInjector.injectVerifyHotelApi(newInstance, this.verifyHotelApiProvider.get());
        return newInstance;
    }
}
