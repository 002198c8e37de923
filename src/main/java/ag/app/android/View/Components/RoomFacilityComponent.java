/*
 * Shows one room feature as an image beside a text label inside a LinearLayout. The two-argument
 * constructor inflates room_facility_layout, binds its image and text children into binding and
 * applies a font. The one-argument constructor delegates to it, so binding is set whichever
 * constructor is used. setupView then takes a RoomFeature and writes a localized label into the
 * text view for the English descriptions it recognises, or the raw description otherwise. It hands
 * a non-blank image URL to setImage, which loads it asynchronously with Glide.
 */
package ag.app.android.View.Components;

import ag.app.android.AeroGuestApplication;
import ag.app.android.Injection.DaggerIApplicationsComponent;
import ag.app.android.Model.RoomUpselling.RoomFeature;
import ag.app.android.R;
import ag.app.android.Utils.Utils;
import ag.app.android.aeroguest.databinding.RoomFacilityLayoutBinding;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import ag.app.android.Utils.TextHelpers;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;

import androidx.viewbinding.ViewBindings;

/**
 * Compound view whose only state is binding; callers build it, then call setupView, or setImage
 * directly, to fill it.
 */
public class RoomFacilityComponent extends LinearLayout {

    /**
     * Holds the inflated root, image and text views. It is assigned in the two-argument
     * constructor before that constructor returns, and setupView and setImage write through it.
     */
    public RoomFacilityLayoutBinding binding;

    /**
     * Delegates with a null attribute set, so instances created in code go through the same
     * inflation, binding and font setup as ones inflated from XML.
     */
    public RoomFacilityComponent(Context context) {
        this(context, null);
    }

    /**
     * Starts an asynchronous Glide load of imageSource into the image view. ic_no_image is shown
     * while the request is pending and again if it fails, so an unreachable or invalid URL leaves
     * the placeholder rather than an empty view. Glide.with(this) ties the request to the
     * lifecycle of whatever hosts this view.
     */
    public void setImage(String imageSource) {
        Glide.with(this)
                .asDrawable()
                .load(imageSource)
                .placeholder(R.drawable.ic_no_image)
                .error(R.drawable.ic_no_image)
                .into(binding.facilityImage);
    }

