/*
 * Builds a hotel benefit card. The constructor inflates the hotel_benefits layout into this
 * LinearLayout, checks that its five required child views exist, wraps them in a
 * HotelBenefitsBinding and applies Poppins fonts through a FontProvider taken from the
 * application's Dagger component. setupView then fills the card from a Benefit, loading its image
 * with Glide and making the card open BrowserActivity when the benefit has an action URL. The
 * constructor must finish before setupView is called, because setupView reads every view through
 * the binding the constructor builds.
 */
package ag.app.android.View.Components;

import ag.app.android.AeroGuestApplication;
import ag.app.android.Fonts.FontProvider;
import ag.app.android.Injection.DaggerIApplicationsComponent;
import ag.app.android.Model.Hotel.Benefit;
import ag.app.android.R;
import ag.app.android.View.Hotel.Dashboard.Browser.BrowserActivity;
import ag.app.android.aeroguest.databinding.HotelBenefitsBinding;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import javax.inject.Inject;

import androidx.viewbinding.ViewBindings;

public class HotelBenefits extends LinearLayout {
    /**
     * Assigned only on the constructor's success path, and every other path throws, so any
     * constructed instance has it set.
     */
    public final HotelBenefitsBinding binding;

    @Inject
    public FontProvider fontProvider;

    public HotelBenefits(Context context) {
        this(context, null);
    }

    public HotelBenefits(final Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated without attaching and then added by hand on the next line. The root of the
        // layout must be a LinearLayout, because it is cast to one below.
        View view = inflater.inflate(R.layout.hotel_benefits, this, false);
        addView(view);
        // Tracks the view being looked up so a missing one can be reported by name.
        int missingId = R.id.benefits_description;
        TextView benefitsDescription = (TextView) ViewBindings.findChildViewById(view, R.id.benefits_description);
        if (benefitsDescription != null) {
            missingId = R.id.benefits_image;
            ImageView benefitsImage = (ImageView) ViewBindings.findChildViewById(view, R.id.benefits_image);
            if (benefitsImage != null) {
                LinearLayout benefitsLayout = (LinearLayout) view;
                missingId = R.id.benefits_subtitle;
                TextView benefitsSubtitle = (TextView) ViewBindings.findChildViewById(view, R.id.benefits_subtitle);
                if (benefitsSubtitle != null) {
                    missingId = R.id.benefits_title;
                    TextView benefitsTitle = (TextView) ViewBindings.findChildViewById(view, R.id.benefits_title);
                    if (benefitsTitle != null) {
                        missingId = R.id.image_progress;
                        ProgressBar imageProgress = (ProgressBar) ViewBindings.findChildViewById(view, R.id.image_progress);
                        if (imageProgress != null) {
                            binding = new HotelBenefitsBinding(benefitsLayout, benefitsDescription, benefitsImage,
                                    benefitsLayout, benefitsSubtitle, benefitsTitle, imageProgress);
                            // Requires the application context to be an AeroGuestApplication whose
                            // component is a DaggerIApplicationsComponent; otherwise these casts
                            // throw ClassCastException.
                            DaggerIApplicationsComponent daggerIApplicationsComponent =
                                    (DaggerIApplicationsComponent) ((AeroGuestApplication) context.getApplicationContext()).component;
                            fontProvider = daggerIApplicationsComponent.fontProvider.get();
                            fontProvider.setFont((TextView) binding.benefitsSubtitle, "Poppins-Regular");
                            fontProvider.setFont((TextView) binding.benefitsTitle, "Poppins-Bold");
                            fontProvider.setFont((TextView) binding.benefitsDescription, "Poppins-Regular");
                            return;
                        }
                    }
                }
            }
        }
        // Reached when any lookup returns null, with missingId holding the first absent view. For
        // example, if benefits_description and benefits_image exist but benefits_subtitle does
        // not, the message names benefits_subtitle. The inflated view has already been added to
        // this layout by then.
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    /**
     * The texts are set directly from the Benefit, while the image loads asynchronously, so the
     * title and description may appear before it.
     */
    public void setupView(final Benefit benefit) {
        ((TextView) binding.benefitsSubtitle).setText(benefit.getSubTitle());
        // Both callbacks hide the progress bar, so it disappears whether the image loads or fails.
        // Returning false lets Glide still deliver the result, or its error handling, into
        // benefitsImage.
        Glide.with(this).load(benefit.getImageUrl()).listener(new RequestListener<Drawable>() {
            @Override
            public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                ((ProgressBar) binding.imageProgress).setVisibility(GONE);
                return false;
            }

            @Override
            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                ((ProgressBar) binding.imageProgress).setVisibility(GONE);
                return false;
            }
        }).into((ImageView) binding.benefitsImage);
        ((TextView) binding.benefitsTitle).setText(benefit.getTitle());
        ((TextView) binding.benefitsDescription).setText(benefit.getDescription());
        // A null or empty action URL clears the click listener, so a listener set by an earlier
        // call for a benefit with a URL does not carry over to one without.
        if (benefit.getActionUrl() != null && !benefit.getActionUrl().equals(""))
            ((LinearLayout) binding.benefitsLayout).setOnClickListener(view -> {
                Intent intent = new Intent(getContext(), BrowserActivity.class);
                // The extra key is used exactly as written, including the trailing space. Case 0
                // of HotelBenefitsSharedClickListener uses the same string.
                intent.putExtra("WEB_URL_EXTRA_KEY ", benefit.getActionUrl());
                getContext().startActivity(intent);
            });
        else
            ((LinearLayout) binding.benefitsLayout).setOnClickListener(null);
    }
}
