/*
 * Custom LinearLayout that inflates the key screen, resolves its child views into one binding
 * object, and then switches the screen between states by changing which panels are visible. Most
 * public methods hide the panels of other states, show their own, and set the status text where
 * the state has one. The binding field is assigned only in the two-argument constructor, and every
 * state method reads it. Key image spinning is shared between keyReady, startSpinning and
 * stopSpinning through isAnimating, with stopSpinning posted on a Handler after 400 or 1500 ms.
 * setGettingKeyLoader turns a percentage into a stepwise set of visible loader images.
 */
package ag.app.android.View.Components;

import ag.app.android.AeroGuestApplication;
import ag.app.android.Injection.DaggerIApplicationsComponent;
import ag.app.android.R;
import ag.app.android.Utils.Utils;
import ag.app.android.aeroguest.databinding.AgKeyMainLayoutBinding;
import ag.app.android.aeroguest.databinding.DoorunlockErrorBinding;
import ag.app.android.aeroguest.databinding.HotelBenefitsBinding;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.interpolator.view.animation.FastOutLinearInInterpolator;
import ag.app.android.Utils.SimpleSQLiteQuery;

import ag.app.android.Utils.MutablePair;
import ag.app.android.Utils.Jobs;
import ag.app.android.Utils.ProfileManager;
import com.onesignal.OSPermissionStateChanges;
import com.onesignal.TrackFirebaseAnalytics;

import androidx.viewbinding.ViewBindings;

import pl.droidsonroids.gif.GifImageView;

public class AgKeyMainLayout extends LinearLayout {

    public static int $r8$clinit;

    /**
     * True from the keyReady call that starts a spin until stopSpinning runs, so repeated keyReady
     * calls in that window do not restart the rotation.
     */
    public boolean isAnimating;
    /**
     * Holds every child view and sub-binding resolved by the two-argument constructor; all state
     * methods reach their views through it.
     */
    public AgKeyMainLayoutBinding binding;

    public AgKeyMainLayout(Context context) {
        super(context);
    }

    /**
     * Called when the view is inflated from XML; it is the only constructor that builds the
     * binding, and it throws NullPointerException naming the first required child that is missing.
     */
    public AgKeyMainLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        final LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Passing this as parent with attachToRoot false gives the inflated root layout params
        // from this view without attaching it; addView on the next line then attaches it.
        final View view = inflater.inflate(R.layout.ag_key_main_layout, this, false);
        addView(view);

