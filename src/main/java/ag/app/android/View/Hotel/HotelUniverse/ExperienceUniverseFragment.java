/*
 * Shows one stored hotel experience in a bottom-sheet dialog as tall as the screen. onCreateDialog
 * installs a show listener, and onActivityCreated applies the dialog animation style. onCreateView
 * does the rest in order: find every required child view, pull the font provider and hotel
 * database from the application's Dagger component, size the sheet, set fonts, then load the
 * experience saved under the id passed in the arguments. A missing experience dismisses the sheet
 * at once. A found one fills the image, date, location, name, details and link, and wires the link
 * and close button to listeners built around this fragment.
 */
package ag.app.android.View.Hotel.HotelUniverse;

import ag.app.android.AeroGuestApplication;
import ag.app.android.Control.Database.HotelDb;
import ag.app.android.Fonts.FontProvider;
import ag.app.android.Injection.DaggerIApplicationsComponent;
import ag.app.android.Model.Hotel.Experience;
import ag.app.android.R;
import ag.app.android.View.Base.ForwardingClickListener;
import ag.app.android.View.Base.ForwardingOnClickListener;
import ag.app.android.View.Base.BaseSheetFragment;
import ag.app.android.View.Components.FullScreenNavbar;
import ag.app.android.View.Grab.SelectDateFragment.ExperienceSheetShowListener;
import ag.app.android.aeroguest.databinding.RoomTypeLayoutBinding;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import java.util.Objects;

import javax.inject.Inject;

import androidx.viewbinding.ViewBindings;

/**
 * onCreateDialog casts the base class's dialog to BottomSheetDialog, so BaseSheetFragment must
 * produce one or that cast throws.
 */
public class ExperienceUniverseFragment extends BaseSheetFragment {
    public static int $r8$clinit;

