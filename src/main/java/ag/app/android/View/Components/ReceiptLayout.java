/*
 * A RelativeLayout that inflates a receipt view binding, fills it from hotel, reservation, room
 * and receipt data, and plays a short slide-in effect. Each of the three setup entry points
 * (book-a-stay, booking, menu card) sets which logo and check-in views are visible, writes name,
 * address and phone fields, then calls showReceiptInfo and showPayments and passes an image to
 * setupReceiptImage. setupReceiptImage ends in startAnimation, either at once for a null image or
 * once Glide delivers the bitmap. That animation jumps the receipt up by its own height and, a
 * second later, slides it back to its resting position. The constructor pulls its font provider
 * and context from the application's Dagger component, so the application context must be the app
 * class with that component already built.
 */
package ag.app.android.View.Components;

import ag.app.android.AeroGuestApplication;
import ag.app.android.Control.Logging.AGLogger;
import ag.app.android.Fonts.FontProvider;
import ag.app.android.Injection.DaggerIApplicationsComponent;
import ag.app.android.Model.BookAStay.BookAStayFilter;
import ag.app.android.Model.BookAStay.Room;
import ag.app.android.Model.Hotel.Booking.ReservationModel;
import ag.app.android.Model.Hotel.Hotel;
import ag.app.android.Model.Payment.Receipt;
import ag.app.android.Model.Payment.SubClasses.BillItem;
import ag.app.android.R;
import ag.app.android.Utils.AppSwitchUtils;
import ag.app.android.Utils.DateUtils;
import ag.app.android.Utils.Utils;
import ag.app.android.aeroguest.databinding.ReceiptLayoutBinding;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import ag.app.android.Utils.TextHelpers;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

import java.util.List;

import javax.inject.Inject;

public class ReceiptLayout extends RelativeLayout {

	/**
	 * Inflated receipt views; every setup method writes its content through this binding.
	 */
	public final ReceiptLayoutBinding binding;

	/**
	 * Assigned by the constructor from the application component, not by an injection call made in
	 * this class.
	 */
	@Inject
	public Context context;

	@Inject
	public FontProvider fontProvider;

	public ReceiptLayout(final Context context, AttributeSet attrs) {
		super(context, attrs);

		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Inflated without attaching so that the next line adds the root exactly once as this
		// layout's child.
		binding = ReceiptLayoutBinding.inflate(inflater, this, false);
		addView(binding.getRoot());

		// The cast fails with a ClassCastException unless the application context is the app class
		// holding this generated component.
		DaggerIApplicationsComponent component = (DaggerIApplicationsComponent) ((AeroGuestApplication) context.getApplicationContext()).component;
		AGLogger logger = component.providesLoggerProvider.get();

		fontProvider = component.fontProvider.get();
		this.context = component.providesContextProvider.get();

		// Dials whatever text the phone view shows when tapped, so it follows the latest number
		// written by a setup method.
		binding.phoneNumber.setOnClickListener(view -> AppSwitchUtils.callPhoneNumber(getContext(), binding.phoneNumber.getText().toString()));

		fontProvider.setFont(binding.receiptOverallLayout, "Poppins-Regular");
		fontProvider.setFont(binding.name, "Poppins-Bold");
		fontProvider.setFont(binding.totalAmountContent, "Poppins-Bold");
		fontProvider.setFont(binding.totalAmountText, "Poppins-Bold");
		fontProvider.setFont(binding.completeText, "Poppins-Bold");
		// showReceiptInfo sets this same green again each time receipt data is shown.
		binding.totalAmountContent.setTextColor(Utils.getColor(getContext(), R.color.spring_leaves_green));
	}

