package ag.app.android.View.Grab;

import ag.app.android.Utils.R$id;
import ag.app.android.View.Components.DateOfBirthField;
import ag.app.android.View.Components.MaterialEditText;

import android.view.View;

/**
 * Focus listener of the date of birth field. It takes the place of the field's own highlight
 * listener: focus highlights the field and puts the cursor after the typed digits, and leaving an
 * empty field dims it again.
 */
public final class GrabActivity$$ExternalSyntheticLambda3 implements View.OnFocusChangeListener {
    public final /* synthetic */ DateOfBirthField f$0;

    public GrabActivity$$ExternalSyntheticLambda3(DateOfBirthField field) {
        this.f$0 = field;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        MaterialEditText editText = (MaterialEditText) f$0.binding.profileCache;
        if (hasFocus) {
            editText.highlight();
            editText.setSelection(editText.getText().length());
        } else if (R$id.isBlank(editText.getText())) {
            editText.removeHighlight();
        }
    }
}
