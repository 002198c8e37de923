/*
 * Inflates a room choice row, checks and binds its required child views, applies fonts, and
 * exposes setters for a header, an optional image, two feature rows, a price and an availability
 * text. The int color field links the setters. setColor stores it and tints the availability text,
 * while the price and feature-row setters bake the stored color into spans at call time, so
 * setColor must come first. Images load through Glide with a no-image drawable as placeholder and
 * error image.
 */
package ag.app.android.View.Components;

import ag.app.android.AeroGuestApplication;
import ag.app.android.Fonts.FontProvider;
import ag.app.android.Injection.DaggerIApplicationsComponent;
import ag.app.android.R;
import ag.app.android.Utils.Utils;
import ag.app.android.aeroguest.databinding.ChooseRoomComponentBinding;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.bumptech.glide.Glide;

import javax.inject.Inject;

import androidx.viewbinding.ViewBindings;

public class ChooseRoomComponent extends LinearLayout {

    @Inject public FontProvider fontProvider;
    /**
     * ARGB color read by setColor and the span-building setters. Until setColor runs it holds the
     * Java default 0, which as an ARGB int is fully transparent.
     */
    public int color;
    public final ChooseRoomComponentBinding binding;

    /**
     * The getters return the current text as plain strings, dropping any spans set by the feature
     * or header setters.
     */
    public String getFeatureOneText() {
        return binding.featureOne.getText().toString();
    }

    public String getFeatureTwoText() {
        return binding.featureTwo.getText().toString();
    }

    public String getHeaderText() {
        return binding.header.getText().toString();
    }


    /**
     * Shared by both three-argument feature setters; it shows ic_no_image while loading and again
     * if the load fails.
     */
    public final void setFeatureImage(ImageView imageView, String url) {
        Glide.with(this).asDrawable().load(url).placeholder(R.drawable.ic_no_image).error(R.drawable.ic_no_image).into(imageView);
    }

    public ImageView getHotelImage() {
        return (ImageView) binding.hotelImage;
    }

    public View getLayout() {
        return (LinearLayout) binding.chooseRoomComponentLayout;
    }

    /**
     * null falls back to colorPrimary. Otherwise Color.parseColor reads strings such as "#FF5722"
     * or "#80FF5722" and throws IllegalArgumentException for a format it does not know. Only the
     * availability text is recolored here; spans already built keep their old color.
     */
    public void setColor(String color) {
        if(color == null) {
            this.color = Utils.getColor(getContext(), R.color.colorPrimary);
        } else {
            this.color = Color.parseColor(color);
        }
        ((TextView) binding.roomsAvailable).setTextColor(this.color);
    }

