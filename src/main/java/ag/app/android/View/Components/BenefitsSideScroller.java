/*
 * A horizontal container that inflates a layout built around a BetterViewPager and fails at
 * construction if that pager is missing. Outside the layout editor, it then requires that the
 * application's component is not null.
 */
package ag.app.android.View.Components;

import ag.app.android.AeroGuestApplication;
import ag.app.android.R;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.view.BetterViewPager;

import java.util.Objects;

import androidx.viewbinding.ViewBindings;

public class BenefitsSideScroller extends LinearLayout {

    public BenefitsSideScroller(Context context) {
        // Passes a null attribute set, so both ways of building the view run the same inflation
        // and checks.
        this(context, null);
    }

    public BenefitsSideScroller(Context context, AttributeSet attrs) {
        super(context, attrs);

        // inflate layout resource
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View root = inflater.inflate(R.layout.benefits_view_pager, this, false);
        addView(root);

        // check the required views
        View view = root;
        int viewId = R.id.onboarding_view_pager;

        // Throws before the edit-mode check, so a layout without onboarding_view_pager fails even
        // in the editor.
        if ((BetterViewPager) ViewBindings.findChildViewById(view, viewId) == null) {
            String resourceName = root.getResources().getResourceName(viewId);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }
        ConstraintLayout constraintLayout = (ConstraintLayout) view;

        if (isInEditMode())
            return;

        // Throws NullPointerException if the application's component is null when this view is
        // created.
        Objects.requireNonNull(((AeroGuestApplication) context.getApplicationContext()).component);
    }
}
