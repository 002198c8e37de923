/*
 * Shows one selectable room card in a room-choice list. The constructor inflates the card layout
 * and looks up each required child view. It packs them into a ChooseRoomItemBinding, then applies
 * fonts through a FontProvider taken from the application component. setRoom then fills the card
 * from an AvailableRoomModel: header, room number, up to two features, the room image, and either
 * the price block or an occupied label. It also stores the model, so getRoom and the click wrapper
 * can hand it back. All images go through loadImage, which cancels earlier Glide requests on the
 * view before starting a new one with a placeholder.
 */
package ag.app.android.View.Components;

import ag.app.android.AeroGuestApplication;
import ag.app.android.Fonts.FontProvider;
import ag.app.android.Injection.DaggerIApplicationsComponent;
import ag.app.android.Model.RoomUpselling.AvailableRoomModel;
import ag.app.android.Model.RoomUpselling.RoomFeature;
import ag.app.android.R;
import ag.app.android.Utils.Utils;
import ag.app.android.aeroguest.databinding.ChooseRoomItemBinding;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.ImageViewTarget;

import java.util.List;

import javax.inject.Inject;

import androidx.viewbinding.ViewBindings;

/**
 * Item used to display hotel rooms in the "Choose a room" screen.
 */
public class ChooseRoomItem extends LinearLayout {

    /**
     * Holds every looked-up child view. It is assigned once in the constructor, which throws
     * before finishing if any view is missing, so every constructed item has a binding.
     */
    public final ChooseRoomItemBinding binding;
    /**
     * The model last passed to setRoom. It is null until setRoom runs, and it is replaced on each
     * call when the item is rebound.
     */
    public AvailableRoomModel room;

    /**
     * Marked for injection, but the constructor assigns it from the application component. It
     * stays null when the view is built in the layout editor.
     */
    @Inject
    public FontProvider fontProvider;

    /**
     * Passes null attributes to the two-argument constructor, so items created in code run the
     * same inflation, lookup and font setup.
     */
    public ChooseRoomItem(Context context) {
        this (context, null);
    }