    /**
     * Scratch buffer filled from the default display in onCreateView; only heightPixels is read
     * from it.
     */
    public final DisplayMetrics displayMetrics = new DisplayMetrics();
    /**
     * hotelDb and fontProvider are marked for injection but are assigned straight from the
     * component providers in onCreateView, so both are null before that method runs.
     */
    @Inject
    public HotelDb hotelDb;
    @Inject
    public FontProvider fontProvider;
    /**
     * Set only after a stored experience is found; it stays null when the sheet dismisses itself
     * for a missing entry.
     */
    public Experience experience;
    /**
     * Filled in onCreateView and read again later by the image listener, when the asynchronous
     * load finishes.
     */
    public RoomTypeLayoutBinding binding;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Relies on the dialog from onCreateDialog existing by this point; if getDialog() returned
        // null this line would throw.
        getDialog().getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        BottomSheetDialog dialog = (BottomSheetDialog) super.onCreateDialog(savedInstanceState);
        // A Dialog keeps a single show listener, so this one replaces any set earlier on the same
        // dialog.
        dialog.setOnShowListener(new ExperienceSheetShowListener(this));
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.experience_universe, container, false);
        // missingId always holds the id about to be looked up, so a failed lookup leaves that id
        // for the exception at the end. For example, a layout without experience_time reaches the
        // throw with missingId equal to R.id.experience_time.
        int missingId = R.id.experience_description;
        TextView experienceDescription = (TextView) ViewBindings.findChildViewById(rootView, R.id.experience_description);
        if (experienceDescription != null) {
            missingId = R.id.experience_location;
            TextView experienceLocation = (TextView) ViewBindings.findChildViewById(rootView, R.id.experience_location);
            if (experienceLocation != null) {
                missingId = R.id.experience_time;
                TextView experienceTime = (TextView) ViewBindings.findChildViewById(rootView, R.id.experience_time);
                if (experienceTime != null) {
                    missingId = R.id.experience_title;
                    TextView experienceTitle = (TextView) ViewBindings.findChildViewById(rootView, R.id.experience_title);
                    if (experienceTitle != null) {
                        missingId = R.id.hotel_image;
                        ImageView hotelImage = (ImageView) ViewBindings.findChildViewById(rootView, R.id.hotel_image);
                        if (hotelImage != null) {
                            missingId = R.id.image_progress;
                            ProgressBar imageProgress = (ProgressBar) ViewBindings.findChildViewById(rootView, R.id.image_progress);
                            if (imageProgress != null) {
                                missingId = R.id.link_url;
                                TextView linkUrl = (TextView) ViewBindings.findChildViewById(rootView, R.id.link_url);
                                if (linkUrl != null) {
                                    missingId = R.id.nav_bar;
                                    FullScreenNavbar navBar = (FullScreenNavbar) ViewBindings.findChildViewById(rootView, R.id.nav_bar);
                                    if (navBar != null) {
                                        missingId = R.id.static_content;
                                        LinearLayout staticContent = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.static_content);
                                        if (staticContent != null) {
                                            missingId = R.id.top_view;
                                            RelativeLayout topView = (RelativeLayout) ViewBindings.findChildViewById(rootView, R.id.top_view);
                                            if (topView != null) {
                                                // All ten children were found; the root must be a
                                                // ConstraintLayout or this cast throws
                                                // ClassCastException.
                                                this.binding = new RoomTypeLayoutBinding((ConstraintLayout) rootView, experienceDescription, experienceLocation, experienceTime, experienceTitle, hotelImage, imageProgress, linkUrl, navBar, staticContent, topView);
                                                View rootDialog = this.binding.getRoot();
                                                // Both casts assume the application is
                                                // AeroGuestApplication with a
                                                // DaggerIApplicationsComponent. The provider fields
                                                // supply the font provider and database that every
                                                // step below uses.
                                                DaggerIApplicationsComponent component = (DaggerIApplicationsComponent) ((AeroGuestApplication) getActivity().getApplication()).component;
                                                this.fontProvider = component.fontProvider.get();
                                                this.hotelDb = component.hotelDbProvider.get();
                                                Context context = getContext();
                                                // Throws if the fragment has no context. The context
                                                // is then cast to Activity to reach its
                                                // WindowManager, so a non-Activity context would
                                                // throw ClassCastException.
                                                Objects.requireNonNull(context);
                                                ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(this.displayMetrics);
                                                int screenHeight = this.displayMetrics.heightPixels;
                                                // The height is the full display, so a 2400 px tall
                                                // screen gives a 2400 px tall sheet.
                                                rootDialog.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, screenHeight));
                                                // Fonts are applied before the early return below,
                                                // so even a sheet that dismisses itself has them
                                                // set.
                                                this.fontProvider.setFont((TextView) this.binding.priceText, "Poppins-Regular");
                                                this.fontProvider.setFont((TextView) this.binding.roomTypeText, "Poppins-Bold");
                                                this.fontProvider.setFont((TextView) this.binding.plusSign, "Poppins-Regular");
                                                this.fontProvider.setFont(this.binding.availabilityTextView, "Poppins-Regular");
                                                this.fontProvider.setFont((TextView) this.binding.roomFeature2, "Poppins-Regular");
                                                HotelDb hotelDb = this.hotelDb;
                                                // With no arguments, or no such key, experienceID
                                                // stays null and Java string concatenation builds
                                                // the key "EXPERIENCEnull"; an id of "42" builds
                                                // "EXPERIENCE42".
                                                String experienceID = null;
                                                if (getArguments() != null) {
                                                    experienceID = getArguments().getString("EXPERIENCE_ID");
                                                }
                                                Objects.requireNonNull(hotelDb);
                                                Experience storedExperience = null;
                                                try {
                                                    storedExperience = (Experience) hotelDb.db.getData("EXPERIENCE" + experienceID, Experience.class);
                                                } catch (Exception e) {
                                                    // an unreadable entry is treated as missing
                                                }
                                                // dismiss() only starts closing the dialog. The view
                                                // is still returned because onCreateView must return
                                                // one, and its children keep their layout defaults.
                                                if (storedExperience == null) {
                                                    dismiss();
                                                    return rootDialog;
                                                }
                                                this.experience = storedExperience;
                                                // The image loads asynchronously with a cross-fade;
                                                // the listener hides the progress bar in
                                                // roomFeature1 whether the load fails or succeeds.
                                                RequestBuilder<Drawable> thumbnailRequestBuilder = Glide.with(this).load(this.experience.getImage());
                                                thumbnailRequestBuilder.transition(DrawableTransitionOptions.withCrossFade());
                                                thumbnailRequestBuilder.listener(new RequestListener<Drawable>() {
                                                    @Override
                                                    public boolean onLoadFailed(GlideException e, Object o, Target<Drawable> target, boolean b) {
                                                        ((ProgressBar) ExperienceUniverseFragment.this.binding.roomFeature1).setVisibility(View.GONE);
                                                        // Returning false lets Glide continue its default
                                                        // failure handling on the target.
                                                        return false;
                                                    }

                                                    @Override
                                                    public boolean onResourceReady(Drawable drawable, Object o, Target<Drawable> target, DataSource dataSource, boolean b) {
                                                        ((ProgressBar) ExperienceUniverseFragment.this.binding.roomFeature1).setVisibility(View.GONE);
                                                        // Returning false lets Glide put the drawable into
                                                        // roomTypeImage and run the cross-fade itself.
                                                        return false;
                                                    }
                                                });
                                                thumbnailRequestBuilder.into((ImageView) this.binding.roomTypeImage);
                                                // Each text is set only when the model value is
                                                // non-null, so a null value leaves whatever text the
                                                // view already holds.
                                                if (this.experience.getDate() != null) {
                                                    ((TextView) this.binding.priceText).setText(this.experience.getDate());
                                                }
                                                if (this.experience.getLocation() != null) {
                                                    ((TextView) this.binding.plusSign).setText(this.experience.getLocation());
                                                }
                                                if (this.experience.getName() != null) {
                                                    ((TextView) this.binding.roomTypeText).setText(this.experience.getName());
                                                }
                                                if (this.experience.getExperienceDetails() != null) {
                                                    this.binding.availabilityTextView.setText(this.experience.getExperienceDetails());
                                                }
                                                // Whether the link view stays visible depends on
                                                // getUrl(), while the text it shows comes from
                                                // getUrlText(); a view set GONE receives no clicks
                                                // even though the listener below is attached.
                                                if (this.experience.getUrl() != null) {
                                                    ((TextView) this.binding.roomFeature2).setText(this.experience.getUrlText());
                                                } else {
                                                    ((TextView) this.binding.roomFeature2).setVisibility(View.GONE);
                                                }
                                                ((TextView) this.binding.roomFeature2).setOnClickListener(new ForwardingOnClickListener(this));
                                                ((FullScreenNavbar) this.binding.roomFeature3).setOnCloseButtonClickedListener(new ForwardingClickListener(this));
                                                // The only path that returns a filled-in sheet.
                                                return rootDialog;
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
        // Reached only when one of the nested lookups returned null. getResourceName gives the id
        // in package:id/entry form, for example ending in id/nav_bar.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(missingId)));
    }
}
