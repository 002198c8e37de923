/*
 * Runs card and MobilePay payment of the current bill for the pay screen and reports each outcome
 * to the attached view. setupView stores the bill and user and calls initCardinal, which fetches a
 * 3DS v2 server token. pay then picks the payment method and either updates the booking first or
 * goes straight to payBill. payBill builds a PayBillRequest and sends it through V13DSPayBill when
 * there is no server JWT or no cardinal session id. Otherwise it starts a 3DS lookup, whose result
 * may fall back to V13DSPayBill, ask for a challenge or confirm the payment. The isPaying flag
 * blocks overlapping payBill calls and is cleared in every callback of the requests payBill
 * starts.
 */
package ag.app.android.View.Payment.PayFragment;

import ag.app.android.Control.Logging.AGLogger;
import ag.app.android.Control.Preferences;
import ag.app.android.Event.ThreeDSecureEvent;
import ag.app.android.Integration.api.ApiCallback;
import ag.app.android.Integration.api.ApiError;
import ag.app.android.Integration.api.PaymentApi;
import ag.app.android.Integration.api.PaymentCallback;
import ag.app.android.Integration.api.V3BookingApi;
import ag.app.android.Integration.api.V4PaymentApi;
import ag.app.android.Integration.api.V5PaymentApi;
import ag.app.android.Integration.api.V6PaymentApi;
import ag.app.android.Integration.api.VerifyHotelApi;
import ag.app.android.Model.BookAStay.UserInfoUpdate;
import ag.app.android.Model.Hotel.Booking.ReservationModel;
import ag.app.android.Model.Hotel.Hotel;
import ag.app.android.Model.Payment.Bill;
import ag.app.android.Model.Payment.PayBillRequest;
import ag.app.android.Model.Payment.Receipt;
import ag.app.android.Model.Payment.SubClasses.BillingAddress;
import ag.app.android.Model.Payment.SubClasses.PaymentMethod;
import ag.app.android.Model.Payment.ThreeDSecureLookupRequest;
import ag.app.android.Model.Payment.ThreeDSecureLookupResponse;
import ag.app.android.Model.Payment.ThreeDSecureResult;
import ag.app.android.Model.Response.PaymentErrorResponse;
import ag.app.android.Model.Response.ServerErrorResponse;
import ag.app.android.Model.Settings.CreditCard;
import ag.app.android.Model.User.User;
import ag.app.android.R;
import ag.app.android.Utils.CreditCardUtils;
import ag.app.android.Utils.Utils;
import ag.app.android.mvp.BasePresenter;

import android.content.Context;
import android.os.Handler;

import androidx.annotation.NonNull;
import ag.app.android.Utils.TextHelpers;

import ag.app.android.Utils.ScreenHelpers;

import java.net.HttpURLConnection;
import java.util.HashMap;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;

public class PayPresenter extends BasePresenter<PayView> {
	public String paymentType;
	public String hotelBedsImage, hotelColor;
	public Hotel hotel;
	/**
	 * Built by payBill just before sending. V13DSPayBill sends whatever is stored here, so it must
	 * be set first.
	 */
	public PayBillRequest payBillRequest;
	/**
	 * While true, payBill returns without doing anything. It is set before a request goes out and
	 * cleared when that request answers.
	 */
	public boolean isPaying = false;
	/**
	 * Sent unchanged in both the bill request and the 3DS lookup request. Nothing in this class
	 * assigns it.
	 */
	public String cvc;
	public User user;
	/**
	 * Chosen in pay, or in updateBooking when a card is given. updateBooking's success handler
	 * pays with this value, so it must be set before the booking update answers.
	 */
	public PaymentMethod currentPaymentMethod;

