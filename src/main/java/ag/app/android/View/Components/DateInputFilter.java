/*
 * Input filter that admits only digits, spaces and slashes, the characters of a "dd / mm / yyyy"
 * date; INSTANCE is a shared instance that holds no state.
 */
package ag.app.android.View.Components;

import android.text.InputFilter;
import android.text.Spanned;

public final /* synthetic */ class DateInputFilter implements InputFilter {
    public static final  DateInputFilter INSTANCE = new DateInputFilter ();

    @Override
    public final CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        // Any disallowed character rejects the whole inserted chunk, so pasting "12-03" inserts
        // nothing; deletions pass unchecked.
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
    }
}