    /**
     * The span runs from 0 to the text's length, so the whole second price text takes the stored
     * color.
     */
    public void setColoredPriceText(String text) {
        Spannable alphaText = new SpannableString(text);
        alphaText.setSpan( new ForegroundColorSpan(color), 0, alphaText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ((TextView) binding.priceSecondText).setText(alphaText);
    }

    /**
     * Text-only variant: it clears the text's left margin and hides the feature image, so the text
     * starts at the row's edge. The cast requires feature_one's layout params to be
     * LinearLayout.LayoutParams.
     */
    public void setFeatureOneText(String text) {
        LinearLayout.LayoutParams layoutParams = (LayoutParams) binding.featureOne.getLayoutParams();
        layoutParams.leftMargin = 0;
        binding.featureOne.setLayoutParams(layoutParams);
        binding.featureOne.setText(text);
        binding.featureOneImage.setVisibility(GONE);
    }

    /**
     * Loads the feature image, builds the text from the given text, a middle-dot separator and a
     * colored room count, then shows the feature row.
     */
    public void setFeatureTwoText(String text, int size, String url) {
        setFeatureImage((ImageView) binding.featureTwoImage, url);
        // setText comes before the appends, so each call replaces what an earlier call built
        // instead of adding to it.
        binding.featureTwo.setText(text);
        binding.featureTwo.append(" · ");
        // size both picks the plural form of R.plurals.rooms for the current locale and fills its
        // format argument; for size 3 in English the "other" form is formatted with 3. Only this
        // count part carries the color span.
        Spannable alphaText = new SpannableString(getContext().getResources().getQuantityString(R.plurals.rooms, size, size));
        alphaText.setSpan( new ForegroundColorSpan(color), 0, alphaText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        binding.featureTwo.append(alphaText);
        ((LinearLayout) binding.featureTwoLayout).setVisibility(VISIBLE);
    }

    public void setHeaderText(SpannableString text){
        binding.header.setText(text, TextView.BufferType.SPANNABLE);
    }

    public void setHeaderText(String text){
        binding.header.setText(text);
    }

    /**
     * For a null url, the text layout's left margin is dropped so the text starts at the edge, and
     * the image card's visibility is left as it was. A non-null url shows the card and loads into
     * the hotel image with the same drawables as the feature images.
     */
    public void setImage(String url) {
        if(url == null) {
            LinearLayout.LayoutParams layoutParams = (LayoutParams) ((LinearLayout) binding.textLayout).getLayoutParams();
            layoutParams.leftMargin = 0;
            ((LinearLayout) binding.textLayout).setLayoutParams(layoutParams);
        } else {
            ((CardView) binding.hotelImageCardView).setVisibility(VISIBLE);
            Glide.with(this).asDrawable().load(url).placeholder(R.drawable.ic_no_image).error(R.drawable.ic_no_image).into((ImageView) binding.hotelImage);
        }
    }

    /**
     * Same steps as setFeatureTwoText, applied to the first feature row and its image view.
     */
    public void setFeatureOneText(String text, int size, String url) {
        setFeatureImage(binding.featureOneImage, url);
        binding.featureOne.setText(text);
        binding.featureOne.append(" · ");
        Spannable alphaText = new SpannableString(getContext().getResources().getQuantityString(R.plurals.rooms, size, size));
        alphaText.setSpan( new ForegroundColorSpan(color), 0, alphaText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        binding.featureOne.append(alphaText);
        ((LinearLayout) binding.featureOneLayout).setVisibility(VISIBLE);
    }
    public void setPricePrefix(String text) {
        ((TextView) binding.priceFirstText).setText(text);
    }

    public void setRoomsAvailableText(String text) {
        ((TextView) binding.roomsAvailable).setText(text);
    }

    /**
     * The only constructor takes attributes. attachToRoot is false and the view is added by hand,
     * making it this layout's only child.
     */
    public ChooseRoomComponent(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View myView = inflater.inflate(R.layout.choose_room_component, this, false);
        addView(myView);
        ImageView arrow = (ImageView) ViewBindings.findChildViewById(myView, R.id.arrow);
        if (arrow == null) throw missingView(myView, R.id.arrow);
        // The inflated root must itself be a LinearLayout; it is passed to the binding twice.
        LinearLayout rootLayout = (LinearLayout) myView;
        // Each of the seventeen required children is checked, and the first missing one aborts
        // construction with an exception naming its resource, before the binding is built.
        View divider = ViewBindings.findChildViewById(myView, R.id.choose_room_item_divider);
        if (divider == null) throw missingView(myView, R.id.choose_room_item_divider);
        LinearLayout contentLayout = (LinearLayout) ViewBindings.findChildViewById(myView, R.id.content_layout);
        if (contentLayout == null) throw missingView(myView, R.id.content_layout);
        TextView featureOne = (TextView) ViewBindings.findChildViewById(myView, R.id.feature_one);
        if (featureOne == null) throw missingView(myView, R.id.feature_one);
        ImageView featureOneImage = (ImageView) ViewBindings.findChildViewById(myView, R.id.feature_one_image);
        if (featureOneImage == null) throw missingView(myView, R.id.feature_one_image);
        LinearLayout featureOneLayout = (LinearLayout) ViewBindings.findChildViewById(myView, R.id.feature_one_layout);
        if (featureOneLayout == null) throw missingView(myView, R.id.feature_one_layout);
        TextView featureTwo = (TextView) ViewBindings.findChildViewById(myView, R.id.feature_two);
        if (featureTwo == null) throw missingView(myView, R.id.feature_two);
        ImageView featureTwoImage = (ImageView) ViewBindings.findChildViewById(myView, R.id.feature_two_image);
        if (featureTwoImage == null) throw missingView(myView, R.id.feature_two_image);
        LinearLayout featureTwoLayout = (LinearLayout) ViewBindings.findChildViewById(myView, R.id.feature_two_layout);
        if (featureTwoLayout == null) throw missingView(myView, R.id.feature_two_layout);
        TextView header = (TextView) ViewBindings.findChildViewById(myView, R.id.header);
        if (header == null) throw missingView(myView, R.id.header);
        ImageView hotelImage = (ImageView) ViewBindings.findChildViewById(myView, R.id.hotel_image);
        if (hotelImage == null) throw missingView(myView, R.id.hotel_image);
        CardView hotelImageCardView = (CardView) ViewBindings.findChildViewById(myView, R.id.hotel_image_card_view);
        if (hotelImageCardView == null) throw missingView(myView, R.id.hotel_image_card_view);
        TextView priceFirstText = (TextView) ViewBindings.findChildViewById(myView, R.id.price_first_text);
        if (priceFirstText == null) throw missingView(myView, R.id.price_first_text);
        LinearLayout priceLayout = (LinearLayout) ViewBindings.findChildViewById(myView, R.id.price_layout);
        if (priceLayout == null) throw missingView(myView, R.id.price_layout);
        TextView priceSecondText = (TextView) ViewBindings.findChildViewById(myView, R.id.price_second_text);
        if (priceSecondText == null) throw missingView(myView, R.id.price_second_text);
        TextView roomsAvailable = (TextView) ViewBindings.findChildViewById(myView, R.id.rooms_available);
        if (roomsAvailable == null) throw missingView(myView, R.id.rooms_available);
        LinearLayout textLayout = (LinearLayout) ViewBindings.findChildViewById(myView, R.id.text_layout);
        if (textLayout == null) throw missingView(myView, R.id.text_layout);
        binding = new ChooseRoomComponentBinding(rootLayout, arrow, rootLayout, divider, contentLayout, featureOne,
                featureOneImage, featureOneLayout, featureTwo, featureTwoImage, featureTwoLayout, header, hotelImage,
                hotelImageCardView, priceFirstText, priceLayout, priceSecondText, roomsAvailable, textLayout);
        // In the layout editor the view is bound, but no fonts are applied and fontProvider stays
        // null.
        if (isInEditMode()) return;
        AeroGuestApplication application = (AeroGuestApplication) context.getApplicationContext();
        fontProvider = ((DaggerIApplicationsComponent) application.component).fontProvider.get();

        fontProvider.setFont((View) header, "Poppins-Bold");
        fontProvider.setFont((View) roomsAvailable, "Poppins-Bold");
        fontProvider.setFont(featureOne, "Poppins-Regular");
        fontProvider.setFont(featureTwo, "Poppins-Regular");
    }

    /**
     * Returned rather than thrown, so each caller writes throw missingView(...); getResourceName
     * supplies the full resource name for the message.
     */
    private static NullPointerException missingView(View view, int id) {
        String resourceName = view.getResources().getResourceName(id);
        return new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

}