	public ReservationModel reservationModel;
	/**
	 * Holds the last non-null 3DS lookup response received by payBill's lookup callback.
	 */
	public ThreeDSecureLookupResponse threeDSecureLookupResponse;
	/**
	 * Set before the bill request is sent, so initCardinal fetches a server token at most once per
	 * presenter; a failed request clears it again.
	 */
	public boolean isCardinalInit = false;
	/**
	 * While null, payBill uses the v1 flow through V13DSPayBill even if the bill has a server JWT.
	 * Nothing in this class assigns it.
	 */
	public String cardinalSessionId;
	/**
	 * Set only when initCardinal's bill fetch succeeds while the view is attached.
	 */
	public String threeDSecureServerToken;
	/**
	 * Copied from the view right before the 3DS lookup request is built.
	 */
	public BillingAddress billingAddress;
	@Inject public Context context;
	@Inject public V4PaymentApi v4PaymentApi;
	@Inject public V5PaymentApi v5PaymentApi;
	@Inject public V6PaymentApi v6PaymentApi;
	@Inject public PaymentApi paymentApi;
	@Inject public VerifyHotelApi verifyHotelApi;
	@Inject public V3BookingApi bookingApi;
	@Inject public AGLogger logger;
	@Inject public Preferences preferences;
	/**
	 * Stored by setupView. payBill and getChooseCardTitle use it without a null check, so
	 * setupView must run before them.
	 */
	public Bill bill;

	@Inject
	public PayPresenter() {
	}

	/**
	 * Sends the stored payBillRequest through the v4 API. A 409 opens the recache dialog, and any
	 * other error shows the pay error snackbar. A receipt with a blank PaReq is confirmed straight
	 * away. A receipt with a PaReq opens the 3DS web view and starts polling for the result.
	 */
	public void V13DSPayBill(PaymentMethod paymentMethod) {
		// The masked number is read before the asynchronous call so the 409 handler can pass it to
		// the recache dialog.
		String maskedNumber = paymentMethod.getMaskedNumber();
		v4PaymentApi.payBill(payBillRequest)
				.enqueue(new ApiCallback() {
					@Override
					public void onCustomServerError(ServerErrorResponse error) {
						isPaying = false;
						if (!isViewAttached()) {
							return;
						}
						showPayErrorSnackBar();
						if (isViewAttached()) {
							getView().hideLoading();
						}
					}

					@Override
					public void onError(ApiError error) {
						isPaying = false;
						// A 409 response skips the error snackbar and the support info. The view
						// only hides loading and offers to recache the card.
						if (error.code == HttpURLConnection.HTTP_CONFLICT) {
							if (isViewAttached()) {
								getView().hideLoading();
								getView().showRecacheDialog(maskedNumber);
							}
						} else {
							logger.logE("Creditcard payment failed " + error.code);
							// Every context, including ones not listed, ends in the same
							// showPayErrorSnackBar call.
							switch (bill.getContext()) {
								case "Checkin":
									showPayErrorSnackBar();
									break;
								case "Checkout":
									showPayErrorSnackBar();
									break;
								default:
									showPayErrorSnackBar();
							}
							if (payBillRequest != null && payBillRequest.getThreeDSecureResult() != null) {
								logger.withMetricI(new HashMap<String, Integer>() {{
									put("PaymentThreeDSecureFailedInApp", 1);
								}});
							}
							if (isViewAttached()) {
								getView().addInfoForSupport("API Error",  error.toString() + " in v4Paybill");
							}
						}
					}
					@Override
					public void onSuccess(@NonNull Object data) {
						Receipt receipt = (Receipt) data;
						isPaying = false;
						if (receipt != null) {
							// Before the view sees the receipt, it gets the bill's context and
							// user id, and its receipt items are copied into its bill item list.
							receipt.setContext(bill.getContext());
							receipt.setUserId(bill.getUserId());
							receipt.setBillItemList(receipt.getReceiptItemList());
							if (TextHelpers.isBlank(receipt.getPaReq())) {
								if (isViewAttached()) {
									getView().showPaymentConfirmed(receipt);
								}
							} else {
								logger.withMetricI(new HashMap<String, Integer>() {{
									put("PaymentThreeDSecureSuccessfullInApp", 1);
								}});
								if (isViewAttached()) {
									getView().show3dSecureWebView(receipt);
								}
								// Polling starts whether or not the view is attached.
								// pollThreeDSecure then stops only if the view is gone when it
								// runs.
								pollThreeDSecure(receipt.getTransactionId());
							}
						} else {
							showPayErrorSnackBar();
						}
					}
				});
	}

