/*
 * The contract the check-in screen implements, called by CheckInPresenter and its callbacks. It
 * covers the nav bar and step indicator, data setters the callbacks feed, one screen per flow
 * step, and the flow's outcomes.
 */
package ag.app.android.View.Hotel.CheckIn;

import ag.app.android.Model.BookAStay.HotelRoomType;
import ag.app.android.Model.BookAStay.Program;
import ag.app.android.Model.BookAStay.Room;
import ag.app.android.Model.Hotel.Booking.ReservationModel;
import ag.app.android.Model.Payment.Bill;
import ag.app.android.Model.Payment.Receipt;
import ag.app.android.mvp.View;

import java.util.List;

public interface CheckInView extends View,ag.app.android.View.GenericInterfaces.Error {
    void showNavBar();
    void hideNavBar();
    void setNavBarText(String mainText,String subText);
    void setCurrentStep(int step);

    void setTerms(String terms, String termsAsHtml);
    void setHotelRoomTypes(List<HotelRoomType> response);
    /**
     * Receives null when the programs request fails at the network level.
     */
    void setProgram(List<Program> program);

    void showRegistrationCard(ReservationModel booking,int currentStep, int totalSteps);
    void prepareOnBoarding(ReservationModel booking);
    void showPayment(ReservationModel booking ,Bill bill);
    void showCheckInComplete(ReservationModel booking);
    /**
     * state is PRE_AUTH or CC_ON_FILE, chosen by the bill's isPreAuth.
     */
    void showCreditCardAuthFragment(ReservationModel booking,Bill bill,String state);
    /**
     * showArrival is true from the Arrival step and false once the step list is exhausted.
     */
    void checkIn(ReservationModel booking,boolean showArrival);
    void showConfirmCheckIn(ReservationModel booking);

    void showChooseRoom(ReservationModel booking,int currentStep, int totalSteps);
    void showPaymentConfirmed(Receipt receipt,ReservationModel booking, Room upgradeRoom);
    void updateJourneyType(String journey);
    void wentBackInSteps();
    /**
     * Every shown caller passes the localized check-in failure text.
     */
    void finishFlowWithError(String success);
    void checkInComplete();
    void preCheckInComplete();
    void addFragmentsToBackStackFromCache(String tag);
    void stepCompleted();
    void showCheckedIn();
}
