/*
 * Drives the booking lookup step of the grab flow. It queries the hotel API with whatever arrival
 * date and PMS booking number the user entered, keeps the returned bookings, and tells the view
 * which prompt or result to show. grabBookingByHotelId stores the inputs and enqueues the lookup,
 * and its callback fills bookingsToGrab. comparePMSNumbers reads bookingsToGrab to send a PMS
 * comparison and to mark the matching booking ready to claim.
 */
package ag.app.android.View.Grab.DetermineBookingFragment;

import ag.app.android.Control.Logging.AGLogger;
import ag.app.android.Integration.api.ApiCallback;
import ag.app.android.Integration.api.ApiCallbackFireAndForget;
import ag.app.android.Integration.api.ApiError;
import ag.app.android.Integration.api.HotelApi;
import ag.app.android.Integration.api.V2HotelApi;
import ag.app.android.Model.Hotel.Booking.Grab.BookingToClaim;
import ag.app.android.Model.Hotel.Booking.Grab.ComparePMSRequest;
import ag.app.android.Model.Hotel.Booking.Grab.DetermineGrabResponseModel;
import ag.app.android.Model.Hotel.Booking.Grab.GrabBookingResponseModel;
import ag.app.android.Model.Response.ServerErrorResponse;
import ag.app.android.Model.User.User;
import ag.app.android.Utils.Utils;
import ag.app.android.mvp.BasePresenter;

import ag.app.android.Utils.TextHelpers;

import com.google.gson.Gson;

import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import javax.inject.Inject;

public class DetermineBookingFragmentPresenter extends BasePresenter<DetermineBookingView> {

	@Inject
	public HotelApi hotelApi;

	@Inject
	public V2HotelApi v2hotelApi;

	@Inject
	public Gson gson;

	@Inject
	public AGLogger logger;

	public User user;
	public GrabBookingResponseModel grabModel;

	public List<DetermineGrabResponseModel> bookingsToGrab;

	public Date arrivalDate;
	public Date departureDate;
	public String enteredArrivalDate;
	public String pmsBookingNumber;

	public enum DateContexts {
		Departure,
		Arrival
	}

	/**
	 * These names must match the error strings in claim responses exactly, because the claim
	 * callbacks map them with valueOf.
	 */
	public enum ClaimErrors {
		InvalidDateFormat,
		BookingAlreadyClaimed,
		Unknown,
		UnknownReservationNumber
	}

	@Inject
	public DetermineBookingFragmentPresenter() {
	}

	public boolean hasTextWatcher = false;

	/**
	 * Every lookup overload shares this callback. It reads enteredArrivalDate and
	 * pmsBookingNumber, so the values stored by grabBookingByHotelId decide which prompt follows
	 * an empty or failed result.
	 */
	public final ApiCallback<List<DetermineGrabResponseModel>> grabBookingByHotelIdCallback = new ApiCallback<List<DetermineGrabResponseModel>>() {
		@Override
		public void onSuccess(List<DetermineGrabResponseModel> onlinePMSModels) {

			if (!isViewAttached())
				return;

			getView().hideLoading();
			if (!Utils.isCollectionEmpty(onlinePMSModels)) {

				logger.withMetricI(new HashMap<String, Integer>() {{
					put("GrabDidFindBookings", 1);
				}});

				bookingsToGrab = onlinePMSModels;
				for (DetermineGrabResponseModel bookingModel : onlinePMSModels) {
					// The whole list is shown as soon as any one entry is ReadyToClaim. If none
					// is, the view is told that several bookings were found instead.
					if (bookingModel.getBookingState().equals(DetermineGrabResponseModel.BookingStates.ReadyToClaim.name())) {
						getView().showFoundBookings(bookingsToGrab);
						return;
					}
				}

				getView().showMultipleBookingsFound();

			} else {
				// bookingsToGrab is set to an empty list rather than left as it was, so a later
				// comparison sends no bookings from an earlier result.
				bookingsToGrab = new ArrayList<>();

				logger.withMetricI(new HashMap<String, Integer>() {{
					put("GrabDidNotFindAnyBookings", 1);
				}});

				getView().hideBookingFound();
				// The prompt asks for the first missing input in order: arrival date, then PMS
				// number. When both were given, the PMS number is reported as wrong.
				if (TextHelpers.isBlank(enteredArrivalDate)) {
					getView().showArrivalDate();
				} else if (TextHelpers.isBlank(pmsBookingNumber)) {
					getView().showPMS();

				} else if (!TextHelpers.isBlank(enteredArrivalDate) && !TextHelpers.isBlank(pmsBookingNumber)) {
					getView().showPMSError();
				}
			}
		}

		@Override
		public void onCustomServerError(ServerErrorResponse serverErrorResponse) {
			logger.logE("Failed to grab booking by hotel id: " + serverErrorResponse.getMessage());
		}

		@Override
		public void onError(ApiError error) {

			// Nothing is logged when no view is attached, not even the error message below.
			if (!isViewAttached())
				return;

			logger.withMetricI(new HashMap<String, Integer>() {{
				put("GrabDidNotFindAnyBookings", 1);
			}});

			getView().hideLoading();
			// A 500 shows the generic error, and a 404 or 400 leads to the same input prompts as
			// an empty result. Any other code only hides the loading indicator.
			if (error.code == HttpURLConnection.HTTP_INTERNAL_ERROR) {
				getView().showGenericGrabError();
			}
			else if (error.code == HttpURLConnection.HTTP_NOT_FOUND || error.code == HttpURLConnection.HTTP_BAD_REQUEST) {
				if (TextHelpers.isBlank(enteredArrivalDate)) {
					getView().showArrivalDate();
				} else if (TextHelpers.isBlank(pmsBookingNumber)) {
					getView().showPMS();

				} else if (!TextHelpers.isBlank(enteredArrivalDate) && !TextHelpers.isBlank(pmsBookingNumber)) {
					getView().showPMSError();
				}
			}
			logger.logE("Failed to grab booking by hotel id: " + error.getMessage());
		}
	};