    public ChooseRoomItem(Context context, AttributeSet attrs) {
        super(context, attrs);

        // The inflater comes from the context's system service, so the layout picks up that
        // context's theme and resources.
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflating against this view with attach set to false gives the root layout params for
        // this parent type. addView then makes that root the only child.
        View root = inflater.inflate(R.layout.choose_room_item, this, false);
        addView(root);

        // Look up every required view; the id of the view being looked up is kept to report a missing one.
        int missingId = R.id.book_a_stay_image_guideline;
        // missingId is moved to the next id before each lookup. The first lookup that returns null
        // therefore skips every nested branch and reaches the throw with that view's id.
        Guideline guideline = (Guideline) ViewBindings.findChildViewById(root, R.id.book_a_stay_image_guideline);
        if (guideline != null) {
            missingId = R.id.choose_room_currency;
            TextView currencyText = (TextView) ViewBindings.findChildViewById(root, R.id.choose_room_currency);
            if (currencyText != null) {
                missingId = R.id.choose_room_item_border;
                View border = ViewBindings.findChildViewById(root, R.id.choose_room_item_border);
                if (border != null) {
                    missingId = R.id.choose_room_item_header;
                    TextView headerText = (TextView) ViewBindings.findChildViewById(root, R.id.choose_room_item_header);
                    if (headerText != null) {
                        missingId = R.id.choose_room_item_image;
                        ImageView roomImage = (ImageView) ViewBindings.findChildViewById(root, R.id.choose_room_item_image);
                        if (roomImage != null) {
                            missingId = R.id.choose_room_price;
                            TextView priceText = (TextView) ViewBindings.findChildViewById(root, R.id.choose_room_price);
                            if (priceText != null) {
                                // The layout root must be a CardView or this cast throws. It is
                                // passed twice to the binding: once as its root and once as the
                                // outerCardView field that takes clicks.
                                CardView outerCardView = (CardView) root;
                                missingId = R.id.plus_text;
                                TextView plusText = (TextView) ViewBindings.findChildViewById(root, R.id.plus_text);
                                if (plusText != null) {
                                    missingId = R.id.price_layout;
                                    ConstraintLayout priceLayout = (ConstraintLayout) ViewBindings.findChildViewById(root, R.id.price_layout);
                                    if (priceLayout != null) {
                                        missingId = R.id.room_feature_one_image;
                                        ImageView featureOneImage = (ImageView) ViewBindings.findChildViewById(root, R.id.room_feature_one_image);
                                        if (featureOneImage != null) {
                                            missingId = R.id.room_feature_two_image;
                                            ImageView featureTwoImage = (ImageView) ViewBindings.findChildViewById(root, R.id.room_feature_two_image);
                                            if (featureTwoImage != null) {
                                                missingId = R.id.room_item_first_feature;
                                                TextView firstFeatureText = (TextView) ViewBindings.findChildViewById(root, R.id.room_item_first_feature);
                                                if (firstFeatureText != null) {
                                                    missingId = R.id.room_item_room_number;
                                                    TextView roomNumberText = (TextView) ViewBindings.findChildViewById(root, R.id.room_item_room_number);
                                                    if (roomNumberText != null) {
                                                        missingId = R.id.room_item_second_feature;
                                                        TextView secondFeatureText = (TextView) ViewBindings.findChildViewById(root, R.id.room_item_second_feature);
                                                        if (secondFeatureText != null) {
                                                            missingId = R.id.room_item_status;
                                                            TextView statusText = (TextView) ViewBindings.findChildViewById(root, R.id.room_item_status);
                                                            if (statusText != null) {
                                                                missingId = R.id.room_number_image;
                                                                ImageView roomNumberImage = (ImageView) ViewBindings.findChildViewById(root, R.id.room_number_image);
                                                                if (roomNumberImage != null) {
                                                                    // Reached only when all fifteen looked-up views
                                                                    // exist. The binding's fields are the same view
                                                                    // objects found above, so later changes through
                                                                    // binding change the inflated layout.
                                                                    binding = new ChooseRoomItemBinding(outerCardView, guideline, currencyText, border,
                                                                            headerText, roomImage, priceText, outerCardView, plusText, priceLayout,
                                                                            featureOneImage, featureTwoImage, firstFeatureText, roomNumberText,
                                                                            secondFeatureText, statusText, roomNumberImage);

                                                                    // In the layout editor the constructor stops here.
                                                                    // No application component is looked up, and fonts
                                                                    // and padding stay as the layout defines them.
                                                                    if (isInEditMode())
                                                                        return;

                                                                    // The application context must be the app's
                                                                    // application class, and its component must be this
                                                                    // generated type, or these casts throw
                                                                    // ClassCastException.
                                                                    DaggerIApplicationsComponent component = (DaggerIApplicationsComponent) ((AeroGuestApplication) context.getApplicationContext()).component;
                                                                    fontProvider = component.fontProvider.get();

                                                                    // The header, status, currency, price and plus sign
                                                                    // get the bold face. The room number and the two
                                                                    // feature descriptions get the regular face.
                                                                    fontProvider.setFont((View) headerText, "Poppins-Bold");
                                                                    fontProvider.setFont((View) statusText, "Poppins-Bold");
                                                                    fontProvider.setFont((View) currencyText, "Poppins-Bold");
                                                                    fontProvider.setFont((View) priceText, "Poppins-Bold");
                                                                    fontProvider.setFont(roomNumberText, "Poppins-Regular");
                                                                    fontProvider.setFont(firstFeatureText, "Poppins-Regular");
                                                                    fontProvider.setFont(secondFeatureText, "Poppins-Regular");
                                                                    fontProvider.setFont((View) plusText, "Poppins-Bold");

                                                                    // Turning off font padding removes the extra space
                                                                    // TextView reserves above and below the glyphs, so
                                                                    // these labels sit tightly against the views around
                                                                    // them.
                                                                    headerText.setIncludeFontPadding(false);
                                                                    statusText.setIncludeFontPadding(false);
                                                                    firstFeatureText.setIncludeFontPadding(false);
                                                                    secondFeatureText.setIncludeFontPadding(false);
                                                                    roomNumberText.setIncludeFontPadding(false);
                                                                    // Returning here skips the throw below, which runs
                                                                    // only when some lookup came back null.
                                                                    return;
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        // getResourceName turns the numeric id into its full resource name, so the exception
        // message names the view the layout lacks.
        String resourceName = root.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    /**
     * Get the room model.
     * @return room model
     */
    public AvailableRoomModel getRoom() {
        // Returns null if setRoom has not yet been called on this item.
        return room;
    }

    /**
     * Set the text color for the availability and price label.
     * @param color The new color int.
     */
    private void setTextColor(int color) {
        // Colours the status label and both price labels together. Occupied rooms turn all three
        // grey, and available rooms use the colour the caller passed to setRoom.
        binding.roomItemStatus.setTextColor(color);
        binding.chooseRoomCurrency.setTextColor(color);
        binding.chooseRoomPrice.setTextColor(color);
    }

    /**
     * This method sets the room along with its details.
     * If a room is not available or does not have any features they are not rendered.
     *
     * @param pos text color used for the availability and price labels of an available room.
     */
    public void setRoom(AvailableRoomModel room, int pos) {

        // Set the room model.
        this.room = room;

        // Set the header.
        if (room.getDescription() != null)
            binding.chooseRoomItemHeader.setText(room.getDescription());
        else
            binding.chooseRoomItemHeader.setText("");

        // Set the room number label.
        binding.roomItemRoomNumber.setText(Utils.getString(getContext(), R.string.common_roomWithNumber, room.getNumber()));

        // Get the room's features.
        List<RoomFeature> roomFeatureList = room.getRoomFeatures();

        // If the features list are not empty, render them.
        if (!Utils.isCollectionEmpty(roomFeatureList)) {

            // Make the first feature visible if the it exists.
            if (roomFeatureList.size() >= 1) {
                ((ImageView) binding.roomFeatureOneImage).setVisibility(View.VISIBLE);
                // This branch runs whenever the list is non-empty. For a list of three features,
                // indexes 0 and 1 are shown and index 2 is not read.
                binding.roomItemFirstFeature.setVisibility(View.VISIBLE);
                // Visibility is set back to VISIBLE on each call because a reused item may have
                // hidden this slot for an earlier room.
                binding.roomItemFirstFeature.setText(roomFeatureList.get(0).getDescription());
                // The feature icon goes through loadImage. A null icon URL only clears the view,
                // with no placeholder from that method's options.
                loadImage((ImageView) binding.roomFeatureOneImage, roomFeatureList.get(0).getImageUrl()); // Load the image.
            } else {
                ((ImageView) binding.roomFeatureOneImage).setVisibility(View.INVISIBLE);
                // INVISIBLE rather than GONE keeps the view's space, so the card does not shift
                // when a room has fewer features.
                binding.roomItemFirstFeature.setVisibility(View.INVISIBLE);
            }

            // Make the second feature visible if the it exists.
            if (roomFeatureList.size() >= 2) {
                ((ImageView) binding.roomFeatureTwoImage).setVisibility(View.VISIBLE);
                // A list with one feature skips this branch and hides the second slot in the else
                // branch below.
                binding.roomItemSecondFeature.setVisibility(View.VISIBLE);
                binding.roomItemSecondFeature.setText(roomFeatureList.get(1).getDescription());

                // The second icon gets its own request. Clearing inside loadImage applies only to
                // this ImageView, so it does not cancel the first icon.
                loadImage((ImageView) binding.roomFeatureTwoImage, roomFeatureList.get(1).getImageUrl()); // Load the image.
            } else {
                ((ImageView) binding.roomFeatureTwoImage).setVisibility(View.INVISIBLE);
                // Hiding both the icon and its text keeps an empty slot from showing a stale icon
                // or description from a previous room.
                binding.roomItemSecondFeature.setVisibility(View.INVISIBLE);
            }
        } else {
            ((ImageView) binding.roomFeatureOneImage).setVisibility(View.INVISIBLE);
            // When Utils.isCollectionEmpty reports the list empty, both feature slots are hidden
            // while keeping their space.
            binding.roomItemFirstFeature.setVisibility(View.INVISIBLE);
            ((ImageView) binding.roomFeatureTwoImage).setVisibility(View.INVISIBLE);
            // The room image is loaded after the features whatever the list held, and the border
            // is hidden on every call.
            binding.roomItemSecondFeature.setVisibility(View.INVISIBLE);
        }

        // Load and set the room image.
        loadImage((ImageView) binding.chooseRoomItemImage, room.getImage());

        // Hide the border.
        binding.chooseRoomItemBorder.setVisibility(View.INVISIBLE);

        // Set the price layout visibility.
        if (room.getType().equalsIgnoreCase("NotAvailable")) {
            // Configure the item to show that the room is not available
            setTextColor(Utils.getColor(getContext(), R.color.lavender_grey));
            // getType must not be null, because equalsIgnoreCase is called on it. Any letter case
            // of NotAvailable takes this branch, which greys the labels and shows the occupied
            // text.
            binding.roomItemStatus.setText(Utils.getString(getContext(), R.string.chooseRoom_occupied));
            // Hiding the price block covers the currency, price and plus sign together, so an
            // occupied room shows no amount.
            binding.priceLayout.setVisibility(View.INVISIBLE);
        } else {
            // Set the currency.
            binding.chooseRoomCurrency.setText(room.getCurrency());

            // Set the price.
            binding.chooseRoomPrice.setText(room.getAmount());

            // Available rooms make the price block visible again, which matters when a reused item
            // last showed an occupied room. The pos argument is then applied as a colour int to
            // the status and price labels.
            binding.priceLayout.setVisibility(View.VISIBLE);

            // Set the availability label.
            binding.roomItemStatus.setText(room.getAvailableStatus());

            // Set the availability label text color.
            setTextColor(pos);
        }
    }

    /**
     * Loads an image into the given view, showing a placeholder until it is loaded.
     * @param imageView ImageView to load an image inside.
     * @param url the image url.
     */
    public final void loadImage(final ImageView imageView, String url) {

        // The placeholder drawable is shown while a request loads. A new options object is built
        // on each call.
        RequestOptions options = new RequestOptions()
                .placeholder(Utils.getDrawable(getContext(), R.drawable.ic_no_image));

        // Clearing first cancels any earlier request on this view, so an image still loading for a
        // previously bound room cannot arrive after the new one. With a null URL only this clear
        // runs.
        Glide.with(getContext()).clear(imageView);
        if (url != null) {
            // The request decodes to a Bitmap, and the anonymous target writes the result straight
            // into the given view.
            Glide.with(getContext())
                    .asBitmap()
                    .load(url)
                    .apply(options)
                    .into(new ImageViewTarget<Bitmap>(imageView) {
                        @Override
                        protected void setResource(@Nullable Bitmap resource) {
                            // The resource parameter is nullable, and setImageBitmap with null
                            // empties the view.
                            imageView.setImageBitmap(resource);
                        }
                    });
        }

    }

    /**
     * The wrapper passes this item rather than the card as the clicked view, so the handler can
     * cast it and call getRoom.
     */
    public void setOnRoomClickedListener(View.OnClickListener onClickListener) {
        ((CardView) binding.outerCardView).setOnClickListener(v -> onClickListener.onClick(this));
    }

}
