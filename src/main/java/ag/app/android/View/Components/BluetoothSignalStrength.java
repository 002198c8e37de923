/*
 * Shows a Bluetooth signal-strength meter. The constructor inflates bluetooth_signal_strength,
 * confirms that its five level images and text label exist, wraps them in the binding, sets the
 * label font through the application component, and starts at the weakest level.
 * setBluetoothSignalStrength then maps an RSSI reading onto exactly one visible image and hides
 * the other four. There is no layout-editor check, so every successful construction casts the
 * application context and fetches the font provider.
 */
package ag.app.android.View.Components;

import ag.app.android.AeroGuestApplication;
import ag.app.android.Injection.DaggerIApplicationsComponent;
import ag.app.android.R;
import ag.app.android.aeroguest.databinding.HotelBenefitsBinding;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;

public class BluetoothSignalStrength extends LinearLayout {

    /**
     * Final and set only in the constructor. The level methods treat benefitsImage as the weakest
     * level and imageProgress as the strongest, with benefitsLayout, benefitsSubtitle and
     * benefitsTitle in between in that order.
     */
    public final HotelBenefitsBinding binding;

    public BluetoothSignalStrength(Context context) {
        // Delegates with null attributes, so instances created in code go through the same
        // inflation and lookup.
        this(context, null);
    }

    public BluetoothSignalStrength(Context context, AttributeSet attrs) {
        super(context, attrs);

        LayoutInflater inflater =
                (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.bluetooth_signal_strength, this, false);

        addView(view);

        // Look up every required child view; the id of the first missing one is reported.
        int missingId = R.id.bt_signal_strength_0;
        ImageView strength0 = (ImageView) ViewBindings.findChildViewById(view, R.id.bt_signal_strength_0);
        if (strength0 != null) {
            missingId = R.id.bt_signal_strength_1;
            ImageView strength1 = (ImageView) ViewBindings.findChildViewById(view, R.id.bt_signal_strength_1);
            if (strength1 != null) {
                missingId = R.id.bt_signal_strength_2;
                ImageView strength2 = (ImageView) ViewBindings.findChildViewById(view, R.id.bt_signal_strength_2);
                if (strength2 != null) {
                    missingId = R.id.bt_signal_strength_3;
                    ImageView strength3 = (ImageView) ViewBindings.findChildViewById(view, R.id.bt_signal_strength_3);
                    if (strength3 != null) {
                        missingId = R.id.bt_signal_strength_4;
                        ImageView strength4 = (ImageView) ViewBindings.findChildViewById(view, R.id.bt_signal_strength_4);
                        if (strength4 != null) {
                            missingId = R.id.loader_bar_text;
                            TextView loaderBarText = (TextView) ViewBindings.findChildViewById(view, R.id.loader_bar_text);
                            if (loaderBarText != null) {
                                binding = new HotelBenefitsBinding((LinearLayout) view, strength0, strength1,
                                        strength2, strength3, strength4, loaderBarText);

                                DaggerIApplicationsComponent appComponent =
                                        (DaggerIApplicationsComponent) ((AeroGuestApplication) context.getApplicationContext()).component;

                                // The font is applied directly to the local label, and the
                                // provider is not kept in a field.
                                appComponent.fontProvider.get().setFont(loaderBarText, "Poppins-Regular");

                                // Starts in the weakest state, so the meter shows an image before
                                // the first reading arrives.
                                initView();
                                return;
                            }
                        }
                    }
                }
            }
        }
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    /**
     * Shows only benefitsImage, the same state that setBluetoothSignalStrength uses for readings
     * at or below -85. Because it is public, callers can also reset the meter with it.
     */
    public void initView() {
        ((ImageView) binding.benefitsImage).setVisibility(View.VISIBLE);
        ((ImageView) binding.benefitsLayout).setVisibility(View.GONE);
        ((ImageView) binding.benefitsSubtitle).setVisibility(View.GONE);
        ((ImageView) binding.benefitsTitle).setVisibility(View.GONE);
        ((ImageView) binding.imageProgress).setVisibility(View.GONE);
        Log.d("TION_FOUNDReceive", "init");
    }

    /**
     * The branches test thresholds from weakest upward, so a reading lands in the first range
     * whose upper bound it does not exceed. For example: -90 and -85 show benefitsImage, -80 shows
     * benefitsLayout, -60 shows benefitsSubtitle, -40 shows benefitsTitle, and -20 or any positive
     * value shows imageProgress.
     */
    public void setBluetoothSignalStrength(int rssi) {
        // A zero reading leaves the current image unchanged instead of being treated as the
        // strongest signal.
        if (rssi == 0) {
            return;
        }

        // Delegates to initView, so the weakest state is defined in one place.
        if (rssi <= -85) {
            initView();
        } else if (rssi <= -70) {
            // Every branch sets all five images, so no image from an earlier reading stays
            // visible.
            Log.d("TION_FOUNDReceive", "-85 < strength < -75");
            ((ImageView) binding.benefitsImage).setVisibility(View.GONE);
            ((ImageView) binding.benefitsLayout).setVisibility(View.VISIBLE);
            ((ImageView) binding.benefitsSubtitle).setVisibility(View.GONE);
            ((ImageView) binding.benefitsTitle).setVisibility(View.GONE);
            ((ImageView) binding.imageProgress).setVisibility(View.GONE);
        } else if (rssi <= -50) {
            Log.d("TION_FOUNDReceive", "-70 < strength < -50");
            ((ImageView) binding.benefitsImage).setVisibility(View.GONE);
            ((ImageView) binding.benefitsLayout).setVisibility(View.GONE);
            ((ImageView) binding.benefitsSubtitle).setVisibility(View.VISIBLE);
            ((ImageView) binding.benefitsTitle).setVisibility(View.GONE);
            ((ImageView) binding.imageProgress).setVisibility(View.GONE);
        } else if (rssi <= -30) {
            Log.d("TION_FOUNDReceive", "-50 < strength < -30");
            ((ImageView) binding.benefitsImage).setVisibility(View.GONE);
            ((ImageView) binding.benefitsLayout).setVisibility(View.GONE);
            ((ImageView) binding.benefitsSubtitle).setVisibility(View.GONE);
            ((ImageView) binding.benefitsTitle).setVisibility(View.VISIBLE);
            ((ImageView) binding.imageProgress).setVisibility(View.GONE);
        } else {
            Log.d("TION_FOUNDReceive", "-30 < strength < infinity");
            ((ImageView) binding.benefitsImage).setVisibility(View.GONE);
            ((ImageView) binding.benefitsLayout).setVisibility(View.GONE);
            ((ImageView) binding.benefitsSubtitle).setVisibility(View.GONE);
            ((ImageView) binding.benefitsTitle).setVisibility(View.GONE);
            ((ImageView) binding.imageProgress).setVisibility(View.VISIBLE);
        }
    }
}
