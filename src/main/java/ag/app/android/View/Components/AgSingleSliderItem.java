/*
 * Points-redemption slider row. It inflates a layout of five children, binds them into a
 * QueryBuilder, and in a running app styles a RangeSeekBar as a single-thumb slider from 0 to
 * maxValue. A bold label shows maxValue. A second label shows a redeem-points string that starts
 * at maxValue and is rewritten from the left thumb value whenever the range changes.
 */
package ag.app.android.View.Components;

import ag.app.android.AeroGuestApplication;
import ag.app.android.Fonts.FontProvider;
import ag.app.android.Fonts.QueryBuilder;
import ag.app.android.Injection.DaggerIApplicationsComponent;
import ag.app.android.R;
import ag.app.android.Utils.Utils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.jaygoo.widget.OnRangeChangedListener;
import com.jaygoo.widget.RangeSeekBar;

import javax.inject.Inject;

import androidx.viewbinding.ViewBindings;

public class AgSingleSliderItem extends LinearLayout {
    /**
     * The constructor uses bestEffort as the maximum label, italic as the redeem text and weight
     * as the RangeSeekBar.
     */
    public final QueryBuilder binding;

    /**
     * Filled in by the constructor from the application's injection component; it stays null in
     * the layout editor.
     */
    @Inject
    public FontProvider fontProvider;

    public AgSingleSliderItem(Context context, @Nullable AttributeSet attributes) {
        super(context, attributes);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // inflate the layout and add it to this layout
        View root = inflater.inflate(R.layout.ag_single_slider_item, this, false);
        addView(root);

        // bind the required child views
        TextView pointsText = (TextView) ViewBindings.findChildViewById(root, R.id.points_text);
        // Each required child is checked, and a missing one throws with its resource name, so a
        // layout mismatch fails at construction.
        if (pointsText == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(R.id.points_text)));
        }
        TextView redeemText = (TextView) ViewBindings.findChildViewById(root, R.id.redeem_text);
        if (redeemText == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(R.id.redeem_text)));
        }
        RangeSeekBar singleSlider = (RangeSeekBar) ViewBindings.findChildViewById(root, R.id.single_slider);
        if (singleSlider == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(R.id.single_slider)));
        }
        TextView sliderTopTextView = (TextView) ViewBindings.findChildViewById(root, R.id.slider_top_textview);
        if (sliderTopTextView == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(R.id.slider_top_textview)));
        }
        TextView yourPointsTextView = (TextView) ViewBindings.findChildViewById(root, R.id.your_points_textview);
        if (yourPointsTextView == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(R.id.your_points_textview)));
        }
        binding = new QueryBuilder((LinearLayout) root, pointsText, redeemText, singleSlider, sliderTopTextView, yourPointsTextView);

        // The editor preview stops here and shows the layout without fonts, colours, range or
        // listener.
        if (isInEditMode()) {
            return;
        }

        DaggerIApplicationsComponent component = (DaggerIApplicationsComponent) ((AeroGuestApplication) context.getApplicationContext()).component;

        fontProvider = component.fontProvider.get();
        // Progress is set to maxValue before the listener is attached, so the initial redeem text
        // comes from the explicit setText call, not from the callback.
        fontProvider.setFont((View) binding.bestEffort, "Poppins-Bold");

        ((RangeSeekBar) binding.weight).setProgressColor(Utils.getColor(getContext(), R.color.colorPrimary));
        ((RangeSeekBar) binding.weight).getLeftSeekBar().setThumbDrawableId(R.drawable.purple_circle);
        ((RangeSeekBar) binding.weight).setRange(0, maxValue);
        ((TextView) binding.bestEffort).setText(String.valueOf(maxValue));
        ((TextView) binding.italic).setText(Utils.getString(getContext(), R.string.bookAStay_redeemPoints, maxValue));
        ((RangeSeekBar) binding.weight).setProgress(maxValue);
        ((RangeSeekBar) binding.weight).setOnRangeChangedListener(new OnRangeChangedListener() {
            // Only min, the left thumb value, is shown, rounded to a whole number; for example,
            // 742.6 is formatted as "743".
            @Override
            public void onRangeChanged(RangeSeekBar view, float min, float max, boolean isFromUser) {
                ((TextView) binding.italic).setText(Utils.getString(getContext(), R.string.bookAStay_redeemPoints, String.format("%.0f", min)));
            }

            @Override
            public void onStartTrackingTouch(RangeSeekBar view, boolean isLeft) {

            }

            @Override
            public void onStopTrackingTouch(RangeSeekBar view, boolean isLeft) {

            }
        });
    }

    /**
     * Instance initialisers run after super() and before the constructor body, so the constructor
     * already sees 1500 here.
     */
    private final int maxValue = 1500;
}
