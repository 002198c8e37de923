/*
 * Shows a hotel's wifi details and lets the guest connect or copy the password. onCreateView
 * inflates the layout, finds its ten required child views in turn and throws naming the first one
 * missing. It then builds the binding, takes the font provider, logger and hotel database from the
 * application's Dagger component, and gets the system clipboard. It reads a stored Service keyed
 * by the HotelIdKey argument and keeps its content, action URL and description as network name,
 * captive portal URL and password. setupView then wires both buttons and shows or hides rows from
 * those values, and setFonts styles the text; any failure in that stretch shows an error instead.
 */
package ag.app.android.View.Hotel.Wifi;

import ag.app.android.AeroGuestApplication;
import ag.app.android.Control.Database.HotelDb;
import ag.app.android.Control.Logging.AGLogger;
import ag.app.android.Fonts.FontProvider;
import ag.app.android.Injection.DaggerIApplicationsComponent;
import ag.app.android.Model.Hotel.Service;
import ag.app.android.R;
import ag.app.android.Service.WifiService;
import ag.app.android.Utils.Utils;
import ag.app.android.View.Base.BaseFragment;
import ag.app.android.View.Components.AgButton;
import ag.app.android.View.Components.NavBar;
import ag.app.android.aeroguest.databinding.RoomTypeLayoutBinding;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import javax.inject.Inject;

import androidx.viewbinding.ViewBindings;

public class WifiInformationFragment extends BaseFragment {

    /**
     * Built from the wifi layout's views; its fields keep their own names and are cast back to the
     * wifi widgets in setupView and setFonts.
     */
    public RoomTypeLayoutBinding binding;

    @Inject public FontProvider fontProvider;
    @Inject public HotelDb hotelDb;
    @Inject public AGLogger logger;
    /**
     * Null until onCreateView sets it; the copy handler reads it at click time.
     */
    public ClipboardManager clipboardManager = null;

