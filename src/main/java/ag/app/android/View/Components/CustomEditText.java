/*
 * Wraps an EditText in a LinearLayout and configures it from XML attributes. After inflating
 * custom_edit_text and checking for its edit_text child, the constructor reads input type,
 * character filters, IME option and hint from the CustomEditText styleable, then applies the font.
 * The public methods forward text, color, listener and focus-order calls to that inner EditText.
 */
package ag.app.android.View.Components;

import ag.app.android.AeroGuestApplication;
import ag.app.android.Fonts.FontProvider;
import ag.app.android.Injection.DaggerIApplicationsComponent;
import ag.app.android.R;
import ag.app.android.aeroguest.R.styleable;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.onesignal.OSPermissionStateChanges;

import javax.inject.Inject;

import androidx.viewbinding.ViewBindings;

public class CustomEditText extends LinearLayout {

    @Inject
    public FontProvider fontProvider;

    /**
     * Set only when the edit_text child is found; otherwise the constructor throws, so the
     * forwarding methods can rely on it.
     */
    public OSPermissionStateChanges binding;

    public CustomEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater inflater = (LayoutInflater)
                context.getSystemService(
                        Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.custom_edit_text, this,false);
        addView(view);

        int id = R.id.edit_text;
        EditText editView = (EditText) ViewBindings.findChildViewById(view, id);
        if (editView != null) {
            binding = new OSPermissionStateChanges((LinearLayout) view, editView);
            // Edit mode stops here, before the component lookup and attribute reading, so previews
            // show the plain inflated layout.
            if (isInEditMode()) {
                return;
            }
            fontProvider = ((DaggerIApplicationsComponent) ((AeroGuestApplication) context.getApplicationContext()).component)
                    .fontProvider.get();

            TypedArray itemsAttributes = context.obtainStyledAttributes(attrs, styleable.CustomEditText, 0, 0);
            // Attributes are read by their position in the styleable array; an unset attribute
            // falls back to false, to 5 for the IME option, and to null for the hint.
            boolean isNumberInput = itemsAttributes.getBoolean(3, false);
            boolean isNumbersFiltered = itemsAttributes.getBoolean(1, false);
            boolean isSymbolFiltered = itemsAttributes.getBoolean(2, false);
            int imeOption = itemsAttributes.getInt(4, 5);
            String hint = itemsAttributes.getString(0);

            // The signed and decimal flags let input such as "-3.5" through.
            if (isNumberInput) {
                ((EditText) binding.from).setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_SIGNED | InputType.TYPE_NUMBER_FLAG_DECIMAL);
            }

            if (isNumbersFiltered) {
                // Rejects digits, surrogates (e.g. emoji) and other symbols
                InputFilter[] inputFilter = {(source, start, end, dest, dstart, dend) -> {

                    // Deletions have end equal to start and skip the check. Returning "" drops the
                    // whole inserted chunk if any one character fails, so pasting "ab1" inserts
                    // nothing; null keeps the input unchanged.
                    if (end > start) {

                        String numbers = "1234567890";

                        for (int index = start; index < end; index++) {
                            int type = Character.getType(source.charAt(index));
                            if (numbers.contains(String.valueOf(source.charAt(index))) || type == Character.SURROGATE || type == Character.OTHER_SYMBOL) {
                                return "";
                            }
                        }
                    }
                    return null;
                }};
                ((EditText) binding.from).setFilters(inputFilter);
            }

            // setFilters replaces the whole filter array. The digit filter above also rejects
            // symbols, so when both flags are set it stays and this one is skipped.
            if (isSymbolFiltered && !isNumbersFiltered) {
                // Rejects surrogates (e.g. emoji) and other symbols
                InputFilter[] inputFilter = {(source, start, end, dest, dstart, dend) -> {
                    if (end > start) {

                        for (int index = start; index < end; index++) {

                            int type = Character.getType(source.charAt(index));

                            if (type == Character.SURROGATE || type == Character.OTHER_SYMBOL) {
                                return "";
                            }
                        }
                    }
                    return null;
                }};
                ((EditText) binding.from).setFilters(inputFilter);
            }

            setImeOption(imeOption);
            fontProvider.setFont(((EditText) binding.from), "Poppins-Regular");
            setHint(hint);
            ((EditText) binding.from).setSelectAllOnFocus(false);
            // The TypedArray is returned to the system only after every value has been read from
            // it.
            itemsAttributes.recycle();
            return;
        }
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    private void setImeOption(int imeOption) {
        ((EditText) binding.from).setImeOptions(imeOption);
    }

    public CustomEditText(Context context) {
        this(context, null);
    }

    public void setTextColor(int color) {
        ((EditText) binding.from).setTextColor(color);
    }

    /**
     * A string that Color.parseColor cannot read makes it throw; the exception is caught and
     * printed, and the current color stays.
     */
    public void setTextColor(String color) {
        try {
            ((EditText) binding.from).setTextColor(Color.parseColor(color));
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setText(String text) {
        ((EditText) binding.from).setText(text);
    }

    public String getText() {
        return ((EditText) binding.from).getText().toString();
    }

    /**
     * Adds rather than replaces, so each call registers one more watcher on the EditText.
     */
    public void setOnTextChangedListener(TextWatcher textChangedListener) {
        ((EditText) binding.from).addTextChangedListener(textChangedListener);
    }

    private void setHint(String hint) {
        ((EditText) binding.from).setHint(hint);
    }

    /**
     * These focus ids are set on the inner EditText, not on this wrapper layout.
     */
    public void setNextFocusUp(int id) {
        ((EditText) binding.from).setNextFocusUpId(id);
    }

    public void setNextFocusDown(int id) {
        ((EditText) binding.from).setNextFocusDownId(id);
    }

    public void setNextFocusLeft(int id) {
        ((EditText) binding.from).setNextFocusLeftId(id);
    }
    public void setNextFocusRight(int id) {
        ((EditText) binding.from).setNextFocusRightId(id);
    }
}
