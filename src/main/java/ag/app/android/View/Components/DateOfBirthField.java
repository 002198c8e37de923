/*
 * Date-of-birth input built on a MaterialEditText, with a TextView that shows the unfilled part of
 * the "dd / mm / yyyy" pattern. The constructor inflates through ProfileManager, limits input to
 * digits, spaces and slashes up to 14 characters, and attaches textWatcher. As the user types,
 * textWatcher adds or removes the " / " separators and rewrites the pattern TextView. getDate
 * turns the result into a dash-separated string.
 */
package ag.app.android.View.Components;

import ag.app.android.AeroGuestApplication;
import ag.app.android.Fonts.FontProvider;
import ag.app.android.Injection.DaggerIApplicationsComponent;
import ag.app.android.R;
import ag.app.android.Utils.Utils;
import ag.app.android.View.Grab.DateOfBirthFocusListener;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import ag.app.android.Utils.TextHelpers;

import ag.app.android.Utils.ProfileManager;

import javax.inject.Inject;

public class DateOfBirthField extends LinearLayout {

    /**
     * Written by beforeTextChanged and read by onTextChanged for the same edit.
     */
    public boolean backspacePressed;

    public final ProfileManager binding;

    @Inject
    public FontProvider fontProvider;

    public DateOfBirthField(Context context) {
        this(context, null);
    }

    public DateOfBirthField(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Field initializers, textWatcher among them, have already run at this point, so the
        // watcher attached below is not null.
        backspacePressed = false;
        LayoutInflater inflater = (LayoutInflater)
                context.getSystemService(
                        Context.LAYOUT_INFLATER_SERVICE);
        binding = ProfileManager.inflateDateOfBirthField(inflater, this, true);
        if (isInEditMode()) {
            return;
        }
        fontProvider = ((DaggerIApplicationsComponent) ((AeroGuestApplication) context.getApplicationContext()).component)
                .fontProvider.get();

        fontProvider.setFont(((MaterialEditText) binding.profileCache), "Poppins-Regular");
        fontProvider.setFont(((TextView) binding.currentProfile), "Poppins-Regular");

        // Only digits, spaces and slashes are allowed
        InputFilter[] inputFilters = {(source, start, end, dest, dstart, dend) -> {
            // The LengthFilter that follows caps the text at 14 characters, the length of "dd / mm
            // / yyyy".
            if (end > start) {
                String specialChars = "1234567890 /";
                for (int index = start; index < end; index++) {
                    int type = Character.getType(source.charAt(index));
                    if (specialChars.contains(String.valueOf(source.charAt(index))) && type != Character.SURROGATE && type != Character.OTHER_SYMBOL) {
                    } else {
                        return "";
                    }
                }
            }
            return null;
        }, new InputFilter.LengthFilter(14)};
        ((MaterialEditText) binding.profileCache).setFilters(inputFilters);
        ((MaterialEditText) binding.profileCache).setEditTextType(2);
        ((MaterialEditText) binding.profileCache).setBackground(null);
        ((MaterialEditText) binding.profileCache).setHint(Utils.getString(getContext(), R.string.profileDetails_dateOfBirth));
        ((MaterialEditText) binding.profileCache).setSelectAllOnFocus(true);
        ((TextView) binding.currentProfile).setText("dd / mm / yyyy");
        ((MaterialEditText) binding.profileCache).setOnTextChangedListener(textWatcher);
        ((MaterialEditText) binding.profileCache).setOnFocusChangeListener(new DateOfBirthFocusListener(this));

        ((MaterialEditText) binding.profileCache).setCursorVisible(false);
        ((MaterialEditText) binding.profileCache).setOnClickListener(new DispatchingClickListener(this));
    }

    // Inserts or removes the " / " separators while typing and keeps the format hint in sync
    public final TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            // True when the edit inserts nothing into a non-empty text, meaning a deletion,
            // including clearing a selection.
            backspacePressed = after == 0 && s.length() != 0;
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            int length = s.length();
            // A deletion that leaves 4 or 9 characters cuts the last three. "12 / " losing its
            // trailing space becomes "12 /" and then "1"; "12 / 03 /" becomes "12 / 0". The cursor
            // then moves to the end.
            if (backspacePressed) {
                if (length == 4 || length == 9) {
                    ((MaterialEditText) binding.profileCache).setText(((MaterialEditText) binding.profileCache).getText().substring(0, length - 3));
                    ((MaterialEditText) binding.profileCache).setSelection(((MaterialEditText) binding.profileCache).getText().length());
                }

            } else {
                // Typing the second digit of day or month appends " / ": "12" becomes "12 / " and
                // "12 / 03" becomes "12 / 03 / ", with the cursor moved to the end.
                if (length == 2 || length == 7) {
                    ((MaterialEditText) binding.profileCache).setText(
                            String.format("%s%s",
                                    ((MaterialEditText) binding.profileCache).getText(),
                                    " / "));
                    ((MaterialEditText) binding.profileCache).setSelection(((MaterialEditText) binding.profileCache).getText().length());
                }
            }
            if (((MaterialEditText) binding.profileCache).getText() != null) {
                // Shows the typed characters followed by the rest of the template from the same
                // position, so "12 / 0" shows "12 / 0m / yyyy". substring throws if the text is
                // longer than the 14-character template.
                String hint = "dd / mm / yyyy";
                ((TextView) binding.currentProfile).setText(String.format("%s%s",
                        ((MaterialEditText) binding.profileCache).getText(),
                        hint.substring(((MaterialEditText) binding.profileCache).getText().length())
                        ));
            }
        }

        // After every change, the CheckMarkWithBubble held by the MaterialEditText's binding is
        // hidden.
        @Override
        public void afterTextChanged(Editable s) {
            ((CheckMarkWithBubble) ((MaterialEditText) binding.profileCache).binding.benefitsDescription).setVisibility(GONE);
        }
    };

    /**
     * Removes all whitespace and turns slashes into dashes, so "12 / 03 / 1990" returns
     * "12-03-1990" and partial input "12 / 0" returns "12-0".
     */
    public String getDate() {
        return ((MaterialEditText) binding.profileCache).getText().replaceAll("\\s+","").replace('/','-');
    }

    public void setTextWatcher(TextWatcher textWatcher) {
        ((MaterialEditText) binding.profileCache).setOnTextChangedListener(textWatcher);
    }

    /**
     * Only text already in the full digit form, such as "05 / 11 / 1987", is written; anything
     * else is ignored and the current text stays.
     */
    public void setText(String text) {
        if (!TextHelpers.isBlank(text) && text.matches("\\d{2} / \\d{2} / \\d{4}")) {
            ((MaterialEditText) binding.profileCache).setText(text);
        }
    }
    public void setImeOption(int imeOption) {
        ((MaterialEditText) binding.profileCache).setImeOption(imeOption);
    }

    public MaterialEditText getMaterialEditText() {
        return (MaterialEditText) binding.profileCache;
    }

    public void setupCheckmark(int checkTextRes, int res) {
        ((MaterialEditText) binding.profileCache).setupCheckmark(checkTextRes, res);
    }
}
