/*
 * Input filter that rejects any inserted chunk containing a surrogate, such as half of an emoji,
 * or an OTHER_SYMBOL character, while letters and digits pass; INSTANCE is a shared instance that
 * holds no state.
 */
package ag.app.android.View.Components;

import android.text.InputFilter;
import android.text.Spanned;

public final /* synthetic */ class NoSymbolInputFilter implements InputFilter {
    public static final  NoSymbolInputFilter INSTANCE = new NoSymbolInputFilter ();

    @Override
    public final CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        if (end > start) {

            for (int index = start; index < end; index++) {

                int type = Character.getType(source.charAt(index));

                // One rejected character drops the whole chunk, so pasting "ab" plus an emoji
                // inserts nothing.
                if (type == Character.SURROGATE || type == Character.OTHER_SYMBOL) {
                    return "";
                }
            }
        }
        return null;
    }
}
