/*
 * Builds a compound view of an image and a text label, inflated from a layout, with both hidden
 * until content is given. The constructor looks up the two children, wraps them in a
 * RoomFacilityLayoutBinding, applies the regular font and hides them. setAgImageView and
 * setAgTextView each make their view visible as they fill it. The remaining text setters restyle
 * the label, and setAgTextViewFont relies on fontProvider having been assigned by the constructor.
 */
package ag.app.android.View.Components;

import ag.app.android.AeroGuestApplication;
import ag.app.android.Fonts.FontProvider;
import ag.app.android.Injection.DaggerIApplicationsComponent;
import ag.app.android.R;
import ag.app.android.aeroguest.databinding.RoomFacilityLayoutBinding;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import javax.inject.Inject;

import androidx.viewbinding.ViewBindings;

public class AgImageTextView extends LinearLayout {

    public final RoomFacilityLayoutBinding binding;

    /**
     * Not filled by injection in the code shown: the constructor assigns it from the application
     * component, so it stays null in edit mode.
     */
    @Inject
    public FontProvider fontProvider;

    public AgImageTextView(Context context) {
        this(context, null);
    }

    public void setAgImageView(Drawable drawable) {
        binding.facilityImage.setVisibility(VISIBLE);
        binding.facilityImage.setImageDrawable(drawable);
    }

    public void setAgTextView(String text) {
        binding.facilityText.setVisibility(VISIBLE);
        binding.facilityText.setText(text);
    }

    public void setAgTextViewColor(int color) {
        binding.facilityText.setTextColor(color);
    }

    /**
     * The parameter is passed to the provider as the font name, not as a color value.
     */
    public void setAgTextViewFont(String color) {
        fontProvider.setFont(binding.facilityText, color);
    }

    public void setAgTextViewSize(float sp) {
        binding.facilityText.setTextSize(sp);
    }

    public void setAgImageViewHeight(int dp) {

    }

    public AgImageTextView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        View view = inflater.inflate(R.layout.ag_image_text_view_item, this, false);
        addView(view);

        int id = R.id.ag_image_view;
        ImageView image = (ImageView) ViewBindings.findChildViewById(view, id);
        if (image != null) {
            id = R.id.ag_text_view;
            TextView text = (TextView) ViewBindings.findChildViewById(view, id);
            if (text != null) {
                binding = new RoomFacilityLayoutBinding((LinearLayout) view, image, text, 1);
                // In the layout editor the constructor stops here, so no font is set and both
                // children stay visible.
                if (isInEditMode()){
                    return;
                }

                DaggerIApplicationsComponent component = (DaggerIApplicationsComponent) ((AeroGuestApplication) context.getApplicationContext()).component;
                fontProvider = component.fontProvider.get();
                fontProvider.setFont(binding.facilityText, "Poppins-Regular");

                // Children start GONE so an image or text that is never set takes no space.
                binding.facilityImage.setVisibility(GONE);
                binding.facilityText.setVisibility(GONE);

            } else {
                String missingId = view.getResources().getResourceName(id);
                throw new NullPointerException("Missing required view with ID: ".concat(missingId));
            }
        } else {
            String missingId = view.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
    }
}
