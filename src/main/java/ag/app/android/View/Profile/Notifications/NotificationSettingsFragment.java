/*
 * Shows push notifications as one switch, which starts from the stored OneSignal player and
 * reports changes to the OneSignal manager. The layout is bound by hand. The font provider,
 * preferences and manager are then taken straight from the application's component. After that,
 * fonts, the initial checked state and the change listener are set, in that order.
 */
package ag.app.android.View.Profile.Notifications;

import ag.app.android.AeroGuestApplication;
import ag.app.android.Control.Preferences;
import ag.app.android.Fonts.FontProvider;
import ag.app.android.Injection.DaggerIApplicationsComponent;
import ag.app.android.Integration.OneSignal.OneSignalManager;
import ag.app.android.Model.OneSignal.Player;
import ag.app.android.R;
import ag.app.android.View.Base.BaseFragment;
import ag.app.android.aeroguest.databinding.FloorTextBinding;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import javax.inject.Inject;

import androidx.viewbinding.ViewBindings;

public class NotificationSettingsFragment extends BaseFragment {

    public FloorTextBinding binding;

    @Inject public FontProvider fontProvider;
    @Inject public Preferences preferences;
    @Inject public OneSignalManager oneSignalManager;

    @Override
    public View onCreateView(
            LayoutInflater inflater,
            ViewGroup container,
            Bundle savedInstanceState
    ) {

        View view = inflater.inflate(R.layout.notifications_fragment, container, false);

        // Bind the layout, failing on the first missing view
        FloorTextBinding viewBinding = null;
        // missingId is moved forward before each lookup, so when the chain stops it holds the
        // first view that was not found. For example, a layout with the switch but no enable text
        // leaves it at enable_notifications_text, and the exception names that resource.
        int missingId = R.id.enable_notifications_switch;
        SwitchCompat enableSwitch = (SwitchCompat) ViewBindings.findChildViewById(view, R.id.enable_notifications_switch);
        if (enableSwitch != null) {
            missingId = R.id.enable_notifications_text;
            TextView enableText = (TextView) ViewBindings.findChildViewById(view, R.id.enable_notifications_text);
            if (enableText != null) {
                missingId = R.id.notifications_description;
                TextView descriptionText = (TextView) ViewBindings.findChildViewById(view, R.id.notifications_description);
                if (descriptionText != null) {
                    missingId = R.id.notifications_title;
                    TextView titleText = (TextView) ViewBindings.findChildViewById(view, R.id.notifications_title);
                    if (titleText != null) {
                        // The binding is built only when all four lookups succeed. The inflated
                        // root is cast to LinearLayout, so the layout's root element must be one.
                        viewBinding = new FloorTextBinding((LinearLayout) view, enableSwitch, enableText, descriptionText, titleText);
                    }
                }
            }
        }
        if (viewBinding == null) {
            String resourceName = view.getResources().getResourceName(missingId);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }

        binding = viewBinding;
        LinearLayout root = binding.getRoot_2();

        // The injected fields are filled here from the application's component rather than by an
        // inject call, so the fragment must already be attached to an activity.
        DaggerIApplicationsComponent component = (DaggerIApplicationsComponent) ((AeroGuestApplication) getActivity().getApplication()).component;
        fontProvider = component.fontProvider.get();
        oneSignalManager = component.oneSignalManager();
        preferences = component.preferences();

        fontProvider.setFont((TextView) binding.floorLayout, "Poppins-Bold");
        fontProvider.setFont((TextView) binding.roomAmount, "Poppins-Regular");
        fontProvider.setFont((TextView) binding.floorNumber, "Poppins-Regular");

        // The switch is checked only when a stored player exists and is enabled, so a null player
        // shows it off. The state is set before the listener is registered, so this first
        // setChecked does not call setPushNotificationPermission.
        Player onesignalPlayer = preferences.getCurrentPlayer();
        ((SwitchCompat) binding.rootView).setChecked(onesignalPlayer != null && onesignalPlayer.isEnabled());

        // Set Listener
        ((SwitchCompat) binding.rootView).setOnCheckedChangeListener((buttonView, isChecked) -> oneSignalManager.setPushNotificationPermission(isChecked));

        return root;
    }
}
