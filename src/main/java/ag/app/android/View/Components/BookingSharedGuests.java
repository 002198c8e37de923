/*
 * Shows up to four round avatars for the other guests on a booking. The constructor inflates
 * booking_shared_guests_layout, confirms that four card-and-image pairs exist and wraps them in
 * the binding; outside the layout editor it also takes preferences from the application component.
 * setGuests hides every card, drops guests without a user id and the current user, then fills
 * cards in order through setUserImage. When more than three guests remain, the fourth card shows a
 * plus-count badge for the rest instead. setUserImage loads a circle-cropped profile picture and
 * uses the guest's initials as the placeholder and error image.
 */
package ag.app.android.View.Components;

import ag.app.android.AeroGuestApplication;
import ag.app.android.Control.Preferences;
import ag.app.android.Injection.DaggerIApplicationsComponent;
import ag.app.android.Model.Hotel.GuestModel;
import ag.app.android.Model.User.User;
import ag.app.android.R;
import ag.app.android.Utils.Utils;
import ag.app.android.aeroguest.databinding.AgButtonBinding;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.amulyakhare.textdrawable.TextDrawable;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import androidx.viewbinding.ViewBindings;

public class BookingSharedGuests extends LinearLayout {
    /**
     * setGuests collects the card members and the image members into two lists in a fixed order
     * and pairs them by position, so the first card listed there goes with the first image.
     */
    public final AgButtonBinding binding;

    /**
     * Set by hand in the constructor. setGuests reads the current user from it, so that method
     * depends on construction outside the layout editor.
     */
    @Inject public Preferences preferences;

