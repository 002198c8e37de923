package ag.app.android.View.Components;

import ag.app.android.AeroGuestApplication;
import ag.app.android.Fonts.FontProvider;
import ag.app.android.Injection.DaggerIApplicationsComponent;
import ag.app.android.Model.Payment.SubClasses.BillItem;
import ag.app.android.R;
import ag.app.android.Utils.TextHelpers;
import ag.app.android.Utils.Utils;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Bill row with the item's description on the left and its amount on the right.
 */
public class TwoPartItem extends LinearLayout {

    public final TextView descriptionText;
    public final TextView amountText;
    public FontProvider fontProvider;

    public TwoPartItem(Context context) {
        this(context, null);
    }

    public TwoPartItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        int padding = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, getResources().getDisplayMetrics()));
        setPadding(0, padding, 0, padding);
        descriptionText = new TextView(context);
        amountText = new TextView(context);
        amountText.setGravity(Gravity.END);
        addView(descriptionText, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        addView(amountText, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        descriptionText.setTextColor(Utils.getColor(context, R.color.AG_Black));
        amountText.setTextColor(Utils.getColor(context, R.color.AG_Black));
        if (isInEditMode()) return;
        DaggerIApplicationsComponent component = (DaggerIApplicationsComponent) ((AeroGuestApplication) context.getApplicationContext()).component;
        fontProvider = component.fontProvider.get();
        fontProvider.setFont(descriptionText, "Poppins-Regular");
        fontProvider.setFont(amountText, "Poppins-Regular");
    }

    /**
     * A missing description leaves the left part empty.
     */
    public void setupView(BillItem billItem) {
        descriptionText.setText(billItem.getDescription() != null ? billItem.getDescription() : "");
        amountText.setText(TextHelpers.getPriceString(billItem.getPrioritizedAmount()));
    }
}
