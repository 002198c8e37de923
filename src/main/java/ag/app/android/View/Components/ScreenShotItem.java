/*
 * Wraps one screenshot. The constructor inflates screen_shot_item_layout, binds its single image
 * view and requires the application component. setImage keeps the bitmap while showing it, so
 * getImage can later return it encoded by Utils.base64EncodeBitmap, or null when none is held.
 */
package ag.app.android.View.Components;

import ag.app.android.AeroGuestApplication;
import ag.app.android.R;
import ag.app.android.Utils.Utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;

import ag.app.android.Utils.Jobs;

import java.util.Objects;

import androidx.viewbinding.ViewBindings;

public class ScreenShotItem extends LinearLayout {

    public final Jobs binding;

    /**
     * Last bitmap passed to setImage; getImage encodes whatever is held here, including a bitmap
     * assigned directly to this public field.
     */
    public Bitmap image;

    public ScreenShotItem(Context context) {
        this(context , null);
    }

    public ScreenShotItem(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        @org.jetbrains.annotations.NotNull final LayoutInflater layoutInflater = (LayoutInflater) getContext()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        @org.jetbrains.annotations.NotNull final View v = layoutInflater.inflate(R.layout.screen_shot_item_layout,
                this,
                false);
        addView(v);
        @Nullable final ImageView screenShotImage = (ImageView) ViewBindings.findChildViewById(v, R.id.screen_shot_image);
        if (screenShotImage == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(v.getResources()
                                                                                           .getResourceName(R.id.screen_shot_image)));
        } else {
            // The root must be a RelativeLayout for this cast, and the application component must
            // exist or the next line throws NullPointerException.
            binding = new Jobs((RelativeLayout) v,
                     screenShotImage );
            Objects.requireNonNull(((AeroGuestApplication) context.getApplicationContext()).component);
        }
    }

    public String getImage() {
        // Stays null when no bitmap is held, so callers must handle a null result.
        String imageString = null;
        if ( image != null)
            imageString = Utils.base64EncodeBitmap(image);
        return imageString;
    }

    public void setImage(final Bitmap image) {
        this.image = image;
        ((ImageView) binding.onlyCacheJobs ).setImageBitmap(image);
    }
}
