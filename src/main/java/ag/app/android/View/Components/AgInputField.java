/*
 * Builds a labelled text input: an EditText inside a TextInputLayout, with a label TextView and a
 * further view, inflated from a layout and held in a FloorTextBinding. The attribute constructor
 * reads the AgInputField styled attributes to set the label, hint, numeric input type, character
 * filters, visibility of the view in floorLayout, select-all-on-focus and whether the label tracks
 * emptiness. A text watcher then shows the label while the field is empty and hides it once there
 * is text, as long as showMissingInfo is true. The setters and getText reach the EditText through
 * binding.rootView, which the code casts to EditText.
 */
package ag.app.android.View.Components;

import ag.app.android.AeroGuestApplication;
import ag.app.android.Fonts.FontProvider;
import ag.app.android.Injection.DaggerIApplicationsComponent;
import ag.app.android.R;
import ag.app.android.aeroguest.R.styleable;
import ag.app.android.aeroguest.databinding.FloorTextBinding;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Spanned;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import ag.app.android.Utils.TextHelpers;

import com.google.android.material.textfield.TextInputLayout;

import javax.inject.Inject;

import java.util.Arrays;

import androidx.viewbinding.ViewBindings;

public class AgInputField extends LinearLayout {

    /**
     * Assigned once in the attribute constructor; every setter reads through it.
     */
    public FloorTextBinding binding;
    /**
     * Hint text read from the styled attributes; setHint changes the displayed hint without
     * updating this field.
     */
    public String hint;
    /**
     * When false, the text watcher leaves the label's visibility alone; the constructor overwrites
     * this from the styled attributes, which default to true.
     */
    public boolean showMissingInfo = true;

    @Inject
    public FontProvider fontProvider;

    /**
     * Delegates to the attribute constructor, which inflates the layout and sets binding.
     */
    public AgInputField(Context context) {
        this(context, null);
    }

    /**
     * Appends to the existing filters instead of replacing them; for example, two existing filters
     * become an array of three with the new one last.
     */
    private void addFilter(EditText editText, InputFilter filter) {
        InputFilter[] current = editText.getFilters();
        InputFilter[] combined = Arrays.copyOf(current, current.length + 1);
        combined[current.length] = filter;
        editText.setFilters(combined);
    }

    public void setLabel(String label) {
        // Blank labels are ignored, and the label keeps its previous text.
        if (!TextHelpers.isBlank(label))
            ((TextView) binding.floorNumber).setText(label);
    }

    public void setHint(String hint) {
        ((TextInputLayout) binding.roomAmount).setHint(hint);
    }

    public void setIsFocusable(boolean value) {
        ((EditText) binding.rootView).setFocusable(value);
    }

    /**
     * Sets both targets so the same view receives focus whether focus moves down or forward.
     */
    public void setNextFocus(int focus) {
        ((EditText) binding.rootView).setNextFocusDownId(focus);
        ((EditText) binding.rootView).setNextFocusForwardId(focus);
    }

    public void setText(String text) {
        ((EditText) binding.rootView).setText(text);
    }

    public String getText() {
        // Returns trimmed text, so a field holding only spaces reads as empty.
        return ((EditText) binding.rootView).getText().toString().trim();
    }

