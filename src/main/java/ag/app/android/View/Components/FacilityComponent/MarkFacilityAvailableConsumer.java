/*
 * Singleton raw Consumer that marks any HotelFacility passed to it as available; any other
 * argument type throws ClassCastException.
 */
package ag.app.android.View.Components.FacilityComponent;

import ag.app.android.Model.BookAStay.HotelFacility;

import java.util.function.Consumer;

public final class MarkFacilityAvailableConsumer implements Consumer {
    public static final MarkFacilityAvailableConsumer INSTANCE = new MarkFacilityAvailableConsumer();

    public final void accept(Object obj) {
        ((HotelFacility) obj).setAvailable(true);
    }
}
