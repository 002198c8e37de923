package ag.app.android.View.Grab;

import ag.app.android.Utils.TextHelpers;
import ag.app.android.View.Components.DateOfBirthField;
import ag.app.android.View.Components.MaterialEditText;

import android.view.View;

/**
 * Focus listener of the date of birth field. It takes the place of the field's own highlight
 * listener: focus highlights the field and puts the cursor after the typed digits, and leaving an
 * empty field dims it again.
 */
public final class DateOfBirthFocusListener implements View.OnFocusChangeListener {
    public final /* synthetic */ DateOfBirthField field;

    public DateOfBirthFocusListener(DateOfBirthField field) {
        this.field = field;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        MaterialEditText editText = (MaterialEditText) field.binding.profileCache;
        if (hasFocus) {
            editText.highlight();
            editText.setSelection(editText.getText().length());
        } else if (TextHelpers.isBlank(editText.getText())) {
            editText.removeHighlight();
        }
    }
}