    public AgInputField(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        View view = inflater.inflate(R.layout.ag_input_field, this, false);
        addView(view);

        // id is updated before each lookup so the failure branch names the view that was not
        // found.
        int id = R.id.input;
        EditText floor = (EditText) ViewBindings.findChildViewById(view, id);
        if (floor != null) {
            id = R.id.label_text;
            TextView floorNumber = (TextView) ViewBindings.findChildViewById(view, id);
            if (floorNumber != null) {
                id = R.id.seperator;
                View seperator = ViewBindings.findChildViewById(view, id);
                if (seperator != null) {
                    id = R.id.text_input_layout;
                    TextInputLayout roomAmount = (TextInputLayout) ViewBindings.findChildViewById(view, id);
                    if (roomAmount != null) {
                        binding = new FloorTextBinding((LinearLayout) view, floor, floorNumber, seperator, roomAmount);
                        // In the layout editor the constructor stops here, with no font,
                        // attributes, filters or text watcher applied.
                        if (isInEditMode()) {
                            return;
                        }

                        DaggerIApplicationsComponent component = (DaggerIApplicationsComponent) ((AeroGuestApplication) context.getApplicationContext()).component;
                        fontProvider = component.fontProvider.get();

                        // Attributes are read by index in the AgInputField styleable, and defaults
                        // apply when one is absent, so the floorLayout view and the missing-info
                        // behaviour stay on unless turned off.
                        TypedArray a = context.obtainStyledAttributes(attributeSet, styleable.AgInputField, 0, 0);

                        hint = a.getString(2);
                        String editHeaderMapViewHint = a.getString(3);
                        boolean digits = a.getBoolean(1, false);
                        boolean no_digits = a.getBoolean(0, false);
                        boolean no_special_chars = a.getBoolean(4, false);
                        boolean show_notch = a.getBoolean(6, true);
                        boolean selectAllOnFocus = a.getBoolean(5, false);
                        showMissingInfo = a.getBoolean(7, true);

                        fontProvider.setFont((TextView) binding.floorNumber, "Poppins-Regular");
                        fontProvider.setFont((EditText) binding.rootView, "Poppins-Regular");

                        setLabel(editHeaderMapViewHint);
                        setHint(hint);
                        // Numeric mode replaces the input type with signed decimal numbers; it
                        // adds no filter, so it can combine with the filters below.
                        if (digits) {
                            ((EditText) binding.rootView).setInputType(InputType.TYPE_CLASS_NUMBER
                                    | InputType.TYPE_NUMBER_FLAG_SIGNED | InputType.TYPE_NUMBER_FLAG_DECIMAL);
                        }

                        if (no_digits) {
                            InputFilter[] filters = new InputFilter[1];
                            // rejects input containing digits, surrogates or other symbols (e.g. emoji)
                            filters[0] = new InputFilter() {
                                @Override
                                public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                                    // Returning an empty string drops the whole inserted chunk,
                                    // not only the bad character, while returning null accepts it
                                    // as typed. For example, pasting "ab1" inserts nothing because
                                    // of the 1. Deletions have end equal to start and always pass.
                                    if (end > start) {
                                        for (int i = start; i < end; i++) {

                                            char[] arr = {'1', '2', '3', '4', '5', '6', '7', '8', '9', '0'};
                                            String str = new String(arr);

                                            // A character outside the basic plane arrives as two
                                            // surrogate chars, so a single surrogate is enough to
                                            // reject the chunk.
                                            int charType = Character.getType(source.charAt(i));
                                            if (str.contains(String.valueOf(source.charAt(i))) ||
                                                    charType == Character.SURROGATE ||
                                                    charType == Character.OTHER_SYMBOL) {
                                                return "";
                                            }
                                        }
                                    }
                                    return null;

                                }
                            };
                            addFilter((EditText) binding.rootView, filters[0]);
                        }

                        // Each filter is appended to those already set, so when no_digits is also
                        // set, both filters and any XML length limit stay in effect.
                        if (no_special_chars) {
                            InputFilter[] filters = new InputFilter[1];
                            // rejects input containing surrogates or other symbols (e.g. emoji)
                            filters[0] = new InputFilter() {
                                @Override
                                public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                                    // Same rule as the digit filter without the digit check:
                                    // letters, digits, punctuation, and math or currency symbols
                                    // pass, while one surrogate or OTHER_SYMBOL character rejects
                                    // the whole insert.
                                    if (end > start) {
                                        for (int i = start; i < end; i++) {
                                            int type = Character.getType(source.charAt(i));
                                            if (type == Character.SURROGATE || type == Character.OTHER_SYMBOL) {
                                                return "";
                                            }
                                        }
                                    }
                                    return null;
                                }
                            };
                            addFilter((EditText) binding.rootView, filters[0]);
                        }

                        ((View) binding.floorLayout).setVisibility(show_notch ? View.VISIBLE : View.INVISIBLE);
                        ((EditText) binding.rootView).setSelectAllOnFocus(selectAllOnFocus);
                        // Recycled only after every attribute has been read; the TypedArray must
                        // not be used after this.
                        a.recycle();

                        ((EditText) binding.rootView).addTextChangedListener(new TextWatcher() {
                            @Override
                            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                            }

                            @Override
                            public void onTextChanged(CharSequence s, int start, int before, int count) {
                                // Runs on every change, including text set through setText, so
                                // text filled in by code also hides the label; INVISIBLE keeps the
                                // label's space in the layout.
                                if (s.toString().equals("")) {
                                    if (showMissingInfo) {
                                        ((TextView) binding.floorNumber).setVisibility(View.VISIBLE);
                                    }
                                } else {
                                    if (showMissingInfo) {
                                        ((TextView) binding.floorNumber).setVisibility(View.INVISIBLE);
                                    }
                                }
                            }

                            @Override
                            public void afterTextChanged(Editable editable) {

                            }
                        });
                    } else {
                        // Each failure branch throws with the resource name of the view whose
                        // lookup came back null.
                        String missingId = view.getResources().getResourceName(id);
                        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
                    }
                } else {
                    String missingId = view.getResources().getResourceName(id);
                    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
                }
            } else {
                String missingId = view.getResources().getResourceName(id);
                throw new NullPointerException("Missing required view with ID: ".concat(missingId));
            }
        } else {
            String missingId = view.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
    }
}
