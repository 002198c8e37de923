package ag.app.android.View.Components;

import ag.app.android.R;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A row of a choice list: a header, a description under it and a line beneath. Inflates
 * underlined_menu_item.
 */
public class UnderlinedMenuItem extends LinearLayout {
    private final TextView headerText;
    private final TextView descriptionText;

    public UnderlinedMenuItem(Context context) {
        super(context);
        View view = LayoutInflater.from(context).inflate(R.layout.underlined_menu_item, this, false);
        addView(view);
        headerText = view.findViewById(R.id.header_text);
        descriptionText = view.findViewById(R.id.description_text);
    }

    public void setHeaderText(String text) {
        headerText.setText(text);
    }

    public void setDescriptionText(String text) {
        descriptionText.setText(text);
    }
}