    public String networkName;
    public String captivePortal;
    public String password;
    /**
     * Created after setupView, which works because only the connect click handler reads it.
     */
    public Intent intent;

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.wifi_information_fragment, container, false);

        // Bind the layout's views, reporting the first one that is missing
        int missingId = R.id.app_bar;
        NavBar navBar = (NavBar) ViewBindings.findChildViewById(root, R.id.app_bar);
        if (navBar != null) {
            missingId = R.id.captive_portal_description;
            TextView captivePortalDescription =
                    (TextView) ViewBindings.findChildViewById(root, R.id.captive_portal_description);
            if (captivePortalDescription != null) {
                missingId = R.id.connect_to_wifi;
                AgButton connectToWifi = (AgButton) ViewBindings.findChildViewById(root, R.id.connect_to_wifi);
                if (connectToWifi != null) {
                    missingId = R.id.copy_to_clipboard;
                    AgButton copyToClipboard = (AgButton) ViewBindings.findChildViewById(root, R.id.copy_to_clipboard);
                    if (copyToClipboard != null) {
                        missingId = R.id.divider1;
                        View divider = ViewBindings.findChildViewById(root, R.id.divider1);
                        if (divider != null) {
                            missingId = R.id.network_content;
                            TextView networkContent =
                                    (TextView) ViewBindings.findChildViewById(root, R.id.network_content);
                            if (networkContent != null) {
                                missingId = R.id.network_name_label;
                                TextView networkNameLabel =
                                        (TextView) ViewBindings.findChildViewById(root, R.id.network_name_label);
                                if (networkNameLabel != null) {
                                    missingId = R.id.password_content;
                                    TextView passwordContent =
                                            (TextView) ViewBindings.findChildViewById(root, R.id.password_content);
                                    if (passwordContent != null) {
                                        missingId = R.id.password_label;
                                        TextView passwordLabel =
                                                (TextView) ViewBindings.findChildViewById(root, R.id.password_label);
                                        if (passwordLabel != null) {
                                            missingId = R.id.password_layout;
                                            ConstraintLayout passwordLayout =
                                                    (ConstraintLayout) ViewBindings.findChildViewById(root, R.id.password_layout);
                                            if (passwordLayout != null) {
                                                // Reached only when all ten lookups succeed; the
                                                // root itself is cast to LinearLayout, so the
                                                // layout's root must be one.
                                                binding = new RoomTypeLayoutBinding((LinearLayout) root, navBar,
                                                        captivePortalDescription, connectToWifi, copyToClipboard,
                                                        divider, networkContent, networkNameLabel, passwordContent,
                                                        passwordLabel, passwordLayout);

                                                // Setup dependency injection
                                                DaggerIApplicationsComponent daggerIApplicationsComponent =
                                                        (DaggerIApplicationsComponent) ((AeroGuestApplication)getActivity().getApplication()).component;
                                                fontProvider = daggerIApplicationsComponent.fontProvider.get();
                                                logger = daggerIApplicationsComponent.providesLoggerProvider.get();
                                                hotelDb = daggerIApplicationsComponent.hotelDbProvider.get();

                                                // Fetched here, once per view creation, and read
                                                // later by the copy handler.
                                                clipboardManager = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);


                                                // Load the wifi service stored under the hotel key
                                                try {
                                                    Service wifiService = null;
                                                    try {
                                                        // The stored object is looked up by the hotel id
                                                        // argument and read back as a Service.
                                                        wifiService = (Service) hotelDb.db.getData(
                                                                getArguments() != null ? getArguments().getString("HotelIdKey") : "",
                                                                Service.class);
                                                    } catch (Exception e) {
                                                        // Left null, so reading it below ends in the error path
                                                    }
                                                    // Service fields are reused for wifi: content is the
                                                    // network name, the action URL is the portal and the
                                                    // description is the password.
                                                    networkName = wifiService.getContent();
                                                    captivePortal = wifiService.getActionUrl();
                                                    password = wifiService.getDescription();

                                                    // setupView comes after the three fields are set
                                                    // because it decides visibility from them. If
                                                    // anything above throws, setupView, the intent and
                                                    // setFonts are all skipped, so the buttons get no
                                                    // listeners.
                                                    setupView();

                                                    // Intent initialization..
                                                    intent = new Intent(getActivity(), WifiService.class);

                                                    // Apply the fonts...
                                                    setFonts();

                                                } catch (Exception ex) {
                                                    // Any exception in the load or setup lands here, and
                                                    // the screen stays up with an error shown.
                                                    ex.printStackTrace();
                                                    showError(Utils.getString(getContext(), R.string.rateHotelDialog_error));
                                                }

                                                ((NavBar) binding.rootView).setLeftActionIcon(NavBar.Icons.backArrow,
                                                        v -> {
                                                            // The back arrow is wired after the try block, so it
                                                            // works even when loading failed.
                                                            getActivity().onBackPressed();
                                                        });

                                                return (LinearLayout) binding.roomFeaturesLayout;
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached when any lookup failed; e.g. a layout without divider1 stops at that step with
        // missingId set to R.id.divider1.
        String resourceName = root.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    /**
     * Applies the regular font to five views; it reads binding and fontProvider, so it needs
     * onCreateView to have set both.
     */
    public void setFonts() {
        fontProvider.setFont((TextView) binding.priceText, "Poppins-Regular");
        fontProvider.setFont((TextView) binding.plusSign, "Poppins-Regular");
        fontProvider.setFont((TextView) binding.roomTypeText, "Poppins-Regular");
        fontProvider.setFont((TextView) binding.roomTypeLayout, "Poppins-Regular");
        fontProvider.setFont(binding.availabilityTextView, "Poppins-Regular");
    }

    /**
     * Needs binding, logger, captivePortal, password and networkName set, which onCreateView does
     * just before calling it.
     */
    public void setupView() {
        // Setup view elements..
        // Connecting runs in WifiService, which opens the portal page once the network is up.
        ((AgButton) binding.roomFeature1).setOnClickListener(v -> {
            // A fresh one-entry metric map is logged on each tap before the service starts.
            logger.withMetricI(new WifiInformationActions(this));
            // The same intent object is reused on every tap, and putExtra replaces the previous
            // ActionUrl; a null portal URL is put as is.
            intent.putExtra("ActionUrl", captivePortal);
            ContextCompat.startForegroundService(requireContext(), intent);
        });

        ((AgButton) binding.roomFeature2).setOnClickListener(v -> {
            // The clip label is left empty; only the password is copied.
            var clip = ClipData.newPlainText("", password);
            // Replaces whatever the clipboard held with the password.
            clipboardManager.setPrimaryClip(clip);
            // Confirms the copy with a success message from the string resources.
            showSuccess(Utils.getString(getContext(), R.string.hotelUniverse_copiedToClipboard));
        });

        // Hide the captive portal description if no portal is
        // provided, and the password row if there is no password;
        // otherwise show the provided wifi password..
        if (captivePortal == null){
            // Only a null portal URL hides the description.
            binding.availabilityTextView.setVisibility(View.GONE);
        }

        // A null password hides both the password row and the copy button, so copying can only
        // happen when a password is present.
        if (password == null) {
            ((ConstraintLayout) binding.roomTypeImage).setVisibility(View.GONE);
            ((AgButton) binding.roomFeature2).setVisibility(View.GONE);
        }
        else {
            ((TextView) binding.roomTypeText).setText(password);
        }

        ((TextView) binding.plusSign).setText(networkName);
    }
}