    /**
     * Fills the text and image for one feature; a null feature returns at once and leaves whatever
     * the views already show. A blank description leaves the text untouched, and a blank image URL
     * skips loading, so in either case any previously set text or image stays visible.
     */
    public void setupView(RoomFeature roomFeature) {
        if(roomFeature == null) return;

        if(!TextHelpers.isBlank(roomFeature.getDescription())){
            // The raw description is written first as the fallback; if no case below matches, it
            // stays on screen untranslated.
            binding.facilityText.setText(roomFeature.getDescription());
            // A switch on a String compares with equals, so a description must match a label
            // exactly, including case and spacing. For example, "Sea view" is replaced by the
            // localized SeaView string, while "sea view" matches nothing and is shown as given.
            // Each matching case overwrites the fallback with a string resource fetched through
            // Utils.getString using this view's context.
            switch (roomFeature.getDescription())
            {
                // The cases from here through "Away from elevator" map room-location labels, such
                // as orientation, quietness and position relative to stairs or elevator, to
                // RoomLocation resources.
                case "South orientation":
                    binding.facilityText.setText(Utils.getString(getContext(), R.string.common_RoomFeature_RoomLocation_SouthOrientation));
                    break;
                case "Quiet room":
                    binding.facilityText.setText(Utils.getString(getContext(), R.string.common_RoomFeature_RoomLocation_Quietroom));
                    break;
                case "West orientation":
                    binding.facilityText.setText(Utils.getString(getContext(), R.string.common_RoomFeature_RoomLocation_WestOrientation));
                    break;
                case "Corner room":
                    binding.facilityText.setText(Utils.getString(getContext(), R.string.common_RoomFeature_RoomLocation_CornerRoom));
                    break;
                case "North orientation":
                    binding.facilityText.setText(Utils.getString(getContext(), R.string.common_RoomFeature_RoomLocation_NorthOrientation));
                    break;
                case "Near stairs":
                    binding.facilityText.setText(Utils.getString(getContext(), R.string.common_RoomFeature_RoomLocation_NearStairs));
                    break;
                case "Penthouse":
                    binding.facilityText.setText(Utils.getString(getContext(), R.string.common_RoomFeature_RoomLocation_Penthouse));
                    break;
                case "East orientation":
                    binding.facilityText.setText(Utils.getString(getContext(), R.string.common_RoomFeature_RoomLocation_EastOrientation));
                    break;
                case "Close to elevator":
                    binding.facilityText.setText(Utils.getString(getContext(), R.string.common_RoomFeature_Roomlocation_CloseToElevator));
                    break;
                case "Away from elevator":
                    binding.facilityText.setText(Utils.getString(getContext(), R.string.common_RoomFeature__RoomLocation_AwayFromElevator));
                    break;
                // The cases from here through "Street view" map what the room looks out on to View
                // resources.
                case "Towards parking space":
                    binding.facilityText.setText(Utils.getString(getContext(), R.string.common_RoomFeature_View_TowardsParkingSpace));
                    break;
                case "Sea view":
                    binding.facilityText.setText(Utils.getString(getContext(), R.string.common_RoomFeature_View_SeaView));
                    break;
                case "Scenic view":
                    binding.facilityText.setText(Utils.getString(getContext(), R.string.common_RoomFeature_View_ScenicView));
                    break;
                case "City view":
                    binding.facilityText.setText(Utils.getString(getContext(), R.string.common_RoomFeature_View_CityView));
                    break;
                case "Forest view":
                    binding.facilityText.setText(Utils.getString(getContext(), R.string.common_RoomFeature_View_ForestView));
                    break;
                case "Pool view":
                    binding.facilityText.setText(Utils.getString(getContext(), R.string.common_RoomFeature_View_PoolView));
                    break;
                case "Towards Orangerie":
                    binding.facilityText.setText(Utils.getString(getContext(), R.string.common_RoomFeature_View_TowardsOrangerie));
                    break;
                case "Round window":
                    binding.facilityText.setText(Utils.getString(getContext(), R.string.common_RoomFeature_View_RoundWindow));
                    break;
                case "Backside of the hotel":
                    binding.facilityText.setText(Utils.getString(getContext(), R.string.common_RoomFeature_View_BacksideOfTheHotel));
                    break;
                case "Towards courtyard":
                    binding.facilityText.setText(Utils.getString(getContext(), R.string.common_RoomFeature_View_TowardsCourtyard));
                    break;
                case "Street view":
                    binding.facilityText.setText(Utils.getString(getContext(), R.string.common_RoomFeature_View_StreetView));
                    break;
                // The cases from here through "Fireplace" map facility labels to RoomFacilities
                // resources; a few more facility cases follow after the bed labels.
                case "Nespresso machine":
                    binding.facilityText.setText(Utils.getString(getContext(), R.string.common_RoomFeature_RoomFacilities_NespressoMachine));
                    break;
                case "Handicap friendly":
                    binding.facilityText.setText(Utils.getString(getContext(), R.string.common_RoomFeature_RoomFacilities_HandicapFriendly));
                    break;
                case "Free bike":
                    binding.facilityText.setText(Utils.getString(getContext(), R.string.common_RoomFeature_RoomFacilities_FreeBike));
                    break;
                case "Pets allowed":
                    binding.facilityText.setText(Utils.getString(getContext(), R.string.common_RoomFeature_RoomFacilities_PetsAllowed));
                    break;
                case "Satellite TV":
                    binding.facilityText.setText(Utils.getString(getContext(), R.string.common_RoomFeature_RoomFacilities_SatelliteTV));
                    break;
                case "Allergy friendly":
                    binding.facilityText.setText(Utils.getString(getContext(), R.string.common_RoomFeature_RoomFacilities_AllergyFriendly));
                    break;
                case "Terrace":
                    binding.facilityText.setText(Utils.getString(getContext(), R.string.common_RoomFeature_RoomFacilities_Terrace));
                    break;
                case "Renovated room":
                    binding.facilityText.setText(Utils.getString(getContext(), R.string.common_RoomFeature_RoomFacilities_RenovatedRoom));
                    break;
                case "Mosquito nets":
                    binding.facilityText.setText(Utils.getString(getContext(), R.string.common_RoomFeature_RoomFacilities_MosquitoNets));
                    break;
                case "Connecting rooms":
                    binding.facilityText.setText(Utils.getString(getContext(), R.string.common_RoomFeature_RoomFacilities_ConnectingRooms));
                    break;
                case "Living room":
                    binding.facilityText.setText(Utils.getString(getContext(), R.string.common_RoomFeature_RoomFacilities_LivingRoom));
                    break;
                case "Tea station":
                    binding.facilityText.setText(Utils.getString(getContext(), R.string.common_RoomFeature_RoomFacilities_TeaStation));
                    break;
                case "Dishwasher":
                    binding.facilityText.setText(Utils.getString(getContext(), R.string.common_RoomFeature_RoomFacilities_Dishwasher));
                    break;
                case "Rollaway allowed":
                    binding.facilityText.setText(Utils.getString(getContext(), R.string.common_RoomFeature_RoomFacilities_RollawayAllowed));
                    break;
                case "French balcony":
                    binding.facilityText.setText(Utils.getString(getContext(), R.string.common_RoomFeature_RoomFacilities_FrenchBalcony));
                    break;
                case "Wi-Fi":
                    binding.facilityText.setText(Utils.getString(getContext(), R.string.common_RoomFeature_RoomFacilities_WiFi));
                    break;
                case "BBQ":
                    binding.facilityText.setText(Utils.getString(getContext(), R.string.common_RoomFeature_RoomFacilities_BBQ));
                    break;
                case "Roof terasse":
                    binding.facilityText.setText(Utils.getString(getContext(), R.string.common_RoomFeature_RoomFacilities_roofTerrasse));
                    break;
                case "Sitting area":
                    binding.facilityText.setText(Utils.getString(getContext(), R.string.common_RoomFeature_RoomFacilities_SittingArea));
                    break;
                case "Solarium":
                    binding.facilityText.setText(Utils.getString(getContext(), R.string.common_RoomFeature_RoomFacilities_Solarium));
                    break;
                case "Dining table":
                    binding.facilityText.setText(Utils.getString(getContext(), R.string.common_RoomFeature_RoomFacilities_DiningTable));
                    break;
                case "Fireplace":
                    binding.facilityText.setText(Utils.getString(getContext(), R.string.common_RoomFeature_RoomFacilities_Fireplace));
                    break;
                // Four bathroom labels map to Bathroom resources.
                case "Shower":
                    binding.facilityText.setText(Utils.getString(getContext(), R.string.common_RoomFeature_Bathroom_Shower));
                    break;
                case "Tub-Shower combo":
                    binding.facilityText.setText(Utils.getString(getContext(), R.string.common_RoomFeature_Bathroom_TubShowerCombo));
                    break;
                case "Two showers":
                    binding.facilityText.setText(Utils.getString(getContext(), R.string.common_RoomFeature_Bathroom_TwoShowers));
                    break;
                case "Bathtub":
                    binding.facilityText.setText(Utils.getString(getContext(), R.string.common_RoomFeature_Bathroom_Bathtub));
                    break;
                // The cases from here through "Extra bed" map bed labels to Bed resources.
                case "Single bed":
                    binding.facilityText.setText(Utils.getString(getContext(), R.string.common_RoomFeature_Bed_SingleBed));
                    break;
                case "Double bed":
                    binding.facilityText.setText(Utils.getString(getContext(), R.string.common_RoomFeature_Bed_DoubleBed));
                    break;
                case "Queen sized bed":
                    binding.facilityText.setText(Utils.getString(getContext(), R.string.common_RoomFeature_Bed_QueenSizedBed));
                    break;
                case "King sized bed":
                    binding.facilityText.setText(Utils.getString(getContext(), R.string.common_RoomFeature_Bed_KingSizedBed));
                    break;
                case "Separate beds":
                    binding.facilityText.setText(Utils.getString(getContext(), R.string.common_RoomFeature_Bed_SeparateBeds));
                    break;
                case "Sofa bed":
                    binding.facilityText.setText(Utils.getString(getContext(), R.string.common_RoomFeature_Bed_SofaBed));
                    break;
                case "Trundle bed":
                    binding.facilityText.setText(Utils.getString(getContext(), R.string.common_RoomFeature_Bed_TrundleBed));
                    break;
                case "Bunk beds":
                    binding.facilityText.setText(Utils.getString(getContext(), R.string.common_RoomFeature_Bed_BunkBeds));
                    break;
                case "Balinese bed":
                    binding.facilityText.setText(Utils.getString(getContext(), R.string.common_RoomFeature_Bed_BalineseBed));
                    break;
                case "Baby cot":
                    binding.facilityText.setText(Utils.getString(getContext(), R.string.common_RoomFeature_Bed_BabyCot));
                    break;
                case "Extra bed":
                    binding.facilityText.setText(Utils.getString(getContext(), R.string.common_RoomFeature_Bed_ExtraBed));
                    break;
                // The remaining facility labels map to RoomFacilities resources again; any other
                // description keeps the raw fallback text.
                case "Private garden":
                    binding.facilityText.setText(Utils.getString(getContext(), R.string.common_RoomFeature_RoomFacilities_PrivateGarden));
                    break;
                case "Private pool":
                    binding.facilityText.setText(Utils.getString(getContext(), R.string.common_RoomFeature_RoomFacilities_PrivatePool));
                    break;
                case "Analog room":
                    binding.facilityText.setText(Utils.getString(getContext(), R.string.common_RoomFeature_RoomFacilities_AnalogRoom));
                    break;
                case "Aircondition":
                    binding.facilityText.setText(Utils.getString(getContext(), R.string.common_RoomFeature_RoomFacilities_Aircondition));
                    break;
            }
        }
        // This check is separate from the description check, so a feature with only an image URL
        // still gets its image loaded.
        if(!TextHelpers.isBlank(roomFeature.getImageUrl())){
            setImage(roomFeature.getImageUrl());
        }
    }

