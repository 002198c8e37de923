/*
 * A ConstraintLayout row that inflates a layout with two text views, wraps them in an
 * ActivityEntryBinding and sets Poppins-Regular on both. Only the one-argument constructor does
 * this work; callers reach the views through getBinding(). The font provider is read from the
 * application's Dagger component.
 */
package ag.app.android.View.Components.YourActivity;

import ag.app.android.AeroGuestApplication;
import ag.app.android.Fonts.FontProvider;
import ag.app.android.Injection.DaggerIApplicationsComponent;
import ag.app.android.R;
import ag.app.android.aeroguest.databinding.ActivityEntryBinding;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import javax.inject.Inject;

import androidx.viewbinding.ViewBindings;

public class ActivityEntry extends ConstraintLayout {
    @Inject
    public FontProvider fontProvider;

    public ActivityEntryBinding binding;

    public ActivityEntryBinding getBinding() {
        return binding;
    }

    public ActivityEntry(Context context) {
        super(context);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated with attachToRoot false, so the layout root is returned and then added as this
        // view's only child; the binding wraps that root, not this view.
        View view = inflater.inflate(R.layout.activity_entry, this,false);
        addView(view);

        // Bind the child views, remembering which one is missing
        int missingId = R.id.event_content;
        TextView eventContent = (TextView) ViewBindings.findChildViewById(view, R.id.event_content);
        if (eventContent != null) {
            missingId = R.id.event_text;
            TextView eventText = (TextView) ViewBindings.findChildViewById(view, R.id.event_text);
            if (eventText != null) {
                binding = new ActivityEntryBinding((ConstraintLayout) view, eventContent, eventText);
                // In the layout editor the binding is kept but the application component is never
                // reached, so fontProvider stays null there.
                if (isInEditMode()) return;

                fontProvider = ((DaggerIApplicationsComponent) ((AeroGuestApplication) context.getApplicationContext()).component)
                        .fontProvider.get();

                fontProvider.setFont(binding.eventContent, "Poppins-Regular");
                fontProvider.setFont(binding.eventText, "Poppins-Regular");
                return;
            }
        }
        // Reached only when a lookup returned null; missingId then names the first absent view,
        // for example event_text when event_content was found.
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    /**
     * Inflates nothing, so binding and fontProvider stay null for rows built this way.
     */
    public ActivityEntry(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
