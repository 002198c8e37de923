/*
 * Builds one room card for the room upselling list. The constructor inflates the item layout and
 * checks that every required child exists. It wraps the children in a ChooseRoomSheetBinding,
 * takes a FontProvider from the application's Dagger component and hides all text and price views.
 * Callers then fill the card through the setters, each of which makes visible only the views it
 * writes, so anything never set stays hidden. The three price setters write overlapping binding
 * views, so the last one called decides what the price row shows. setClickListener forwards taps
 * on the card to a RoomUpsellingRoomListener together with the model it was given.
 */
package ag.app.android.View.Components.RoomUpselling;

import ag.app.android.AeroGuestApplication;
import ag.app.android.Fonts.FontProvider;
import ag.app.android.Injection.DaggerIApplicationsComponent;
import ag.app.android.Model.RoomUpselling.AvailableRoomModel;
import ag.app.android.R;
import ag.app.android.Utils.Utils;
import ag.app.android.View.Components.AgImageTextView;
import ag.app.android.aeroguest.databinding.ChooseRoomSheetBinding;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import ag.app.android.Utils.TextHelpers;

import javax.inject.Inject;

import androidx.viewbinding.ViewBindings;

public class RoomUpsellingRoom extends ConstraintLayout {

    public static int $r8$clinit;

    public final Context context;

    /**
     * Set once in the constructor; every other method reaches its views through this, casting each
     * field to the concrete view type it expects.
     */
    public final ChooseRoomSheetBinding binding;

    /**
     * Assigned directly in the constructor from the application component; it stays null when the
     * view is built in edit mode.
     */
    @Inject
    public FontProvider fontProvider;

    public RoomUpsellingRoom(Context context) {
        // Delegates with null attributes, so no XML attributes apply to views created from code.
        this(context, null);
    }

