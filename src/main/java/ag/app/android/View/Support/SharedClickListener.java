/*
 * Routes clicks from support, booking, room, profile and payment views through one onClick, which
 * switches on classId and casts f$0 and f$1 to the types that id's constructor stored. Each
 * constructor sets both the id and the pair, so for instances built here the id and the captured
 * types always agree. Most cases hand the click at once to a method of the captured object. Case
 * 10 instead picks a path from the bill's context string and checks contact fields before calling
 * the payment presenter. Cases 2 and 3 disable a button, forward the click and post a delayed
 * action.
 */
package ag.app.android.View.Support;

import ag.app.android.Control.Dialog.ConfirmationDialog;
import ag.app.android.Model.Hotel.Booking.Grab.DetermineGrabResponseModel;
import ag.app.android.Model.Hotel.Booking.ReservationModel;
import ag.app.android.Model.Hotel.Service;
import ag.app.android.Model.Payment.Bill;
import ag.app.android.Model.RegistrationCard.HotelRegistrationCard;
import ag.app.android.Model.RoomUpselling.AvailableRoomModel;
import ag.app.android.Model.RoomUpselling.RoomType;
import ag.app.android.Model.Support.Topic;
import ag.app.android.Model.User.User;
import ag.app.android.R;
import ag.app.android.Utils.Utils;
import ag.app.android.View.BookAStay.SecureCheckOut.SecureCheckoutFragment;
import ag.app.android.View.Components.AGToggleButton;
import ag.app.android.View.Components.AgButton;
import ag.app.android.View.Components.CommentItem;
import ag.app.android.View.Components.ContactPersonItem;
import ag.app.android.View.Components.LoyaltyLayout;
import ag.app.android.View.Components.NavBar;
import ag.app.android.View.Components.ProfileInformationForm;
import ag.app.android.View.Components.RoomUpselling.RoomUpsellingRoom;
import ag.app.android.View.Components.ServiceComponent;
import ag.app.android.View.Components.ServiceCancelBookingMetric;
import ag.app.android.View.Components.SortAndFilter.SelectableBubbleItem;
import ag.app.android.View.Grab.DetermineBookingFragment.GrabViewPagerAdapter;
import ag.app.android.View.Hotel.CheckIn.CheckInActivity;
import ag.app.android.View.Hotel.CheckOut.CheckOutActivity;
import ag.app.android.View.Hotel.RegistrationCard.RegistrationCardFragment;
import ag.app.android.View.Hotel.RoomUpselling.ChooseRoomFlow.ChooseRoomDefaultFragment.ChooseRoomFlowView;
import ag.app.android.View.Hotel.RoomUpselling.UpgradeRoom.ChooseRoomTypeAdapter;
import ag.app.android.View.Hotel.RoomUpselling.UpgradeRoom.ChooseRoomTypeFragment;
import ag.app.android.View.Hotel.RoomUpselling.UpgradeRoom.ChooseRoomTypeView;
import ag.app.android.View.Payment.PayFragment.PayPresenter;
import ag.app.android.View.Payment.PayFragment.PaymentFragment;
import ag.app.android.View.Payment.PayFragment.MenuPayDuringStayMetric;
import ag.app.android.View.Payment.PayFragment.MenuPayNotDuringStayMetric;
import ag.app.android.View.Payment.PayFragment.ConfirmPaymentFromMenuCardMetric;
import ag.app.android.View.Profile.Information.PersonalInformationFragment.PersonalInformationFragment;

import android.app.Dialog;
import android.os.Handler;
import android.view.View;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import ag.app.android.Utils.TextHelpers;

import java.util.Objects;

import apdu.DelayedUiAction;

/**
 * One click listener that serves eleven unrelated handlers. The constructor picks classId,
 * which selects the case below. f$0 and f$1 hold the two captured values, and their types depend
 * on that id. Any id without a case falls to default, which expects a PersonalInformationFragment.
 */
