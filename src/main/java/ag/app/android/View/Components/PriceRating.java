/*
 * Shows a price level as three dollar-sign icons, filling one, two or all three of them from a
 * "$", "$$" or "$$$" string. The constructor inflates price_rating_layout, attaches it, and looks
 * up the three sign images before wrapping them in a TripleViewBinding. setDollarRating then only
 * swaps the drawables on that binding's views. A failed lookup stops construction with an
 * exception, so a built instance always holds all three images.
 */
package ag.app.android.View.Components;

import ag.app.android.AeroGuestApplication;
import ag.app.android.R;
import ag.app.android.Utils.Utils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import ag.app.android.Utils.TripleViewBinding;
import androidx.constraintlayout.widget.ConstraintLayout;

import java.util.Objects;

import androidx.viewbinding.ViewBindings;

public class PriceRating extends LinearLayout {
    public final TripleViewBinding binding;

    public PriceRating(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        View view = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.price_rating_layout, this, false);
        addView(view);
        // i tracks the ID being looked up at each step, so when a lookup returns null the
        // exception below names that exact view; for example, if dollar_sign_2 is absent, i holds
        // R.id.dollar_sign_2 when the chain falls through.
        int i = R.id.dollar_sign_1;
        ImageView imageView = (ImageView) ViewBindings.findChildViewById(view, R.id.dollar_sign_1);
        if (imageView != null) {
            i = R.id.dollar_sign_2;
            ImageView imageView2 = (ImageView) ViewBindings.findChildViewById(view, R.id.dollar_sign_2);
            if (imageView2 != null) {
                i = R.id.dollar_sign_3;
                ImageView imageView3 = (ImageView) ViewBindings.findChildViewById(view, R.id.dollar_sign_3);
                if (imageView3 != null) {
                    this.binding = new TripleViewBinding((ConstraintLayout) view, imageView, imageView2, imageView3);
                    // Throws NullPointerException if the application's component field is null, so
                    // this view cannot be built while that field is unset.
                    Objects.requireNonNull(((AeroGuestApplication) context.getApplicationContext()).component);
                    return;
                }
            }
        }
        String resourceName = view.getResources().getResourceName(i);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    /**
     * Null, or any other string such as "" or "$$$$", leaves the icons as they are. The cases fill
     * arrayRowPool, solverVariablePool and mIndexedVariables in that order, so "$$" gives filled,
     * filled, outline.
     */
    public void setDollarRating(String priceRating){
        if(priceRating != null){
            switch (priceRating) {
                case "$":
                    ((ImageView)binding.arrayRowPool).setImageDrawable(Utils.getDrawable(getContext(), R.drawable.ic_dollar_sign_filled));
                    ((ImageView)binding.solverVariablePool).setImageDrawable(Utils.getDrawable(getContext(), R.drawable.ic_dollar_sign));
                    ((ImageView)binding.mIndexedVariables).setImageDrawable(Utils.getDrawable(getContext(), R.drawable.ic_dollar_sign));
                    break;
                case "$$":
                    ((ImageView)binding.arrayRowPool).setImageDrawable(Utils.getDrawable(getContext(), R.drawable.ic_dollar_sign_filled));
                    ((ImageView)binding.solverVariablePool).setImageDrawable(Utils.getDrawable(getContext(), R.drawable.ic_dollar_sign_filled));
                    ((ImageView)binding.mIndexedVariables).setImageDrawable(Utils.getDrawable(getContext(), R.drawable.ic_dollar_sign));
                    break;
                case "$$$":
                    ((ImageView)binding.arrayRowPool).setImageDrawable(Utils.getDrawable(getContext(), R.drawable.ic_dollar_sign_filled));
                    ((ImageView)binding.solverVariablePool).setImageDrawable(Utils.getDrawable(getContext(), R.drawable.ic_dollar_sign_filled));
                    ((ImageView)binding.mIndexedVariables).setImageDrawable(Utils.getDrawable(getContext(), R.drawable.ic_dollar_sign_filled));
            }
        }
    }
}
