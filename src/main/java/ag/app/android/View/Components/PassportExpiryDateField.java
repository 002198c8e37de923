/*
 * Wraps an input for a passport expiry date in the "dd / mm / yyyy" form, with a hint line that
 * shows the part of the template still to type. An input filter allows only digits, spaces and
 * slashes, up to 14 characters. The shared textWatcher inserts the " / " separators as digits are
 * typed and removes them on backspace. It also rewrites the hint after each change. When the field
 * loses focus, getDate turns the text into dashes, and DateUtils checks that the date is a valid
 * future date.
 */
package ag.app.android.View.Components;

import ag.app.android.AeroGuestApplication;
import ag.app.android.Fonts.FontProvider;
import ag.app.android.Injection.DaggerIApplicationsComponent;
import ag.app.android.R;
import ag.app.android.Utils.DateUtils;
import ag.app.android.Utils.Utils;
import ag.app.android.aeroguest.databinding.PassportExpiryDateFieldBinding;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Spanned;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import kotlin.text.StringsKt;

import javax.inject.Inject;

public class PassportExpiryDateField extends LinearLayout {
    public final PassportExpiryDateFieldBinding binding;

    @Inject
    public FontProvider fontProvider;

    public PassportExpiryDateField(Context context) {
        this(context, null);
    }