    public RoomUpsellingRoom(Context context, AttributeSet attrs) {
        super(context, attrs);

        this.context = context;

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated without attaching, then added explicitly, so the item's root becomes the single
        // child of this layout.
        View view = inflater.inflate(R.layout.room_upselling_room_item, this, false);
        addView(view);

        // Each required child is looked up in turn; the first missing one is reported by its ID.
        int missingId = R.id.room_upselling_post_price_text;
        TextView postPriceText = (TextView) ViewBindings.findChildViewById(view, R.id.room_upselling_post_price_text);
        if (postPriceText != null) {
            // missingId is moved forward before each lookup, so it names the view that failed. For
            // example, if only the floor view is absent, the lookups up to the description succeed
            // and the exception names room_upselling_room_floor.
            missingId = R.id.room_upselling_pre_price_text;
            TextView prePriceText = (TextView) ViewBindings.findChildViewById(view, R.id.room_upselling_pre_price_text);
            if (prePriceText != null) {
                missingId = R.id.room_upselling_price_text;
                TextView priceText = (TextView) ViewBindings.findChildViewById(view, R.id.room_upselling_price_text);
                if (priceText != null) {
                    missingId = R.id.room_upselling_room_adults_children;
                    AgImageTextView adultsChildren = (AgImageTextView) ViewBindings.findChildViewById(view,
                            R.id.room_upselling_room_adults_children);
                    if (adultsChildren != null) {
                        missingId = R.id.room_upselling_room_description_text;
                        TextView descriptionText = (TextView) ViewBindings.findChildViewById(view,
                                R.id.room_upselling_room_description_text);
                        if (descriptionText != null) {
                            missingId = R.id.room_upselling_room_floor;
                            AgImageTextView floor = (AgImageTextView) ViewBindings.findChildViewById(view,
                                    R.id.room_upselling_room_floor);
                            if (floor != null) {
                                missingId = R.id.room_upselling_room_header_text;
                                TextView headerText = (TextView) ViewBindings.findChildViewById(view,
                                        R.id.room_upselling_room_header_text);
                                if (headerText != null) {
                                    missingId = R.id.room_upselling_room_image_guideline;
                                    Guideline imageGuideline = (Guideline) ViewBindings.findChildViewById(view,
                                            R.id.room_upselling_room_image_guideline);
                                    if (imageGuideline != null) {
                                        missingId = R.id.room_upselling_room_item_image;
                                        ImageView itemImage = (ImageView) ViewBindings.findChildViewById(view,
                                                R.id.room_upselling_room_item_image);
                                        if (itemImage != null) {
                                            // Assumes the item layout's root is a CardView; the
                                            // same root is passed to the binding twice, once as
                                            // its root and once as the card.
                                            CardView roomCard = (CardView) view;
                                            missingId = R.id.room_upselling_room_number;
                                            AgImageTextView roomNumber = (AgImageTextView) ViewBindings.findChildViewById(view,
                                                    R.id.room_upselling_room_number);
                                            if (roomNumber != null) {
                                                missingId = R.id.room_upselling_room_price_layout;
                                                LinearLayout priceLayout = (LinearLayout) ViewBindings.findChildViewById(view,
                                                        R.id.room_upselling_room_price_layout);
                                                if (priceLayout != null) {
                                                    this.binding = new ChooseRoomSheetBinding(roomCard, postPriceText,
                                                            prePriceText, priceText, adultsChildren, descriptionText,
                                                            floor, headerText, imageGuideline, itemImage, roomCard,
                                                            roomNumber, priceLayout);

                                                    // In layout preview the constructor stops here: no
                                                    // font provider is fetched, no font is set and all
                                                    // children stay visible as laid out.
                                                    if (this.isInEditMode()) { return;}

                                                    // Both casts assume the application object and its
                                                    // component have these concrete types; any other
                                                    // type fails with ClassCastException.
                                                    AeroGuestApplication application = (AeroGuestApplication) context.getApplicationContext();
                                                    DaggerIApplicationsComponent daggerIApplicationsComponent =  (DaggerIApplicationsComponent) application.component;
                                                    this.fontProvider = daggerIApplicationsComponent.fontProvider.get();
                                                    this.fontProvider.setFont((View) headerText, "Poppins-Bold");

                                                    // Everything starts hidden; each setter reveals only
                                                    // the views it fills, so for example a card whose
                                                    // floor is never set keeps the floor row gone.
                                                    headerText.setVisibility(View.GONE);
                                                    descriptionText.setVisibility(View.GONE);
                                                    roomNumber.setVisibility(View.GONE);
                                                    adultsChildren.setVisibility(View.GONE);
                                                    floor.setVisibility(View.GONE);
                                                    priceLayout.setVisibility(View.GONE);
                                                    prePriceText.setVisibility(View.GONE);
                                                    priceText.setVisibility(View.GONE);
                                                    postPriceText.setVisibility(View.GONE);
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
        // Reached only when a lookup returned null; getResourceName gives the full
        // package:type/name form of the missing ID.
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }


    /**
     * Implemented by the list owner; the callback receives the exact model that was passed to
     * setClickListener for this card.
     */
    public interface RoomUpsellingRoomListener {
        void availableRoomModelOnClicked(AvailableRoomModel availableRoomModel);
    }

    public TextView getRoomHeaderText() {
        return (TextView) this.binding.crsShadow;
    }

    public ImageView getRoomImageView() {
        return (ImageView) this.binding.crsExpandButton;
    }

    public void setAdditionalRoomPrice(String price, String currency, String colour) {
        // The extra charge is shown only when price is non-null, not exactly "0.0" and not equal
        // to the upper-cased no-extra-charge string. The comparisons are exact, so "0.00" takes
        // this branch. For example, price "25.0" with currency "EUR" shows "+" followed by "25.0
        // EUR".
        if(price != null && !price.equals("0.0") && !price.equals(context.getString(R.string.roomUpselling_noExtraCharge).toUpperCase())) {
            ((LinearLayout) this.binding.navBar).setVisibility(View.VISIBLE);
            ((TextView) this.binding.crsAdultsSingleStep).setVisibility(View.VISIBLE);
            ((TextView) this.binding.crsRoomSingleStep).setVisibility(View.VISIBLE);

            ((TextView) this.binding.crsAdultsSingleStep).setText("+");

            ((TextView) this.binding.crsRoomSingleStep).setText(String.format("%s %s", price, currency));

            // Color.parseColor throws IllegalArgumentException for a string it cannot parse, and
            // nothing here catches it; a blank colour keeps the current text colour.
            if(!TextHelpers.isBlank(colour)) {
                ((TextView) this.binding.crsRoomSingleStep).setTextColor(Color.parseColor(colour));
            }
        } else {
            ((LinearLayout) this.binding.navBar).setVisibility(View.VISIBLE);

            ((TextView) this.binding.crsRoomSingleStep).setVisibility(View.VISIBLE);
            ((TextView) this.binding.crsRoomSingleStep).setText(price);


            ((TextView) this.binding.crsAdultsSingleStep).setVisibility(View.VISIBLE);
            ((TextView) this.binding.crsAdultsSingleStep).setText("");

            // In this branch the price string itself is shown without currency, for example "0.0",
            // and the prefix view is cleared; the colour is still applied when one is supplied.
            if(!TextHelpers.isBlank(colour)) {
                ((TextView) this.binding.crsRoomSingleStep).setTextColor(Color.parseColor(colour));
            }
        }
    }

    /**
     * Each call replaces the previous listener on crsRoomFilterList; the model and listener are
     * captured by the lambda, so a tap reports the values from the latest call.
     */
    public void setClickListener(AvailableRoomModel availableRoomModel, RoomUpsellingRoomListener roomUpsellingRoomListener) {
        ((CardView) this.binding.crsRoomFilterList).setOnClickListener(v -> {
            roomUpsellingRoomListener.availableRoomModelOnClicked(availableRoomModel);
        });

    }

    public void setExtraRoomPrice(String price, String currency, String colour) {
        // A null or exactly "0.0" price changes nothing, so views hidden at construction stay
        // hidden. For example, "40" and "USD" show the "from" text, then "40 USD", then the
        // lower-cased "extra" text.
        if(price != null && !price.equals("0.0")) {
            ((LinearLayout) this.binding.navBar).setVisibility(View.VISIBLE);

            ((TextView) this.binding.crsAdultsSingleStep).setVisibility(View.VISIBLE);

            ((TextView) this.binding.crsAdultsSingleStep).setVisibility(View.VISIBLE);

            ((TextView) this.binding.crsRoomSingleStep).setVisibility(View.VISIBLE);

            ((TextView) this.binding.sheetMainLayout).setVisibility(View.VISIBLE);


            ((TextView) this.binding.crsAdultsSingleStep).setText(context.getString(R.string.hotelBedsArea_from));

            ((TextView) this.binding.crsRoomSingleStep).setText(String.format("%s %s", price, currency));

            ((TextView) this.binding.sheetMainLayout).setText(context.getString(R.string.common_extra).toLowerCase());

            if(!TextHelpers.isBlank(colour)) {
                ((TextView) this.binding.crsRoomSingleStep).setTextColor(Color.parseColor(colour));
            }
        }
    }

    /**
     * Touches only navBar and crsAdultsSingleStep; the other price views keep whatever visibility
     * and text earlier calls left, which is hidden if none were made.
     */
    public void setFreeRoomPrice() {
        ((LinearLayout) this.binding.navBar).setVisibility(View.VISIBLE);

        ((TextView) this.binding.crsAdultsSingleStep).setVisibility(View.VISIBLE);
        ((TextView) this.binding.crsAdultsSingleStep).setText(context.getString(R.string.roomUpselling_noExtraCharge));
    }


    public void setRoomAvailabilityText(String availabilityText, String availabilityColour) {
        ((TextView) this.binding.crsDivider2).setVisibility(View.VISIBLE);
        ((TextView) this.binding.crsDivider2).setText(availabilityText);
        // Relies on fontProvider, which is set only when the constructor ran outside edit mode.
        this.fontProvider.setFont((View) this.binding.crsDivider2, "Poppins-Bold");

        // A null or blank colour falls back to golden_yellow, so the availability text always gets
        // an explicit colour.
        if(!TextHelpers.isBlank(availabilityColour)) {
            ((TextView) this.binding.crsDivider2).setTextColor(Color.parseColor(availabilityColour));
        } else {
            ((TextView) this.binding.crsDivider2).setTextColor(Utils.getColor(this.context, R.color.golden_yellow));
        }
    }

    public void setRoomFloorText(String floor) {
        // -1 marks "no floor": null or non-numeric input, and also the literal "-1", leave the
        // floor view untouched and hidden.
        int floorNumber = -1;

        try {
            floorNumber = Integer.parseInt(floor);
        } catch (NumberFormatException ignored) {}

        if(floorNumber != -1) {
            // Floors 1, 2 and 3 use their own strings, and any other number, for example "0" or
            // "12", uses the generic one. The original string, not the parsed int, is the format
            // argument, so "01" picks the first-floor string but shows "01".
            if(floorNumber == 1) {
                ((AgImageTextView) this.binding.crsDrag).setAgTextView(this.context.getString(R.string.common_firstFloor,floor));
            } else if(floorNumber == 2) {
                ((AgImageTextView) this.binding.crsDrag).setAgTextView(this.context.getString(R.string.common_secondFloor,floor));
            } else if(floorNumber == 3) {
                ((AgImageTextView) this.binding.crsDrag).setAgTextView(this.context.getString(R.string.common_thirdFloor,floor));
            } else {
                ((AgImageTextView) this.binding.crsDrag).setAgTextView(this.context.getString(R.string.common_numberFloor,floor));
            }

            ((AgImageTextView) this.binding.crsDrag).setVisibility(View.VISIBLE);
            ((AgImageTextView) this.binding.crsDrag).setAgImageView(Utils.getDrawable(this.getContext(),R.drawable.ic_floor));
            ((AgImageTextView) this.binding.crsDrag).setAgImageViewHeight(16);
        }
    }

    public void setRoomHeaderText(String name) {
        // A null name leaves the header as it was, which is hidden unless an earlier call showed
        // it.
        if(name != null) {
            ((TextView) this.binding.crsShadow).setVisibility(View.VISIBLE);
            ((TextView) this.binding.crsShadow).setText(name);
        }
    }

    public void setRoomNumberText(String roomNumber) {
        // A null number leaves the row hidden or unchanged. Otherwise the number is wrapped in the
        // room-number string and shown with its icon at height 16.
        if(roomNumber != null) {
            ((AgImageTextView) this.binding.crsScrollView).setVisibility(View.VISIBLE);
            ((AgImageTextView) this.binding.crsScrollView).setAgTextView(this.context.getString(R.string.common_roomWithNumber,roomNumber));
            ((AgImageTextView) this.binding.crsScrollView).setAgImageView(Utils.getDrawable(this.getContext(),R.drawable.ic_room_number));
            ((AgImageTextView) this.binding.crsScrollView).setAgImageViewHeight(16);
        }
    }
}
