/*
 * Inflates a text-entry layout, checks that five required child views exist, wraps them in a
 * HotelBenefitsBinding and then configures the input from XML attributes, or throws naming the
 * first missing child. Its text, filter, input-type and listener methods forward to the binding
 * field cast to EditText, the hint goes to the TextInputLayout, and field state is shown by
 * tinting the background of benefitsTitle and setting the alpha of imageProgress. Focus gives
 * FilledColor at full alpha, removeHighlight and removeError give EmptyColor, showError gives red,
 * and hasEmptyContent chooses between error and normal after checking for blank text. A focus
 * listener and a text watcher added in the constructor drive these changes; the watcher also hides
 * the checkmark and notifies the listener after non-empty edits.
 */
package ag.app.android.View.Components;

import ag.app.android.AeroGuestApplication;
import ag.app.android.Fonts.FontProvider;
import ag.app.android.Injection.DaggerIApplicationsComponent;
import ag.app.android.R;
import ag.app.android.Utils.Utils;
import ag.app.android.View.Hotel.RegistrationCard.RegistrationCardFragment;
import ag.app.android.aeroguest.R.styleable;
import ag.app.android.aeroguest.databinding.HotelBenefitsBinding;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.ActionMode;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import ag.app.android.Utils.TextHelpers;

import com.google.android.material.textfield.TextInputLayout;

import javax.inject.Inject;

import androidx.viewbinding.ViewBindings;

public class MaterialEditText extends LinearLayout {

    /**
     * Assigned only after all five lookups succeed, so every path that returns normally has it
     * set, and any other path ends in the exception.
     */
    public final HotelBenefitsBinding binding;

    /**
     * When true, hasEmptyContent also recolours the field. The constructor overwrites it from
     * attribute index 0, which defaults to true.
     */
    public boolean checkForEmptyContent = true;
    /**
     * Tint used by highlight on focus. It stays 0 when the view is rendered in the layout editor,
     * because the constructor returns before loading it.
     */
    public int FilledColor;
    public int EmptyColor;

    /**
     * Filled by hand in the constructor rather than by an injector call. It stays null in the
     * layout editor, so setFont calls cannot run there.
     */
    @Inject public FontProvider fontProvider;

    public MaterialEditText(Context context) {
        // Delegates with null attributes, so no XML values reach the attribute reads.
        this(context, null);
    }

