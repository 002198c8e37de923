/*
 * Sets the hotel and booking database fields of a SpecificVerificationFormFragment from two
 * Providers. The providers are queried anew on each injectMembers call, and the static setters
 * also work alone.
 */
package ag.app.android.Model.RegistrationCard;

import ag.app.android.Control.Database.BookingsDb;
import ag.app.android.Control.Database.HotelDb;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SpecificVerificationFormFragment_MembersInjector implements MembersInjector<SpecificVerificationFormFragment> {
    private final Provider<BookingsDb> bookingsDbProvider;
    private final Provider<HotelDb> hotelDbProvider;

    /**
     * The hotel provider comes first and the bookings provider second, the reverse of the field
     * declaration order; create keeps the same order.
     */
    public SpecificVerificationFormFragment_MembersInjector(Provider<HotelDb> provider, Provider<BookingsDb> provider2) {
        this.hotelDbProvider = provider;
        this.bookingsDbProvider = provider2;
    }

    public static MembersInjector<SpecificVerificationFormFragment> create(Provider<HotelDb> hotelDbProvider2, Provider<BookingsDb> bookingsDbProvider2) {
        return new SpecificVerificationFormFragment_MembersInjector(hotelDbProvider2, bookingsDbProvider2);
    }

    /**
     * The hotel database is written before the bookings database; neither depends on the other.
     */
    public void injectMembers(SpecificVerificationFormFragment specificVerificationFormFragment) {
        injectHotelDb(specificVerificationFormFragment, this.hotelDbProvider.get());
        injectBookingsDb(specificVerificationFormFragment, this.bookingsDbProvider.get());
    }

    public static void injectHotelDb(SpecificVerificationFormFragment specificVerificationFormFragment, HotelDb hotelDb) {
        specificVerificationFormFragment.hotelDb = hotelDb;
    }

    public static void injectBookingsDb(SpecificVerificationFormFragment specificVerificationFormFragment, BookingsDb bookingsDb) {
        specificVerificationFormFragment.bookingsDb = bookingsDb;
    }
}
