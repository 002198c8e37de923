/*
 * Wraps a password input together with a show/hide toggle image and a blocking overlay. The
 * constructor checks that each of the three child views exists, reads an optional hint from XML
 * attributes, sets password input, and wires the toggle. The public methods pass settings straight
 * to the inner MaterialEditText. disable blocks input with the overlay and hides the toggle.
 */
package ag.app.android.View.Components;

import ag.app.android.AeroGuestApplication;
import ag.app.android.R;
import ag.app.android.Utils.Utils;
import ag.app.android.aeroguest.databinding.PasswordFieldBinding;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import java.util.Objects;

public class PasswordField extends LinearLayout {
    public final PasswordFieldBinding binding;
    /**
     * Tracks the toggle state; it starts hidden, to match the password input type set in the
     * constructor.
     */
    public boolean passwordIsShowing = false;

    public PasswordField(Context context) {
        this(context, null);
    }

    public PasswordField(Context context, AttributeSet attrs) {
        super(context, attrs);

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated unattached and then added, so this LinearLayout wraps the layout's root as its
        // only child.
        View view = inflater.inflate(R.layout.password_field, this, false);

        addView(view);

        // Bind the layout's child views; a missing one is reported by its resource name
        int missingId = R.id.blocking_view;
        // missingId always names the view currently being looked up, so the exception below
        // reports the first one absent.
        View blockingView = ViewBindings.findChildViewById(view, R.id.blocking_view);
        if (blockingView != null) {
            missingId = R.id.password_edit_text;
            MaterialEditText passwordEditText = ViewBindings.findChildViewById(view, R.id.password_edit_text);
            if (passwordEditText != null) {
                missingId = R.id.show_password_image;
                ImageView showPasswordImage = ViewBindings.findChildViewById(view, R.id.show_password_image);
                if (showPasswordImage != null) {
                    binding = new PasswordFieldBinding((ConstraintLayout) view, blockingView, passwordEditText, showPasswordImage);

                    // In the layout editor preview, stops after binding, before the application
                    // component or attributes are touched.
                    if (isInEditMode()) {
                        return;
                    }

                    // Throws a NullPointerException when the application's component has not been
                    // created yet.
                    Objects.requireNonNull(((AeroGuestApplication) context.getApplicationContext()).component);

                    TypedArray ta = context.obtainStyledAttributes(attrs, ag.app.android.aeroguest.R.styleable.PasswordField, 0, 0);
                    // Index 0 is the first attribute in the PasswordField styleable; when it is
                    // not set in XML, the inner field keeps its own hint.
                    String hint = ta.getString(0);
                    if(hint != null) {
                        binding.passwordEditText.setHint(hint);
                    }
                    binding.passwordEditText.setEditTextNonDefault(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    setHintColor(Utils.getColor(getContext(), R.color.AG_MineShaftBlack_faded));

                    // The toggle does nothing while the password is empty or only whitespace;
                    // otherwise it flips passwordIsShowing and swaps the icon and visibility
                    // together.
                    binding.showPasswordImage.setOnClickListener(v -> {
                            if(getPassword().trim().length() > 0) {
                                if (passwordIsShowing) {
                                    passwordIsShowing = false;
                                    binding.showPasswordImage.setImageResource(R.drawable.ic_show_password);
                                    binding.passwordEditText.dontShowPassword();


                                } else {
                                    passwordIsShowing = true;
                                    binding.showPasswordImage.setImageResource(R.drawable.ic_hide_password);
                                    binding.passwordEditText.showPassword();
                                }
                            }
                    });
                    // Recycled only on the success path, after the hint has been read.
                    ta.recycle();
                    return;
                }
            }
        }
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    public MaterialEditText getPasswordEditText() {
        return binding.passwordEditText;
    }

    public String getPassword() {
        return binding.passwordEditText.getText();
    }

    public void setPassword(String password) {
        binding.passwordEditText.setText(password);
    }

    public void setHintColor(int color){
        binding.passwordEditText.setHintColor(color);
    }

    public void setEditorClickedListener(TextView.OnEditorActionListener listener) {
        binding.passwordEditText.setOnEditorActionListener(listener);
    }

    public void setImeOptions(int imeOptions) {
        binding.passwordEditText.setImeOption(imeOptions);
    }

    public void setCheckForEmptyContent(boolean checkForEmptyContent) {
        binding.passwordEditText.setCheckForEmptyContent(checkForEmptyContent);
    }

    public void setFocus() {
        binding.passwordEditText.requestFocus();
    }

    public void setTextWatcher(TextWatcher textWatcher){
        binding.passwordEditText.setOnTextChangedListener(textWatcher);
    }

    /**
     * Stops focus and clicks, covers the input with the blocking view, hides the toggle and fades
     * the text colour.
     */
    public void disable() {
        binding.passwordEditText.setFocusable(false);
        binding.passwordEditText.setClickable(false);
        binding.blockingView.setVisibility(View.VISIBLE);
        binding.showPasswordImage.setVisibility(View.GONE);
        binding.passwordEditText.setTextColor(Utils.getColor(getContext(), R.color.AG_MineShaftBlack_faded));
    }
}