public final /* synthetic */ class SharedClickListener implements View.OnClickListener {
    public final /* synthetic */ int classId;
    public final /* synthetic */ Object f$0;
    public final /* synthetic */ Object f$1;

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int i = this.classId;
        // These two flags are read only by case 10. missingField becomes 1 when the first name,
        // last name, phone or country code is blank. invalid starts at 1 and drops to missingField
        // only when the email field is filled.
        int missingField = 0;
        int invalid = 1;
        switch (i) {
            case 0:
                // Clears the flag on every topic in the adapter's list before marking the clicked
                // one, so a tap leaves exactly one topic selected. This works the same way as the
                // row listener that TopicAdapter sets on each bind.
                TopicAdapter topicAdapter = (TopicAdapter) this.f$0;
                Topic topic = (Topic) this.f$1;
                for (Topic eachTopic : topicAdapter.Topics) {
                    eachTopic.setSelected(false);
                }
                topic.setSelected(true);
                // Rebinds every row, so both the previously selected row and the new one redraw
                // their background and text colour.
                topicAdapter.notifyDataSetChanged();
                return;
            case 1:
                ConfirmationDialog.IConfirmationDialogListener confirmationDialog$IConfirmationDialogListener = (ConfirmationDialog.IConfirmationDialogListener) this.f$0;
                Dialog dialog = (Dialog) this.f$1;
                // A null listener is allowed. The dialog is dismissed whether or not a listener
                // was given.
                if (confirmationDialog$IConfirmationDialogListener != null) {
                    confirmationDialog$IConfirmationDialogListener.onActionConfirmed();
                }
                dialog.dismiss();
                return;
            case 2:
                AGToggleButton aGToggleButton = (AGToggleButton) this.f$0;
                // The card is disabled before the wrapped listener runs, and a disabled view
                // dispatches no further clicks. The wrapped listener receives the clicked view
                // itself.
                View.OnClickListener onClickListener = (View.OnClickListener) this.f$1;
                ((CardView) aGToggleButton.binding.zzc).setEnabled(false);
                if (onClickListener != null) {
                    onClickListener.onClick(view);
                }
                // The no-argument Handler binds to the looper of the thread running onClick, which
                // is the UI thread, so the DelayedUiAction built from the toggle runs there 2000
                // ms later.
                new Handler().postDelayed(new DelayedUiAction(aGToggleButton), 2000);
                return;
            case 3:
                LoyaltyLayout loyaltyLayout = (LoyaltyLayout) this.f$0;
                View.OnClickListener onClickListener2 = (View.OnClickListener) this.f$1;
                // Follows the pattern of case 2, with three differences: the rewards card button
                // is the one disabled, the wrapped listener receives the LoyaltyLayout rather than
                // the clicked view, and the delay is 1000 ms.
                loyaltyLayout.binding.myRewardsCardButton.setEnabled(false);
                if (onClickListener2 != null) {
                    onClickListener2.onClick(loyaltyLayout);
                }
                new Handler().postDelayed(new DelayedUiAction(loyaltyLayout), 1000);
                return;
            case 4:
                ProfileInformationForm profileInformationForm = (ProfileInformationForm) this.f$0;
                SelectableBubbleItem selectableBubbleItem = (SelectableBubbleItem) this.f$1;
                int formClassInit = ProfileInformationForm.$r8$clinit;
                // Passes the tapped bubble to the form's onGenderClicked. Id 11 does the same for
                // PersonalInformationFragment.
                profileInformationForm.onGenderClicked(selectableBubbleItem);
                return;
            case 5:
                RoomUpsellingRoom.RoomUpsellingRoomListener roomUpsellingRoomListener = (RoomUpsellingRoom.RoomUpsellingRoomListener) this.f$0;
                AvailableRoomModel availableRoomModel = (AvailableRoomModel) this.f$1;
                int roomClassInit = RoomUpsellingRoom.$r8$clinit;
                // The listener is called without a null check, unlike case 1, so it must be
                // non-null when this constructor is used.
                roomUpsellingRoomListener.availableRoomModelOnClicked(availableRoomModel);
                return;
            case 6:
                ServiceComponent serviceComponent = (ServiceComponent) this.f$0;
                Service service = (Service) this.f$1;
                // The cancel-booking metric is logged first, built from the component and the
                // captured service, and the cancel view is shown after it.
                serviceComponent.logger.withMetricI(new ServiceCancelBookingMetric(serviceComponent, service));
                serviceComponent.view.showCancelBooking();
                return;
            // Passes the captured response model to the pager adapter listener's notMyBooking. No
            // other work is done.
            case 7:
                ((GrabViewPagerAdapter) this.f$0).listener.notMyBooking((DetermineGrabResponseModel) this.f$1);
                return;
            case 8:
                RegistrationCardFragment registrationCardFragment = (RegistrationCardFragment) this.f$0;
                HotelRegistrationCard hotelRegistrationCard = (HotelRegistrationCard) this.f$1;
                int registrationClassInit = RegistrationCardFragment.$r8$clinit;
                // A null fragment fails here with NullPointerException, outside the try below.
                Objects.requireNonNull(registrationCardFragment);
                try {
                    // The HTML form of the card text is stored under the hotel id before the plain
                    // text is shown as terms with two localized labels. Any exception from either
                    // call is printed and the click ends with nothing else done.
                    registrationCardFragment.hotelDb.storeCustomTerms(hotelRegistrationCard.getHotelId(), hotelRegistrationCard.getTextAsHTML());
                    registrationCardFragment.showTerms(hotelRegistrationCard.getHotelId(), hotelRegistrationCard.getText(), Utils.getString(registrationCardFragment.getContext(), R.string.appPolicies_termsAndConditions), Utils.getString(registrationCardFragment.getContext(), R.string.bookings_checkIn));
                    return;
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }
            case 9:
                ChooseRoomTypeAdapter chooseRoomTypeAdapter = (ChooseRoomTypeAdapter) this.f$0;
                RoomType roomType = (RoomType) this.f$1;
                ChooseRoomTypeView chooseRoomTypeView = chooseRoomTypeAdapter.listener;
                String type = roomType.getType();
                // This cast sits outside the try, so a listener of another type throws
                // ClassCastException out of onClick.
                ChooseRoomTypeFragment chooseRoomTypeFragment = (ChooseRoomTypeFragment) chooseRoomTypeView;
                Objects.requireNonNull(chooseRoomTypeFragment);
                // A parent fragment that is not a ChooseRoomFlowView, or a null parent, throws
                // here, and the exception is only printed. The room type string and the fixed
                // label "Upgrade" go to showListFragment.
                try {
                    ((ChooseRoomFlowView) chooseRoomTypeFragment.getParentFragment()).showListFragment(type, "Upgrade");
                    return;
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }
            case 10:
                PaymentFragment paymentFragment = (PaymentFragment) this.f$0;
                Bill bill = (Bill) this.f$1;
                int paymentClassInit = PaymentFragment.$r8$clinit;
                // Loading is shown before any check. The address-check branch and the
                // missing-contact branch call hideLoading to undo it.
                paymentFragment.showLoading();
                // The left nav-bar action is hidden in whichever of the check-in and check-out
                // activities hosts the fragment. With any other host, neither block runs.
                if (paymentFragment.getActivity() instanceof CheckInActivity) {
                    CheckInActivity checkInActivity = (CheckInActivity) paymentFragment.getActivity();
                    if (checkInActivity != null) {
                        ((NavBar) checkInActivity.binding.buttonFillLayout).hideLeftActionIcon();
                    }
                }
                if (paymentFragment.getActivity() instanceof CheckOutActivity) {
                    CheckOutActivity checkOutActivity = (CheckOutActivity) paymentFragment.getActivity();
                    if (checkOutActivity != null) {
                        ((NavBar) checkOutActivity.binding.buttonFillLayout).hideLeftActionIcon();
                    }
                }
                // Payment goes ahead unless address checking is on and areFieldsEmpty(true)
                // returns true. In that case the else branch hides loading, re-enables back
                // navigation and dims the AgButton.
                if (!paymentFragment.getCheckForAddressInfo() || !paymentFragment.areFieldsEmpty(true)) {
                    String context = bill.getContext();
                    // A null context throws NullPointerException here, before any path is chosen.
                    Objects.requireNonNull(context);
                    // 65535 matches none of the codes 0 to 6 set below, so any context string
                    // outside the seven listed reaches the showError branch. For example, "Refund"
                    // keeps 65535 and shows payment_failed.
                    char contextType = 65535;
                    switch (context) {
                        case "Checkout":
                            contextType = 0;
                            break;
                        case "HotelBeds":
                            contextType = 1;
                            break;
                        case "ChannelBooking":
                            contextType = 2;
                            break;
                        case "DirectBooking":
                            contextType = 3;
                            break;
                        case "Checkin":
                            contextType = 4;
                            break;
                        case "MenuCard":
                            contextType = 5;
                            break;
                        case "LockerReservation":
                            contextType = 6;
                            break;
                    }
                    // Checkout, Checkin and LockerReservation pay for the stay directly, using the
                    // CVC held by the presenter.
                    if (contextType == 0 || contextType == 4 || contextType == 6) {
                        paymentFragment.logPayOnClick();
                        paymentFragment.logPaymentType();
                        paymentFragment.payForStay(paymentFragment.presenter.cvc);
                        return;
                    } else if (contextType == 1 || contextType == 2 || contextType == 3) {
                        paymentFragment.logPayOnClick();
                        paymentFragment.logPaymentType();
                        // HotelBeds, ChannelBooking and DirectBooking update the booking rather
                        // than paying here. They do so only when the child frame pay_frame_layout
                        // holds a SecureCheckoutFragment. Otherwise the click returns after the
                        // two log calls.
                        Fragment findFragmentById = paymentFragment.getChildFragmentManager().findFragmentById(R.id.pay_frame_layout);
                        if (findFragmentById instanceof SecureCheckoutFragment) {
                            SecureCheckoutFragment secureCheckoutFragment = (SecureCheckoutFragment) findFragmentById;
                            ContactPersonItem contactPersonItem = (ContactPersonItem) secureCheckoutFragment.binding.textLayout;
                            // The five contact fields are checked one after another. Each gets a
                            // red frame when blank and the normal frame otherwise, so every blank
                            // field is marked, not only the first.
                            if (TextHelpers.isBlank(contactPersonItem.binding.firstNameEditText.getText())) {
                                contactPersonItem.binding.firstNameLayout.setBackground(Utils.getDrawable(contactPersonItem.getContext(), R.drawable.red_item_frame));
                                missingField = 1;
                            } else {
                                contactPersonItem.binding.firstNameLayout.setBackground(Utils.getDrawable(contactPersonItem.getContext(), R.drawable.item_frame));
                            }
                            if (TextHelpers.isBlank(contactPersonItem.binding.lastNameEditText.getText())) {
                                contactPersonItem.binding.lastNameLayout.setBackground(Utils.getDrawable(contactPersonItem.getContext(), R.drawable.red_item_frame));
                                missingField = 1;
                            } else {
                                contactPersonItem.binding.lastNameLayout.setBackground(Utils.getDrawable(contactPersonItem.getContext(), R.drawable.item_frame));
                            }
                            if (TextHelpers.isBlank(contactPersonItem.binding.phoneNumberEditText.getText())) {
                                contactPersonItem.binding.phoneNumberLayout.setBackground(Utils.getDrawable(contactPersonItem.getContext(), R.drawable.red_item_frame));
                                missingField = 1;
                            } else {
                                contactPersonItem.binding.phoneNumberLayout.setBackground(Utils.getDrawable(contactPersonItem.getContext(), R.drawable.item_frame));
                            }
                            if (TextHelpers.isBlank(contactPersonItem.binding.countryCodeText.getText().toString())) {
                                contactPersonItem.binding.countryCodeLayout.setBackground(Utils.getDrawable(contactPersonItem.getContext(), R.drawable.red_item_frame));
                                missingField = 1;
                            } else {
                                contactPersonItem.binding.countryCodeLayout.setBackground(Utils.getDrawable(contactPersonItem.getContext(), R.drawable.item_frame));
                            }
                            // Email is checked last and decides how invalid is set. Example:
                            // names, country code and email are filled but the phone is blank, so
                            // missingField is 1, invalid becomes 1 and the snackbar shows. With
                            // all five filled, invalid becomes 0 and the booking is updated.
                            if (TextHelpers.isBlank(contactPersonItem.binding.emailEditText.getText())) {
                                contactPersonItem.binding.emailLayout.setBackground(Utils.getDrawable(contactPersonItem.getContext(), R.drawable.red_item_frame));
                            } else {
                                contactPersonItem.binding.emailLayout.setBackground(Utils.getDrawable(contactPersonItem.getContext(), R.drawable.item_frame));
                                invalid = missingField;
                            }
                            if (invalid == 0) {
                                // The typed contact details come back as a User, which receives
                                // the current user's id. It is sent with the chosen card and the
                                // special request text from the comment item.
                                User fieldContents = ((ContactPersonItem) secureCheckoutFragment.binding.textLayout).getFieldContents();
                                fieldContents.setUserId(paymentFragment.preferences.getCurrentUser().getUserId());
                                paymentFragment.presenter.updateBooking(fieldContents, paymentFragment.getChosenCard(), null, ((CommentItem) secureCheckoutFragment.binding.featureTwoLayout).getSpecialRequest());
                                return;
                            }
                            paymentFragment.showSnackbar(paymentFragment.getString(R.string.bookAStay_missingContactInformation), "ErrorSnackBar");
                            paymentFragment.hideLoading();
                            return;
                        }
                        return;
                    } else if (contextType != 5) {
                        paymentFragment.showError(Utils.getString(paymentFragment.getContext(), R.string.payment_failed));
                        return;
                    } else {
                        // MenuCard logs the same two events as the other paths, then logs metrics
                        // that depend on the presenter's bill and the user's guest status.
                        paymentFragment.logPayOnClick();
                        paymentFragment.logPaymentType();
                        PayPresenter payPresenter = paymentFragment.presenter;
                        Bill bill2 = payPresenter.bill;
                        ReservationModel reservationModel;
                        // The MenuPayDuringStayMetric is logged only when a bill and a
                        // reservation exist and the current user's guest status is Checkedin or
                        // PreCheckedin. Otherwise MenuPayNotDuringStayMetric is logged when a bill
                        // exists. ConfirmPaymentFromMenuCardMetric is logged in every case.
                        if (bill2 == null || (reservationModel = payPresenter.reservationModel) == null || reservationModel.getGuestStatus(paymentFragment.preferences.getCurrentUser().getUserId()) == null || (!paymentFragment.presenter.reservationModel.getGuestStatus(paymentFragment.preferences.getCurrentUser().getUserId()).equals(ReservationModel.GuestStatusType.Checkedin.toString()) && !paymentFragment.presenter.reservationModel.getGuestStatus(paymentFragment.preferences.getCurrentUser().getUserId()).equals(ReservationModel.GuestStatusType.PreCheckedin.toString()))) {
                            if (paymentFragment.presenter.bill != null) {
                                paymentFragment.logger.withMetricI(new MenuPayNotDuringStayMetric(paymentFragment));
                            }
                        } else {
                            paymentFragment.logger.withMetricI(new MenuPayDuringStayMetric(paymentFragment));
                        }
                        paymentFragment.logger.withMetricI(new ConfirmPaymentFromMenuCardMetric(paymentFragment));
                        // The metrics above are logged before this card check, so they are
                        // recorded even when no card is chosen and only the no-card snackbar
                        // appears.
                        if (paymentFragment.getChosenCard() != null) {
                            paymentFragment.presenter.pay(paymentFragment.isPayByCardSelected(), paymentFragment.getChosenCard(), null);
                            return;
                        } else {
                            paymentFragment.showSnackbar(paymentFragment.getString(R.string.payment_noCreditCard), "InformationSnackBar");
                            return;
                        }
                    }
                } else {
                    paymentFragment.hideLoading();
                    paymentFragment.enableBackButton();
                    ((AgButton) paymentFragment.binding.benefitsDescription).dimBackground(true);
                    return;
                }
            default:
                // Reached by id 11, which only the PersonalInformationFragment constructor sets.
                // It passes the bubble to onGenderClicked, as case 4 does.
                PersonalInformationFragment personalInformationFragment = (PersonalInformationFragment) this.f$0;
                SelectableBubbleItem selectableBubbleItem2 = (SelectableBubbleItem) this.f$1;
                int personalClassInit = PersonalInformationFragment.$r8$clinit;
                personalInformationFragment.onGenderClicked(selectableBubbleItem2);
                return;
        }
    }

    /**
     * Each constructor pairs one id with its two captured values. A new handler needs its own id,
     * constructor and case, because an id without a case reaches default and its
     * PersonalInformationFragment cast.
     */
    public /* synthetic */ SharedClickListener(ConfirmationDialog.IConfirmationDialogListener confirmationDialog$IConfirmationDialogListener, Dialog dialog) {
        this.classId = 1;
        this.f$0 = confirmationDialog$IConfirmationDialogListener;
        this.f$1 = dialog;
    }

    public /* synthetic */ SharedClickListener(AGToggleButton aGToggleButton, View.OnClickListener onClickListener) {
        this.classId = 2;
        this.f$0 = aGToggleButton;
        this.f$1 = onClickListener;
    }

    public /* synthetic */ SharedClickListener(LoyaltyLayout loyaltyLayout, View.OnClickListener onClickListener) {
        this.classId = 3;
        this.f$0 = loyaltyLayout;
        this.f$1 = onClickListener;
    }

    public /* synthetic */ SharedClickListener(ProfileInformationForm profileInformationForm, SelectableBubbleItem selectableBubbleItem) {
        this.classId = 4;
        this.f$0 = profileInformationForm;
        this.f$1 = selectableBubbleItem;
    }

    public /* synthetic */ SharedClickListener(RoomUpsellingRoom.RoomUpsellingRoomListener roomUpsellingRoomListener, AvailableRoomModel availableRoomModel) {
        this.classId = 5;
        this.f$0 = roomUpsellingRoomListener;
        this.f$1 = availableRoomModel;
    }

    public /* synthetic */ SharedClickListener(ServiceComponent serviceComponent, Service service) {
        this.classId = 6;
        this.f$0 = serviceComponent;
        this.f$1 = service;
    }

    public /* synthetic */ SharedClickListener(GrabViewPagerAdapter grabViewPagerAdapter, DetermineGrabResponseModel determineGrabResponseModel) {
        this.classId = 7;
        this.f$0 = grabViewPagerAdapter;
        this.f$1 = determineGrabResponseModel;
    }

    public /* synthetic */ SharedClickListener(RegistrationCardFragment registrationCardFragment, HotelRegistrationCard hotelRegistrationCard) {
        this.classId = 8;
        this.f$0 = registrationCardFragment;
        this.f$1 = hotelRegistrationCard;
    }

    public /* synthetic */ SharedClickListener(ChooseRoomTypeAdapter chooseRoomTypeAdapter, RoomType roomType) {
        this.classId = 9;
        this.f$0 = chooseRoomTypeAdapter;
        this.f$1 = roomType;
    }

    public /* synthetic */ SharedClickListener(PaymentFragment paymentFragment, Bill bill) {
        this.classId = 10;
        this.f$0 = paymentFragment;
        this.f$1 = bill;
    }

    public /* synthetic */ SharedClickListener(PersonalInformationFragment personalInformationFragment, SelectableBubbleItem selectableBubbleItem) {
        this.classId = 11;
        this.f$0 = personalInformationFragment;
        this.f$1 = selectableBubbleItem;
    }

    public /* synthetic */ SharedClickListener(TopicAdapter topicAdapter, Topic topic) {
        this.classId = 0;
        this.f$0 = topicAdapter;
        this.f$1 = topic;
    }
}
