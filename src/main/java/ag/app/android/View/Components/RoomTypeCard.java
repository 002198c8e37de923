/*
 * Builds a card for one room type offered as an upsell. The constructor inflates room_type_layout
 * and checks that each required child exists. It wraps those children in a RoomTypeLayoutBinding,
 * takes a FontProvider from the application's Dagger component, and sets a bold font on the four
 * text views. Callers then pass a RoomType and an accent color to setRoomType, which fills the
 * price, description, availability and image and hands the room's top features to setupFeature.
 * The three LargeRoomFeature slots sit in roomFeatures in layout order, so the model's feature at
 * position i lands in slot i.
 */
package ag.app.android.View.Components;

import ag.app.android.AeroGuestApplication;
import ag.app.android.Fonts.FontProvider;
import ag.app.android.Injection.DaggerIApplicationsComponent;
import ag.app.android.Model.RoomUpselling.RoomFeature;
import ag.app.android.Model.RoomUpselling.RoomType;
import ag.app.android.R;
import ag.app.android.Utils.Utils;
import ag.app.android.aeroguest.databinding.RoomTypeLayoutBinding;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;

import org.jetbrains.annotations.NotNull;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import androidx.viewbinding.ViewBindings;

public class RoomTypeCard extends LinearLayout {

    /**
     * Holds the inflated card and its ten child views; it is assigned only on the constructor's
     * success path, which otherwise throws, so every built instance has a complete binding.
     */
    public final RoomTypeLayoutBinding binding;

    /**
     * The three feature slots in layout order, from room_feature_1 to room_feature_3; setupFeature
     * indexes into this list, so at most three features are shown.
     */
    public List< LargeRoomFeature>  roomFeatures = new ArrayList<>();

    /**
     * Marked for injection but assigned by hand in the constructor from the application
     * component's provider, so it is set even when no injector runs on this view.
     */
    @Inject
    public FontProvider fontProvider;

    public RoomTypeCard(@NonNull final Context context) {
        this(context, null);
    }