	/**
	 * Maps the bill's context name to a screen title through the Bill.BillContexts enum. For
	 * example, "Checkout" gives bookings_checkOut. A null context, a name valueOf rejects (the
	 * IllegalArgumentException is caught) or an enum constant without a case all fall back to
	 * common_paymentMethods.
	 */
	public String getChooseCardTitle() {
		try {
			String billContext = bill.getContext();
			if (billContext != null) {
				switch (Bill.BillContexts.valueOf(billContext)) {
					case Checkin:
						return context.getString(R.string.bookings_checkIn);
					case Checkout:
						return context.getString(R.string.bookings_checkOut);
					case ChannelBooking:
					case DirectBooking:
					case HotelBeds:
						return context.getString(R.string.bookAStay_secureCheckout);
					case LockerReservation:
						return context.getString(R.string.lockerReservation_navigationTitle);
					case MenuCard:
						return context.getString(R.string.menuPay_menuPay);
				}
			}
		} catch (IllegalArgumentException illegalArgumentException) {
			illegalArgumentException.printStackTrace();
		}
		return context.getString(R.string.common_paymentMethods);
	}

	/**
	 * Matches the bill's methods by card id and returns the first match. With no bill or no match
	 * it returns an empty PaymentMethod, never null.
	 */
	public final PaymentMethod getCreditCardPaymentMethod(CreditCard creditCard) {
		if (bill != null) {
			for (PaymentMethod method : bill.getPaymentMethods()) {
				if (method.getCardId().equals(creditCard.getCardId())) {
					return method;
				}
			}
		}
		return new PaymentMethod();
	}

	/**
	 * Returns the first method of the bill typed "MobilePay". With no bill, no list or no match it
	 * returns an empty PaymentMethod.
	 */
	public final PaymentMethod getMobilePayPaymentMethod() {
		if (bill != null && bill.getPaymentMethods() != null) {
			for (PaymentMethod method : bill.getPaymentMethods()) {
				if (method.getPaymentMethodType() != null && method.getPaymentMethodType().equals("MobilePay")) {
					return method;
				}
			}
		}
		return new PaymentMethod();
	}

	/**
	 * A blank server JWT on the given bill means 3DS v2 is not used, so only the loading state is
	 * cleared. Otherwise a fresh copy of the current bill is fetched for a new JWT. A failure clears
	 * the loading state and lets a later call fetch again.
	 */
	public void initCardinal(Bill bill) {
		// The decision uses the JWT of the bill passed in, while the fetch below uses the id of
		// the stored bill. setupView passes the same bill, so both refer to one bill.
		if (TextHelpers.isBlank(bill.getThreeDSServerJwt())) {
			if (isViewAttached()) {
				getView().hideLoading();
			}
			return;
		}
		if (!isCardinalInit){
			if (isViewAttached()) {
				getView().showLoading();
			}
			isCardinalInit = true;
			paymentApi.getBill(this.bill.getId())
					.enqueue(new ApiCallback() {
						@Override
						public void onCustomServerError(ServerErrorResponse error) {
							logger.kibanaApiLogger.postLog(null, "Couldn't fetch bill for new token", "Error");
							isCardinalInit = false;
							if (isViewAttached()) getView().hideLoading();
						}

						@Override
						public void onError(ApiError error) {
							logger.kibanaApiLogger.postLog(null, "Couldn't fetch bill for new token", "Error");
							isCardinalInit = false;
							if (isViewAttached()) getView().hideLoading();
						}

						@Override
						public void onSuccess(@NonNull Object data) {
							Bill bill = (Bill) data;
							String threeDSServerJwt = bill.getThreeDSServerJwt();
							if (isViewAttached()) {
								// If the view has gone when the fetch succeeds, the token is
								// dropped and isCardinalInit stays true. A later call then will
								// not fetch again.
								threeDSecureServerToken = threeDSServerJwt;
								getView().setupCardinalWithServerToken(threeDSServerJwt);
							}
						}
					});
		}
	}

