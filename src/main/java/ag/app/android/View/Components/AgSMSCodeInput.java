/*
 * Compound input for an SMS code, built from an inflated edit text and a separate line view. Its
 * text, focus, enabling, selection and colour calls forward to those two children. The constructor
 * binds both children into a ProfileManager and throws if either is absent. Outside the layout
 * editor it also sets a font and registers itself as the edit text's listener.
 */
package ag.app.android.View.Components;

import ag.app.android.AeroGuestApplication;
import ag.app.android.Injection.DaggerIApplicationsComponent;
import ag.app.android.R;
import ag.app.android.Utils.ConfirmationEditText;
import ag.app.android.Utils.Utils;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import ag.app.android.Utils.ProfileManager;

import androidx.viewbinding.ViewBindings;

public class AgSMSCodeInput extends LinearLayout implements ConfirmationEditText.deleteFieldListener {
    /**
     * profileCache is used as the ConfirmationEditText, and currentProfile as the line view whose
     * background and alpha change.
     */
    public ProfileManager binding;

    /**
     * This constructor inflates and binds the same layout as the attribute constructor.
     */
    public AgSMSCodeInput(Context context) {
        this(context, null);
    }

    public ConfirmationEditText getNumberEditText() {
        return (ConfirmationEditText) binding.profileCache;
    }

    public String getText() {
        // Surrounding whitespace is dropped; for example, " 1234 " returns "1234".
        return ((ConfirmationEditText) binding.profileCache).getText().toString().trim();
    }

    @Override
    public boolean requestFocus(int direction, Rect previouslyFocusedRect) {
        // Direction and the previous rect are ignored; focus goes straight to the edit text and
        // its result is returned.
        return ((ConfirmationEditText) binding.profileCache).requestFocus();
    }

    /**
     * Only the line view fades; this layout and the edit text keep their alpha.
     */
    @Override
    public void setAlpha(float alpha) {
        ((View) binding.currentProfile).setAlpha(alpha);
    }

    /**
     * super is not called, so only the edit text changes its enabled state.
     */
    @Override
    public void setEnabled(boolean enabled) {
        ((ConfirmationEditText) binding.profileCache).setEnabled(enabled);
    }

    public void setSelection(int index) {
        ((ConfirmationEditText) binding.profileCache).setSelection(index);
    }

    public void setText(CharSequence text) {
        ((ConfirmationEditText) binding.profileCache).setText(text);
    }

    /**
     * color is a colour resource id, resolved through Utils.getColor and applied to both the line
     * and the text.
     */
    public void setTintColor(int color) {
        setUnderscoreColor(color);
        ((ConfirmationEditText) binding.profileCache).setTextColor(Utils.getColor(getContext(), color));
    }

    public void setUnderscoreColor(int color) {
        ((View) binding.currentProfile).setBackground(new ColorDrawable(Utils.getColor(getContext(), color)));
    }

    public AgSMSCodeInput(Context context, @Nullable AttributeSet attributes) {
        super(context, attributes);

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // inflate the layout and add it to this layout
        View root = inflater.inflate(R.layout.ag_sms_code_input, this, false);
        // The layout is inflated with attachToRoot false and then added by hand, so its root
        // becomes a child of this view.
        addView(root);

        // bind the required child views
        ConfirmationEditText numberEditText = (ConfirmationEditText) ViewBindings.findChildViewById(root, R.id.number);
        if (numberEditText == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(R.id.number)));
        }
        View numberUnderscore = ViewBindings.findChildViewById(root, R.id.number_underscore);
        if (numberUnderscore == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(R.id.number_underscore)));
        }
        binding = new ProfileManager((LinearLayout) root, numberEditText, numberUnderscore);

        // In the layout editor, setup stops after binding and skips the font lookup and the
        // listener registration.
        if (isInEditMode()) {
            return;
        }

        // INITIALIZE EDITTEXT
        ((DaggerIApplicationsComponent) ((AeroGuestApplication) context.getApplicationContext()).component).fontProvider.get()
                .setFont((ConfirmationEditText) binding.profileCache, "Poppins-Regular");
        ((ConfirmationEditText) binding.profileCache).setListener(this);
    }

}
