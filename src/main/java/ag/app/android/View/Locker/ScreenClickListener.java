package ag.app.android.View.Locker;

import ag.app.android.Control.Dialog.ConfirmationDialog;
import ag.app.android.Model.MyRewards.ProgramRegistrationCard;
import ag.app.android.Model.RegistrationCard.AdditionalGuest;
import ag.app.android.Model.RegistrationCard.CheckBoxRules;
import ag.app.android.R;
import ag.app.android.Utils.Utils;
import ag.app.android.View.Components.AgButton;
import ag.app.android.View.Hotel.RoomUpselling.ChooseRoomDetails.ChooseRoomDetailsFragment;
import ag.app.android.View.Locker.LockerInformationFragment.LockerInformationFragment;
import ag.app.android.View.MenuCard.OnBoarding.OnBoardingFragment;
import ag.app.android.View.Payment.ReceiptFragment.ReceiptFragment;
import ag.app.android.View.Profile.Email.EmailFragment;
import ag.app.android.View.Profile.Email.DeleteEmailConfirmationListener;
import ag.app.android.View.Signature.SignatureFragment;

import android.view.View;
import android.widget.CheckBox;

import androidx.core.view.BetterViewPager;

import com.github.gcacace.signaturepad.views.SignaturePad;

import java.util.ArrayList;
import java.util.List;

import apdu.DeferredUiRunnable;

/**
 * Click listener shared by several screens; the constructor's screen decides what a click does.
 */
public final class ScreenClickListener implements View.OnClickListener {
    public final int classId;
    public final Object f$0;

    public ScreenClickListener(OnBoardingFragment fragment) {
        this.classId = 0;
        this.f$0 = fragment;
    }

    public ScreenClickListener(SignatureFragment fragment) {
        this.classId = 1;
        this.f$0 = fragment;
    }

    public ScreenClickListener(EmailFragment fragment) {
        this.classId = 2;
        this.f$0 = fragment;
    }

    public ScreenClickListener(ReceiptFragment fragment) {
        this.classId = 3;
        this.f$0 = fragment;
    }

    public ScreenClickListener(ChooseRoomDetailsFragment fragment) {
        this.classId = 4;
        this.f$0 = fragment;
    }

    public ScreenClickListener(LockerInformationFragment fragment) {
        this.classId = 5;
        this.f$0 = fragment;
    }

    @Override
    public void onClick(View view) {
        switch (classId) {
            case 0: {
                // The check-in introduction steps page by page; its last page starts check-in.
                OnBoardingFragment fragment = (OnBoardingFragment) f$0;
                BetterViewPager pager = (BetterViewPager) fragment.binding.roomAmount;
                if (pager.getAdapter() != null && pager.getCurrentItem() < pager.getAdapter().getCount() - 1) {
                    pager.setCurrentItem(pager.getCurrentItem() + 1);
                } else {
                    new DeferredUiRunnable(fragment).run();
                }
                return;
            }
            case 1:
                sign((SignatureFragment) f$0);
                return;
            case 2: {
                // Deleting the shown address is confirmed first; DeleteEmailConfirmationListener sends it.
                EmailFragment fragment = (EmailFragment) f$0;
                ConfirmationDialog.Builder builder = new ConfirmationDialog.Builder(fragment.getContext(), fragment.fontProvider);
                builder.image = Utils.getDrawable(fragment.getContext(), R.drawable.ic_circle_with_exclamation_mark);
                builder.title = Utils.getString(fragment.getContext(), R.string.profile_deleteEmailQuestion);
                builder.confirmationText = Utils.getString(fragment.getContext(), R.string.common_ok);
                builder.showSkipTextButton = true;
                builder.skipText = Utils.getString(fragment.getContext(), R.string.common_cancel);
                builder.confirmationDialogListener = new DeleteEmailConfirmationListener(fragment);
                builder.show();
                return;
            }
            case 3: {
                // Done on a receipt right after paying closes the payment screen.
                ReceiptFragment fragment = (ReceiptFragment) f$0;
                if (fragment.getActivity() != null) {
                    fragment.getActivity().finish();
                }
                return;
            }
            case 4: {
                ChooseRoomDetailsFragment fragment = (ChooseRoomDetailsFragment) f$0;
                if (fragment.getActivity() != null) {
                    fragment.getActivity().onBackPressed();
                }
                return;
            }
            default: {
                // The country of residence is picked the way the nationality is.
                LockerInformationFragment fragment = (LockerInformationFragment) f$0;
                try {
                    ((LockerActivityView) fragment.getActivity()).openCountryCodeFragment("Country");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Sends the drawn signature with the card of the screen's context: the locker card, the booking's
     * registration card, or a loyalty programme's card.
     */
    private static void sign(SignatureFragment fragment) {
        String context = fragment.getSignatureContext();
        if (context == null) {
            return;
        }
        fragment.showLoading();
        String signature = Utils.base64EncodeBitmap(((SignaturePad) fragment.binding.snapDescriptionLayout).getSignatureBitmap());
        boolean saveAsDefault = ((CheckBox) fragment.binding.welcomeDescriptionText).isChecked();
        switch (SignatureFragment.SignatureContext.valueOf(context)) {
            case Locker: {
                // The locker card belongs to the booking the lockers are rented for, if any (none by the grab route).
                fragment.presenter.createLockerRegistrationCard(fragment.booking, fragment.user, signature, saveAsDefault, fragment.booking != null ? fragment.booking.getId() : null);
                break;
            }
            case Booking: {
                String bookingId = fragment.getBookingId();
                List<AdditionalGuest> guests = null;
                List<CheckBoxRules> rules = null;
                try {
                    guests = (List<AdditionalGuest>) fragment.bookingsDb.db.getData("ADDITIONAL_GUESTS" + bookingId, ArrayList.class);
                    rules = (List<CheckBoxRules>) fragment.bookingsDb.db.getData("CHECK_BOX_RULES" + bookingId, ArrayList.class);
                } catch (Exception ignored) {
                    // none stored: the card goes without them
                }
                boolean uploadPassport = fragment.getArguments() != null && fragment.getArguments().getBoolean("PASSPORTKEY");
                fragment.presenter.createGuestCard(fragment.booking, fragment.user, signature, saveAsDefault, uploadPassport, guests, rules);
                break;
            }
            case LoyaltyProgram: {
                ProgramRegistrationCard card = null;
                try {
                    card = (ProgramRegistrationCard) fragment.hoteldb.db.getData("PROGRAM_REGISTRATION_CARD" + fragment.getRewardId(), ProgramRegistrationCard.class);
                } catch (Exception ignored) {
                    // no stored card: the presenter reports the failure
                }
                fragment.presenter.createProgramCard(fragment.reward, card, fragment.user, signature, saveAsDefault);
                break;
            }
        }
    }
}