    public PassportExpiryDateField(Context context, AttributeSet attrs) {
        super(context, attrs);

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        binding = PassportExpiryDateFieldBinding.inflate(inflater, this, true);

        // In the layout editor preview, only the inflated layout is shown, with no fonts, filters
        // or listeners.
        if (isInEditMode()) {
            return;
        }

        DaggerIApplicationsComponent component = (DaggerIApplicationsComponent) ((AeroGuestApplication) context.getApplicationContext()).component;
        fontProvider = component.fontProvider.get();
        fontProvider.setFont(binding.dateInput, "Poppins-Regular");
        fontProvider.setFont(binding.hintText, "Poppins-Regular");

        InputFilter inputFilter = new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                // Deletions, where the source range is empty, always pass unchanged.
                if (end > start) {
                    char[] acceptedChars = new char[12];
                    acceptedChars[0] = '1';
                    acceptedChars[1] = '2';
                    acceptedChars[2] = '3';
                    acceptedChars[3] = '4';
                    acceptedChars[4] = '5';
                    acceptedChars[5] = '6';
                    acceptedChars[6] = '7';
                    acceptedChars[7] = '8';
                    acceptedChars[8] = '9';
                    acceptedChars[9] = '0';
                    acceptedChars[10] = ' ';
                    acceptedChars[11] = '/';

                    // One rejected character discards the whole insertion, so pasting "12a"
                    // inserts nothing.
                    for (int index = start; index < end; index++) {
                        int type = Character.getType(source.charAt(index));
                        if (
                            !new String(acceptedChars).contains(
                                String.valueOf(source.charAt(index))
                            )
                            || type == Character.SURROGATE
                            || type == Character.OTHER_SYMBOL
                        ) {
                            // Returning an empty string drops the inserted text.
                            return "";
                        }
                    }
                }
                // Returning null accepts the source as typed.
                return null;
            }
        };
        // 14 is the length of "dd / mm / yyyy", which also keeps the hint substring below in
        // range.
        binding.dateInput.setFilters(new InputFilter[]{inputFilter, new InputFilter.LengthFilter(14)});
        binding.dateInput.setEditTextType(InputType.TYPE_CLASS_NUMBER);
        binding.dateInput.setBackground(null);
        binding.dateInput.setHint(Utils.getString(getContext(), R.string.registrationCard_passportExpiry));
        binding.dateInput.setSelectAllOnFocus(true);

        String birthDateFormat = "dd / mm / yyyy";
        binding.hintText.setText(birthDateFormat);


            // The textWatcher field initialiser runs before this constructor body, so the watcher
            // is already set here.
            binding.dateInput.setOnTextChangedListener(textWatcher);
        binding.dateInput.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                String birthDateFormat = "dd / mm / yyyy";
                // Gaining focus clears the field, so each edit starts from an empty date with the
                // full template shown.
                if (hasFocus) {
                    binding.hintText.setVisibility(VISIBLE);
                    binding.dateInput.setTextWithoutHighlight("");
                    binding.dateInput.highlight();

                    binding.hintText.setText(birthDateFormat);
                } else {
                    int textLen = binding.dateInput.getText().length();

                    // An empty field hides the template; a non-empty one is validated, e.g. "12 /
                    // 03 / 2030" is checked as "12-03-2030".
                    if(textLen == 0){
                        binding.hintText.setVisibility(INVISIBLE);
                    }

                    if(textLen > 0) {
                        if(!DateUtils.isFutureStringDateValid(getDate())) {
                            binding.dateInput.showError();
                        }
                    }

                    binding.dateInput.removeHighlight();
                }
            }
        });

        // The cursor stays hidden; a click resets the text without highlight and moves the
        // selection to the end.
        binding.dateInput.setCursorVisible(false);
        binding.dateInput.setOnClickListener(view -> {
            ((MaterialEditText) view).setTextWithoutHighlight(((MaterialEditText) view).getText());
            ((MaterialEditText) view).setSelection(((MaterialEditText) view).getText().length());
        });
    }

    public MaterialEditText getMaterialEditText(){
        return binding.dateInput;
    }

    public void setupCheckmark(final int successAnimResource, final int errorAnimResource){
        binding.dateInput.setupCheckmark(successAnimResource, errorAnimResource);
    }

    public void setTextWatcher(TextWatcher textWatcher){
        binding.dateInput.setOnTextChangedListener(textWatcher);
    }

    public void setText(String text) {
        // Blank text or any text not in the full "dd / mm / yyyy" shape is silently ignored.
        if (StringsKt.isBlank(text)) return;

        if (text.matches("\\d{2} / \\d{2} / \\d{4}")) {
            binding.dateInput.setText(text);
        }
    }

    public void setImeOption(int imeOption){
        binding.dateInput.setImeOption(imeOption);
    }

    public String getDate(){
        // Removes all whitespace and turns slashes into dashes, e.g. "01 / 02 / 2030" becomes
        // "01-02-2030".
        return binding.dateInput.getText()
                .replaceAll("\\s+","")
                .replace('/', '-');
    }

    /**
     * Set in beforeTextChanged and read in onTextChanged for the same edit; true when text is
     * removed and nothing is inserted.
     */
    public boolean backspacePressed = false;
    public final TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            backspacePressed = (i2 == 0 && charSequence.length() != 0);
        }

        @Override
        public void onTextChanged(CharSequence cs, int start, int before, int count) {
            int textLength = cs.length();

            if (backspacePressed) {
                // Backspace into a separator cuts three more characters, e.g. "12 /" (length 4)
                // becomes "1", and "12 / 03 /" (length 9) becomes "12 / 0".
                if (textLength == 4 || textLength == 9) {
                    String substring = binding.dateInput.getText()
                        .substring(0, textLength - 3);
                    binding.dateInput.setText(substring);
                    binding.dateInput.setSelection(substring.length());
                }
            } else if (textLength == 2 || textLength == 7) {
                String formattedText = String.format("%s%s", binding.dateInput.getText(), " / ");
                binding.dateInput.setText(formattedText);
                binding.dateInput.setSelection(formattedText.length());
            }

            if (binding.dateInput.getText() != null) {
                String hintFormat = "dd / mm / yyyy";
                // The hint shows the typed text followed by the rest of the template, e.g. "12 /
                // 0" gives "12 / 0m / yyyy".
                binding.hintText.setText(
                    String.format(
                        "%s%s",
                        binding.dateInput.getText(),
                        hintFormat.substring(binding.dateInput.getText().length())
                    )
                );
            }
        }

        @Override
        public void afterTextChanged(Editable editable) {
            ((CheckMarkWithBubble) binding.dateInput.binding.benefitsDescription).setVisibility(View.GONE);
        }
    };
}