	private void setupDisclaimer(@Nullable Hotel hotel) {
		fontProvider.setFont(binding.disclaimerContent, "Poppins-Medium");
		fontProvider.setFont(binding.disclaimerHeader, "Poppins-Bold");

		binding.disclaimer.setVisibility(VISIBLE);
		if (hotel != null && hotel.getEmail() != null) {

			ClickableSpan clickableSpan = new ClickableSpan()
			{
				@Override
				public void onClick(@NonNull View widget)
				{
					// The e-mail link triggers no further action.
					getContext();
				}
			};
			String text = Utils.getString(getContext(), R.string.payment_disclaimerBody_email, hotel.getEmail());
			SpannableString spannableString = new SpannableString(text);
			int startIndex = text.indexOf(hotel.getEmail());
			spannableString.setSpan(clickableSpan, startIndex, startIndex + hotel.getEmail().length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			binding.disclaimerContent.setText(spannableString, TextView.BufferType.SPANNABLE);
			// Without this movement method, taps on the TextView never reach the ClickableSpan.
			binding.disclaimerContent.setMovementMethod(LinkMovementMethod.getInstance());
		} else if (hotel != null && hotel.getPhonenumber() != null) {
			ClickableSpan clickableSpan = new ClickableSpan() {
				@Override
				public void onClick(@NonNull View widget) {
					AppSwitchUtils.callPhoneNumber(getContext(), hotel.getPhonenumber());
				}
			};
			String text = Utils.getString(getContext(), R.string.payment_disclaimerBody_phone, hotel.getPhonenumber());
			SpannableString spannableString = new SpannableString(text);
			int startIndex = text.indexOf(hotel.getPhonenumber());
			spannableString.setSpan(clickableSpan, startIndex, startIndex + hotel.getPhonenumber().length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

			binding.disclaimerContent.setText(spannableString, TextView.BufferType.SPANNABLE);
			binding.disclaimerContent.setMovementMethod(LinkMovementMethod.getInstance());
		} else {
			// Reached when the hotel is null or has neither an e-mail nor a phone number.
			binding.disclaimerContent.setText(Utils.getString(getContext(), R.string.payment_disclaimerBody_noContactInfo));
		}
	}

	/**
	 * Moves the receipt up by the given height with zero duration, so it jumps at once. For
	 * example, a height of 800 gives translationY -800, placing it just above its resting spot.
	 */
	public void setupPrintAnimation(int height) {
		binding.receiptOverallLayout.setVisibility(VISIBLE);
		binding.receiptOverallLayout.animate()
				.translationY(-height)
				.setListener(new AnimatorListenerAdapter() {
					@Override
					public void onAnimationEnd(Animator animation) {
						super.onAnimationEnd(animation);
						binding.receiptOverallLayout.setVisibility(VISIBLE);
                    }
                }).setDuration(0);
    }

    /**
     * Exposes the animated container so callers can position or measure it.
     */
    public View getReceiptLayout() {
        return binding.receiptOverallLayout;
    }

	/**
	 * Fills the receipt for a stay booked in the app. hotel and paymentInformation are
	 * dereferenced without checks and must be non-null; the reservation, room and filter may be
	 * null.
	 */
	public void setupBookAStayReceipt(ReservationModel activeReservation, Receipt paymentInformation, Room selectedRoom, BookAStayFilter bookAStayFilter, Hotel hotel, String currencyCode) {
		binding.checkinCheckout.setVisibility(VISIBLE);
		binding.receiptLogo.setVisibility(VISIBLE);

		if (!TextHelpers.isBlank(hotel.getName())) {
			binding.name.setText(hotel.getName());
		}

		if (hotel.getAddress() != null) {
			if (!TextHelpers.isBlank(hotel.getAddress().getStreetName())) {
				binding.streetname.setText(hotel.getAddress().getStreetName());
			}

			// Builds "postcode city". For example, "1234" and "Oslo" give "1234 Oslo", a postcode
			// alone gives "1234 " with a trailing space, and neither gives an empty line.
			String zipCode = "";
			if (!TextHelpers.isBlank(hotel.getAddress().getPostcode())) {
				zipCode = new StringBuilder(zipCode).append(hotel.getAddress().getPostcode()).append(" ").toString();
			}

			if (!TextHelpers.isBlank(hotel.getAddress().getCity())) {
				zipCode = new StringBuilder(zipCode).append(hotel.getAddress().getCity()).toString();
			}

			binding.zipcode.setText(zipCode);
			if (!TextHelpers.isBlank(hotel.getAddress().getCountry())) {
				binding.country.setText(hotel.getAddress().getCountry());
			}
		}

		if (!TextHelpers.isBlank(hotel.getPhonenumber())) {
			binding.phoneNumber.setText(hotel.getPhonenumber());
		}
		setupDisclaimer(hotel);

		if(activeReservation != null) {
			// Passes the reservation's raw start and end values; the booking receipt formats its
			// dates through DateUtils instead.
			binding.checkinCheckout.setupBooking(activeReservation.getStartDate(), activeReservation.getStartTime(),
					activeReservation.getEndDate(), activeReservation.getEndTime());
		}

		binding.totalAmountText.setText(Utils.getString(getContext(), R.string.payment_totalPriceForStay));
		if (selectedRoom != null) {
			if (selectedRoom.getMinRate() > 0) {
				binding.localPriceLayout.setVisibility(VISIBLE);
				double price = selectedRoom.getMinRate();
				// With more than one room filter, the minimum rate is multiplied by their count.
				// For example, 120.5 for 3 rooms shows "EUR 361.50". %.2f follows the default
				// locale's decimal separator.
				if (bookAStayFilter != null && bookAStayFilter.getRoomFilterList().size() > 1) {
					binding.totalPriceLocalPrice.setText(String.format("%s %.2f", currencyCode, price * bookAStayFilter.getRoomFilterList().size()));
				} else {
					binding.totalPriceLocalPrice.setText(String.format("%s %.2f", currencyCode, price));
				}
			} else {
				// A non-positive rate hides the price row; the error text goes into the hidden
				// view.
				binding.localPriceLayout.setVisibility(GONE);
				binding.totalPriceLocalPrice.setText(Utils.getString(getContext(), R.string.common_error));
			}
		}
		// Throws if paymentInformation is null, even though showReceiptInfo itself accepts null.
		showReceiptInfo(paymentInformation);
		showPayments(paymentInformation.getBillItemList());

        // The invoice image is preferred over the hotel image. If neither is set, the
        // placeholder is shown so that the animation still starts.
        if (!TextHelpers.isBlank(paymentInformation.getInvoiceImage())) {
            setupReceiptImage(paymentInformation.getInvoiceImage());
        } else if (activeReservation != null && !TextHelpers.isBlank(activeReservation.getHotelImageUrl())) {
            setupReceiptImage(activeReservation.getHotelImageUrl());
        } else {
            setupReceiptImage(null);
        }
    }

	/**
	 * Fills the receipt for an existing booking. Name, address and phone come from the receipt's
	 * receiver fields; the hotel is used only for the disclaimer.
	 */
	public void setupBookingReceipt(ReservationModel activeReservation, Receipt paymentInformation, Hotel hotel) {
		binding.checkinCheckout.setVisibility(VISIBLE);
		binding.receiptLogo.setVisibility(VISIBLE);

		if (paymentInformation.getVAT() > 0) {
			binding.vatLayout.setVisibility(VISIBLE);
			// Shown only when VAT is positive. %s prints the value without fixed decimals, so 12.5
			// shows as "EUR 12.5".
			binding.vatAmount.setText(String.format("%s %s", paymentInformation.getCurrencyCode(), paymentInformation.getVAT()));
		}

		if (!TextHelpers.isBlank(paymentInformation.getReceiverName())) {
			binding.name.setText(paymentInformation.getReceiverName());
		}

		if (paymentInformation.getReceiverAddress() != null) {
			if (!TextHelpers.isBlank(paymentInformation.getReceiverAddress().getStreetName())) {
				binding.streetname.setText(paymentInformation.getReceiverAddress().getStreetName());
			}

			String zipCode = "";
			if (!TextHelpers.isBlank(paymentInformation.getReceiverAddress().getPostcode())) {
				zipCode = new StringBuilder(zipCode).append(paymentInformation.getReceiverAddress().getPostcode()).append(" ").toString();
			}

			if (!TextHelpers.isBlank(paymentInformation.getReceiverAddress().getCity())) {
				zipCode = new StringBuilder(zipCode).append(paymentInformation.getReceiverAddress().getCity()).toString();
			}
			binding.zipcode.setText(zipCode);
			if (!TextHelpers.isBlank(paymentInformation.getReceiverAddress().getCountry())) {
				binding.country.setText(paymentInformation.getReceiverAddress().getCountry());
			}
		}
		setupDisclaimer(hotel);

		if (!TextHelpers.isBlank(paymentInformation.getReceiverPhoneNumber())) {
			binding.phoneNumber.setText(paymentInformation.getReceiverPhoneNumber());
		}
		showReceiptInfo(paymentInformation);
		showPayments(paymentInformation.getBillItemList());
		if (activeReservation != null) {
			binding.checkinCheckout.setupBooking(DateUtils.formatCheckInDate(activeReservation), activeReservation.getStartTime(),
				DateUtils.formatCheckOutDate(activeReservation), activeReservation.getEndTime());
		} else {
			// Without a reservation there are no dates to show, so the block is hidden rather than
			// left empty.
			binding.checkinCheckout.setVisibility(GONE);
		}

        if (!TextHelpers.isBlank(paymentInformation.getInvoiceImage())) {
            setupReceiptImage(paymentInformation.getInvoiceImage());
        } else if (activeReservation != null && !TextHelpers.isBlank(activeReservation.getHotelImageUrl())) {
            setupReceiptImage(activeReservation.getHotelImageUrl());
        } else {
            setupReceiptImage(null);
        }
    }

    /**
     * Fills a menu-card payment receipt. isCheckedIn chooses between the GIF logo and the plain
     * receipt logo, and the check-in block is always hidden.
     */
    public void setupMenuCardReceipt(Receipt paymentInformation, boolean isCheckedIn) {

		binding.checkinCheckout.setVisibility(GONE);
		binding.poweredByMenupayImage.setVisibility(VISIBLE);

		if (isCheckedIn) {
			binding.receiptLogo.setVisibility(GONE);
			binding.gifLogo.setVisibility(VISIBLE);
		} else {
			binding.gifLogo.setVisibility(GONE);
			binding.receiptLogo.setVisibility(VISIBLE);
		}

		if (!TextHelpers.isBlank(paymentInformation.getReceiverName())) {
			binding.name.setText(paymentInformation.getReceiverName());
        }

        if (paymentInformation.getReceiverAddress() != null) {
            if (!TextHelpers.isBlank(paymentInformation.getReceiverAddress().getStreetName())) {
                binding.streetname.setText(paymentInformation.getReceiverAddress().getStreetName());
            }

            if (!TextHelpers.isBlank(paymentInformation.getReceiverAddress().getPostcode()) &&
                    !TextHelpers.isBlank(paymentInformation.getReceiverAddress().getCity())) {
                // Written only when both postcode and city are present, unlike the other receipts,
                // which also accept either part alone.
                binding.zipcode.setText(paymentInformation.getReceiverAddress().getPostcode() + " " + paymentInformation.getReceiverAddress().getCity());
            }

            // Nested under the address check, so without a receiver address the phone number is
            // not written even if it is set.
            if (!TextHelpers.isBlank(paymentInformation.getReceiverPhoneNumber())) {
                binding.phoneNumber.setText(paymentInformation.getReceiverPhoneNumber());
            }

            if (!TextHelpers.isBlank(paymentInformation.getReceiverAddress().getCountry())) {
                binding.country.setText(paymentInformation.getReceiverAddress().getCountry());
            }
        }

        binding.totalAmountText.setText(Utils.getString(getContext(), R.string.menuPay_totalPrice));

        binding.paidItemsDivider.setVisibility(GONE);

        // The invoice image is passed unchecked; a null value shows the placeholder, while any
        // non-null string, even blank, goes to Glide.
        setupReceiptImage(paymentInformation.getInvoiceImage());

        showReceiptInfo(paymentInformation);
        showPayments(paymentInformation.getBillItemList());
    }

    /**
     * Mirror of setupPrintAnimation: it jumps down by the given height and hides the receipt when
     * the zero-length animation ends.
     */
    public void setupPrintAnimationReverse(int height) {
        binding.receiptOverallLayout.setVisibility(VISIBLE);
        binding.receiptOverallLayout.animate()
                .translationY(height)
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        binding.receiptOverallLayout.setVisibility(INVISIBLE);
                    }
                }).setDuration(0);
    }

    /**
     * A null argument sets the placeholder and starts the animation at once. Otherwise the
     * animation waits until Glide delivers the bitmap and it is set as the logo background.
     */
    public void setupReceiptImage(@Nullable String invoiceImage) {

        if(invoiceImage == null) {
            binding.receiptLogo.setBackground(Utils.getDrawable(
                    getContext(),
                    R.drawable.ic_no_image
            ));
            startAnimation();
        } else {
            Glide
                    .with(this)
                    .asBitmap()
                    .load(invoiceImage)
                    .into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                            binding.receiptLogo.setBackground(
                                    new BitmapDrawable(getResources(), resource)
                            );
                            startAnimation();
                        }
                    });
        }
	}

	/**
	 * Appends one TwoPartItem row per bill item without removing rows added earlier. An item is
	 * skipped only when its description is null and its prioritized amount is at most zero. For
	 * example, a null description with amount 5 is still shown.
	 */
	public final void showPayments(List<BillItem> billItemList) {
		if (!Utils.isCollectionEmpty(billItemList)) {
			for (BillItem billItem : billItemList) {

				if (billItem.getDescription() == null && billItem.getPrioritizedAmount() <= 0) {
					continue;
				}
				// Each row gets a fresh view, because an Android view can have only one parent.
				TwoPartItem twoPartItem = new TwoPartItem(getContext());
				twoPartItem.setupView(billItem);
				binding.paidItemsLayout.addView(twoPartItem);
			}
		}
	}

	/**
	 * Writes totals, payment method, payment id and date, skipping any field whose source value is
	 * blank or null. A null receipt leaves the views untouched.
	 */
	public final void showReceiptInfo(@Nullable Receipt paymentInfo) {
		if (paymentInfo != null) {
			if (!TextHelpers.isBlank(paymentInfo.getCurrencyCode())) {
				// Both total views get "code amount" only when a currency code exists; otherwise
				// they keep their previous text.
				binding.totalAmountContent.setText(String.format("%s %s", paymentInfo.getCurrencyCode(), paymentInfo.getTotalAmount()));
				binding.receiptTotalAmount.setText(String.format("%s %s", paymentInfo.getCurrencyCode(), paymentInfo.getTotalAmount()));
			}

			binding.totalAmountContent.setTextColor(Utils.getColor(getContext(), R.color.spring_leaves_green));

			// Shown when either part is non-blank, so both parts are joined even if one is blank.
			// For example, "VISA" and "" give "VISA ".
			if (!TextHelpers.isBlank(paymentInfo.getPaymentType()) || !TextHelpers.isBlank(paymentInfo.getCardNumber())) {
				binding.paymentType.setText(String.format("%s %s", paymentInfo.getPaymentType(), paymentInfo.getCardNumber()));
			}

			if (!TextHelpers.isBlank(paymentInfo.getId())) {
				binding.receiptId.setText(Utils.getString(getContext(), R.string.receipts_paymentId, paymentInfo.getId()));
			}

			if (paymentInfo.getDate() != null) {
				// Full month name plus time to the second, in the pattern's fixed order.
				binding.receiptDate.setText(DateUtils.formatDate(paymentInfo.getDate(), "dd. MMMM yyyy HH:mm:ss"));
			}
		}
	}

	/**
	 * The first post runs after layout, so getHeight returns the measured height rather than 0 and
	 * the receipt jumps fully out of view.
	 */
	public final void startAnimation() {
        binding.receiptOverallLayout.post(() -> setupPrintAnimation(binding.receiptOverallLayout.getHeight()));
        // Slide the receipt back into place after a short delay.
        binding.receiptOverallLayout.postDelayed(() -> binding.receiptOverallLayout.animate()
                .translationY(0)
                .setListener(new EmptyAnimationListener(this)), 1000);
    }
}