	/**
	 * Shows loading and, for a card, resolves the card's method from the bill. If that method is
	 * typed MobilePay, it is swapped for the bill's own MobilePay method. HotelBeds,
	 * ChannelBooking and DirectBooking bills go through updateBooking, which calls payBill on
	 * success. Other contexts call payBill directly. A non-card payment hides loading and hands
	 * the bill and its MobilePay method to the view.
	 */
	public void pay(boolean isCardPayment, CreditCard creditCard, ThreeDSecureResult threeDSecureResult) {
		if (isViewAttached()) {
			getView().showLoading();
		}
		if (isCardPayment) {
			currentPaymentMethod = getCreditCardPaymentMethod(creditCard);
			if (currentPaymentMethod.getPaymentMethodType().equals("MobilePay")) {
				currentPaymentMethod = getMobilePayPaymentMethod();
			}

			if (bill != null) {
				if (bill.getContext().equals("HotelBeds") ||
						bill.getContext().equals("ChannelBooking") ||
						bill.getContext().equals("DirectBooking")) {
					// Always update the booking for bookings
					updateBooking(user, null, threeDSecureResult, "");
					// BookAStay metric
					if (bill.getContext().equals("HotelBeds")) {
						logger.withMetricI(new HashMap<String, Integer>() {{
							put("DidTapConfirmPaymentFromBookAStay", 1);
						}});
					}
				} else {
					payBill(currentPaymentMethod, user, threeDSecureResult);
				}
			}
		} else {
			if (isViewAttached()) {
				getView().hideLoading();
				getView().showMobilePay(bill, getMobilePayPaymentMethod());
			}
		}
	}

