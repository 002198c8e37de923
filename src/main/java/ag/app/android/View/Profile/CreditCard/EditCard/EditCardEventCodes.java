/*
 * A metric map with a single entry, "DidTapRemoveCard" mapped to 1, which the fragment logs on
 * delete taps.
 */
package ag.app.android.View.Profile.CreditCard.EditCard;

import java.util.HashMap;

public class EditCardEventCodes extends HashMap<String, Integer> {
    private final EditCardFragment fragment;

    public EditCardEventCodes(EditCardFragment fragment)
    {
        super();
        this.fragment = fragment;
        put("DidTapRemoveCard",1);
    }
}
