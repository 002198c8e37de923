/*
 * Defines what the hotel info screen must be able to show: hotel details and rating, the room list
 * built from content, hotel and filter, stay dates, facilities, rate and price changes, payment
 * and images. Because it extends the loading, error and success contracts and the mvp View type,
 * one implementation covers all these roles.
 */
package ag.app.android.View.HotelBeds.HotelInfoFragment;

import ag.app.android.Model.BookAStay.BaseRateInfo;
import ag.app.android.Model.BookAStay.BookAStayFilter;
import ag.app.android.Model.BookAStay.BookAStayHotel;
import ag.app.android.Model.BookAStay.BookAStayHotelContent;
import ag.app.android.Model.Hotel.PropertyImages;
import ag.app.android.Model.Payment.Bill;
import ag.app.android.View.GenericInterfaces.Loading;
import ag.app.android.View.GenericInterfaces.Success;
import ag.app.android.mvp.View;

public interface HotelInfoView extends Loading, ag.app.android.View.GenericInterfaces.Error, Success, View {
    void showPayment(Bill bill);
    void setupStarRating(BookAStayHotel hotel);
    void setupGeneralHotelInfo(BookAStayHotelContent hotelContent, BookAStayHotel hotel);
    void setupRoomAdapter(BookAStayHotelContent hotelContent, BookAStayHotel hotel, BookAStayFilter filter);
    void setupCheckInOut(BookAStayFilter filter);
    void showFacilities(BookAStayHotelContent hotelContent);
    void updateRate(BaseRateInfo rates);
    void updatePrices(double price);
    void payLaterAndCancellationVisibility(BaseRateInfo baseRateInfo);
    void showNoContentDialog();
    void showRoomImages(PropertyImages hotelImages);
    void setPreviousFilter();
}
