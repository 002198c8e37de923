/*
 * Input filter that rejects any inserted chunk containing a digit 0-9, a surrogate such as half of
 * an emoji, or an OTHER_SYMBOL character; INSTANCE is a shared instance that holds no state.
 */
package ag.app.android.View.Components;

import android.text.InputFilter;
import android.text.Spanned;

public final /* synthetic */ class NoDigitOrSymbolInputFilter implements InputFilter {
    public static final  NoDigitOrSymbolInputFilter INSTANCE = new NoDigitOrSymbolInputFilter ();

    @Override
    public final CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        // Deletions skip the check; returning "" drops the whole chunk, so typing "a1" at once
        // inserts nothing, while null keeps the input.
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
    }
}