	/**
	 * Returns quietly while a payment is running or the view is detached. It shows an error for a
	 * card brand the bill does not accept. The amount sent is the bill total plus the method's
	 * fee: a total of 100 with a fee of 5 sends 105.
	 */
	public void payBill(PaymentMethod paymentMethod, User user, ThreeDSecureResult threeDSecureResult) {
		if (isPaying) {
			return;
		}
		if (!isViewAttached()) {
			return;
		}
		if (!CreditCardUtils.isSupported(paymentMethod.getBrand(), bill.getAcceptedCards())) {
			getView().showError(Utils.getString(context, R.string.addCard_notSupported));
			return;
		}

		isPaying = true;
		// A null 3DS result is replaced with an empty one, so the request always carries a result
		// object.
		if (threeDSecureResult == null) {
			threeDSecureResult = new ThreeDSecureResult();
		}

		payBillRequest = new PayBillRequest(
				bill.getId(), paymentMethod.getCardId(), user.getPhoneNumber(),
				bill.getTotalAmount() + paymentMethod.getFee(),
				paymentMethod.getPaymentMethodType(),
				cvc, null, threeDSecureResult, getView().getBillingAddress());
		// A blank server JWT or a missing cardinal session id means the request goes through the
		// v1 path. Only when both are present does the v2 lookup run.
		if (TextHelpers.isBlank(bill.getThreeDSServerJwt()) || cardinalSessionId == null) {
			V13DSPayBill(paymentMethod);
		} else {
			if (isViewAttached()) {
				billingAddress = getView().getBillingAddress();
				v6PaymentApi.start3dSecure(new ThreeDSecureLookupRequest(cardinalSessionId,
						bill.getId(),
						this.user.getPhoneNumber(),
						paymentMethod.getPaymentMethodType(),
						paymentMethod.getCardId(),
						cvc,
						null,
						billingAddress))
						.enqueue(
								new PaymentCallback() {
									@Override
									public void onCustomServerError(ServerErrorResponse error) {
										isPaying = false;
										if (!isViewAttached()) {
											return;
										}
										getView().showError(error.getDescription());
										if (isViewAttached()) {
											getView().hideLoading();
										}
									}


									@Override
									public void onError(ApiError error) {
										isPaying = false;
										if (!isViewAttached()) {
											return;
										}
										// As in V13DSPayBill, a 409 opens the recache dialog for
										// this card instead of the general error snackbar.
										if (error.code == HttpURLConnection.HTTP_CONFLICT) {
											if (isViewAttached()) {
												getView().hideLoading();
												getView().showRecacheDialog(paymentMethod.getMaskedNumber());
											}
										} else {
											logger.logE("Lookup failed with ErrorCode: " + error.code);
											Utils.showErrorSnackbar(context, Utils.getString(context, R.string.common_generalErrorMessage));
											getView().addInfoForSupport("API Error",  error.toString() + " in Lookup");
										}
										if (isViewAttached()) {
											getView().hideLoading();
										}
									}

									@Override
									public void onPaymentError(PaymentErrorResponse error) {
										isPaying = false;
										logger.logE("3DSV2 payment failed "
												+ error.getReasonCode());
										if (isViewAttached()) {
											getView().hideLoading();
											getView().postPaymentErrorResponse(error.getReasonCode());
										}
										// initCardinal fetches again only if its earlier fetch
										// failed, because success leaves isCardinalInit true.
										initCardinal(bill);
									}

									// Versions below 2 fall back to the v1 payment flow
									@Override
									public void onSuccess(@NonNull Object data) {
										// isPaying is cleared here, then set again before the v1
										// fallback, so payBill stays blocked while that request
										// runs.
										isPaying = false;
										ThreeDSecureLookupResponse threeDSecureLookupResponse =
												(ThreeDSecureLookupResponse) data;
										if(isViewAttached()) {
											if (threeDSecureLookupResponse == null) {
												if(isViewAttached()) {
													getView().hideLoading();
													getView().showError(Utils.getString(context, R.string.payment_error));
												}
											} else {
												PayPresenter.this.threeDSecureLookupResponse = threeDSecureLookupResponse;
												if (threeDSecureLookupResponse.getThreeDSVersion() != null &&
														Integer.parseInt(threeDSecureLookupResponse.getThreeDSVersion().substring(0,1)) < 2) {
													isPaying = true;
													V13DSPayBill(paymentMethod);
												} else {
													handleLookupResponse(threeDSecureLookupResponse);
												}
											}
										}
									}

									// A challenge passes the authentication transaction id and
									// PaReq to the view. A frictionless completion with a receipt
									// is confirmed. A completion without a receipt, or an
									// incomplete payment, shows payment_failed.
									private void handleLookupResponse(ThreeDSecureLookupResponse threeDSecureLookupResponse) {
										logger.logI("HandleLookupResponseSuccessful: " + threeDSecureLookupResponse);
										if (threeDSecureLookupResponse.showChallenge()) {
											getView().handleLookupResponse(
													threeDSecureLookupResponse.getLookupChallengeResponse().getAuthenticationTransactionId(),
													threeDSecureLookupResponse.getLookupChallengeResponse().getPaReq());
										} else {
											if (threeDSecureLookupResponse.isPaymentCompleted()) {
												if (threeDSecureLookupResponse.getReceipt() != null) {
													Receipt receipt = threeDSecureLookupResponse.getReceipt();
													if (isViewAttached()) {
														getView().showPaymentConfirmed(receipt);
													}
												} else {
													logger.logE("No receipt after frictionless flow");
													showError(Utils.getString(context, R.string.payment_failed));
												}
											} else {
												showError(Utils.getString(context, R.string.payment_failed));
											}
										}
									}
								});
			}
		}
	}

	/**
	 * Does nothing when the view is detached. Otherwise it hides loading before showing the
	 * message.
	 */
	public final void showError(String error) {
		if (!isViewAttached()) {
			return;
		}
		getView().hideLoading();
		getView().showError(error);
	}

