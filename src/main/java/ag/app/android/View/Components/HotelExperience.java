/*
 * Builds a hotel experience card. The constructor inflates the hotel_experience layout, checks
 * that its six required child views exist, wraps them in a binding, takes a FontProvider from the
 * application's Dagger component and applies Poppins fonts. setupView then loads the experience
 * image with Glide, copies each non-null text field of the Experience into the card, and sets a
 * ListItemClickListener built from this view, the experience and the activity. setupView relies on
 * the binding the constructor built, so it can run only on a constructed card.
 */
package ag.app.android.View.Components;

import ag.app.android.AeroGuestApplication;
import ag.app.android.Control.Database.HotelDb;
import ag.app.android.Fonts.FontProvider;
import ag.app.android.Injection.DaggerIApplicationsComponent;
import ag.app.android.Model.Hotel.Experience;
import ag.app.android.R;
import ag.app.android.View.Base.BaseActivity;
import ag.app.android.View.MenuCard.ListItemClickListener;

import android.content.Context;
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
import com.cardinalcommerce.shared.cs.utils.l;

import javax.inject.Inject;

import androidx.viewbinding.ViewBindings;

public class HotelExperience extends LinearLayout {
    public final l binding;

    @Inject
    public FontProvider fontProvider;

    @Inject
    public HotelDb hotelDb;

    public HotelExperience(Context context) {
        this(context, null);
    }

    public HotelExperience(final Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated without attaching and then added by hand. The root must be a LinearLayout,
        // because it is cast to one below.
        View view = inflater.inflate(R.layout.hotel_experience, this, false);
        addView(view);
        // Tracks the view being looked up so a missing one can be reported by name.
        int missingId = R.id.experience_description;
        TextView experienceDescription = (TextView) ViewBindings.findChildViewById(view, R.id.experience_description);
        if (experienceDescription != null) {
            missingId = R.id.experience_image;
            ImageView experienceImage = (ImageView) ViewBindings.findChildViewById(view, R.id.experience_image);
            if (experienceImage != null) {
                LinearLayout experienceLayout = (LinearLayout) view;
                missingId = R.id.experience_location;
                TextView experienceLocation = (TextView) ViewBindings.findChildViewById(view, R.id.experience_location);
                if (experienceLocation != null) {
                    missingId = R.id.experience_time;
                    TextView experienceTime = (TextView) ViewBindings.findChildViewById(view, R.id.experience_time);
                    if (experienceTime != null) {
                        missingId = R.id.experience_title;
                        TextView experienceTitle = (TextView) ViewBindings.findChildViewById(view, R.id.experience_title);
                        if (experienceTitle != null) {
                            missingId = R.id.image_progress;
                            ProgressBar imageProgress = (ProgressBar) ViewBindings.findChildViewById(view, R.id.image_progress);
                            if (imageProgress != null) {
                                binding = new l(experienceLayout, experienceDescription, experienceImage, experienceLayout,
                                        experienceLocation, experienceTime, experienceTitle, imageProgress);
                                // Needs an AeroGuestApplication application context whose
                                // component is a DaggerIApplicationsComponent; otherwise the casts
                                // throw ClassCastException. The providers are read here directly
                                // rather than injected.
                                DaggerIApplicationsComponent daggerIApplicationsComponent =
                                        (DaggerIApplicationsComponent) ((AeroGuestApplication) context.getApplicationContext()).component;
                                fontProvider = daggerIApplicationsComponent.fontProvider.get();
                                hotelDb = daggerIApplicationsComponent.hotelDbProvider.get();
                                fontProvider.setFont((TextView) binding.g, "Poppins-Regular");
                                fontProvider.setFont((TextView) binding.h, "Poppins-Bold");
                                fontProvider.setFont((TextView) binding.f, "Poppins-Regular");
                                fontProvider.setFont((TextView) binding.c, "Poppins-Regular");
                                return;
                            }
                        }
                    }
                }
            }
        }
        // Reached when a lookup returns null, with missingId holding the first absent view. For
        // example, if description, image and location exist but experience_time does not, the
        // message names experience_time. The inflated view is already attached by then.
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    /**
     * The image loads asynchronously, so the texts set below may show before it does.
     */
    public void setupView(final Experience experience, final BaseActivity activity) {
        // Both callbacks hide the ProgressBar held in the binding, so it goes away on success and
        // on failure. Returning false lets Glide still deliver the result, or its error handling,
        // to the target image.
        Glide.with(this).load(experience.getImage()).listener(new RequestListener<Drawable>() {
            @Override
            public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                ((ProgressBar) binding.i).setVisibility(GONE);
                return false;
            }

            @Override
            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                ((ProgressBar) binding.i).setVisibility(GONE);
                return false;
            }
        }).into((ImageView) binding.d);
        // Each text is set only when its value is non-null. Calling setupView again with an
        // experience that lacks a field therefore leaves the previous experience's text in place
        // rather than clearing it.
        if (experience.getDate() != null)
            ((TextView) binding.g).setText(experience.getDate());
        if (experience.getLocation() != null)
            ((TextView) binding.f).setText(experience.getLocation());
        if (experience.getName() != null)
            ((TextView) binding.h).setText(experience.getName());
        if (experience.getExperienceDetails() != null)
            ((TextView) binding.c).setText(experience.getExperienceDetails());
        ((LinearLayout) binding.e).setOnClickListener(new ListItemClickListener(this, experience, activity));
    }
}
