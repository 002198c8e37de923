/*
 * Shows a four-step scanning progress indicator made of four round images. The constructor
 * inflates nfc_passport_scanning_progress, checks that four card views and four image views exist,
 * and wraps them in an AgButtonBinding. It also requires the application component to be present.
 * setLoadProgress maps a step count from 0 to 4 onto the four images in a fixed order and calls
 * setImageState on each, which paints the image in either the spring_leaves_green or the iron
 * color.
 */
package ag.app.android.View.Components;

import ag.app.android.AeroGuestApplication;
import ag.app.android.R;
import ag.app.android.Utils.Utils;
import ag.app.android.aeroguest.databinding.AgButtonBinding;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;

import com.amulyakhare.textdrawable.TextDrawable;

import org.jetbrains.annotations.NotNull;

import java.util.Objects;

import androidx.viewbinding.ViewBindings;

public class ScanningProgress extends LinearLayout {

    /**
     * Binding over the inflated LinearLayout root and its eight children; the constructor throws
     * rather than leave this unset.
     */
    public final AgButtonBinding binding;

    public ScanningProgress(@NonNull final Context context) {
        this(context, null);
    }

    public ScanningProgress(@NonNull final Context context,
                     @Nullable final AttributeSet attrs) {
        super(context, attrs);

        @NotNull final LayoutInflater layoutInflater = (LayoutInflater) getContext()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated without attaching so the root gets LinearLayout params from this parent; it is
        // added explicitly right after.
        @NotNull final View v = layoutInflater.inflate(R.layout.nfc_passport_scanning_progress,
                this,
                false);
        addView(v);
        // Each required child is looked up in order; the first missing one is reported below.
        int missingId = R.id.cardview_1;
        @Nullable final CardView cardview1 = (CardView) ViewBindings.findChildViewById(v, R.id.cardview_1);
        if (cardview1 != null) {
            missingId = R.id.cardview_2;
            @Nullable final CardView cardview2 = (CardView) ViewBindings.findChildViewById(v, R.id.cardview_2);
            if (cardview2 != null) {
                missingId = R.id.cardview_3;
                @Nullable final CardView cardview3 = (CardView) ViewBindings.findChildViewById(v, R.id.cardview_3);
                if (cardview3 != null) {
                    missingId = R.id.cardview_4;
                    @Nullable final CardView cardview4 = (CardView) ViewBindings.findChildViewById(v, R.id.cardview_4);
                    if (cardview4 != null) {
                        missingId = R.id.image_1;
                        @Nullable final ImageView image1 = (ImageView) ViewBindings.findChildViewById(v, R.id.image_1);
                        if (image1 != null) {
                            missingId = R.id.image_2;
                            @Nullable final ImageView image2 = (ImageView) ViewBindings.findChildViewById(v, R.id.image_2);
                            if (image2 != null) {
                                missingId = R.id.image_3;
                                @Nullable final ImageView image3 = (ImageView) ViewBindings.findChildViewById(v, R.id.image_3);
                                if (image3 != null) {
                                    missingId = R.id.image_4;
                                    @Nullable final ImageView image4 = (ImageView) ViewBindings.findChildViewById(v, R.id.image_4);
                                    if (image4 != null) {
                                        // The root is cast to LinearLayout, so the layout's root
                                        // must be one; the four cards and then the four images are
                                        // passed in id order.
                                        binding = new AgButtonBinding((LinearLayout) v, cardview1, cardview2, cardview3, cardview4, image1, image2, image3, image4);
                                        // Throws NullPointerException when the application's
                                        // component has not been created, so this view cannot be
                                        // built before that setup.
                                        Objects.requireNonNull(((AeroGuestApplication) context.getApplicationContext()).component);
                                        return;
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reports the full resource name of the first child whose lookup returned null.
        throw new NullPointerException("Missing required view with ID: ".concat(v.getResources().getResourceName(missingId)));
    }

    /**
     * Replaces the image with a round TextDrawable with empty text, filled with
     * spring_leaves_green when connected and iron otherwise; both colors are resolved on each call
     * through Utils.getColor.
     */
    public final void setImageState(final boolean connected ,
                               final ImageView imageview) {
        if (connected) {
            final @ColorInt int color = Utils.getColor(getContext() , R.color.spring_leaves_green);
            imageview.setImageDrawable(TextDrawable.builder().buildRound("", color));
        } else {
            final @ColorInt int color = Utils.getColor(getContext() , R.color.iron);
            imageview.setImageDrawable(TextDrawable.builder().buildRound("", color ) );
        }
    }

    /**
     * Progress n marks the first n images, in the order buttonIcon, buttonText, dim, loader, as
     * connected and the rest as not. For example, 2 colors buttonIcon and buttonText and greys dim
     * and loader. Values outside 0 to 4 match no case and leave all four images as they were.
     */
    public void setLoadProgress(final int progress) {

        switch( progress ) {
            case 1 :
                setImageState(true , (ImageView) binding.buttonIcon );
                setImageState(false , (ImageView) binding.buttonText );
                setImageState(false , (ImageView) binding.dim );
                setImageState(false , (ImageView) binding.loader );
                break;
            case 2 :
                setImageState(true , (ImageView) binding.buttonIcon );
                setImageState(true , (ImageView) binding.buttonText );
                setImageState(false , (ImageView) binding.dim );
                setImageState(false , (ImageView) binding.loader );
                break;
            case 3 :
                setImageState(true , (ImageView) binding.buttonIcon );
                setImageState(true , (ImageView) binding.buttonText );
                setImageState(true , (ImageView) binding.dim );
                setImageState(false , (ImageView) binding.loader );
                break;
            case 4 :
                setImageState(true , (ImageView) binding.buttonIcon );
                setImageState(true , (ImageView) binding.buttonText );
                setImageState(true , (ImageView) binding.dim );
                setImageState(true , (ImageView) binding.loader );
                break;
            // Zero resets all four images to the not-connected color.
            case 0 :
                setImageState(false , (ImageView) binding.buttonIcon );
                setImageState(false , (ImageView) binding.buttonText );
                setImageState(false , (ImageView) binding.dim );
                setImageState(false , (ImageView) binding.loader );
                break;
        }
    }
}
