/*
 * Row view showing a room feature as an optional image, a feature label and a count. The
 * constructor inflates large_room_feature, binds its image and two texts into a TripleViewBinding,
 * throwing on the first missing child, gets the font provider from the application component and
 * applies bold and regular Poppins fonts to the two texts. Callers then fill it through setImage,
 * setText and setCountText, each writing one bound view.
 */
package ag.app.android.View.Components;

import ag.app.android.AeroGuestApplication;
import ag.app.android.Fonts.FontProvider;
import ag.app.android.Injection.DaggerIApplicationsComponent;
import ag.app.android.R;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import ag.app.android.Utils.TripleViewBinding;
import ag.app.android.Utils.TextHelpers;

import com.bumptech.glide.Glide;

import javax.inject.Inject;

import androidx.viewbinding.ViewBindings;

public class LargeRoomFeature extends LinearLayout {
    @Inject
    public FontProvider fontProvider;
    /**
     * arrayRowPool is the image, solverVariablePool the bold label written by setText and
     * mIndexedVariables the regular text written by setCountText.
     */
    public final TripleViewBinding binding;

    public LargeRoomFeature(Context context) {
        this(context, null);
    }

    /**
     * Takes an already formatted string; no number formatting happens here.
     */
    public void setCountText(String count) {
        ((TextView) binding.mIndexedVariables).setText(count);
    }

    /**
     * A blank URL hides the image with GONE instead of leaving an empty slot. A later non-blank
     * URL makes the view visible again and loads into it.
     */
    public void setImage(String url) {
        if (TextHelpers.isBlank(url)) {
            ((ImageView) binding.arrayRowPool).setVisibility(View.GONE);
        } else {
            ((ImageView) binding.arrayRowPool).setVisibility(View.VISIBLE);
            // Glide.with(getContext()) ties the load to that context's lifecycle; no placeholder
            // or error image is set for this request.
            Glide.with(getContext()).asDrawable().load(url).into((ImageView) binding.arrayRowPool);
        }
    }

    public void setText(String feature) {
        ((TextView) binding.solverVariablePool).setText(feature);
    }

    public LargeRoomFeature(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View root = inflater.inflate(R.layout.large_room_feature, this, false);
        addView(root);

        int i = R.id.feature_image;
        ImageView featureImage = (ImageView) ViewBindings.findChildViewById(root, R.id.feature_image);
        if (featureImage != null) {
            i = R.id.feature_text;
            TextView featureText = (TextView) ViewBindings.findChildViewById(root, R.id.feature_text);
            if (featureText != null) {
                i = R.id.room_count;
                TextView roomCount = (TextView) ViewBindings.findChildViewById(root, R.id.room_count);
                if (roomCount != null) {
                    binding = new TripleViewBinding((LinearLayout) root, featureImage, featureText, roomCount);
                    // The casts require the context's application to be AeroGuestApplication with
                    // a DaggerIApplicationsComponent, and the provider must exist before the font
                    // calls below.
                    fontProvider = ((DaggerIApplicationsComponent) ((AeroGuestApplication) context.getApplicationContext()).component).fontProvider.get();

                    fontProvider.setFont((TextView) binding.solverVariablePool, "Poppins-Bold");
                    fontProvider.setFont((TextView) binding.mIndexedVariables, "Poppins-Regular");
                    return;
                }
            }
        }
        String missingId = root.getResources().getResourceName(i);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