	/**
	 * The snackbar goes through the injected context, so it appears even when the view is
	 * detached. Only hiding the loading indicator needs the view.
	 */
	public void showPayErrorSnackBar() {
		Utils.showErrorSnackbar(context, Utils.getString(context, R.string.payment_error_contact));
		if (!isViewAttached()) {
			return;
		}
		if (isViewAttached()) {
			getView().hideLoading();
		}
	}


	// wait for the PaRes
	public void pollThreeDSecure(String transactionId) {
		if (!isViewAttached()) {
			return;
		}
		paymentApi.getThreeDSecureResult(transactionId)
				.enqueue(new ApiCallback() {
					@Override
					public void onCustomServerError(ServerErrorResponse error) {
						new Handler().postDelayed(() -> pollThreeDSecure(transactionId), 2000);
					}

					@Override
					public void onError(ApiError error) {
						new Handler().postDelayed(() -> pollThreeDSecure(transactionId), 2000);
					}

					@Override
					public void onSuccess(@NonNull Object data) {
						ThreeDSecureResult threeDSecureResult = (ThreeDSecureResult) data;

						logger.withMetricI(new HashMap<String, Integer>() {{
							put("PaymentThreeDSecureResultReceivedThroughPolling", 1);
						}});

						EventBus.getDefault().post(
								new ThreeDSecureEvent(
										threeDSecureResult.getTransactionId(),
										threeDSecureResult.getPaRes()));
					}
				});
	}

	/**
	 * Stores the screen inputs, loads the current user from preferences and calls initCardinal
	 * before the attach check, so the token fetch starts even without a view. The view is set up
	 * only when the bill has an item list and a total above zero.
	 */
	public void setupView(Bill bill, ReservationModel reservationModel, String paymentType, String hotelBedsImage, Hotel hotel) {
		this.reservationModel = reservationModel;
		this.bill = bill;
		this.paymentType = paymentType;
		this.hotelBedsImage = hotelBedsImage;
		this.hotel = hotel;
		user = preferences.getCurrentUser();
		initCardinal(bill);
		if (!isViewAttached()) {
			return;
		}
		if (bill.getBillItemList() != null && bill.getTotalAmount() > 0) {
			getView().hideLoading();
			getView().setupView(this.bill, this.reservationModel, this.paymentType, this.hotelBedsImage, this.hotel);
		}
	}

	/**
	 * Sends the user's details with fixed "PrePay" and "AtApp" values and the given cvc. A null
	 * card keeps the currentPaymentMethod already chosen. Only a successful update goes on to
	 * payBill, using currentPaymentMethod, this user and the given 3DS result.
	 */
	public void updateBooking(User user, CreditCard creditCard, ThreeDSecureResult threeDSecureResult, String cvc) {
		if(creditCard != null) {
			currentPaymentMethod = getCreditCardPaymentMethod(creditCard);
		}
		bookingApi
				.updateBooking(new UserInfoUpdate(
						user.getUserId(),
						bill.getId(),
						user.getFirstName(),
						user.getLastName(),
						user.getEmail(),
						user.getPhoneNumber(),
						"PrePay",
						cvc,
						user.getProfileUrl(),
						"AtApp",
						true,
						""))
				.enqueue(new ApiCallback() {
					@Override
					public void onCustomServerError(ServerErrorResponse error) {
						showError(error.getDescription());
					}

					@Override
					public void onError(ApiError error) {
						// With no network connection, the view shows the not-reachable message.
						// Otherwise a general error snackbar is shown. Support info is added in
						// both cases.
						if (!ScreenHelpers.isConnected(context)) {
							if (isViewAttached()) {
								getView().hideLoading();
								getView().showError(Utils.getString(context, R.string.common_networkNotReachable));
							}
						} else {
							Utils.showErrorSnackbar(context, Utils.getString(context, R.string.common_generalErrorMessage));
							if (isViewAttached()) {
								getView().hideLoading();
							}
						}
						if (isViewAttached()) {
							getView().addInfoForSupport("API Error",  error.toString() + " In UpdateBooking");
						}
					}

					@Override
					public void onSuccess(@NonNull Object data) {
						payBill(currentPaymentMethod, user, threeDSecureResult);
					}
				});
	}
}