        // Look up every child view; the id of the first missing one ends up in the exception message
        View rootView = view;
        // Because i is set before each lookup, if activate_key_state_layout itself is missing, the
        // throw at the end names that id.
        int i = R.id.activate_key_state_layout;
        View activateKeyStateView = ViewBindings.findChildViewById(rootView, R.id.activate_key_state_layout);
        if (activateKeyStateView != null) {
            LinearLayout activateKeyStateLayout = (LinearLayout) activateKeyStateView;
            OSPermissionStateChanges activateKeyStateBinding = new OSPermissionStateChanges(activateKeyStateLayout, activateKeyStateLayout);
            i = R.id.ag_key_main_layout_guideline_75;
            Guideline guideline = (Guideline) ViewBindings.findChildViewById(rootView, R.id.ag_key_main_layout_guideline_75);
            if (guideline != null) {
                i = R.id.door_unlock_error;
                View doorUnlockErrorView = ViewBindings.findChildViewById(rootView, R.id.door_unlock_error);
                if (doorUnlockErrorView != null) {
                    // The error and success panels each contain a child with the same
                    // door_unlock_image_view id; searching inside each panel's subtree resolves
                    // the id to two different views.
                    GifImageView errorImageView = (GifImageView) ViewBindings.findChildViewById(doorUnlockErrorView, R.id.door_unlock_image_view);
                    if (errorImageView == null) {
                        // A missing image inside a panel throws here with the inner id instead of
                        // falling through to the outer throw, which would name the wrong view.
                        throw new NullPointerException("Missing required view with ID: ".concat(doorUnlockErrorView.getResources().getResourceName(R.id.door_unlock_image_view)));
                    }
                    LinearLayout doorUnlockErrorLayout = (LinearLayout) doorUnlockErrorView;
                    // The error and success panels share the DoorunlockErrorBinding class and
                    // differ only in the root view and the final constructor argument, 0 here and
                    // 1 for success.
                    DoorunlockErrorBinding doorUnlockErrorBinding = new DoorunlockErrorBinding(doorUnlockErrorLayout, errorImageView, doorUnlockErrorLayout, 0);
                    i = R.id.door_unlock_success;
                    View doorUnlockSuccessView = ViewBindings.findChildViewById(rootView, R.id.door_unlock_success);
                    if (doorUnlockSuccessView != null) {
                        GifImageView successImageView = (GifImageView) ViewBindings.findChildViewById(doorUnlockSuccessView, R.id.door_unlock_image_view);
                        if (successImageView == null) {
                            throw new NullPointerException("Missing required view with ID: ".concat(doorUnlockSuccessView.getResources().getResourceName(R.id.door_unlock_image_view)));
                        }
                        LinearLayout doorUnlockSuccessLayout = (LinearLayout) doorUnlockSuccessView;
                        DoorunlockErrorBinding doorUnlockSuccessBinding = new DoorunlockErrorBinding(doorUnlockSuccessLayout, successImageView, doorUnlockSuccessLayout, 1);
                        i = R.id.key_loader_layout;
                        View keyLoaderView = ViewBindings.findChildViewById(rootView, R.id.key_loader_layout);
                        if (keyLoaderView != null) {
                            ConstraintLayout keyLoaderLayout = (ConstraintLayout) keyLoaderView;
                            // Stays null unless all five loader images are found; the null check
                            // after the nested lookups turns any missing one into an exception.
                            HotelBenefitsBinding keyLoaderBinding = null;
                            // keyLoaderId tracks the loader child being looked up, separately from
                            // i, so the exception names the inner view; for example, if
                            // key_loader_0 and key_loader_100 exist but key_loader_25 does not,
                            // the message names key_loader_25.
                            int keyLoaderId = R.id.key_loader_0;
                            GifImageView keyLoader0 = (GifImageView) ViewBindings.findChildViewById(keyLoaderView, R.id.key_loader_0);
                            if (keyLoader0 != null) {
                                keyLoaderId = R.id.key_loader_100;
                                GifImageView keyLoader100 = (GifImageView) ViewBindings.findChildViewById(keyLoaderView, R.id.key_loader_100);
                                if (keyLoader100 != null) {
                                    keyLoaderId = R.id.key_loader_25;
                                    ImageView keyLoader25 = (ImageView) ViewBindings.findChildViewById(keyLoaderView, R.id.key_loader_25);
                                    if (keyLoader25 != null) {
                                        keyLoaderId = R.id.key_loader_50;
                                        ImageView keyLoader50 = (ImageView) ViewBindings.findChildViewById(keyLoaderView, R.id.key_loader_50);
                                        if (keyLoader50 != null) {
                                            keyLoaderId = R.id.key_loader_75;
                                            ImageView keyLoader75 = (ImageView) ViewBindings.findChildViewById(keyLoaderView, R.id.key_loader_75);
                                            if (keyLoader75 != null) {
                                                keyLoaderBinding = new HotelBenefitsBinding(keyLoaderLayout, keyLoaderLayout, keyLoader0, keyLoader100, keyLoader25, keyLoader50, keyLoader75);
                                            }
                                        }
                                    }
                                }
                            }
                            if (keyLoaderBinding == null) {
                                // Uses keyLoaderView's resources and keyLoaderId, not rootView and
                                // i, so the reported id is the loader child that was missing.
                                throw new NullPointerException("Missing required view with ID: ".concat(keyLoaderView.getResources().getResourceName(keyLoaderId)));
                            }
                            i = R.id.main_layout_image_text;
                            TextView mainLayoutImageText = (TextView) ViewBindings.findChildViewById(rootView, R.id.main_layout_image_text);
                            if (mainLayoutImageText != null) {
                                i = R.id.no_bluetooth_connection;
                                View noBluetoothView = ViewBindings.findChildViewById(rootView, R.id.no_bluetooth_connection);
                                if (noBluetoothView != null) {
                                    ConstraintLayout noBluetoothLayout = (ConstraintLayout) noBluetoothView;
                                    OSPermissionStateChanges noBluetoothBinding = new OSPermissionStateChanges(noBluetoothLayout, noBluetoothLayout);
                                    i = R.id.no_internet_found_layout;
                                    View noInternetView = ViewBindings.findChildViewById(rootView, R.id.no_internet_found_layout);
                                    if (noInternetView != null) {
                                        ConstraintLayout noInternetLayout = (ConstraintLayout) noInternetView;
                                        SimpleSQLiteQuery noInternetBinding = new SimpleSQLiteQuery(noInternetLayout, noInternetLayout);
                                        i = R.id.no_key_integration_layout;
                                        View noKeyIntegrationView = ViewBindings.findChildViewById(rootView, R.id.no_key_integration_layout);
                                        if (noKeyIntegrationView != null) {
                                            ConstraintLayout noKeyIntegrationLayout = (ConstraintLayout) noKeyIntegrationView;
                                            TrackFirebaseAnalytics noKeyIntegrationBinding = new TrackFirebaseAnalytics(noKeyIntegrationLayout, noKeyIntegrationLayout);
                                            i = R.id.no_keys_found_layout;
                                            View noKeysFoundView = ViewBindings.findChildViewById(rootView, R.id.no_keys_found_layout);
                                            if (noKeysFoundView != null) {
                                                ConstraintLayout noKeysFoundLayout = (ConstraintLayout) noKeysFoundView;
                                                MutablePair noKeysFoundBinding = new MutablePair<>(noKeysFoundLayout, noKeysFoundLayout);
                                                i = R.id.no_location_active;
                                                View noLocationView = ViewBindings.findChildViewById(rootView, R.id.no_location_active);
                                                if (noLocationView != null) {
                                                    ConstraintLayout noLocationLayout = (ConstraintLayout) noLocationView;
                                                    Jobs noLocationBinding = new Jobs(noLocationLayout, noLocationLayout);
                                                    i = R.id.unlocking_door_layout;
                                                    View unlockingDoorView = ViewBindings.findChildViewById(rootView, R.id.unlocking_door_layout);
                                                    if (unlockingDoorView != null) {
                                                        ImageView keyImage = (ImageView) ViewBindings.findChildViewById(unlockingDoorView, R.id.key_image);
                                                        if (keyImage == null) {
                                                            throw new NullPointerException("Missing required view with ID: ".concat(unlockingDoorView.getResources().getResourceName(R.id.key_image)));
                                                        }
                                                        LinearLayout unlockingDoorLayout = (LinearLayout) unlockingDoorView;
                                                        ProfileManager unlockingDoorLayoutBinding = new ProfileManager(unlockingDoorLayout, keyImage, unlockingDoorLayout);
                                                        i = R.id.unlocking_door_loader;
                                                        View unlockingDoorLoaderView = ViewBindings.findChildViewById(rootView, R.id.unlocking_door_loader);
                                                        if (unlockingDoorLoaderView != null) {
                                                            LinearLayout unlockingDoorLoaderLayout = (LinearLayout) unlockingDoorLoaderView;
                                                            TrackFirebaseAnalytics unlockingDoorLoaderBinding = new TrackFirebaseAnalytics(unlockingDoorLoaderLayout, unlockingDoorLoaderLayout);
                                                            // Reached only when every top-level and nested
                                                            // lookup succeeded; the cast requires the inflated
                                                            // root to be a ConstraintLayout.
                                                            this.binding = new AgKeyMainLayoutBinding((ConstraintLayout) rootView, activateKeyStateBinding, guideline, doorUnlockErrorBinding, doorUnlockSuccessBinding, keyLoaderBinding, mainLayoutImageText, noBluetoothBinding, noInternetBinding, noKeyIntegrationBinding, noKeysFoundBinding, noLocationBinding, unlockingDoorLayoutBinding, unlockingDoorLoaderBinding);
                                                            // In the IDE layout editor preview, return before
                                                            // the application-context cast and the font lookup
                                                            // below, which need the running application's
                                                            // component.
                                                            if (isInEditMode())
                                                                return;

                                                            // The cast needs the application class to be
                                                            // AeroGuestApplication; the font provider comes from
                                                            // its DaggerIApplicationsComponent and is applied to
                                                            // the status text by font name.
                                                            AeroGuestApplication application = (AeroGuestApplication) context.getApplicationContext();
                                                            ((DaggerIApplicationsComponent) application.component).fontProvider.get().setFont((View) this.binding.mainLayoutImageText, "Poppins-Bold");
                                                            // Returns here so that the throw at the end runs
                                                            // only when some top-level lookup returned null.
                                                            return;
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
                }
            }
        }
        // At this point i holds the id set just before the lookup that failed.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(i)));
    }

    /**
     * Success state: shows the unlocked text and the success animation panel, hides the permission
     * and connection panels and the unlocking loader, and leaves the no-keys-found panel as it
     * was.
     */
    public void doorUnlocked() {
        binding.mainLayoutImageText.setVisibility(View.VISIBLE);
        binding.mainLayoutImageText.setText(Utils.getString(getContext(), R.string.key_doorUnlocked));
        ((OSPermissionStateChanges) binding.activateKeyStateLayout).getRoot().setVisibility(View.GONE);
        ((ConstraintLayout) ((Jobs) binding.noLocationActive).jobs).setVisibility(View.GONE);
        ((ConstraintLayout) ((SimpleSQLiteQuery) binding.noInternetFoundLayout).mQuery).setVisibility(View.GONE);
        ((ConstraintLayout) ((OSPermissionStateChanges) binding.noBluetoothConnection).to).setVisibility(View.GONE);
        ((ConstraintLayout) ((TrackFirebaseAnalytics) binding.noKeyIntegrationLayout).mFirebaseAnalyticsInstance).setVisibility(View.GONE);

        // Stops the key image rotation 400 ms later; stopSpinning also clears isAnimating, so the
        // next keyReady can start a new spin.
        new Handler().postDelayed(this::stopSpinning, 400);

        ((DoorunlockErrorBinding) binding.doorUnlockSuccess).doorUnlockImageView.setImageResource(R.drawable.anim_key_unlock_succes);
        ((DoorunlockErrorBinding) binding.doorUnlockSuccess).getRoot().setVisibility(View.VISIBLE);
        ((TrackFirebaseAnalytics) binding.unlockingDoorLoader).getRoot().setVisibility(View.GONE);

    }

    /**
     * Failure state: same steps as doorUnlocked but with the unlock-failed text and the error
     * panel and fail drawable, and it also hides the no-keys-found panel.
     */
    public void doorUnlockedError() {
        binding.mainLayoutImageText.setVisibility(View.VISIBLE);
        binding.mainLayoutImageText.setText(Utils.getString(getContext(), R.string.key_unlockFailed));
        ((ConstraintLayout) ((MutablePair) binding.noKeysFoundLayout).first).setVisibility(View.GONE);
        ((OSPermissionStateChanges) binding.activateKeyStateLayout).getRoot().setVisibility(View.GONE);
        ((ConstraintLayout) ((Jobs) binding.noLocationActive).jobs).setVisibility(View.GONE);
        ((ConstraintLayout) ((SimpleSQLiteQuery) binding.noInternetFoundLayout).mQuery).setVisibility(View.GONE);
        ((ConstraintLayout) ((OSPermissionStateChanges) binding.noBluetoothConnection).to).setVisibility(View.GONE);
        ((ConstraintLayout) ((TrackFirebaseAnalytics) binding.noKeyIntegrationLayout).mFirebaseAnalyticsInstance).setVisibility(View.GONE);

        // Same delayed stop as in doorUnlocked; a 1500 ms stop already posted by startSpinning is
        // not cancelled and still runs when due.
        new Handler().postDelayed(this::stopSpinning, 400);

        ((DoorunlockErrorBinding) binding.doorUnlockError).doorUnlockImageView.setImageResource(R.drawable.anim_key_unlock_fail);
        ((DoorunlockErrorBinding) binding.doorUnlockError).getRoot().setVisibility(View.VISIBLE);
        ((TrackFirebaseAnalytics) binding.unlockingDoorLoader).getRoot().setVisibility(View.GONE);

    }

    /**
     * Ready state: hides every status, result and loader panel, including the status text, and
     * shows only the unlocking-door panel with the key image.
     */
    public void keyReady() {
        binding.mainLayoutImageText.setVisibility(View.GONE);
        ((ConstraintLayout) ((MutablePair) binding.noKeysFoundLayout).first).setVisibility(View.GONE);
        ((DoorunlockErrorBinding) binding.doorUnlockSuccess).getRoot().setVisibility(View.GONE);
        ((DoorunlockErrorBinding) binding.doorUnlockError).getRoot().setVisibility(View.GONE);
        ((OSPermissionStateChanges) binding.activateKeyStateLayout).getRoot().setVisibility(View.GONE);
        ((ConstraintLayout) ((TrackFirebaseAnalytics) binding.noKeyIntegrationLayout).mFirebaseAnalyticsInstance).setVisibility(View.GONE);
        ((ConstraintLayout) ((OSPermissionStateChanges) binding.noBluetoothConnection).to).setVisibility(View.GONE);
        ((ConstraintLayout) ((Jobs) binding.noLocationActive).jobs).setVisibility(View.GONE);
        ((ConstraintLayout) ((SimpleSQLiteQuery) binding.noInternetFoundLayout).mQuery).setVisibility(View.GONE);
        ((TrackFirebaseAnalytics) binding.unlockingDoorLoader).getRoot().setVisibility(View.GONE);
        ((HotelBenefitsBinding) binding.keyLoaderLayout).getRoot().setVisibility(View.GONE);
        ((LinearLayout) ((ProfileManager) binding.unlockingDoorLayout).currentProfile).setVisibility(View.VISIBLE);
        // Example: keyReady at 0 ms starts a spin, a second call at 1000 ms does nothing because
        // isAnimating is still true, and a call at 1600 ms spins again because the 1500 ms
        // stopSpinning has reset the flag. Setting the flag after startSpinning is fine because
        // the posted stop runs on a later looper turn of the same thread.
        if (!isAnimating) {
            startSpinning();
            isAnimating = true;
        }
    }

    /**
     * Shows the key download loader for a percentage; values above 100 are clamped, and values
     * below 0 fall into the lowest band.
     */
    public void setGettingKeyLoader(int percentage) {
        // Example: 150 becomes 100 and takes the final branch, which shows benefitsSubtitle but
        // leaves the three ImageViews as an earlier call set them.
        if (percentage > 100) percentage = 100;
        ((GifImageView) ((HotelBenefitsBinding) binding.keyLoaderLayout).benefitsDescription).setVisibility(View.VISIBLE);
        ((GifImageView) ((HotelBenefitsBinding) binding.keyLoaderLayout).benefitsSubtitle).setVisibility(View.GONE);

        // The lower two bands hide the higher images. The 50–74 and 75–99 bands also show the
        // lower images, so benefitsImage appears at 60 even without an earlier call in the 25–49
        // band. Moving down, for example from 80 to 30, hides benefitsTitle and imageProgress again.
        if (percentage < 25) {
            ((ImageView) ((HotelBenefitsBinding) binding.keyLoaderLayout).benefitsImage).setVisibility(View.GONE);
            ((ImageView) ((HotelBenefitsBinding) binding.keyLoaderLayout).benefitsTitle).setVisibility(View.GONE);
            ((ImageView) ((HotelBenefitsBinding) binding.keyLoaderLayout).imageProgress).setVisibility(View.GONE);
        } else if (percentage < 50) {
            ((ImageView) ((HotelBenefitsBinding) binding.keyLoaderLayout).benefitsImage).setVisibility(View.VISIBLE);
            ((ImageView) ((HotelBenefitsBinding) binding.keyLoaderLayout).benefitsTitle).setVisibility(View.GONE);
            ((ImageView) ((HotelBenefitsBinding) binding.keyLoaderLayout).imageProgress).setVisibility(View.GONE);
        } else if (percentage < 75) {
            ((ImageView) ((HotelBenefitsBinding) binding.keyLoaderLayout).benefitsImage).setVisibility(View.VISIBLE);
            ((ImageView) ((HotelBenefitsBinding) binding.keyLoaderLayout).benefitsTitle).setVisibility(View.VISIBLE);
            ((ImageView) ((HotelBenefitsBinding) binding.keyLoaderLayout).imageProgress).setVisibility(View.GONE);
        } else if (percentage < 100) {
            ((ImageView) ((HotelBenefitsBinding) binding.keyLoaderLayout).benefitsImage).setVisibility(View.VISIBLE);
            ((ImageView) ((HotelBenefitsBinding) binding.keyLoaderLayout).benefitsTitle).setVisibility(View.VISIBLE);
            ((ImageView) ((HotelBenefitsBinding) binding.keyLoaderLayout).imageProgress).setVisibility(View.VISIBLE);
        } else {
            ((GifImageView) ((HotelBenefitsBinding) binding.keyLoaderLayout).benefitsSubtitle).setVisibility(View.VISIBLE);
        }


        ((HotelBenefitsBinding) binding.keyLoaderLayout).getRoot().setVisibility(View.VISIBLE);
    }

    /**
     * Bluetooth-off state: sets the turn-on-Bluetooth text, hides every other panel, including the
     * key image panel and loaders, and shows the no-Bluetooth panel last.
     */
    public void showNoBluetoothConnection() {

        binding.mainLayoutImageText.setVisibility(View.VISIBLE);
        binding.mainLayoutImageText.setText(Utils.getString(getContext(), R.string.key_turnOnBluetooth));
        ((LinearLayout) ((ProfileManager) binding.unlockingDoorLayout).currentProfile).setVisibility(View.GONE);
        ((DoorunlockErrorBinding) binding.doorUnlockSuccess).getRoot().setVisibility(View.GONE);
        ((DoorunlockErrorBinding) binding.doorUnlockError).getRoot().setVisibility(View.GONE);
        ((OSPermissionStateChanges) binding.activateKeyStateLayout).getRoot().setVisibility(View.GONE);
        ((ConstraintLayout) ((MutablePair) binding.noKeysFoundLayout).first).setVisibility(View.GONE);
        ((ConstraintLayout) ((TrackFirebaseAnalytics) binding.noKeyIntegrationLayout).mFirebaseAnalyticsInstance).setVisibility(View.GONE);
        ((ConstraintLayout) ((Jobs) binding.noLocationActive).jobs).setVisibility(View.GONE);
        ((ConstraintLayout) ((SimpleSQLiteQuery) binding.noInternetFoundLayout).mQuery).setVisibility(View.GONE);
        ((TrackFirebaseAnalytics) binding.unlockingDoorLoader).getRoot().setVisibility(View.GONE);
        ((HotelBenefitsBinding) binding.keyLoaderLayout).getRoot().setVisibility(View.GONE);
        ((ConstraintLayout) ((OSPermissionStateChanges) binding.noBluetoothConnection).to).setVisibility(View.VISIBLE);
    }

    /**
     * No-keys state: sets the no-key-detected text, hides the other panels, including the key
     * image panel and key loader, and shows the no-keys-found panel.
     */
    public void showNoKeysFound() {
        binding.mainLayoutImageText.setVisibility(View.VISIBLE);
        binding.mainLayoutImageText.setText(Utils.getString(getContext(), R.string.key_noKeyDetected));
        ((OSPermissionStateChanges) binding.activateKeyStateLayout).getRoot().setVisibility(View.GONE);
        ((LinearLayout) ((ProfileManager) binding.unlockingDoorLayout).currentProfile).setVisibility(View.GONE);
        ((DoorunlockErrorBinding) binding.doorUnlockSuccess).getRoot().setVisibility(View.GONE);
        ((DoorunlockErrorBinding) binding.doorUnlockError).getRoot().setVisibility(View.GONE);
        ((ConstraintLayout) ((TrackFirebaseAnalytics) binding.noKeyIntegrationLayout).mFirebaseAnalyticsInstance).setVisibility(View.GONE);
        ((ConstraintLayout) ((OSPermissionStateChanges) binding.noBluetoothConnection).to).setVisibility(View.GONE);
        ((ConstraintLayout) ((Jobs) binding.noLocationActive).jobs).setVisibility(View.GONE);
        ((ConstraintLayout) ((SimpleSQLiteQuery) binding.noInternetFoundLayout).mQuery).setVisibility(View.GONE);
        ((TrackFirebaseAnalytics) binding.unlockingDoorLoader).getRoot().setVisibility(View.GONE);
        ((HotelBenefitsBinding) binding.keyLoaderLayout).getRoot().setVisibility(View.GONE);

        ((ConstraintLayout) ((MutablePair) binding.noKeysFoundLayout).first).setVisibility(View.VISIBLE);
    }

    /**
     * Prepares the key view after a key is obtained: hides the no-keys, no-key-integration and key
     * loader panels and shows the key image panel. It leaves the status text, result panels and
     * spinning unchanged.
     */
    public void setupSaltoKey() {
        ((ConstraintLayout) ((MutablePair) binding.noKeysFoundLayout).first).setVisibility(View.GONE);
        ((ConstraintLayout) ((TrackFirebaseAnalytics) binding.noKeyIntegrationLayout).mFirebaseAnalyticsInstance).setVisibility(View.GONE);
        ((HotelBenefitsBinding) binding.keyLoaderLayout).getRoot().setVisibility(View.GONE);
        ((LinearLayout) ((ProfileManager) binding.unlockingDoorLayout).currentProfile).setVisibility(View.VISIBLE);
    }

    /**
     * Same four visibility changes as setupSaltoKey; the two methods have identical bodies.
     */
    public void setupDormaKabaKey() {
        ((ConstraintLayout) ((MutablePair) binding.noKeysFoundLayout).first).setVisibility(View.GONE);
        ((ConstraintLayout) ((TrackFirebaseAnalytics) binding.noKeyIntegrationLayout).mFirebaseAnalyticsInstance).setVisibility(View.GONE);
        ((HotelBenefitsBinding) binding.keyLoaderLayout).getRoot().setVisibility(View.GONE);
        ((LinearLayout) ((ProfileManager) binding.unlockingDoorLayout).currentProfile).setVisibility(View.VISIBLE);
    }

    /**
     * Unlocking state: sets the unlocking text, swaps the key image panel for the unlocking
     * loader, and hides the status and result panels. doorUnlocked or doorUnlockedError later
     * hides this loader again.
     */
    public void startUnlockDoors() {
        binding.mainLayoutImageText.setVisibility(View.VISIBLE);
        binding.mainLayoutImageText.setText(Utils.getString(getContext(), R.string.key_unlockingDoor));
        ((LinearLayout) ((ProfileManager) binding.unlockingDoorLayout).currentProfile).setVisibility(View.GONE);
        ((TrackFirebaseAnalytics) binding.unlockingDoorLoader).getRoot().setVisibility(View.VISIBLE);
        ((ConstraintLayout) ((Jobs) binding.noLocationActive).jobs).setVisibility(View.GONE);
        ((OSPermissionStateChanges) binding.activateKeyStateLayout).getRoot().setVisibility(View.GONE);
        ((ConstraintLayout) ((SimpleSQLiteQuery) binding.noInternetFoundLayout).mQuery).setVisibility(View.GONE);
        ((ConstraintLayout) ((OSPermissionStateChanges) binding.noBluetoothConnection).to).setVisibility(View.GONE);
        ((ConstraintLayout) ((TrackFirebaseAnalytics) binding.noKeyIntegrationLayout).mFirebaseAnalyticsInstance).setVisibility(View.GONE);
        ((DoorunlockErrorBinding) binding.doorUnlockSuccess).getRoot().setVisibility(View.GONE);
        ((DoorunlockErrorBinding) binding.doorUnlockError).getRoot().setVisibility(View.GONE);
    }

    /**
     * Rotates the key image from 0 to 35 degrees about its bottom-right corner (pivot 1f, 1f
     * relative to the view). The timing is a 250 ms offset plus 1000 ms, so the rotation ends at
     * 1250 ms.
     */
    public final void startSpinning() {
        RotateAnimation rotate = new RotateAnimation(0, 35, Animation.RELATIVE_TO_SELF, 1f, Animation.RELATIVE_TO_SELF, 1f);
        FastOutLinearInInterpolator fastOutLinearInInterpolator = new FastOutLinearInInterpolator();
        rotate.setInterpolator(fastOutLinearInInterpolator);
        rotate.setDuration(1000);
        rotate.setStartOffset(250);

        // Fill-after holds the 35-degree pose once the rotation ends, so the image stays tilted
        // from 1250 ms until stopSpinning clears it at 1500 ms, about 250 ms later.
        rotate.setFillEnabled(true);
        rotate.setFillAfter(true);

        // Unlike keyReady, this method does not set isAnimating; the posted stop resets the flag
        // for whichever caller set it.
        new Handler().postDelayed(this::stopSpinning, 1500);

        ((ImageView) ((ProfileManager) binding.unlockingDoorLayout).profileCache).startAnimation(rotate);
    }
    /**
     * Runs from a Handler post after 400 ms or 1500 ms; clearAnimation removes both the running
     * rotation and the held fill-after pose, so the key image returns to its unrotated position.
     */
    private void stopSpinning() {
        isAnimating = false;
        ((ImageView) ((ProfileManager) binding.unlockingDoorLayout).profileCache).clearAnimation();
    }
}
