/*
 * Lists what the hotel-stay screen must offer to whatever drives it. Setup calls fill the booking,
 * location, indoor map, menu card, total cost and cancel sections from model objects. Show calls
 * open check-in, check-out, keys, lockers, receipt, messaging, services, transport and sharing.
 * Loading, success and error display come from the extended generic interfaces.
 */
package ag.app.android.View.Hotel.HotelUniverse;

import ag.app.android.Model.Hotel.Benefit;
import ag.app.android.Model.Hotel.Booking.Locker.LockerDetailsRequestModel;
import ag.app.android.Model.Hotel.Booking.ReservationModel;
import ag.app.android.Model.Hotel.Experience;
import ag.app.android.Model.Hotel.Service;
import ag.app.android.Model.Key.Hotek.Door;
import ag.app.android.Model.Payment.Bill;
import ag.app.android.Model.RoomUpselling.IndoorMapRules;
import ag.app.android.View.GenericInterfaces.Loading;
import ag.app.android.View.GenericInterfaces.Success;
import ag.app.android.mvp.View;

import java.util.List;

/**
 * View here is the mvp View, not Android's. Error is fully qualified because a bare Error would
 * resolve to java.lang.Error.
 */
public interface HotelUniverseView extends View, Loading, Success, ag.app.android.View.GenericInterfaces.Error {
    void hideBenefits();

    void hideMenuCard();

    void setupCancelBooking(boolean canCancel);

    void setupLocation(String hotelName, String address, String city, ReservationModel reservationModel);

    void setupMap(IndoorMapRules indoorMapRules);

    void setupMenuCard(int menuCardType);

    void setupTotalCost(Bill bill);

    void setupUniverse(ReservationModel reservationModel, boolean reload);

    void showBookingCancelled(String message);

    void showCancelBooking();

    void showCheckIn();

    void showCheckOutSuccess(ReservationModel reservationModel);

    void showChooseKeySheet(List<Door> doors);

    void showGeneric(String message);

    void showHotelBenefits(List<Benefit> benefits);

    void showHotelExperiences(List<Experience> experiences);

    void showLockerRentAgain(LockerDetailsRequestModel lockerDetailsRequestModel);

    void showQuadaRix();

    void showMessaging();

    void showNotificationDot(int count);

    void showReceipt();

    void showRequest();

    void showServices(List<Service> services);

    void showShareBooking();

    void showTransport();

    void showWIFI(Service service);

    void showRequestService(Service service);

    void showTransportation(Service service);

    void goOpenCancelationMailDialog(Service service);
}
