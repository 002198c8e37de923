package ag.app.android.View.Components;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.widget.NumberPicker;

import java.lang.reflect.Field;

/**
 * Extended number picker that removes the divider lines from a NumberPicker
 */
public class ExtendedNumberPicker extends NumberPicker {

    /**
     * Extended NumberPicker set to remove dividers
     *
     * @param context The context of the application
     * @param attrs   Attributes from xml
     */
    public ExtendedNumberPicker(Context context, AttributeSet attrs) {
        super(context, attrs);


        // The divider is reached through the private platform field mSelectionDivider.
        Class<?> numberPickerClass = null;

        try {
            numberPickerClass = Class.forName("android.widget.NumberPicker");
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }

        Field selectionDivider = null;

        try {
            selectionDivider = numberPickerClass.getDeclaredField("mSelectionDivider");
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        }

        // When the field cannot be found, the exception is logged and the picker keeps its
        // dividers.
        if (selectionDivider == null) {
            return;
        }

        // setAccessible is needed because the field is private. Setting it to null on this
        // instance removes the divider drawable.
        try {
            //noinspection ConstantConditions Checked above
            selectionDivider.setAccessible(true);
            //noinspection ConstantConditions Checked above
            selectionDivider.set(this, null);
        } catch (IllegalArgumentException | Resources.NotFoundException | IllegalAccessException e) {
            e.printStackTrace();
        }
    }
}