    public MaterialEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated with attachToRoot false and then added explicitly, so root is the layout's own
        // top view, which is later cast to ConstraintLayout.
        View root = inflater.inflate(R.layout.material_edit_text, this, false);
        addView(root);
        // Look up every required child view; missingId holds the one currently being looked up
        int missingId = R.id.blocking_view;
        View blockingView = ViewBindings.findChildViewById(root, R.id.blocking_view);
        if (blockingView != null) {
            missingId = R.id.checkmark;
            CheckMarkWithBubble checkmark = (CheckMarkWithBubble) ViewBindings.findChildViewById(root, R.id.checkmark);
            if (checkmark != null) {
                missingId = R.id.input;
                EditText input = (EditText) ViewBindings.findChildViewById(root, R.id.input);
                if (input != null) {
                    missingId = R.id.material_divider;
                    View divider = ViewBindings.findChildViewById(root, R.id.material_divider);
                    if (divider != null) {
                        missingId = R.id.text_input_layout;
                        TextInputLayout textInputLayout = (TextInputLayout) ViewBindings.findChildViewById(root, R.id.text_input_layout);
                        if (textInputLayout != null) {
                            ConstraintLayout rootLayout = (ConstraintLayout) root;
                            binding = new HotelBenefitsBinding(rootLayout, blockingView, checkmark, input, divider, textInputLayout, rootLayout);
                            // In the layout editor the constructor stops here. The binding exists,
                            // but no colours, fonts, attributes or listeners are applied.
                            if (isInEditMode()) {
                                return;
                            }
                            // Needs the application context to be an AeroGuestApplication whose
                            // component is a DaggerIApplicationsComponent; any other type makes
                            // these casts throw ClassCastException.
                            fontProvider = ((DaggerIApplicationsComponent) ((AeroGuestApplication) context.getApplicationContext()).component).fontProvider.get();
                            FilledColor = Utils.getColor(getContext(), R.color.AG_MineShaftBlack);
                            EmptyColor = Utils.getColor(getContext(), R.color.colorPrimaryDeactivated);

                            // Values are read by index from the MaterialEditText styleable. The
                            // TypedArray is recycled just before the successful return.
                            TypedArray a = context.obtainStyledAttributes(attrs, styleable.MaterialEditText, 0, 0);
                            ((TextInputLayout) binding.benefitsImage).setHint(a.getString(8));
                            a.getBoolean(6, false);
                            final int colorHint = a.getColor(9, Utils.getColor(getContext(), R.color.AG_MineShaftBlack_faded));
                            a.getBoolean(4, false);
                            a.getBoolean(5, false);
                            // Defaults to true, so the header hint appearance is applied unless
                            // the XML turns it off.
                            final boolean highlight = a.getBoolean(7, true);
                            // The value at index 2, default true, is passed to setEnabled on the
                            // input, so an absent attribute leaves the field enabled.
                            final boolean disabled = a.getBoolean(2, true);
                            // When false, setCustomSelectionActionsEnabled blocks the
                            // text-selection action mode.
                            final boolean canCustomSelect = a.getBoolean(1, true);
                            checkForEmptyContent = a.getBoolean(0, true);

                            // Defaults to 100 characters and becomes the only InputFilter on the
                            // input.
                            int maxLength = a.getInteger(10, 100);

                            int imageOption = a.getInteger(3, 6);

                            ((EditText) binding.benefitsSubtitle).setHintTextColor(colorHint);

                            if (highlight) {
                                setHintAppearance();
                            }

                            // Must run after fontProvider is set above. The floating hint and the
                            // typed text both get the regular font.
                            fontProvider.setFont((TextInputLayout) binding.benefitsImage, "Poppins-Regular");
                            fontProvider.setFont((EditText) binding.benefitsSubtitle, "Poppins-Regular");

                            ((EditText) binding.benefitsSubtitle).setOnFocusChangeListener((view, focus) -> {
                                if (focus) {
                                    highlight();
                                } else {
                                    // On focus loss, blank text goes through removeHighlight,
                                    // which also dims to 0.5 when the length is 0. Non-blank text
                                    // only gets the EmptyColor tint and keeps full alpha.
                                    if (TextHelpers.isBlank(((EditText) binding.benefitsSubtitle).getText().toString())) {
                                        removeHighlight();
                                    } else {
                                        ((View) binding.benefitsTitle).getBackground().mutate().setTint(EmptyColor);
                                    }
                                }
                            });

                            // The watcher is added, not set, so it keeps running alongside any
                            // watcher added later through setOnTextChangedListener.
                            setOnTextChangedListener(new TextWatcher() {
                                @Override
                                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                                }

                                @Override
                                public void onTextChanged(CharSequence s, int start, int before, int count) {
                                }

                                @Override
                                public void afterTextChanged(Editable s) {
                                    ((CheckMarkWithBubble) binding.benefitsDescription).setVisibility(GONE);
                                    // Every edit hides the checkmark shown by setupCheckmark, but
                                    // the listener is notified only for non-empty text. Because of
                                    // the cast, any listener set must be a
                                    // RegistrationCardFragment.
                                    if (listener != null && !s.toString().isEmpty()) {
                                        ((RegistrationCardFragment) listener).toggleButtonDim();
                                    }
                                }
                            });

                            setCustomSelectionActionsEnabled(canCustomSelect);

                            ((EditText) binding.benefitsSubtitle).setEnabled(disabled);
                            ((EditText) binding.benefitsSubtitle).setImeOptions(imageOption);
                            ((EditText) binding.benefitsSubtitle).setSingleLine();

                            ((EditText) binding.benefitsSubtitle).setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
                            a.recycle();
                            return;
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null. getResourceName turns missingId into a
        // resource name for the message; for example, a failed checkmark lookup reports the name
        // of R.id.checkmark.
        String resourceName = root.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    /**
     * Does nothing when selection actions are allowed. Otherwise it installs a callback whose
     * onCreateActionMode returns false, which stops the selection action mode from starting, so no
     * copy, cut or paste menu appears.
     */
    private void setCustomSelectionActionsEnabled(boolean canUseCustomSelect) {
        if (!canUseCustomSelect) {
            ((EditText) binding.benefitsSubtitle).setCustomSelectionActionModeCallback(new ActionMode.Callback() {
                public boolean onCreateActionMode(ActionMode mode, Menu menu) {
                    return false;
                }

                public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
                    return false; // Return false if nothing is done
                }

                public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
                    return false;
                }

                public void onDestroyActionMode(ActionMode mode) {
                }
            });
        }
    }

    /**
     * Applies HeaderAppearance to the TextInputLayout's floating hint. The constructor calls it
     * when the highlight attribute is true.
     */
    public void setHintAppearance() {
        ((TextInputLayout) binding.benefitsImage).setHintTextAppearance(R.style.HeaderAppearance);
    }

    /**
     * setBackgroundColor replaces benefitsTitle's background with a plain colour drawable, so
     * later highlight, showError and removeError calls tint that drawable instead of the original
     * background.
     */
    public void disable() {
        ((View) binding.benefitsLayout).setVisibility(VISIBLE);
        ((View) binding.benefitsTitle).setBackgroundColor(Utils.getColor(getContext(), R.color.AG_Disabled_Grey));
        ((EditText) binding.benefitsSubtitle).setTextColor(Utils.getColor(getContext(), R.color.AG_Disabled_Grey));
    }

    public void setHint(String t) {
        ((TextInputLayout) this.binding.benefitsImage).setHint(t);
    }

    /**
     * Replaces the whole filter array, including the length limit set in the constructor or by
     * setMaxLength.
     */
    public void setFilters(InputFilter[] filters) {
        ((EditText) binding.benefitsSubtitle).setFilters(filters);
    }

    /**
     * ORs in TYPE_TEXT_FLAG_CAP_SENTENCES, so callers pass only the class and any other flags.
     * setEditTextNonDefault uses the value unchanged.
     */
    public void setEditTextType(int type) {
        ((EditText) binding.benefitsSubtitle).setInputType(InputType.TYPE_TEXT_FLAG_CAP_SENTENCES | type);
    }

    public void setEditTextNonDefault(int type) {
        ((EditText) binding.benefitsSubtitle).setInputType(type);
    }

    /**
     * mutate() gives this view its own drawable state, so the tint does not carry over to other
     * views sharing the same background resource.
     */
    public void highlight() {
        ((ConstraintLayout) binding.imageProgress).setAlpha(1);
        ((View) binding.benefitsTitle).getBackground().mutate().setTint(FilledColor);
    }

    /**
     * Alpha drops to 0.5 only for an empty field. With text, an alpha of 1 set by highlight or
     * showError stays, and only the tint changes.
     */
    public void removeHighlight() {
        if (((EditText) binding.benefitsSubtitle).getText().length() == 0) {
            ((ConstraintLayout) binding.imageProgress).setAlpha(0.5f);
        }
        ((View) binding.benefitsTitle).getBackground().mutate().setTint(EmptyColor);
    }

    /**
     * Sets full alpha and a red tint. removeError or removeHighlight clears it, and highlight
     * replaces it on the next focus.
     */
    public void showError() {
        ((ConstraintLayout) binding.imageProgress).setAlpha(1);
        ((View) binding.benefitsTitle).getBackground().mutate().setTint(Utils.getColor(getContext(), R.color.alizaring_red));
    }

    /**
     * Returns the same result as hasEmptyContent without changing any colours.
     */
    public boolean checkForEmptyContentNoHighlight() {
        return TextHelpers.isBlank(getText());
    }

    public void removeError() {
        ((View) binding.benefitsTitle).getBackground().mutate().setTint(EmptyColor);
    }

    public Editable getTextAsEditable() {

        return ((EditText) binding.benefitsSubtitle).getText();
    }

    public String getText() {
        return ((EditText) binding.benefitsSubtitle).getText().toString();
    }

    public void setText(CharSequence s) {
        ((EditText) this.binding.benefitsSubtitle).setText(s);
    }

    public void setText(String s) {
        ((EditText) this.binding.benefitsSubtitle).setText(s);
    }

    public void setTextColor(int color) {
        ((EditText) binding.benefitsSubtitle).setTextColor(color);
    }

    public void setHintColor(int color) {
        ((EditText) binding.benefitsSubtitle).setHintTextColor(color);
    }

    public EditText getEditText() {
        return (EditText) binding.benefitsSubtitle;
    }

    public void setCursorVisible(boolean visible) {
        ((EditText) binding.benefitsSubtitle).setCursorVisible(visible);
    }

    /**
     * Adds rather than replaces, so watchers build up alongside the constructor's own. Each
     * setText call fires all of them.
     */
    public void setOnTextChangedListener(TextWatcher watcher) {
        ((EditText) this.binding.benefitsSubtitle).addTextChangedListener(watcher);
    }

    /**
     * Routes the listener to the inner input. A View holds one focus listener, so this replaces
     * the constructor's highlight listener.
     */
    @Override
    public void setOnFocusChangeListener(OnFocusChangeListener listener) {
        ((EditText) this.binding.benefitsSubtitle).setOnFocusChangeListener(listener);
    }

    /**
     * Changes only the input's focusability; the outer LinearLayout keeps its own.
     */
    @Override
    public void setFocusable(boolean focus) {
        ((EditText) this.binding.benefitsSubtitle).setFocusable(focus);
    }

    public void setOnEditorActionListener(TextView.OnEditorActionListener listener) {
        ((EditText) this.binding.benefitsSubtitle).setOnEditorActionListener(listener);
    }

    public void setSelection(int selection) {
        ((EditText) this.binding.benefitsSubtitle).setSelection(selection);
    }

    public void setOnlyNumbers() {
        ((EditText) this.binding.benefitsSubtitle).setInputType(InputType.TYPE_CLASS_NUMBER);
    }

    /**
     * When checkForEmptyContent is true, blank text shows the red error and other text goes
     * through removeHighlight. The return value is the blank check alone, so with the flag false
     * it still reports blank text but leaves colours untouched.
     */
    public boolean hasEmptyContent() {
        if (checkForEmptyContent) {
            if (TextHelpers.isBlank(((EditText) binding.benefitsSubtitle).getText().toString())) {
                showError();
            } else {
                removeHighlight();
            }
        }
        return TextHelpers.isBlank(getText());
    }

    public void setSelectAllOnFocus(boolean selectAll) {
        ((EditText) this.binding.benefitsSubtitle).setSelectAllOnFocus(selectAll);
    }

    public void setImeOption(int imeOption) {
        ((EditText) this.binding.benefitsSubtitle).setImeOptions(imeOption);
    }

    /**
     * The cursor is set to the end of the text as kept after filtering; for example "abc" puts
     * the cursor at 3.
     */
    public void setTextWithSelection(String text) {
        setText(text);
        ((EditText) this.binding.benefitsSubtitle).setSelection(((EditText) this.binding.benefitsSubtitle).getText().length());
    }

    public void setCheckForEmptyContent(boolean checkForEmptyContent) {
        this.checkForEmptyContent = checkForEmptyContent;
    }

    public boolean getCheckForEmptyContent() {
        return checkForEmptyContent;
    }

    /**
     * Installs a length filter as the only filter, dropping any set through setFilters. Filters
     * also apply to setText: after setMaxLength(10), setText("abcdefghijkl") keeps "abcdefghij".
     */
    public void setMaxLength(int maxLength) {
        ((EditText) this.binding.benefitsSubtitle).setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
    }

    public void setSingleLine() {
        ((EditText) this.binding.benefitsSubtitle).setSingleLine(true);
    }

    /**
     * Behaves the same as setText(String). No highlight method runs, but the text watchers still
     * fire, so the checkmark is hidden.
     */
    public void setTextWithoutHighlight(String text) {
        ((EditText) this.binding.benefitsSubtitle).setText(text);
    }

    public IMaterialEditText getListener() {
        return listener;
    }

    public void setListener(IMaterialEditText listener) {
        this.listener = listener;
    }

    /**
     * Optional. Null means the constructor's text watcher notifies no one.
     */
    public IMaterialEditText listener;

    /**
     * Colours and configures the checkmark bubble with the checkIn_IdVerification_passportApproved
     * text, then shows it. The next text change hides it again through the constructor's watcher.
     */
    public void setupCheckmark(int giftOpacityVal, int currentSegmentColor) {
        ((CheckMarkWithBubble) binding.benefitsDescription).setColor(currentSegmentColor);
        ((CheckMarkWithBubble) binding.benefitsDescription).setupTooltip(giftOpacityVal, currentSegmentColor, Utils.getString(getContext(), R.string.checkIn_IdVerification_passportApproved));
        ((CheckMarkWithBubble) binding.benefitsDescription).setVisibility(VISIBLE);
    }

    /**
     * Has no methods. The text watcher casts the listener to RegistrationCardFragment to call
     * toggleButtonDim.
     */
    public interface IMaterialEditText {
    }

    /**
     * Shows the typed password in clear text; the cursor stays at the end.
     */
    public void showPassword() {
        EditText input = (EditText) binding.benefitsSubtitle;
        input.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        input.setSelection(input.getText().length());
    }

    /**
     * Masks the typed password again; the cursor stays at the end.
     */
    public void dontShowPassword() {
        EditText input = (EditText) binding.benefitsSubtitle;
        input.setTransformationMethod(PasswordTransformationMethod.getInstance());
        input.setSelection(input.getText().length());
    }
}