	public boolean isAgReadyHotel() {
		return grabModel != null && grabModel.isAeroGuestReady();
	}

	/**
	 * The API overload is chosen by which inputs are non-blank. If both are blank, the bare lookup
	 * is sent; a date alone adds the date; both add both. A number without a date sends nothing
	 * and asks for the date instead.
	 */
	public void grabBookingByHotelId(String arrivalDate, String pmsBookingNumber) {

		this.enteredArrivalDate = arrivalDate;
		this.pmsBookingNumber = pmsBookingNumber;

		if (this.isViewAttached()) {
			this.getView().showLoading();
		}
		if (TextHelpers.isBlank(arrivalDate) && TextHelpers.isBlank(pmsBookingNumber)) {
			// grabModel and user are dereferenced without checks, so both must be set before this
			// call.
			hotelApi.grabBookingByHotelId(grabModel.getHotelId(), user.getUserId(), user.getPhoneNumber(), user.getCurrentEmail(), user.getFirstName(), user.getLastName())
					.enqueue(grabBookingByHotelIdCallback);
		} else if (TextHelpers.isBlank(pmsBookingNumber)) {
			hotelApi.grabBookingByHotelId(grabModel.getHotelId(), user.getUserId(), user.getPhoneNumber(), user.getCurrentEmail(), user.getFirstName(), user.getLastName(), arrivalDate)
					.enqueue(grabBookingByHotelIdCallback);
		} else if (!TextHelpers.isBlank(arrivalDate) && !TextHelpers.isBlank(pmsBookingNumber)) {
			hotelApi.grabBookingByHotelId(grabModel.getHotelId(), user.getUserId(), user.getPhoneNumber(), user.getCurrentEmail(), user.getFirstName(), user.getLastName(), arrivalDate, pmsBookingNumber)
					.enqueue(grabBookingByHotelIdCallback);
		} else if (this.isViewAttached()) {
			this.getView().hideLoading();
			this.getView().showArrivalDate();
		}
	}

	public void comparePMSNumbers(final String pmsBookingNumber) {
		// Builds one BookingToClaim per stored booking, pairing its OTA and PMS numbers.
		// bookingsToGrab must be non-null here, and only the lookup's success handler sets it in
		// this class.
		final ArrayList<BookingToClaim> bookingToClaims = new ArrayList<>();
		for (DetermineGrabResponseModel bookingModel : this.bookingsToGrab) {
			BookingToClaim bookingToClaim = new BookingToClaim(bookingModel.getOTABookingNumber(), bookingModel.getPMSBookingNumber());
			bookingToClaims.add(bookingToClaim);
		}

		ComparePMSRequest comparePMSRequest = new ComparePMSRequest(bookingToClaims, pmsBookingNumber);
		hotelApi.compareBookingPMS(comparePMSRequest).enqueue(new ApiCallback<BookingToClaim>() {
			@Override
			public void onSuccess(BookingToClaim bookingToClaim) {
				if (isViewAttached()) {
					logger.withMetricI(new HashMap<String, Integer>() {{
						put("GrabComparePMSNumberSuccess", 1);
					}});
					for (DetermineGrabResponseModel bookingModel : DetermineBookingFragmentPresenter.this.bookingsToGrab) {
						// Only the first booking whose PMS number equals the returned one is
						// marked ReadyToClaim, and the view then gets the whole list. If none
						// matches, the view is not updated.
						if (bookingModel.getPMSBookingNumber().equals(bookingToClaim.getPMSBookingNumber())) {
							bookingModel.setBookingState(DetermineGrabResponseModel.BookingStates.ReadyToClaim.name());
							getView().onPMSComparedSuccessfully(bookingsToGrab);
							break;
						}
					}
				}
			}

			@Override
			public void onError(ApiError error) {
				if (isViewAttached()) {
					logger.withMetricI(new HashMap<String, Integer>() {{
						put("GrabComparePMSNumberFailed", 1);
					}});
					getView().showPMSError();
					// The cooldown increment is sent without handling its result.
					hotelApi.incrementCooldownCounter().enqueue(new ApiCallbackFireAndForget<Void>() {});
				}
			}

			@Override
			public void onCustomServerError(ServerErrorResponse serverErrorResponse) {
				if (isViewAttached()) {
					getView().showGenericGrabError();
				}
			}
		});
	}
}
