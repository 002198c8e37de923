/*
 * Provides a compound toggle view that inflates its own layout, binds four required child views
 * and throws if any of them is absent. The colour setters paint the card background and tint the
 * image with the same colour. The string variant parses the colour first and logs bad input
 * instead of throwing. Click listeners attach to the card child but report this whole view as the
 * one clicked.
 */
package ag.app.android.View.Components;

import ag.app.android.AeroGuestApplication;
import ag.app.android.R;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.firebase.auth.internal.ToggleButtonBinding;

import java.util.Objects;

import androidx.viewbinding.ViewBindings;

public class AGToggleButton extends LinearLayout {
    public ToggleButtonBinding binding;

    public AGToggleButton(final Context context) {
        this(context, null);
    }

    public AGToggleButton(final Context context, final AttributeSet attrs) {
        super(context, attrs);

        // Inflated with attachToRoot false so the returned view is the layout's own root, which is
        // then added explicitly.
        final View view = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.toggle_button, this, false);
        addView(view);

        // Look up every required child view; the id of the first missing one is reported
        int missingId = R.id.choose_room_filter_activation_indicator;
        // missingId is set before each lookup, so a null result leaves that id in place; for
        // example, if the indicator is found but the card is not, the card's id is the one
        // reported.
        final ImageView indicator = (ImageView) ViewBindings.findChildViewById(view, R.id.choose_room_filter_activation_indicator);
        if (indicator != null) {
            missingId = R.id.choose_room_filter_card_view;
            final CardView cardView = (CardView) ViewBindings.findChildViewById(view, R.id.choose_room_filter_card_view);
            if (cardView != null) {
                missingId = R.id.choose_room_filter_card_view_layout;
                final ConstraintLayout cardViewLayout = (ConstraintLayout) ViewBindings.findChildViewById(view, R.id.choose_room_filter_card_view_layout);
                if (cardViewLayout != null) {
                    missingId = R.id.filter_indicator_layout;
                    final ConstraintLayout indicatorLayout = (ConstraintLayout) ViewBindings.findChildViewById(view, R.id.filter_indicator_layout);
                    if (indicatorLayout != null) {
                        binding = new ToggleButtonBinding((LinearLayout) view, indicator, cardView, cardViewLayout, indicatorLayout);

                        // The layout editor preview skips the application cast below, which needs
                        // the running application object.
                        if (isInEditMode()) {
                            return;
                        }

                        // Throws ClassCastException if the application is not
                        // AeroGuestApplication, or NullPointerException if its component is null.
                        Objects.requireNonNull(((AeroGuestApplication) context.getApplicationContext()).component);
                        return;
                    }
                }
            }
        }
        // Reached only when a lookup returned null.
        final String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    public void setColor(final int color) {
        ((CardView) binding.zzc).setCardBackgroundColor(color);
        ((ImageView) binding.zzb).setImageTintList(android.content.res.ColorStateList.valueOf(color));
    }

    public void setColor(final String color) {
        try {
            // Any exception, such as an unrecognised colour string, is caught and printed, and the
            // current colours stay unchanged.
            setColor(Color.parseColor(color));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void setOnClickListener(final OnClickListener listener) {
        ((CardView) binding.zzc).setOnClickListener(v -> {
            // Passes this instead of the card, so callers receive the toggle view.
            listener.onClick(this);
        });
    }
}