    public BookingSharedGuests(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater inflater =
                (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.booking_shared_guests_layout, this, false);

        addView(view);

        // Look up every required child view; the id of the first missing one is reported.
        int missingId = R.id.guest_1_cardview;
        CardView guest1Card = (CardView) ViewBindings.findChildViewById(view, R.id.guest_1_cardview);
        if (guest1Card != null) {
            missingId = R.id.guest_1_image;
            ImageView guest1Image = (ImageView) ViewBindings.findChildViewById(view, R.id.guest_1_image);
            if (guest1Image != null) {
                missingId = R.id.guest_2_cardview;
                CardView guest2Card = (CardView) ViewBindings.findChildViewById(view, R.id.guest_2_cardview);
                if (guest2Card != null) {
                    missingId = R.id.guest_2_image;
                    ImageView guest2Image = (ImageView) ViewBindings.findChildViewById(view, R.id.guest_2_image);
                    if (guest2Image != null) {
                        missingId = R.id.guest_3_cardview;
                        CardView guest3Card = (CardView) ViewBindings.findChildViewById(view, R.id.guest_3_cardview);
                        if (guest3Card != null) {
                            missingId = R.id.guest_3_image;
                            ImageView guest3Image = (ImageView) ViewBindings.findChildViewById(view, R.id.guest_3_image);
                            if (guest3Image != null) {
                                missingId = R.id.guest_4_cardview;
                                CardView guest4Card = (CardView) ViewBindings.findChildViewById(view, R.id.guest_4_cardview);
                                if (guest4Card != null) {
                                    missingId = R.id.guest_4_image;
                                    ImageView guest4Image = (ImageView) ViewBindings.findChildViewById(view, R.id.guest_4_image);
                                    if (guest4Image != null) {
                                        binding = new AgButtonBinding((ConstraintLayout) view, guest1Card,
                                                guest1Image, guest2Card, guest2Image, guest3Card, guest3Image,
                                                guest4Card, guest4Image);

                                        // The layout editor has no application component, so the
                                        // preview stops once the views are bound.
                                        if (isInEditMode()) {
                                            return;
                                        }

                                        DaggerIApplicationsComponent appComponent =
                                                (DaggerIApplicationsComponent) ((AeroGuestApplication) context.getApplicationContext()).component;

                                        preferences = appComponent.preferences();
                                        return;
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    /**
     * Needs a non-null guestModelList, and preferences must return a current user because its id
     * is compared against each guest.
     */
    public void setGuests(List<GuestModel> guestModelList) {

        ArrayList<CardView> cardViewList = new ArrayList<>();
        cardViewList.add((CardView) binding.agButton);
        cardViewList.add((CardView) binding.buttonFillLayout);
        cardViewList.add((CardView) binding.buttonText);
        cardViewList.add((CardView) binding.dim);

        // Starting from all-hidden means a later call with fewer guests clears cards that an
        // earlier call made visible.
        for (CardView cardViews : cardViewList) {
            cardViews.setVisibility(GONE);
        }

        ArrayList<ImageView> imageViewList = new ArrayList<>();
        imageViewList.add((ImageView) binding.buttonIcon);
        imageViewList.add((ImageView) binding.buttonBottomText);
        imageViewList.add((ImageView) binding.buttonTopLayout);
        imageViewList.add((ImageView) binding.loader);

        User currentUser = preferences.getCurrentUser();

        List<GuestModel> guestsToDisplay = new ArrayList<>();
        // Guests with a null user id are skipped, as is any guest whose id equals the current
        // user's, so the current user never gets an avatar.
        for (GuestModel guest : guestModelList) {
            if (guest.getUserId() != null && !guest.getUserId().equals(currentUser.getUserId())) {
                guestsToDisplay.add(guest);
            }
        }

        // With four or fewer remaining guests, each one gets its own card. Above that, there are
        // at most three avatars plus a count badge. For example, six guests give avatars for the
        // first three and a badge of the common_plus string followed by 3.
        if (guestsToDisplay.size() > 3) {
            for (GuestModel guest : guestsToDisplay) {
                // The loop stops at the first guest with no profile image URL or at position 3.
                // Any cards after such a guest stay hidden. With guests A, B (no URL), C, D and E,
                // only A's card is filled before the badge is drawn.
                if (guest.getUserProfileImageUrl() == null
                        || guestsToDisplay.indexOf(guest) > 2) {
                    break;
                }
                setUserImage(
                        cardViewList.get(guestsToDisplay.indexOf(guest)),
                        imageViewList.get(guestsToDisplay.indexOf(guest)),
                        guest);
            }
            CardView cardView = cardViewList.get(3);
            ImageView imageView = imageViewList.get(3);
            // The %s%d pattern joins the plus string and the count with no separator. Five guests
            // give the plus string followed by 2.
            String plus3 =
                    String.format(
                            "%s%d",
                            Utils.getString(getContext(), R.string.common_plus),
                            guestsToDisplay.size() - 3);

            // The badge uses the bundled Poppins Bold font resource, whereas setUserImage asks for
            // a typeface by family name.
            TextDrawable.Builder builder = (TextDrawable.Builder) TextDrawable.builder();
            builder.font = Utils.getFont(getContext(), R.font.poppins_bold);
            TextDrawable drawable =
                    builder.buildRound(
                            plus3,
                            Utils.getColor(getContext(), R.color.AG_Highlight));
            imageView.setImageDrawable(drawable);
            // The badge always takes the fourth card and image, however many avatars the loop
            // drew.
            cardView.setVisibility(VISIBLE);
        } else {
            // At most four guests reach this branch, so each index stays inside the four-entry
            // lists. An empty list leaves every card hidden.
            for (GuestModel guest : guestsToDisplay) {
                setUserImage(
                        cardViewList.get(guestsToDisplay.indexOf(guest)),
                        imageViewList.get(guestsToDisplay.indexOf(guest)),
                        guest);
            }
        }
    }

    /**
     * Builds the initials from the first character of the first name and of the last name,
     * skipping a null or empty part and lower-casing the result. Names starting with A and L give
     * al, and a guest with neither name gets a circle with no text.
     */
    public final void setUserImage(CardView cardView, ImageView imageView, GuestModel guest) {
        String nameForDrawable = "";
        TextDrawable.Builder builder = (TextDrawable.Builder) TextDrawable.builder();
        builder.font = Typeface.create("Poppins-Bold", Typeface.BOLD);
        if (guest.getFirstName() != null && !guest.getFirstName().isEmpty()) {
            nameForDrawable = String.valueOf(guest.getFirstName().charAt(0));
        }
        if (guest.getLastName() != null && !guest.getLastName().isEmpty()) {
            nameForDrawable = new StringBuilder(nameForDrawable)
                    .append(guest.getLastName().charAt(0))
                    .toString();
        }
        nameForDrawable = nameForDrawable.toLowerCase();
        TextDrawable drawable =
                builder.buildRound(
                        nameForDrawable, Utils.getColor(getContext(), R.color.AG_Highlight));

        // Glide ties the request to this view's lifecycle. The initials drawable shows while the
        // image loads and also replaces a failed load, so a guest without a picture still gets a
        // circle.
        Glide.with(this)
                .load(guest.getUserProfileImageUrl())
                .apply(RequestOptions.circleCropTransform())
                .placeholder(drawable)
                .error(drawable)
                .into(imageView);
        // The card is made visible straight away, before the image has finished loading.
        cardView.setVisibility(VISIBLE);
    }
}