    public RoomTypeCard(@NonNull final Context context,
                       @Nullable final AttributeSet attrs) {
        super(context, attrs);

        @NotNull final LayoutInflater layoutInflater = (LayoutInflater) getContext()
                                                               .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated with this as parent but not attached, so the root's layout params are built for
        // a LinearLayout parent; addView then attaches it explicitly.
        @NotNull final View v = layoutInflater.inflate(R.layout.room_type_layout,
                                                       this,
                                                       false);
        addView(v);
        // Each required child is looked up in order; the first missing one is reported below.
        int missingId = R.id.availability_text_view;
        @Nullable final TextView availabilityTextView = (TextView) ViewBindings.findChildViewById(v, R.id.availability_text_view);
        if (availabilityTextView != null) {
            missingId = R.id.plus_sign;
            @Nullable final TextView plusSign = (TextView) ViewBindings.findChildViewById(v, R.id.plus_sign);
            if (plusSign != null) {
                missingId = R.id.price_text;
                @Nullable final TextView priceText = (TextView) ViewBindings.findChildViewById(v, R.id.price_text);
                if (priceText != null) {
                    missingId = R.id.room_feature_1;
                    @Nullable final LargeRoomFeature roomFeature1 = (LargeRoomFeature) ViewBindings.findChildViewById(v, R.id.room_feature_1);
                    if (roomFeature1 != null) {
                        missingId = R.id.room_feature_2;
                        @Nullable final LargeRoomFeature roomFeature2 = (LargeRoomFeature) ViewBindings.findChildViewById(v, R.id.room_feature_2);
                        if (roomFeature2 != null) {
                            missingId = R.id.room_feature_3;
                            @Nullable final LargeRoomFeature roomFeature3 = (LargeRoomFeature) ViewBindings.findChildViewById(v, R.id.room_feature_3);
                            if (roomFeature3 != null) {
                                missingId = R.id.room_features_layout;
                                @Nullable final LinearLayout roomFeaturesLayout = (LinearLayout) ViewBindings.findChildViewById(v, R.id.room_features_layout);
                                if (roomFeaturesLayout != null) {
                                    missingId = R.id.room_type_image;
                                    @Nullable final ImageView roomTypeImage = (ImageView) ViewBindings.findChildViewById(v, R.id.room_type_image);
                                    if (roomTypeImage != null) {
                                        missingId = R.id.room_type_layout;
                                        @Nullable final LinearLayout roomTypeLayout = (LinearLayout) ViewBindings.findChildViewById(v, R.id.room_type_layout);
                                        if (roomTypeLayout != null) {
                                            missingId = R.id.room_type_text;
                                            @Nullable final TextView roomTypeText = (TextView) ViewBindings.findChildViewById(v, R.id.room_type_text);
                                            if (roomTypeText != null) {
                                                // The inflated root is cast to CardView, so
                                                // room_type_layout must have a CardView at its root
                                                // or construction ends in ClassCastException.
                                                binding = new RoomTypeLayoutBinding((CardView) v,
                                                                                    availabilityTextView,
                                                                                    plusSign,
                                                                                    priceText,
                                                                                    roomFeature1,
                                                                                    roomFeature2,
                                                                                    roomFeature3,
                                                                                    roomFeaturesLayout,
                                                                                    roomTypeImage,
                                                                                    roomTypeLayout,
                                                                                    roomTypeText);
                                                // Reads the provider straight from the generated
                                                // component; the application context must be an
                                                // AeroGuestApplication whose component is a
                                                // DaggerIApplicationsComponent, or the casts fail.
                                                fontProvider = ((DaggerIApplicationsComponent) ((AeroGuestApplication) context.getApplicationContext()).component).fontProvider
                                                        .get();
                                                roomFeatures.add(roomFeature1);
                                                roomFeatures.add(roomFeature2);
                                                roomFeatures.add(roomFeature3);

                                                // The same font name goes to the title,
                                                // availability, price and plus sign so all four
                                                // share one bold face.
                                                final String fontPath = "Poppins-Bold";
                                                fontProvider.setFont(roomTypeText,
                                                                     fontPath);
                                                fontProvider.setFont(availabilityTextView,
                                                                     fontPath);
                                                fontProvider.setFont(priceText,
                                                                     fontPath);
                                                fontProvider.setFont(plusSign,
                                                                     fontPath);
                                                // Returning here skips the throw below, which is
                                                // reached only when some lookup returned null.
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
        // getResourceName turns the id into its full package:type/entry name, so the message names
        // the layout child that could not be found.
        throw new NullPointerException("Missing required view with ID: ".concat(v.getResources()
                                                                                       .getResourceName(missingId)));
    }

    /**
     * Changes the row only when fewer than three features arrive: one or two features set the
     * weight sum to 1 or 2, and an empty list sets it to 0; with three or more the layout's own
     * weight sum is kept.
     */
    private void setFeatureLayoutWeightSum(int totalItems) {
        if (totalItems>=3) return;
        ((LinearLayout) binding.roomFeaturesLayout).setWeightSum(totalItems);
    }

    /**
     * Parses a color string such as "#FF5722" and applies it to the availability and price text; a
     * malformed or null string makes parseColor throw, which is caught and printed, leaving both
     * texts in their previous color.
     */
    private void setupColor(final String accentColor) {
        try {
            final int color = Color.parseColor(accentColor);
            binding.availabilityTextView.setTextColor(color);
            ((TextView) binding.priceText).setTextColor(color);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Fills slot i from the model's feature at position i and stops after three; slots with no
     * matching feature are left as they were. Each filled slot gets the feature image, the
     * category, a plural room count from R.plurals.rooms, and is made visible.
     */
    private void setupFeature(final List< RoomFeature > roomFeatures) {
        for (RoomFeature roomFeature : roomFeatures) {
            // indexOf returns the first position holding an equal entry, and the index is
            // recomputed on each pass; with five features the loop breaks on the fourth.
            if (roomFeatures.indexOf(roomFeature)>=3)
                break;
            LargeRoomFeature feature = this.roomFeatures.get(roomFeatures.indexOf(roomFeature));
            feature.setImage(roomFeature.getImageUrl() );
            feature.setText( roomFeature.getCategory() );
            feature.setCountText(Utils.getQuantityString(getContext() , R.plurals.rooms , roomFeature.getNumberOfRooms() ) );
            feature.setVisibility(View.VISIBLE);
        }
        // Passes the full list size, so five features pass 5, which keeps the layout's own weight
        // sum.
        setFeatureLayoutWeightSum(roomFeatures.size());
    }

    /**
     * Loads the room photo with Glide, bound to this view's lifecycle, and cross-fades it in; if
     * the load fails, the ic_no_image drawable is shown instead.
     */
    private void setupImage(final String imageUrl) {
        final Drawable defaultDrawable = Utils.getDrawable(getContext() , R.drawable.ic_no_image);
        Glide
                .with(this)
                .asDrawable()
                .load(imageUrl)
                .apply(new RequestOptions().error(defaultDrawable)
                       )
                .transition(DrawableTransitionOptions.withCrossFade())
                .into((ImageView) binding.roomTypeImage);
    }

    /**
     * Fills the whole card from one RoomType. The color is applied before the text is written, and
     * the price reads currency then amount separated by one space, for example "EUR 120".
     */
    public void setRoomType(final RoomType roomType , final String accentColor) {
        setupColor(accentColor);
        ((TextView) binding.priceText).setText(String.format("%s %s",
                                                roomType.getCurrency(),
                                                roomType.getPrice())
                                            );
        setupImage(roomType.getImageUrl());
        final String AvailableStatus = roomType.getAvailableStatus();
        final String description = roomType.getDescription();
        ((TextView) binding.roomTypeText).setText(description);
        binding.availabilityTextView.setText(AvailableStatus);
        setupFeature(roomType.getTopRoomFeatures());
    }
}