    /**
     * Inflates room_facility_layout without attaching it, then adds it, so the layout's root
     * LinearLayout becomes the single child nested inside this LinearLayout. attrs reaches only
     * the superclass and is not read here.
     */
    public RoomFacilityComponent(Context context, AttributeSet attrs)
    {
        super(context, attrs);

        View view = ((LayoutInflater) context.getSystemService( Context.LAYOUT_INFLATER_SERVICE )).inflate(R.layout.room_facility_layout, this, false);
        addView(view);

        // Bind the child views; the first one missing is reported by its resource name
        int missingId = R.id.facility_image;
        // Because missingId is advanced just before each lookup, a lookup that returns null leaves
        // its own ID for the error message. For example, if facility_image is found but
        // facility_text is not, missingId is facility_text when control reaches the throw.
        ImageView facilityImage = (ImageView) ViewBindings.findChildViewById(view, R.id.facility_image);
        if (facilityImage != null) {
            missingId = R.id.facility_text;
            TextView facilityText = (TextView) ViewBindings.findChildViewById(view, R.id.facility_text);
            if (facilityText != null) {
                binding = new RoomFacilityLayoutBinding((LinearLayout) view, facilityImage, facilityText, 0);

                // In the layout editor's preview the application context is not the app's
                // AeroGuestApplication, so returning here avoids the cast and the Dagger lookup;
                // the preview keeps the layout's default font.
                if (isInEditMode()) {
                    return;
                }

                ((DaggerIApplicationsComponent) ((AeroGuestApplication) context.getApplicationContext()).component).fontProvider
                        .get().setFont(binding.facilityText, "Poppins-Regular");
                // This return is the only successful exit; falling through to the code below means
                // a required child was not found.
                return;
            }
        }
        // Reached only when a lookup returned null. The thrown NullPointerException carries the
        // full resource name of the missing ID, so construction fails instead of producing a view
        // with an unset binding.
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

}
