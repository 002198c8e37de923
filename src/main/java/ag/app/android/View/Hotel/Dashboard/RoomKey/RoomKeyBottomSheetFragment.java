/*
 * Runs a bottom-sheet key screen that shows the state of a guest's room key and starts a Bluetooth
 * door unlock for the booking named in its arguments. onCreateView binds the layout by hand,
 * builds RoomKeyPresenter and its five sub-presenters from the application's Dagger component,
 * loads the booking and opens a support session; onResume wires the buttons, registers the reader
 * callback and calls presenter.setupView. The presenter, EventBus messages and broadcast receivers
 * then call the show methods, most of which switch AgKeyMainLayout to one panel and set the
 * sheet's text. unlockDoor checks Bluetooth, GPS and the fine-location permission, then takes one
 * of four unlock paths chosen by the hotel site's lock-provider string. State changes are recorded
 * as LatestSessionState support information and posted with postDoorUnlockSession, while onPause,
 * terminateTasks and onDestroy stop scanning, release semaphores, cancel tasks and unregister
 * listeners.
 */
package ag.app.android.View.Hotel.Dashboard.RoomKey;

import ag.app.android.AeroGuestApplication;
import ag.app.android.Control.BroadcastReceiver.BluetoothBroadcastReceiver;
import ag.app.android.Control.BroadcastReceiver.LocationBroadcastReceiver;
import ag.app.android.Control.Database.BookingsDb;
import ag.app.android.Control.KeyChain.SeosKeyIntegration;
import ag.app.android.Control.KeyChain.TaggedLogger;
import ag.app.android.Control.KeyChain.SeosReaderScanStatistics;
import ag.app.android.Control.Logging.AGLogger;
import ag.app.android.Control.Preferences;
import ag.app.android.Control.ProminentDisclosure.ProminentDisclosureHelper;
import ag.app.android.Control.RateApp.RateAppController;
import ag.app.android.Control.RateApp.UserIdLogger;
import ag.app.android.Event.BluetoothActivationMessage;
import ag.app.android.Event.LocationStatusChangedMessage;
import ag.app.android.Event.ResetDormaKabaFailCount;
import ag.app.android.Event.ScreenStateEventMessage;
import ag.app.android.Fonts.FontProvider;
import ag.app.android.Injection.DaggerIApplicationsComponent;
import ag.app.android.Model.Hotel.Booking.ReservationModel;
import ag.app.android.Model.Hotel.GuestModel;
import ag.app.android.Model.Key.DormaKaba.DormaKabaKeyChain;
import ag.app.android.Model.Key.Site;
import ag.app.android.Model.KeyChain.EndpointHealth;
import ag.app.android.Model.User.User;
import ag.app.android.R;
import ag.app.android.Service.Key.DormaKaba.DormaKabaKeyService;
import ag.app.android.Utils.Utils;
import ag.app.android.View.Base.ForwardingClickListener;
import ag.app.android.View.Base.ForwardingOnClickListener;
import ag.app.android.View.Base.ForwardingRunnable;
import ag.app.android.View.Base.BaseSheetFragment;
import ag.app.android.View.Components.AgButton;
import ag.app.android.View.Components.AgKeyMainLayout;
import ag.app.android.View.Components.BluetoothSignalStrength;
import ag.app.android.View.Components.NavBar;
import ag.app.android.View.Components.SortFilterSheetOnShowListener;
import ag.app.android.View.Components.DispatchingClickListener;
import ag.app.android.aeroguest.databinding.AgKeyMainLayoutBinding;
import ag.app.android.aeroguest.databinding.DoorunlockErrorBinding;
import ag.app.android.aeroguest.databinding.FloorTextBinding;
import ag.app.android.aeroguest.databinding.HotelBenefitsBinding;

import android.app.Activity;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.location.LocationManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import ag.app.android.Utils.SimpleSQLiteQuery;
import ag.app.android.Utils.TextHelpers;

import ag.app.android.Utils.MutablePair;
import com.assaabloy.mobilekeys.api.MobileKeysApi;
import com.assaabloy.mobilekeys.api.ble.ReaderConnectionCallback;
import com.assaabloy.mobilekeys.api.ble.RssiSensitivity;
import com.assaabloy.mobilekeys.api.ble.ScanMode;
import ag.app.android.Utils.Jobs;
import ag.app.android.Utils.ProfileManager;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.Where;
import com.telmerex.mobile.sdk.api.types.TelmerexNeonFile;
import com.onesignal.OSPermissionStateChanges;
import com.onesignal.TrackFirebaseAnalytics;
import com.oblevex.justinmobile.sdk.ble.JustinBle;
import com.oblevex.justinmobile.sdk.exceptions.JustinException;
import com.oblevex.justinmobile.sdk.model.MobileKey;
import com.solravex.tesalocklibrary.SiteCard;
import com.solravex.tesalocklibrary.TESALockLib;
import com.solravex.tesalocklibrary.OpenLockRunnable;
import com.solravex.tesalocklibrary.DatabaseHelper;
import com.solravex.tesalocklibrary.TesaSite;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;
import java.util.UUID;
import java.util.concurrent.Semaphore;

import javax.inject.Inject;

import androidx.viewbinding.ViewBindings;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.joda.time.DateTime;

import pl.droidsonroids.gif.GifImageView;

/**
 * Implements RoomKeyView, the interface through which RoomKeyPresenter and its sub-presenters
 * drive this screen.
 */
public class RoomKeyBottomSheetFragment extends BaseSheetFragment implements RoomKeyView {

    @Inject
    public Preferences preferences;
    @Inject
    public AGLogger logger;
    /**
     * Supplies the booking looked up by the BookingId argument in onCreateView.
     */
    @Inject
    public BookingsDb bookingsDb;
    /**
     * Filled with the default display's metrics in onCreateView; only heightPixels is read, to
     * size the sheet's root view.
     */
    public final DisplayMetrics displayMetrics = new DisplayMetrics();
    /**
     * Counts successful unlocks through bumpUnlockCount, called at the end of doorUnlocked.
     */
    @Inject
    public RateAppController rateAppController;

    /**
     * Created and registered on the first registerBroadcastReceivers call, so a non-null value
     * means that call already ran. terminateTasks unregisters it but leaves the field set, so a
     * later registerBroadcastReceivers call does not register a new receiver.
     */
    public BluetoothBroadcastReceiver bluetoothBroadcastReceiver;

    /**
     * Follows the same lifecycle as bluetoothBroadcastReceiver, but is registered for the location
     * providers-changed broadcast.
     */
    public LocationBroadcastReceiver locationBroadcastReceiver;

    /**
     * Replaced on every onResume and unregistered in onPause, so onPause depends on onResume
     * having set it first.
     */
    public ReaderConnectionCallback readerCallback;

    /**
     * Built in onCreateView together with its sub-presenters and attached to this fragment there;
     * every screen action goes through it.
     */
    @Inject
    public RoomKeyPresenter presenter;

    /**
     * Checks and requests the fine-location permission; onCreateView sets its parent to this
     * fragment before any dialog can be shown.
     */
    @Inject
    public ProminentDisclosureHelper prominentDisclosureHelper;

    @Inject
    public FontProvider fontProvider;

    /**
     * The device's default adapter, or null when the device has no Bluetooth, which unlockDoor
     * reports as not supported.
     */
    public BluetoothAdapter mBluetoothAdapter;
    /**
     * Set once unlockDoor has launched the system request to enable Bluetooth. From then on
     * unlockDoor shows the no-Bluetooth state while the adapter is off instead of asking again;
     * this class never clears the flag.
     */
    public boolean hasAskedForBluetooth;
    /**
     * View binding of the whole sheet, created in onCreateView; its fields are cast to the widget
     * types they hold, such as AgKeyMainLayout for doorUnlockSuccess and BluetoothSignalStrength
     * for noBluetoothConnection.
     */
    public AgKeyMainLayoutBinding binding;
    /**
     * Binding of the activate-key layout, read back from binding.doorUnlockError; its rootView is
     * the button that showActivateKey arms and doorUnlockedErrorNoBluetooth re-enables.
     */
    public FloorTextBinding keyLayoutBinding;

    /**
     * Puts the sheet into its loading state and sets up the header and buttons before
     * presenter.setupView chooses the real key state, so these defaults do not overwrite that
     * choice.
     */
    @Override
    public void onResume() {
        super.onResume();
        binding.getRoot().setOnClickListener(null);
        // Every resume starts in the key-loading panel, passing -1 as the percentage, until the
        // presenter reports a state.
        showKeysPercentageLoader(-1);
        final ReservationModel booking = presenter.booking;
        ((NavBar) binding.keyLoaderLayout)
                .setActivityTitleHeader(Utils.getString(getContext(), R.string.key_unlockDoor));
        ((NavBar) binding.keyLoaderLayout).setBackgroundColor(
                Utils.getColor(getContext(), R.color.old_default_background_color));
        ((NavBar) binding.keyLoaderLayout).hideLeftActionIcon();
        ((AgButton) binding.unlockingDoorLoader).setOnClickListener(new ForwardingOnClickListener(this));
        ((AgButton) binding.activateKeyStateLayout).setOnClickListener(new ForwardingClickListener(this));
        ((AgButton) binding.activateKeyStateLayout).hideLoading();

        // The header body shows the room number in upper case when it is not blank, otherwise the
        // locker number when one is set; with neither, the body text is left as it was.
        if (booking != null && booking.getRoom() != null
                && !TextHelpers.isBlank(booking.getRoom().getNumber())) {
            ((NavBar) binding.keyLoaderLayout)
                    .setActivityTitleBody(Utils.getString(getContext(), R.string.common_roomWithNumber, booking.getRoom().getNumber()).toUpperCase());
        } else if (booking != null
                && booking.getRoom() != null
                && booking.getRoom().getLockerNumber() != null) {
            ((NavBar) binding.keyLoaderLayout)
                    .setActivityTitleBody(Utils.getString(getContext(), R.string.common_locker_withNumber, booking.getRoom().getLockerNumber()).toUpperCase());
        }

        // A fresh callback is registered with seosKeyIntegration on each resume and kept in
        // readerCallback so onPause can unregister the same instance.
        final ReaderConnectionCallback readerConnectionCallback =
                new ReaderConnectionCallback(getContext());
        readerCallback = readerConnectionCallback;
        readerConnectionCallback.registerReceiver(presenter.assaAbloyKeyPresenter.seosKeyIntegration);

        // Runs last so the listeners and title above are already in place when the presenter
        // starts driving the view.
        presenter.setupView();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Both the dialog and its window must exist here; requireNonNull throws a
        // NullPointerException otherwise. The DialogAnimation style gives the sheet its enter and
        // exit animations.
        Window window = Objects.requireNonNull(getDialog()).getWindow();
        Objects.requireNonNull(window).getAttributes().windowAnimations = R.style.DialogAnimation;
    }

    /**
     * Lets the base class build the dialog, casts it to BottomSheetDialog and adds a
     * SortFilterSheetOnShowListener bound to this fragment, which runs when the sheet appears.
     */
    @Override
    @NonNull
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        final BottomSheetDialog d = (BottomSheetDialog) super.onCreateDialog(savedInstanceState);
        d.setOnShowListener(new SortFilterSheetOnShowListener(this));
        return d;
    }

    /**
     * EventBus delivers this on the main thread while the fragment is registered, from
     * registerBroadcastReceivers until terminateTasks. Screen on and screen off are both recorded
     * under LatestSessionState and posted as session states.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onScreenStateSwitched(ScreenStateEventMessage screenStateEventMessage) {
        if (screenStateEventMessage.isSwitchedOn()) {
            addAdditionalSupportInformation("LatestSessionState", "ScreenSwitchedOn");
            presenter.postDoorUnlockSession("ScreenSwitchedOn");
        } else {
            addAdditionalSupportInformation("LatestSessionState", "ScreenSwitchedOff");
            presenter.postDoorUnlockSession("ScreenSwitchedOff");
        }
    }

    /**
     * Handles Bluetooth turning on or off. Off shows the no-Bluetooth panel, stops the
     * seosKeyIntegration scan and deactivates all keys of the key service when the application
     * reference is set; this class assigns that reference on dormaKabaKeyPresenter only when
     * unlockDoor takes provider index 0, so before that the deactivation is skipped. On hides the
     * activate button and rebuilds the view through setupView.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBluetoothActivation(BluetoothActivationMessage bluetoothActivationMessage) {
        Log.d("TAGGING", "BluetoothActivationMessage");
        if(!bluetoothActivationMessage.isActivated()) {
            showNoBluetoothConnection();
            RoomKeyPresenter presenter = this.presenter;
            presenter.assaAbloyKeyPresenter.seosKeyIntegration.stopScanningLockDevices();
            AeroGuestApplication aeroGuestApplication = presenter.dormaKabaKeyPresenter.aeroGuestApplication;
            if (aeroGuestApplication != null) {
                DormaKabaKeyService dormaKabaKeyService = aeroGuestApplication.dormaKabaKeyService;
                if (dormaKabaKeyService != null) {
                    dormaKabaKeyService.deactivateAllKeys();
                }
            }
        } else {
            ((AgButton) binding.activateKeyStateLayout).setVisibility(View.GONE);
            presenter.setupView();
            Log.d("TAGGING", "setupView onBluetoothActivation");
        }
    }

    /**
     * Mirrors onBluetoothActivation for the location setting: off shows the no-location panel,
     * stops scanning and deactivates keys in the same way, while on only reruns setupView and
     * leaves the activate button as it is.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLocationStatusChanged(LocationStatusChangedMessage locationStatusChangedMessage) {
        Log.d("TAGGING", "BluetoothActivationMessage");
        if(!locationStatusChangedMessage.isActivated()) {
            showNoLocationActive();
            RoomKeyPresenter presenter = this.presenter;
            presenter.assaAbloyKeyPresenter.seosKeyIntegration.stopScanningLockDevices();
            AeroGuestApplication aeroGuestApplication = presenter.dormaKabaKeyPresenter.aeroGuestApplication;
            if (aeroGuestApplication != null) {
                DormaKabaKeyService dormaKabaKeyService = aeroGuestApplication.dormaKabaKeyService;
                if (dormaKabaKeyService != null) {
                    dormaKabaKeyService.deactivateAllKeys();
                }
            }
        } else {
            presenter.setupView();
            Log.d("TAGGING", "setupView onBluetoothActivation");
        }
    }

    /**
     * Calling it again does not register anything twice: EventBus registration is checked first,
     * and each receiver is created and registered only while its field is null.
     */
    @Override
    public void registerBroadcastReceivers() {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        IntentFilter intentFilter = new IntentFilter();
        if (bluetoothBroadcastReceiver == null) {
            bluetoothBroadcastReceiver = new BluetoothBroadcastReceiver();
            // The Bluetooth receiver listens for the adapter STATE_CHANGED broadcast through
            // intentFilter.
            intentFilter.addAction("android.bluetooth.adapter.action.STATE_CHANGED");
            getActivity().registerReceiver(this.bluetoothBroadcastReceiver, intentFilter);
        }

        if (locationBroadcastReceiver == null) {
            locationBroadcastReceiver = new LocationBroadcastReceiver();
            // The location receiver is registered with intentFilter2, which was built holding the
            // providers-changed action.
            IntentFilter intentFilter2 = new IntentFilter("android.location.PROVIDERS_CHANGED");
            intentFilter.addAction("android.intent.action.PROVIDER_CHANGED");
            getActivity().registerReceiver(this.locationBroadcastReceiver, intentFilter2);
        }
    }

    /**
     * Called when Bluetooth is ready for an unlock. For the lock-provider string that unlockDoor
     * maps to index 1, a timestamp is first added to the door-unlock counter, so this call counts
     * toward the more-than-4 limit that unlockDoor checks before it scans.
     */
    @Override
    public void bluetoothReady() {
        RoomKeyPresenter roomKeyPresenter = this.presenter;
        Site site = roomKeyPresenter.getSite();
        if (site != null) {
            String lockProvider = site.getLockProvider();
            if (lockProvider != null && lockProvider.equals("AssaAbloy")) {
                roomKeyPresenter.assaAbloyKeyPresenter.seosKeyIntegration.doorUnlockCounter.insertTimeStampCount(System.currentTimeMillis());
            }
        }
        unlockDoor();
    }

    /**
     * Vibrates for i milliseconds through the system vibrator service. Any failure, including a
     * fragment no longer attached to an activity, is printed and ignored.
     */
    @Override
    public void vibrate(int i) {
        try {
            Vibrator vibrator = (Vibrator) getActivity().getSystemService("vibrator");
            if (vibrator != null) {
                vibrator.vibrate(i);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Writes n into the noKeysFoundLayout text view through the key_startStop string, with n
     * formatted by TextHelpers.getPriceString; unlockDoor calls it with the attempt count. Errors
     * are printed and ignored.
     */
    public void doorUnlockCount(int n) {
        try {
            ((TextView) binding.noKeysFoundLayout).setText(
                    Utils.getString(getContext(), R.string.key_startStop, TextHelpers.getPriceString(n)));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Casts the host activity's application, so it throws if the fragment is detached or the
     * application is of another type.
     */
    @Override
    public AeroGuestApplication getAppContext() {
        return (AeroGuestApplication) this.getActivity().getApplication();
    }

    /**
     * Records BluetoothDisabled, then shows the no-Bluetooth panel with the activate button
     * visible, and hides the video button, the provider logo and the signal indicator.
     */
    public final void showNoBluetoothConnection() {
        addAdditionalSupportInformation("LatestSessionState", "BluetoothDisabled");
        presenter.postDoorUnlockSession("BluetoothDisabled");
        setText(Utils.getString(getContext(), R.string.key_turnOnBluetoothDescription));
        ((AgKeyMainLayout) binding.doorUnlockSuccess).showNoBluetoothConnection();
        ((AgButton) binding.activateKeyStateLayout).setVisibility(View.VISIBLE);
        showKeyInfoVideoReady(false);
        hideAssaAbloyLogoImage();
        ((BluetoothSignalStrength) binding.noBluetoothConnection).setVisibility(View.GONE);

    }

    /**
     * Shows the attempt cool-down, where l is the number of seconds since the first counted
     * attempt, as unlockDoor passes it. It sets the fixing-your-key title, hides the other panels,
     * shows the noBluetoothConnection panel's container and the loader layout, and picks which
     * images of the loader layout appear by how far l has run.
     */
    public void showCoolDownPeriod(long l) {
        AgKeyMainLayout keyMainLayout = (AgKeyMainLayout) binding.doorUnlockSuccess;
        keyMainLayout.binding.mainLayoutImageText.setVisibility(View.VISIBLE);
        keyMainLayout.binding.mainLayoutImageText.setText(
                Utils.getString(keyMainLayout.getContext(), R.string.key_fixingYourKey));
        ((ConstraintLayout) ((MutablePair) keyMainLayout.binding.noKeysFoundLayout).first).setVisibility(View.GONE);
        ((LinearLayout) ((ProfileManager) keyMainLayout.binding.unlockingDoorLayout).currentProfile)
                .setVisibility(View.GONE);
        ((DoorunlockErrorBinding) keyMainLayout.binding.doorUnlockSuccess).getRoot().setVisibility(View.GONE);
        ((DoorunlockErrorBinding) keyMainLayout.binding.doorUnlockError).getRoot().setVisibility(View.GONE);
        ((ConstraintLayout) ((TrackFirebaseAnalytics) keyMainLayout.binding.noKeyIntegrationLayout).mFirebaseAnalyticsInstance)
                .setVisibility(View.GONE);
        ((OSPermissionStateChanges) keyMainLayout.binding.activateKeyStateLayout).getRoot().setVisibility(View.GONE);
        ((ConstraintLayout) ((OSPermissionStateChanges) keyMainLayout.binding.noBluetoothConnection).to)
                .setVisibility(View.VISIBLE);
        ((ConstraintLayout) ((Jobs) keyMainLayout.binding.noLocationActive).jobs).setVisibility(View.GONE);
        ((ConstraintLayout) ((SimpleSQLiteQuery) keyMainLayout.binding.noInternetFoundLayout).mQuery)
                .setVisibility(View.GONE);
        ((TrackFirebaseAnalytics) keyMainLayout.binding.unlockingDoorLoader).getRoot().setVisibility(View.GONE);
        ((GifImageView) ((HotelBenefitsBinding) keyMainLayout.binding.keyLoaderLayout).benefitsDescription)
                .setVisibility(View.VISIBLE);
        ((GifImageView) ((HotelBenefitsBinding) keyMainLayout.binding.keyLoaderLayout).benefitsSubtitle)
                .setVisibility(View.GONE);

        // Stages by l, and only the views named in a branch change: l = 2 shows benefitsSubtitle
        // again; l = 7 shows imageProgress; l = 15 shows benefitsTitle and hides imageProgress; l
        // = 25 shows benefitsImage and hides the other two; l = 35 hides all three; l of 40 or
        // more matches no branch and leaves them as the last call set them.
        if(l < 3) {
            ((GifImageView) ((HotelBenefitsBinding) keyMainLayout.binding.keyLoaderLayout).benefitsSubtitle)
                    .setVisibility(View.VISIBLE);
        }
        else if (l < 12) {
            ((ImageView) ((HotelBenefitsBinding) keyMainLayout.binding.keyLoaderLayout).imageProgress)
                    .setVisibility(View.VISIBLE);
        }
        else if (l < 20) {
            ((ImageView) ((HotelBenefitsBinding) keyMainLayout.binding.keyLoaderLayout).benefitsTitle)
                    .setVisibility(View.VISIBLE);
            ((ImageView) ((HotelBenefitsBinding) keyMainLayout.binding.keyLoaderLayout).imageProgress)
                    .setVisibility(View.GONE);
        }
        else if (l < 30) {
            ((ImageView) ((HotelBenefitsBinding) keyMainLayout.binding.keyLoaderLayout).benefitsImage)
                    .setVisibility(View.VISIBLE);
            ((ImageView) ((HotelBenefitsBinding) keyMainLayout.binding.keyLoaderLayout).benefitsTitle)
                    .setVisibility(View.GONE);
            ((ImageView) ((HotelBenefitsBinding) keyMainLayout.binding.keyLoaderLayout).imageProgress)
                    .setVisibility(View.GONE);
        }
        else if (l < 40) {
            ((ImageView) ((HotelBenefitsBinding) keyMainLayout.binding.keyLoaderLayout).benefitsImage)
                    .setVisibility(View.GONE);
            ((ImageView) ((HotelBenefitsBinding) keyMainLayout.binding.keyLoaderLayout).benefitsTitle)
                    .setVisibility(View.GONE);
            ((ImageView) ((HotelBenefitsBinding) keyMainLayout.binding.keyLoaderLayout).imageProgress)
                    .setVisibility(View.GONE);
        }

        ((HotelBenefitsBinding) keyMainLayout.binding.keyLoaderLayout).getRoot().setVisibility(View.VISIBLE);

        // The sheet text is the key_bluetoothCooldown string formatted with l, so each call shows
        // the current seconds.
        setText(
                Utils.getString(getContext(), R.string.key_bluetoothCooldown, l));
        // Refreshes the key video button and the provider logo for the site, then hides the signal
        // indicator.
        Site site = presenter.getSite();
        presenter.setupKeyInfoVideo(site);
        presenter.setupLockProviderLogo(site);

        ((BluetoothSignalStrength) binding.noBluetoothConnection)
                .setVisibility(View.GONE);
    }

    /**
     * Shown when the key has to be collected at reception: the no-keys panel of AgKeyMainLayout
     * with the reception message, and the video button, logo and signal indicator hidden.
     */
    @Override
    public void showPickupKeyAtReception() {
        setText(Utils.getString(getContext(), R.string.key_getKeyAtReceptionDescription));
        ((AgKeyMainLayout) binding.doorUnlockSuccess).showNoKeysFound();
        showKeyInfoVideoReady(false);
        hideAssaAbloyLogoImage();
        ((BluetoothSignalStrength) binding.noBluetoothConnection).setVisibility(View.GONE);
    }

    /**
     * Shows the no-key-integration panel of AgKeyMainLayout with the reception title, hides all
     * its other panels, then hides the video button, logo and signal indicator.
     */
    @Override
    public void showNoKeyIntegrationOnHotel() {
        setText(Utils.getString(getContext(), R.string.key_getKeyAtReception));
        AgKeyMainLayout keyMainLayout = (AgKeyMainLayout) binding.doorUnlockSuccess;
        keyMainLayout.binding.mainLayoutImageText.setVisibility(View.VISIBLE);
        keyMainLayout.binding.mainLayoutImageText.setText(
                Utils.getString(keyMainLayout.getContext(), R.string.key_getKeyAtReception));
        ((LinearLayout) ((ProfileManager) keyMainLayout.binding.unlockingDoorLayout).currentProfile)
                .setVisibility(View.GONE);
        ((DoorunlockErrorBinding) keyMainLayout.binding.doorUnlockSuccess).getRoot().setVisibility(View.GONE);
        ((DoorunlockErrorBinding) keyMainLayout.binding.doorUnlockError).getRoot().setVisibility(View.GONE);
        ((ConstraintLayout) ((MutablePair) keyMainLayout.binding.noKeysFoundLayout).first).setVisibility(View.GONE);
        ((ConstraintLayout) ((OSPermissionStateChanges) keyMainLayout.binding.noBluetoothConnection).to)
                .setVisibility(View.GONE);
        ((ConstraintLayout) ((Jobs) keyMainLayout.binding.noLocationActive).jobs).setVisibility(View.GONE);
        ((ConstraintLayout) ((SimpleSQLiteQuery) keyMainLayout.binding.noInternetFoundLayout).mQuery)
                .setVisibility(View.GONE);
        ((TrackFirebaseAnalytics) keyMainLayout.binding.unlockingDoorLoader).getRoot().setVisibility(View.GONE);
        ((HotelBenefitsBinding) keyMainLayout.binding.keyLoaderLayout).getRoot().setVisibility(View.GONE);
        ((OSPermissionStateChanges) keyMainLayout.binding.activateKeyStateLayout).getRoot().setVisibility(View.GONE);
        ((ConstraintLayout) ((TrackFirebaseAnalytics) keyMainLayout.binding.noKeyIntegrationLayout).mFirebaseAnalyticsInstance)
                .setVisibility(View.VISIBLE);
        showKeyInfoVideoReady(false);
        hideAssaAbloyLogoImage();
        ((BluetoothSignalStrength) binding.noBluetoothConnection).setVisibility(View.GONE);
    }

    /**
     * Records LocationDisabled and shows the turn-on-location panel; unlockDoor also lands here
     * when GPS is off or the fine-location permission is missing.
     */
    @Override
    public void showNoLocationActive() {
        addAdditionalSupportInformation("LatestSessionState", "LocationDisabled");
        presenter.postDoorUnlockSession("LocationDisabled");
        setText(Utils.getString(getContext(), R.string.shareBooking_locationPermission));
        AgKeyMainLayout keyMainLayout = (AgKeyMainLayout) binding.doorUnlockSuccess;
        keyMainLayout.binding.mainLayoutImageText.setVisibility(View.VISIBLE);
        keyMainLayout.binding.mainLayoutImageText.setText(
                Utils.getString(keyMainLayout.getContext(), R.string.key_turnOnLocation));
        ((ConstraintLayout) ((OSPermissionStateChanges) keyMainLayout.binding.noBluetoothConnection).to)
                .setVisibility(View.GONE);
        ((LinearLayout) ((ProfileManager) keyMainLayout.binding.unlockingDoorLayout).currentProfile)
                .setVisibility(View.GONE);
        ((DoorunlockErrorBinding) keyMainLayout.binding.doorUnlockSuccess).getRoot().setVisibility(View.GONE);
        ((DoorunlockErrorBinding) keyMainLayout.binding.doorUnlockError).getRoot().setVisibility(View.GONE);
        ((ConstraintLayout) ((MutablePair) keyMainLayout.binding.noKeysFoundLayout).first).setVisibility(View.GONE);
        ((OSPermissionStateChanges) keyMainLayout.binding.activateKeyStateLayout).getRoot().setVisibility(View.GONE);
        ((ConstraintLayout) ((TrackFirebaseAnalytics) keyMainLayout.binding.noKeyIntegrationLayout).mFirebaseAnalyticsInstance)
                .setVisibility(View.GONE);
        ((ConstraintLayout) ((SimpleSQLiteQuery) keyMainLayout.binding.noInternetFoundLayout).mQuery)
                .setVisibility(View.GONE);
        ((TrackFirebaseAnalytics) keyMainLayout.binding.unlockingDoorLoader).getRoot().setVisibility(View.GONE);
        ((HotelBenefitsBinding) keyMainLayout.binding.keyLoaderLayout).getRoot().setVisibility(View.GONE);
        ((ConstraintLayout) ((Jobs) keyMainLayout.binding.noLocationActive).jobs).setVisibility(View.VISIBLE);
        showKeyInfoVideoReady(false);
        hideAssaAbloyLogoImage();
        ((BluetoothSignalStrength) binding.noBluetoothConnection).setVisibility(View.GONE);
    }

    /**
     * Shows the turn-on-wifi panel and hides the other panels; unlike the Bluetooth and location
     * states it records and posts no session state.
     */
    @Override
    public void showNoInternetFound() {
        setText(Utils.getString(getContext(), R.string.key_noInternetError));
        AgKeyMainLayout keyMainLayout = (AgKeyMainLayout) binding.doorUnlockSuccess;
        keyMainLayout.binding.mainLayoutImageText.setVisibility(View.VISIBLE);
        keyMainLayout.binding.mainLayoutImageText.setText(
                Utils.getString(keyMainLayout.getContext(), R.string.key_turnOnWifi));
        ((ConstraintLayout) ((OSPermissionStateChanges) keyMainLayout.binding.noBluetoothConnection).to)
                .setVisibility(View.GONE);
        ((LinearLayout) ((ProfileManager) keyMainLayout.binding.unlockingDoorLayout).currentProfile)
                .setVisibility(View.GONE);
        ((DoorunlockErrorBinding) keyMainLayout.binding.doorUnlockSuccess).getRoot().setVisibility(View.GONE);
        ((OSPermissionStateChanges) keyMainLayout.binding.activateKeyStateLayout).getRoot().setVisibility(View.GONE);
        ((ConstraintLayout) ((MutablePair) keyMainLayout.binding.noKeysFoundLayout).first).setVisibility(View.GONE);
        ((DoorunlockErrorBinding) keyMainLayout.binding.doorUnlockError).getRoot().setVisibility(View.GONE);
        ((ConstraintLayout) ((TrackFirebaseAnalytics) keyMainLayout.binding.noKeyIntegrationLayout).mFirebaseAnalyticsInstance)
                .setVisibility(View.GONE);
        ((ConstraintLayout) ((Jobs) keyMainLayout.binding.noLocationActive).jobs).setVisibility(View.GONE);
        ((TrackFirebaseAnalytics) keyMainLayout.binding.unlockingDoorLoader).getRoot().setVisibility(View.GONE);
        ((HotelBenefitsBinding) keyMainLayout.binding.keyLoaderLayout).getRoot().setVisibility(View.GONE);
        ((ConstraintLayout) ((SimpleSQLiteQuery) keyMainLayout.binding.noInternetFoundLayout).mQuery)
                .setVisibility(View.VISIBLE);
        showKeyInfoVideoReady(false);
        hideAssaAbloyLogoImage();
        ((BluetoothSignalStrength) binding.noBluetoothConnection).setVisibility(View.GONE);
    }

    // A provider presenter has the key ready: run the unlock checks and the provider's unlock
    @Override
    public void startUnlocking() {
        unlockDoor();
    }

    /**
     * Only starts the door animation; unlike startUnlocking it runs none of unlockDoor's checks.
     */
    @Override
    public void startUnlockDoorAnimationOnly() {
        ((AgKeyMainLayout) binding.doorUnlockSuccess).startUnlockDoors();
    }

    /**
     * unlockDoor's index 2 path calls it through the presenter's view before the lock is opened;
     * it shows the key as ready with the unlock description.
     */
    @Override
    public void TesaKeyReady() {
        ((AgKeyMainLayout) binding.doorUnlockSuccess).keyReady();
        setText(Utils.getString(getContext(), R.string.key_unlockDescription));
    }

    /**
     * unlockDoor's index 3 path calls it before unlocking starts; same view change as
     * TesaKeyReady.
     */
    @Override
    public void saltoKeyReady() {
        ((AgKeyMainLayout) binding.doorUnlockSuccess).keyReady();
        setText(Utils.getString(getContext(), R.string.key_unlockDescription));
    }

    /**
     * unlockDoor's index 0 path calls it once a key chain is found, before the key file is looked
     * up; same view change as TesaKeyReady.
     */
    @Override
    public void dormaKabaKeyReady() {
        ((AgKeyMainLayout) binding.doorUnlockSuccess).keyReady();
        setText(Utils.getString(getContext(), R.string.key_unlockDescription));
    }

    /**
     * Switches to the unlocking look: clears the text, shows the signal strength, slides the
     * indicator toward the middle, starts the door animation, and slides out the provider logo
     * and, when visible, the video button.
     */
    @Override
    public void showUnlockingDoors(int bluetoothStrength) {
        binding.mainLayoutImageText.setText("");
        ((BluetoothSignalStrength) binding.noBluetoothConnection).setBluetoothSignalStrength(bluetoothStrength);
        View bluetoothIcon = (BluetoothSignalStrength) binding.noBluetoothConnection;
        // Both divisions here are integer divisions. With the root at x 0 and 1080 px wide the
        // centre is 540; with a 90 px indicator each width/3 is 30, so its translationX animates
        // to 540 - 30 - 30 - 16 = 464 over 500 ms.
        float screenCenterX = binding.getRoot().getX() + binding.getRoot().getWidth() / 2;
        bluetoothIcon.animate()
                .translationX(screenCenterX - (bluetoothIcon.getWidth() / 3) - (bluetoothIcon.getWidth() / 3) - 16)
                .setDuration(500);
        ((AgKeyMainLayout) binding.doorUnlockSuccess).startUnlockDoors();
        View locationIcon = (ImageView) binding.noLocationActive;
        // The logo slides out and HideOnAnimationEndListener hides it when the animation ends;
        // unlockDoor's index 1 path plays the matching slide-in.
        Animation locationExitAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.slide_out_bottom);
        locationExitAnimation
                .setAnimationListener(new HideOnAnimationEndListener(this, locationIcon));
        locationIcon.startAnimation(locationExitAnimation);
        // The video button only slides out when it is VISIBLE; a GONE or INVISIBLE button keeps
        // its state.
        if(((AgButton) binding.unlockingDoorLoader).getVisibility() == View.VISIBLE) {
            View loaderView = (AgButton) binding.unlockingDoorLoader;
            Animation loaderExitAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.slide_out_bottom);
            loaderExitAnimation
                    .setAnimationListener(new HideOnAnimationEndListener(this, loaderView));
            loaderView.startAnimation(loaderExitAnimation);
        }
    }

    @Override
    public Activity getViewActivity() {
        return getActivity();
    }

    /**
     * Shows the unlocked state, reports the unlock to the keychain API, schedules the reset of the
     * key-ready layout and counts the unlock in rateAppController. The report reads the booking
     * and preferences held by assaAbloyKeyPresenter whichever provider opened the door, and is
     * skipped when that booking is null.
     */
    @Override
    public void doorUnlocked() {
        ((AgKeyMainLayout) binding.doorUnlockSuccess).doorUnlocked();
        setText(Utils.getString(getContext(), R.string.key_welcome));
        AssaAbloyKeyPresenter assaAbloyKeyPresenter = presenter.assaAbloyKeyPresenter;
        Preferences preferences = assaAbloyKeyPresenter.preferences;
        String endpointId = preferences.getEndpointId();
        User currentUser = preferences.getCurrentUser();

        // Room numbers for the report: one entry when the booking has a room, otherwise the list
        // stays empty.
        ArrayList<String> arrayList = new ArrayList<>();
        ReservationModel reservationModel = assaAbloyKeyPresenter.booking;
        if (reservationModel != null) {
            if (reservationModel.getRoom() != null) {
                arrayList.add(assaAbloyKeyPresenter.booking.getRoom().getNumber());
            }
            GuestModel guestByUser = null;
            // Endpoint health description and external key id default to empty strings; they are
            // filled only when the current user has a guest record on the booking with a non-blank
            // Id, mapped from the cached endpoint health for that user.
            String endpointHealth = "";
            String externalMobileKeyId = endpointHealth;
            if (currentUser != null && (guestByUser = assaAbloyKeyPresenter.booking.getGuestByUserId(currentUser.getUserId())) != null && !TextHelpers.isBlank(guestByUser.Id)) {
                EndpointHealth endpointHealthMapped = EndpointHealth.MapEndpointHealth(
                        assaAbloyKeyPresenter.keyDb.getEndpointHealthCache(currentUser.getUserId()), guestByUser.Id);
                endpointHealth = endpointHealthMapped.getDescription();
                externalMobileKeyId = endpointHealthMapped.getExternalMobileKeyId();
            }

            // Start and end dates are parsed with Joda's DateTime.parse and sent as separate year,
            // month and day numbers. An unparsable date, a null current user or any other
            // exception is printed and the report is dropped; DoorUnlockedReportCallback receives
            // the result when it is sent.
            try {
                DateTime dateTimeStartDate = DateTime.parse(assaAbloyKeyPresenter.booking.getStartDate());
                DateTime dateTimeEndDate = DateTime.parse(assaAbloyKeyPresenter.booking.getEndDate());
                int dayOfMonthStart = dateTimeStartDate.getDayOfMonth();
                int monthOfYearStart = dateTimeStartDate.getMonthOfYear();
                int yearStart = dateTimeStartDate.getYear();
                int dayOfMonthEnd = dateTimeEndDate.getDayOfMonth();
                int monthOfYearEnd = dateTimeEndDate.getMonthOfYear();
                int yearEnd = dateTimeEndDate.getYear();

                assaAbloyKeyPresenter.keychainApi.doorUnlocked(
                        assaAbloyKeyPresenter.booking.getHotelId(),
                        endpointId,
                        assaAbloyKeyPresenter.booking.getGuestId(assaAbloyKeyPresenter.preferences.getCurrentUser().getUserId()),
                        arrayList,
                        endpointHealth,
                        externalMobileKeyId,
                        yearStart,
                        monthOfYearStart,
                        dayOfMonthStart,
                        yearEnd,
                        monthOfYearEnd,
                        dayOfMonthEnd)
                        .enqueue(
                                new DoorUnlockedReportCallback(
                                        assaAbloyKeyPresenter
                                ));
            } catch (Exception exception) {
                exception.printStackTrace();
            }
        }

        // These three steps run whether or not the report was sent.
        presenter.initResetKeyReadyLayoutTask();
        presenter.postDoorUnlockSession("DoorUnlockedSuccess");
        rateAppController.bumpUnlockCount();
    }

    /**
     * Shows the unlocked animation and posts success without the keychain report, layout reset or
     * unlock count that doorUnlocked adds. After 5000 ms a ForwardingRunnable bound to this
     * fragment runs on a Handler tied to the calling thread's looper.
     */
    @Override
    public void doorUnlockedNoBluetooth() {
        ((AgKeyMainLayout) binding.doorUnlockSuccess).doorUnlocked();
        presenter.postDoorUnlockSession("DoorUnlockedSuccess");
        new Handler().postDelayed(new ForwardingRunnable(this), 5000L);
    }

    /**
     * Shows the error animation, posts the failure and re-enables the button of the activate-key
     * layout.
     */
    @Override
    public void doorUnlockedErrorNoBluetooth(String str) {
        ((AgKeyMainLayout) binding.doorUnlockSuccess).doorUnlockedError();
        presenter.postDoorUnlockSession("DoorUnlockedFail");
        ((AgButton) keyLayoutBinding.rootView).setEnabled(true);
    }

    /**
     * Shows the error animation with str as the sheet text; unlockDoor's index 2 path passes its
     * lookup failure messages here. As after a success, the key-ready layout reset is scheduled.
     */
    @Override
    public void doorUnlockedError(String str) {
        ((AgKeyMainLayout) binding.doorUnlockSuccess).doorUnlockedError();
        binding.mainLayoutImageText.setText(str);
        presenter.initResetKeyReadyLayoutTask();
        presenter.postDoorUnlockSession("DoorUnlockedFail");
    }

    /**
     * The provider logo is the ImageView held in noLocationActive; most show methods hide it
     * through hideAssaAbloyLogoImage and unlockDoor's index 1 path slides it back in.
     */
    @Override
    public void showAssaAbloyLogoImage() {
        ((ImageView) binding.noLocationActive).setVisibility(View.VISIBLE);
    }

    public void hideAssaAbloyLogoImage() {
        ((ImageView) binding.noLocationActive).setVisibility(View.GONE);
    }

    @Override
    public void showNoKeysFound() {
        setText(Utils.getString(getContext(), R.string.key_keyNotFound));
        ((AgKeyMainLayout) binding.doorUnlockSuccess).showNoKeysFound();

        showKeyInfoVideoReady(false);
        hideAssaAbloyLogoImage();
        ((BluetoothSignalStrength) binding.noBluetoothConnection).setVisibility(View.GONE);
    }

    /**
     * true shows the refetch-in-progress text and false the refetch-failed text; the panels
     * themselves are left unchanged.
     */
    @Override
    public void showFixingKey(boolean b) {
        if (b) {
            setText(Utils.getString(getContext(), R.string.key_refetch_key));
        } else {
            setText(Utils.getString(getContext(), R.string.key_refetchFailed_key));
        }
    }

    /**
     * Shows the revoked title on the panel held by noKeysFoundLayout, hides the other panels of
     * AgKeyMainLayout, then hides the video button, logo and signal indicator.
     */
    @Override
    public void showKeysRevoked() {
        setText(Utils.getString(getContext(), R.string.key_keyRevokedText));
        AgKeyMainLayout keyMainLayout = (AgKeyMainLayout) binding.doorUnlockSuccess;
        keyMainLayout.binding.mainLayoutImageText.setVisibility(View.VISIBLE);
        keyMainLayout.binding.mainLayoutImageText.setText(
                Utils.getString(keyMainLayout.getContext(), R.string.key_keyRevokedTitle));
        ((OSPermissionStateChanges) keyMainLayout.binding.activateKeyStateLayout).getRoot().setVisibility(View.GONE);
        ((LinearLayout) ((ProfileManager) keyMainLayout.binding.unlockingDoorLayout).currentProfile)
                .setVisibility(View.GONE);
        ((DoorunlockErrorBinding) keyMainLayout.binding.doorUnlockSuccess).getRoot().setVisibility(View.GONE);
        ((DoorunlockErrorBinding) keyMainLayout.binding.doorUnlockError).getRoot().setVisibility(View.GONE);
        ((ConstraintLayout) ((TrackFirebaseAnalytics) keyMainLayout.binding.noKeyIntegrationLayout).mFirebaseAnalyticsInstance)
                .setVisibility(View.GONE);
        ((ConstraintLayout) ((OSPermissionStateChanges) keyMainLayout.binding.noBluetoothConnection).to)
                .setVisibility(View.GONE);
        ((ConstraintLayout) ((Jobs) keyMainLayout.binding.noLocationActive).jobs).setVisibility(View.GONE);
        ((ConstraintLayout) ((SimpleSQLiteQuery) keyMainLayout.binding.noInternetFoundLayout).mQuery)
                .setVisibility(View.GONE);
        ((TrackFirebaseAnalytics) keyMainLayout.binding.unlockingDoorLoader).getRoot().setVisibility(View.GONE);
        ((HotelBenefitsBinding) keyMainLayout.binding.keyLoaderLayout).getRoot().setVisibility(View.GONE);
        ((ConstraintLayout) ((MutablePair) keyMainLayout.binding.noKeysFoundLayout).first).setVisibility(View.VISIBLE);
        showKeyInfoVideoReady(false);
        hideAssaAbloyLogoImage();
        ((BluetoothSignalStrength) binding.noBluetoothConnection).setVisibility(View.GONE);
    }

    /**
     * Runs the checks before an unlock and then the unlock itself. In order: no adapter shows
     * not-supported; an adapter that is off and not yet asked about launches the system enable
     * request; after that request an adapter still off shows no-Bluetooth; GPS off or a missing
     * fine-location permission shows no-location; otherwise the Bluetooth state and scan mode are
     * posted and the site's lock provider picks the unlock path.
     */
    public final void unlockDoor() {
        boolean gpsEnabled;
        // Only the GPS provider counts as location being on; a missing location service counts as
        // off.
        LocationManager locationManager =
                (LocationManager) getContext().getApplicationContext().getSystemService(Context.LOCATION_SERVICE);
        if (locationManager != null) {
            gpsEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        } else {
            gpsEnabled = false;
        }

        Log.d("TAGGING", "Unlock door method");
        // No default adapter means the device has no Bluetooth; it is posted as BluetoothDisabled
        // with the not-supported text.
        if (mBluetoothAdapter == null) {
            addAdditionalSupportInformation("LatestSessionState", "BluetoothDisabled");
            presenter.postDoorUnlockSession("BluetoothDisabled");
            setText(Utils.getString(getContext(), R.string.key_bluetoothNotSupported));
            ((AgKeyMainLayout) binding.doorUnlockSuccess).showNoBluetoothConnection();
            showKeyInfoVideoReady(false);
            hideAssaAbloyLogoImage();
            ((BluetoothSignalStrength) binding.noBluetoothConnection).setVisibility(View.GONE);
        } else if (hasAskedForBluetooth || mBluetoothAdapter.isEnabled()) {
            // Once the enable request has been made this branch runs even while the adapter is
            // off, so the request is launched at most once per fragment.
            if (hasAskedForBluetooth && !mBluetoothAdapter.isEnabled()) {
                showNoBluetoothConnection();
            } else if (!gpsEnabled) {
                showNoLocationActive();
            } else if (!this.prominentDisclosureHelper.hasPermission("android.permission.ACCESS_FINE_LOCATION")) {
                // The permission dialog is shown and the no-location panel stays until a later
                // call finds the permission granted.
                prominentDisclosureHelper.showPermissionDialog("android.permission.ACCESS_FINE_LOCATION",
                        Utils.getString(getContext(), R.string.shareBooking_locationPermission));
                showNoLocationActive();
            } else {
                // keyProvider first holds the Bluetooth state label and then the scan-mode label;
                // neither is a lock provider.
                String keyProvider;
                addAdditionalSupportInformation("LatestSessionState", "LocationEnabled");
                presenter.postDoorUnlockSession("LocationEnabled");

                addAdditionalSupportInformation("LatestSessionState", "BluetoothEnabled");
                presenter.postDoorUnlockSession("BluetoothEnabled");


                RoomKeyPresenter roomKeyPresenter = this.presenter;
                // An adapter in STATE_ON yields BluetoothStateOn; any value without a case yields
                // BluetoothStateUnknown.
                int bluetoothState = mBluetoothAdapter.getState();
                Objects.requireNonNull(roomKeyPresenter);
                switch (bluetoothState) {
                    case BluetoothAdapter.STATE_OFF:
                        keyProvider = "BluetoothStateOff";
                        break;
                    case BluetoothAdapter.STATE_TURNING_ON:
                        keyProvider = "BluetoothStateTurningOn";
                        break;
                    case BluetoothAdapter.STATE_ON:
                        keyProvider = "BluetoothStateOn";
                        break;
                    case BluetoothAdapter.STATE_TURNING_OFF:
                        keyProvider = "BluetoothStateTurningOff";
                        break;
                    case BluetoothAdapter.STATE_DISCONNECTED:
                        keyProvider = "BluetoothStateDisconnected";
                        break;
                    case BluetoothAdapter.STATE_CONNECTING:
                        keyProvider = "BluetoothStateConnecting";
                        break;
                    case BluetoothAdapter.STATE_CONNECTED:
                        keyProvider = "BluetoothStateConnected";
                        break;
                    case BluetoothAdapter.STATE_DISCONNECTING:
                        keyProvider = "BluetoothStateDisconnecting";
                        break;
                    default:
                        keyProvider = "BluetoothStateUnknown";
                        break;
                }
                addAdditionalSupportInformation("LatestSessionState", keyProvider);
                presenter.postDoorUnlockSession(keyProvider);
                RoomKeyPresenter roomKeyPresenter2 = this.presenter;
                // SCAN_MODE_CONNECTABLE yields ScanModeConnectable, and any mode without a case
                // yields ScanModeUnknown.
                int bluetoothScanMode = mBluetoothAdapter.getScanMode();
                Objects.requireNonNull(roomKeyPresenter2);
                switch (bluetoothScanMode) {
                    case BluetoothAdapter.SCAN_MODE_NONE:
                        keyProvider = "ScanModeNone";
                        break;
                    case BluetoothAdapter.SCAN_MODE_CONNECTABLE:
                        keyProvider = "ScanModeConnectable";
                        break;
                    case BluetoothAdapter.SCAN_MODE_CONNECTABLE_DISCOVERABLE:
                        keyProvider = "ScanModeConnectableDiscoverable";
                        break;
                    default:
                        keyProvider = "ScanModeUnknown";
                        break;
                }
                addAdditionalSupportInformation("LatestSessionState", keyProvider);
                presenter.postDoorUnlockSession(keyProvider);

                // presenter.booking must be non-null here for its hotel id. A null site ends the
                // call with no unlock and no change on screen.
                AeroGuestApplication aeroGuestApplication = (AeroGuestApplication) getActivity().getApplication();
                Site hotelKeySite = presenter.db.getHotelKeySite(presenter.booking.getHotelId());
                if (hotelKeySite != null) {
                    String lockProvider = hotelKeySite.getLockProvider();
                    // A site with a null provider throws here. Four exact, case-sensitive provider
                    // strings map to indexes 0 to 3; any other string keeps -1 and no unlock path
                    // runs.
                    Objects.requireNonNull(lockProvider);
                    int lockProviderIndex = -1;
                    switch (lockProvider) {
                        case "DormaKaba":
                            lockProviderIndex = 0;
                            break;
                        case "AssaAbloy":
                            lockProviderIndex = 1;
                            break;
                        case "Ruko":
                            lockProviderIndex = 2;
                            break;
                        case "Salto":
                            lockProviderIndex = 3;
                            break;
                        default:
                            break;
                    }

                    // Index 0 hands the application to dormaKabaKeyPresenter, which lets onPause
                    // and the activation handlers deactivate keys later, then loads the user's key
                    // chain. With a chain and an attached view it shows the key as ready and looks
                    // up the guest's key file: a file starts unlocking through the application,
                    // after the SDK is initialised when the key service exists, and no file shows
                    // no keys found. No chain changes nothing on screen, and any exception is
                    // printed.
                    if (lockProviderIndex == 0) {
                        DormaKabaKeyPresenter dormaKabaKeyPresenter = presenter.dormaKabaKeyPresenter;
                        String userId = presenter.user.getUserId();
                        dormaKabaKeyPresenter.aeroGuestApplication = aeroGuestApplication;
                        Log.d("DormaKabaTest", "init startUnlockSaltoDoor method");

                        try {
                            DormaKabaKeyChain dormaKabaChainInfo = dormaKabaKeyPresenter.keyDb.getDormaKabaChainInfo(userId);
                            Log.d("DormaKabaTest", "startUnlockDormaKabaDoor dormaKabaKeyChainDb: " + dormaKabaKeyPresenter.gson.toJson(dormaKabaChainInfo));

                            if (dormaKabaChainInfo != null && dormaKabaKeyPresenter.isViewAttached()) {
                                dormaKabaKeyPresenter.getView().dormaKabaKeyReady();
                                TelmerexNeonFile keyFileByGuestId = dormaKabaKeyPresenter.getKeyFileByGuestId(dormaKabaChainInfo);

                                if (keyFileByGuestId != null) {
                                    DormaKabaKeyService dormaKabaKeyService = aeroGuestApplication.dormaKabaKeyService;
                                    if (dormaKabaKeyService != null) {
                                        dormaKabaKeyService.initSdk();
                                    }
                                    aeroGuestApplication.startDormaKabaUnlockingProcess(keyFileByGuestId);
                                } else {
                                    dormaKabaKeyPresenter.showNoKeysFound();
                                }
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else if (lockProviderIndex == 1) {
                        // Index 1 sets the integration's back-reference to this fragment, which
                        // terminateTasks clears; nothing more happens unless MobileKeysApi is
                        // initialised.
                        SeosKeyIntegration seosKeyIntegration = presenter.assaAbloyKeyPresenter.seosKeyIntegration;
                        seosKeyIntegration.roomKeyBottomSheetFragment = this;

                        if (MobileKeysApi.getInstance().isInitialized()) {
                            // Cancels the stop-scanning task stored by onPause, if there is one,
                            // before a new scan may begin.
                            AsyncTask stopScanningHandler = seosKeyIntegration.stopScanningHandler;
                            if (stopScanningHandler != null) {
                                stopScanningHandler.cancel(true);
                            }
                            int unlockCount = seosKeyIntegration.doorUnlockCounter.getDoorUnlockCount();
                            TaggedLogger.log("doorUnlockCount: ", unlockCount, "roomkeytest");
                            // Too many unlock attempts: stop scanning and start the cool-down
                            if (unlockCount > 4) {
                                seosKeyIntegration.stopScanningLockDevices();
                                seosKeyIntegration.coolDownTask = seosKeyIntegration.new CoolDownTask();
                                seosKeyIntegration.coolDownTask.execute(new Void[0]);
                            }

                            // AsyncTask.execute sets RUNNING before it returns, so this matches
                            // both a cool-down started just above and one left from an earlier
                            // call; while it runs the sheet shows the seconds since the first
                            // count and scanning stays stopped.
                            AsyncTask coolDownTask = seosKeyIntegration.coolDownTask;
                            if (coolDownTask != null && coolDownTask.getStatus() == AsyncTask.Status.RUNNING) {
                                showCoolDownPeriod(seosKeyIntegration.doorUnlockCounter.getSecondsFromFirstCount());
                                seosKeyIntegration.stopScanningLockDevices();
                            } else {
                                // Otherwise the sheet returns to the ready-to-scan look: location
                                // dialog, unlock text, video and logo for the site, the signal
                                // indicator reset and slid back to translationX 0, the logo slid
                                // in and the key shown as ready.
                                prominentDisclosureHelper.showPermissionDialog(
                                        "android.permission.ACCESS_FINE_LOCATION",
                                        Utils.getString(
                                                getContext(),
                                                R.string.shareBooking_locationPermission));

                                setText(Utils.getString(getContext(), R.string.key_unlockDescription));

                                Site site = presenter.getSite();
                                presenter.setupKeyInfoVideo(site);
                                presenter.setupLockProviderLogo(site);
                                ((BluetoothSignalStrength) binding.noBluetoothConnection).setVisibility(View.VISIBLE);
                                ((BluetoothSignalStrength) binding.noBluetoothConnection).initView();
                                ((BluetoothSignalStrength) binding.noBluetoothConnection).animate()
                                        .translationX(0)
                                        .setDuration(500);
                                View locationIcon = (ImageView) binding.noLocationActive;
                                Animation enterAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.slide_in_bottom);
                                enterAnimation.setAnimationListener(new ShowOnAnimationEndListener(this, locationIcon));
                                locationIcon.startAnimation(enterAnimation);
                                ((AgKeyMainLayout) binding.doorUnlockSuccess).keyReady();
                                // Only an INVISIBLE video button slides in; a GONE one, as
                                // showKeyInfoVideoReady(false) leaves it, stays hidden.
                                if(((AgButton) binding.unlockingDoorLoader).getVisibility() == View.INVISIBLE) {
                                    View loaderView = (AgButton) binding.unlockingDoorLoader;
                                    Animation loaderEnterAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.slide_in_bottom);
                                    loaderEnterAnimation.setAnimationListener(new ShowOnAnimationEndListener(this, loaderView));
                                    loaderView.startAnimation(loaderEnterAnimation);
                                }

                                Log.d("roomkeytest", "isScanning: " + seosKeyIntegration.isScanning());
                                // Reads back the reference set above before ScanningStarted is
                                // recorded and posted.
                                RoomKeyBottomSheetFragment roomKeyBottomSheetFragment = seosKeyIntegration.roomKeyBottomSheetFragment;

                                if (roomKeyBottomSheetFragment != null) {
                                    roomKeyBottomSheetFragment.addAdditionalSupportInformation("LatestSessionState", "ScanningStarted");
                                    roomKeyBottomSheetFragment.presenter.postDoorUnlockSession("ScanningStarted");
                                    // Each scan start adds a timestamp, so repeated starts raise
                                    // the value the more-than-4 check reads on later calls: a call
                                    // that reads 4 still scans, while one that reads 5 goes to the
                                    // cool-down.
                                    seosKeyIntegration.doorUnlockCounter.insertTimeStampCount(System.currentTimeMillis());

                                    // Scanning is configured and started only when it is not
                                    // already running, and the reader controller is fetched once
                                    // and reused. The site's lock UUID sets the service codes,
                                    // with the performance scan mode and high RSSI sensitivity.
                                    if (!seosKeyIntegration.isScanning()) {
                                        if (seosKeyIntegration.readerConnectionController == null) {
                                            seosKeyIntegration.readerConnectionController = MobileKeysApi.getInstance().getReaderConnectionController();
                                        }

                                        seosKeyIntegration.readerConnectionController.getScanConfiguration().setLockServiceCodes(hotelKeySite.getLockUUID());
                                        seosKeyIntegration.readerConnectionController.getScanConfiguration().setScanMode(ScanMode.OPTIMIZE_PERFORMANCE);
                                        seosKeyIntegration.readerConnectionController.getScanConfiguration().setRssiSensitivity(RssiSensitivity.HIGH);

                                        // tryAcquire does not wait: with no permit free the scan
                                        // is not started. onPause releases as many permits as
                                        // there are threads queued on this semaphore.
                                        if (seosKeyIntegration.scanningSemaphore.tryAcquire()) {
                                            Log.d("roomkeytest", "Acquired lock");
                                            seosKeyIntegration.readerConnectionController.startScanning();
                                            seosKeyIntegration.logger.logI(String.format("%s: %s", "SeosKeyTag", "Started Scanning"));
                                            seosKeyIntegration.logger.withMetricI(new SeosReaderScanStatistics(seosKeyIntegration));
                                            Log.d("roomkeytest", "Started scanning");
                                        }
                                    }
                                }
                            }

                            // Shows the count read before this call's timestamp, in both the
                            // cool-down and the scanning case.
                            doorUnlockCount(unlockCount);
                        }
                    } else if (lockProviderIndex == 2) {
                        // Index 2 needs a site card and an attached view, and otherwise does
                        // nothing. The view's activity is fetched first and used for the library
                        // mode check and the open listener.
                        TesaPresenter tesaKeyPresenter = presenter.tesaKeyPresenter;
                        Activity viewActivity = presenter.getView().getViewActivity();
                        if (tesaKeyPresenter.siteCard != null && tesaKeyPresenter.isViewAttached()) {
                            Log.d("roomkeytest", "startUnlockRukoDoor ");
                            Preferences preferences = tesaKeyPresenter.preferences;
                            if (preferences != null && preferences.getCurrentUser() != null) {
                                AGLogger logger = tesaKeyPresenter.logger;
                                StringBuilder userBuilder = new StringBuilder("startUnlockRukoDoor for user: ");
                                UserIdLogger.appendUserIdAndLog(tesaKeyPresenter.preferences, userBuilder, logger);
                                StringBuilder siteCardsBuilder = new StringBuilder("Tesa Sitecards for user: ");
                                siteCardsBuilder.append(tesaKeyPresenter.preferences.getCurrentUser().getUserId());
                                siteCardsBuilder.append(" ");
                                siteCardsBuilder.append(tesaKeyPresenter.siteCard);
                                tesaKeyPresenter.logger.logI(siteCardsBuilder.toString());
                            }
                            tesaKeyPresenter.getView().TesaKeyReady();

                            // The library instance is shared and created on first use in
                            // SCAN_WHEN_OPENING mode; in STAY_SCANNING mode scanning starts at
                            // once.
                            TESALockLib.checkMode(viewActivity);
                            if (TESALockLib.instance == null) {
                                TESALockLib.instance = new TESALockLib(viewActivity, TESALockLib.MODE.SCAN_WHEN_OPENING);
                            }

                            tesaKeyPresenter.lib = TESALockLib.instance;
                            if (tesaKeyPresenter.lib.mode == TESALockLib.MODE.STAY_SCANNING) {
                                tesaKeyPresenter.lib.scanner.startScanning();
                            }

                            TESALockLib lib = tesaKeyPresenter.lib;
                            Context ctx = tesaKeyPresenter.applicationContext;
                            SiteCard siteCard = tesaKeyPresenter.siteCard;
                            TesaOpenResponseListener openListener = new TesaOpenResponseListener(tesaKeyPresenter, viewActivity);

                            Objects.requireNonNull(lib);
                            // Syncs the library's data for the application context before the card
                            // is checked.
                            TESALockLib.syncAll(ctx);
                            TESALockLib.checkMode(ctx);

                            DatabaseHelper helper = new DatabaseHelper(ctx.getApplicationContext());

                            // The card is looked up by id with a limit of one row. No row throws
                            // IllegalArgumentException, and an SQLException fails the same way.
                            // These and the IllegalStateException below end the attempt with an
                            // error message shown on the key screen.
                            try {
                                TesaSite site;
                                QueryBuilder queryBuilder = helper.getSiteDao().queryBuilder();
                                queryBuilder.limit(1L);
                                Where where = queryBuilder.where();
                                where.eq("id", siteCard.cardId);
                                List query = where.query();
                                if (query.size() > 0) {
                                    site = (TesaSite) query.get(0);
                                } else {
                                    site = null;
                                }


                                if (site == null) {
                                    throw new IllegalArgumentException("Could not find card on DB");
                                }


                                if (!site.hasLoadedCrossScript && site.crossScriptLink != null) {
                                    TESALockLib.fetchCardImage(ctx, site);
                                    throw new IllegalStateException("Some of the data required to use this door is still been downloaded. Try again later");
                                }
                            } catch (SQLException e) {
                                e.printStackTrace();
                                doorUnlockedError("Could not find the card");
                                return;
                            } catch (IllegalArgumentException | IllegalStateException e) {
                                doorUnlockedError(e.getMessage());
                                return;
                            } finally {
                                // Runs on every exit from the try, including the error returns
                                // above, so the helper is closed in all cases.
                                helper.close();
                            }

                            // STAY_SCANNING opens at once because scanning was started above;
                            // otherwise doorsInRange is cleared, scanning starts and
                            // OpenLockRunnable, given the start time, opens the lock on a new
                            // thread. TesaOpenResponseListener gets the outcome in both cases.
                            if (lib.mode == TESALockLib.MODE.STAY_SCANNING) {
                                lib.openLock(ctx, siteCard, openListener);
                            } else {
                                long currentTimeMillis = System.currentTimeMillis();
                                lib.doorsInRange = false;

                                lib.scanner.startScanning();
                                new Thread(new OpenLockRunnable(lib, currentTimeMillis, ctx, siteCard, openListener)).start();
                            }
                        }
                    } else if (lockProviderIndex == 3) {
                        // Index 3 needs a key id and an attached view. It shows the key as ready,
                        // wraps the id in a MobileKey, creates the BLE client for the presenter's
                        // context once, and starts unlocking through the application; a
                        // JustinException is logged as an error and other exceptions are not
                        // caught here.
                        SaltoKeyPresenter saltoKeyPresenter = presenter.saltoKeyPresenter;
                        Objects.requireNonNull(saltoKeyPresenter);
                        Log.d("SaltoTest", "init startUnlockSaltoDoor method");

                        try {
                            if (saltoKeyPresenter.keyId != null && saltoKeyPresenter.isViewAttached()) {
                                saltoKeyPresenter.getView().saltoKeyReady();
                                MobileKey mobileKey = new MobileKey(saltoKeyPresenter.keyId);
                                if (saltoKeyPresenter.justinBle == null) {
                                    saltoKeyPresenter.justinBle = new JustinBle(saltoKeyPresenter.context);
                                }

                                Log.d("SaltoTest", "startSaltoUnlockingProcess");
                                aeroGuestApplication.startSaltoUnlockingProcess(mobileKey, saltoKeyPresenter.justinBle);
                            }
                        } catch (JustinException e) {
                            AGLogger saltoLogger = saltoKeyPresenter.logger;
                            saltoLogger.logE(
                                    String.format(
                                            "%s: Door unlock failed, reason: %s",
                                            "SaltoKeyPresenter",
                                            e.getMessage()));
                        }
                    }
                }
            }
        } else {
            // Adapter present but off and not yet asked about: launches the system
            // enable-Bluetooth request with request code 1 and sets the flag, so the next call
            // takes the branch above.
            startActivityForResult(new Intent("android.bluetooth.adapter.action.REQUEST_ENABLE"), 1);
            hasAskedForBluetooth = true;
        }
    }

    /**
     * Shows or removes the key video button; false uses GONE rather than INVISIBLE, which decides
     * the slide-in check in unlockDoor.
     */
    @Override
    public void showKeyInfoVideoReady(boolean keyInfoVideoReady) {
        if(keyInfoVideoReady) {
            ((AgButton) binding.unlockingDoorLoader).setVisibility(View.VISIBLE);
        } else {
            ((AgButton) binding.unlockingDoorLoader).setVisibility(View.GONE);
        }
    }

    /**
     * Shows the key-pickup loader with the picking-up title, hides every other panel of
     * AgKeyMainLayout and passes percentage to setGettingKeyLoader; onResume calls it with -1.
     */
    @Override
    public void showKeysPercentageLoader(int percentage) {
        Log.d("testest", "Keys Percentage: "+percentage);
        showKeyInfoVideoReady(false);
        AgKeyMainLayout keyMainLayout = (AgKeyMainLayout) binding.doorUnlockSuccess;
        keyMainLayout.binding.mainLayoutImageText.setVisibility(View.VISIBLE);
        keyMainLayout.binding.mainLayoutImageText.setText(
                Utils.getString(keyMainLayout.getContext(), R.string.key_pickingUpYourKey));
        ((LinearLayout) ((ProfileManager) keyMainLayout.binding.unlockingDoorLayout).currentProfile)
                .setVisibility(View.GONE);
        ((DoorunlockErrorBinding) keyMainLayout.binding.doorUnlockSuccess).getRoot().setVisibility(View.GONE);
        ((DoorunlockErrorBinding) keyMainLayout.binding.doorUnlockError).getRoot().setVisibility(View.GONE);
        ((ConstraintLayout) ((TrackFirebaseAnalytics) keyMainLayout.binding.noKeyIntegrationLayout).mFirebaseAnalyticsInstance)
                .setVisibility(View.GONE);
        ((OSPermissionStateChanges) keyMainLayout.binding.activateKeyStateLayout).getRoot().setVisibility(View.GONE);
        ((ConstraintLayout) ((OSPermissionStateChanges) keyMainLayout.binding.noBluetoothConnection).to)
                .setVisibility(View.GONE);
        ((ConstraintLayout) ((Jobs) keyMainLayout.binding.noLocationActive).jobs).setVisibility(View.GONE);
        ((ConstraintLayout) ((SimpleSQLiteQuery) keyMainLayout.binding.noInternetFoundLayout).mQuery)
                .setVisibility(View.GONE);
        ((TrackFirebaseAnalytics) keyMainLayout.binding.unlockingDoorLoader).getRoot().setVisibility(View.GONE);
        ((ConstraintLayout) ((MutablePair) keyMainLayout.binding.noKeysFoundLayout).first).setVisibility(View.GONE);
        keyMainLayout.setGettingKeyLoader(percentage);
        ((HotelBenefitsBinding) keyMainLayout.binding.keyLoaderLayout).getRoot().setVisibility(View.VISIBLE);
        hideAssaAbloyLogoImage();
        ((BluetoothSignalStrength) binding.noBluetoothConnection).setVisibility(View.GONE);
    }

    /**
     * Sets the sheet's own text view, not the title inside AgKeyMainLayout, which
     * keyMainLayout.binding.mainLayoutImageText holds.
     */
    public void setText(String text) {
        binding.mainLayoutImageText.setText(text);
    }

    /**
     * Arms the activate-key button with activateKeyListener and the dark colour, shows the floor
     * layout, hides both text views and leaves only the activate-key panel of AgKeyMainLayout
     * visible.
     */
    @Override
    public void showActivateKey() {
        ((AgButton) keyLayoutBinding.rootView).setColor(Utils.getColor(getContext(), R.color.AG_MineShaftBlack));
        ((AgButton) keyLayoutBinding.rootView).setOnClickListener(activateKeyListener);
        ((LinearLayout) keyLayoutBinding.floorLayout).setVisibility(View.VISIBLE);
        binding.mainLayoutImageText.setVisibility(View.GONE);
        AgKeyMainLayout keyMainLayout = (AgKeyMainLayout) binding.doorUnlockSuccess;
        ((OSPermissionStateChanges) keyMainLayout.binding.activateKeyStateLayout).getRoot().setVisibility(View.VISIBLE);
        keyMainLayout.binding.mainLayoutImageText.setVisibility(View.GONE);
        ((LinearLayout) ((ProfileManager) keyMainLayout.binding.unlockingDoorLayout).currentProfile)
                .setVisibility(View.GONE);
        ((DoorunlockErrorBinding) keyMainLayout.binding.doorUnlockSuccess).getRoot().setVisibility(View.GONE);
        ((DoorunlockErrorBinding) keyMainLayout.binding.doorUnlockError).getRoot().setVisibility(View.GONE);
        ((ConstraintLayout) ((TrackFirebaseAnalytics) keyMainLayout.binding.noKeyIntegrationLayout).mFirebaseAnalyticsInstance)
                .setVisibility(View.GONE);
        ((ConstraintLayout) ((OSPermissionStateChanges) keyMainLayout.binding.noBluetoothConnection).to)
                .setVisibility(View.GONE);
        ((ConstraintLayout) ((Jobs) keyMainLayout.binding.noLocationActive).jobs).setVisibility(View.GONE);
        ((ConstraintLayout) ((SimpleSQLiteQuery) keyMainLayout.binding.noInternetFoundLayout).mQuery)
                .setVisibility(View.GONE);
        ((TrackFirebaseAnalytics) keyMainLayout.binding.unlockingDoorLoader).getRoot().setVisibility(View.GONE);
        ((HotelBenefitsBinding) keyMainLayout.binding.keyLoaderLayout).getRoot().setVisibility(View.GONE);
        ((ConstraintLayout) ((MutablePair) keyMainLayout.binding.noKeysFoundLayout).first).setVisibility(View.GONE);
    }

    /**
     * Lets the presenter add entries to the base sheet's support information.
     */
    @Override
    public void addSupportAdditionalInfo(String key, String value) {
        addAdditionalSupportInformation(key, value);
    }

    /**
     * The pattern used across this class: record the state under LatestSessionState, then post it
     * through the presenter.
     */
    @Override
    public void postDoorUnlockSession(String message) {
        addAdditionalSupportInformation("LatestSessionState", message);
        presenter.postDoorUnlockSession(message);
    }

    /**
     * Posts RoomKeyPageInFocus each time the sheet starts; onStop posts the matching out-of-focus
     * state.
     */
    @Override
    public void onStart() {
        super.onStart();
        addAdditionalSupportInformation("LatestSessionState", "RoomKeyPageInFocus");
        presenter.postDoorUnlockSession("RoomKeyPageInFocus");
    }

    @Override
    public void onStop() {
        super.onStop();
        addAdditionalSupportInformation("LatestSessionState", "RoomKeyPageIOutOffFocus");
        presenter.postDoorUnlockSession("RoomKeyPageIOutOffFocus");
    }

    /**
     * Tears down what the sheet started; onDestroy calls it. It logs a leave metric of 1, detaches
     * the presenter, unregisters from EventBus and both receivers, posts CloseDoorUnlockSession,
     * clears the integration's back-reference and cancels the sub-presenters' tasks, the
     * key-health refetch and the layout reset.
     */
    public final void terminateTasks() {
        logger.withMetricI(new HashMap<String, Integer>() {{
            put("DidLeaveKeyScreen", 1);
        }});

        presenter.detachView();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        // An IllegalArgumentException from unregisterReceiver, thrown for a receiver that is not
        // registered, is logged; if the Bluetooth receiver throws, the location receiver is not
        // unregistered. Both fields stay non-null afterwards.
        try {
            if (bluetoothBroadcastReceiver != null) {
                getActivity().unregisterReceiver(bluetoothBroadcastReceiver);
            }

            if (locationBroadcastReceiver != null) {
                getActivity().unregisterReceiver(locationBroadcastReceiver);
            }

        } catch (IllegalArgumentException exception) {
            logger.logE(exception.getMessage());
        }

        addAdditionalSupportInformation("LatestSessionState", "CloseDoorUnlockSession");
        presenter.postDoorUnlockSession("CloseDoorUnlockSession");

        // Cleared so the integration no longer holds this fragment once the screen is torn down.
        presenter.assaAbloyKeyPresenter.seosKeyIntegration.roomKeyBottomSheetFragment = null;
        presenter.assaAbloyKeyPresenter.cancelAsyncTask();
        presenter.saltoKeyPresenter.cancelAsyncTask();
        presenter.dormaKabaKeyPresenter.cancelAsyncTask();
        // The refetch and reset tasks may not exist yet; cancel(true) also interrupts one that is
        // running.
        AsyncTask refetchGuestKeyHealthTask = presenter.guestKeyPresenter.refetchGuestKeyHealthTask;

        if (refetchGuestKeyHealthTask != null) {
            refetchGuestKeyHealthTask.cancel(true);
        }

        AsyncTask resetKeyReadyLayoutTask = presenter.resetKeyReadyLayoutTask;

        if (resetKeyReadyLayoutTask != null) {
            resetKeyReadyLayoutTask.cancel(true);
        }
    }

    /**
     * Posts ResetDormaKabaFailCount before tearing down, clears the keep-screen-on flag set in
     * onCreateView, and asks the activity to trigger the rate prompt. An activity that is not a
     * RoomKeyFinishedListener gives a ClassCastException, which is printed and ignored.
     */
    @Override
    public void onDestroy() {
        EventBus.getDefault().post(new ResetDormaKabaFailCount());
        terminateTasks();
        getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        try {
            ((RoomKeyFinishedListener) getActivity()).triggerRateAppForKey();
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroy();
    }

    /**
     * Stops the unlock work while the sheet is not in front: unregisters the reader callback from
     * onResume, starts a StopScanningHandler stored on the integration so unlockDoor can cancel
     * it, deactivates keys when the application reference is set, releases semaphores, and
     * detaches the lock library's presenter from EventBus and its card receiver.
     */
    @Override
    public void onPause() {
        readerCallback.unregisterReceiver();
        Log.d("roomkeytest", "onPause Stop");
        SeosKeyIntegration seosKeyIntegration = presenter.assaAbloyKeyPresenter.seosKeyIntegration;
        seosKeyIntegration.stopScanningHandler = seosKeyIntegration.new StopScanningHandler();
        seosKeyIntegration.stopScanningHandler.execute(new Void[0]);

        AeroGuestApplication aeroGuestApplication = presenter.dormaKabaKeyPresenter.aeroGuestApplication;
        if (aeroGuestApplication != null) {
            DormaKabaKeyService dormaKabaKeyService = aeroGuestApplication.dormaKabaKeyService;
            if (dormaKabaKeyService != null) {
                dormaKabaKeyService.deactivateAllKeys();
            }
        }

        RoomKeyPresenter roomKeyPresenter = presenter;
        AssaAbloyKeyPresenter assaAbloyKeyPresenter = roomKeyPresenter.assaAbloyKeyPresenter;
        // Each of these two releases adds one permit per thread queued at that moment, so blocked
        // acquirers can proceed, and none when nobody is queued. The salto semaphore gets one
        // permit on every pause.
        assaAbloyKeyPresenter.semaphore.release(assaAbloyKeyPresenter.semaphore.getQueueLength());
        Semaphore semaphore = assaAbloyKeyPresenter.seosKeyIntegration.scanningSemaphore;
        semaphore.release(semaphore.getQueueLength());
        roomKeyPresenter.saltoKeyPresenter.semaphore.release();

        TesaPresenter tesaKeyPresenter = roomKeyPresenter.tesaKeyPresenter;
        Objects.requireNonNull(tesaKeyPresenter);
        EventBus.getDefault().unregister(tesaKeyPresenter);
        Context ctxTesa = tesaKeyPresenter.context;

        // The shared library instance is created if missing, so the check below finds one.
        TESALockLib.checkMode(ctxTesa);
        if (TESALockLib.instance == null) {
            TESALockLib.instance = new TESALockLib(ctxTesa, TESALockLib.MODE.SCAN_WHEN_OPENING);
        }

        if (TESALockLib.instance != null) {
            // The card receiver is removed from LocalBroadcastManager for the application context
            // when the presenter holds one.
            TESALockLib.CardsChangeReceiver cardsChangeReceiver = tesaKeyPresenter.cardsChangeReceiver;
            if (cardsChangeReceiver != null) {
                Context context = tesaKeyPresenter.applicationContext;
                TESALockLib.checkMode(context);
                LocalBroadcastManager.getInstance(context).unregisterReceiver(cardsChangeReceiver);
            }
        }
        super.onPause();
    }

    /**
     * Inflates the sheet and binds every required child by id, throwing a NullPointerException
     * that names the first missing view. Once bound it builds the presenter graph, sizes the
     * sheet, attaches the presenter, loads the booking and opens a new unlock session.
     */
    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View view = layoutInflater.inflate(R.layout.room_key_activity, viewGroup, false);
        int missingId = R.id.activate_bluetooth_btn;
        AgButton btn = (AgButton) ViewBindings.findChildViewById(view, R.id.activate_bluetooth_btn);
        // A missing child of the root view records its id and leaves this block for the last throw
        missingView:
        if (btn != null) {
            missingId = R.id.activate_key_layout;
            View activateKeyLayout = ViewBindings.findChildViewById(view, R.id.activate_key_layout);
            if (activateKeyLayout != null) {
                // Children of the activate-key layout are tracked in missingChildId and reported
                // by the throw inside this block, using that layout's resources; a missing
                // activate_key_guiding_text, for example, throws with that id's resource name.
                int missingChildId = R.id.activate_key_button;
                AgButton btn2 = (AgButton) ViewBindings.findChildViewById(activateKeyLayout, R.id.activate_key_button);
                if (btn2 != null) {

                    missingChildId = R.id.activate_key_description_text;
                    TextView keyDesc = (TextView) ViewBindings.findChildViewById(activateKeyLayout, R.id.activate_key_description_text);
                    if (keyDesc != null) {
                        missingChildId = R.id.activate_key_guiding_text;
                        TextView keyGuide = (TextView) ViewBindings.findChildViewById(activateKeyLayout, R.id.activate_key_guiding_text);
                        if (keyGuide != null) {
                            LinearLayout activateKeyRoot = (LinearLayout) activateKeyLayout;
                            FloorTextBinding floorTextBinding = new FloorTextBinding(activateKeyRoot, btn2, keyDesc, keyGuide, activateKeyRoot);
                            AgKeyMainLayout agKeyMainLayout = (AgKeyMainLayout) ViewBindings.findChildViewById(view, R.id.ag_key_main_layout);
                            if (agKeyMainLayout != null) {
                                NavBar navBar = (NavBar) ViewBindings.findChildViewById(view, R.id.app_bar);
                                if (navBar != null) {
                                    BluetoothSignalStrength bluetoothSignalStrength = (BluetoothSignalStrength) ViewBindings.findChildViewById(view, R.id.bluetooth_signal_strength);
                                    if (bluetoothSignalStrength != null) {
                                        View fillerView = ViewBindings.findChildViewById(view, R.id.filler_view);
                                        if (fillerView != null) {
                                            // For example, with no key_drag view missingId becomes
                                            // key_drag, and the final throw names that resource.
                                            View keyDragView = ViewBindings.findChildViewById(view, R.id.key_drag);
                                            if (keyDragView != null) {
                                                TextView keyInfoDescription = (TextView) ViewBindings.findChildViewById(view, R.id.key_info_description);
                                                if (keyInfoDescription != null) {
                                                    Guideline guideline = (Guideline) ViewBindings.findChildViewById(view, R.id.key_lock_illustration_guideline);
                                                    if (guideline != null) {
                                                        TextView resetCount = (TextView) ViewBindings.findChildViewById(view, R.id.reset_count);
                                                        if (resetCount != null) {
                                                            ImageView imageView = (ImageView) ViewBindings.findChildViewById(view, R.id.seos_image);
                                                            if (imageView != null) {
                                                                ConstraintLayout constraintLayout = (ConstraintLayout) view;
                                                                AgButton button = (AgButton) ViewBindings.findChildViewById(view, R.id.video_help_button);
                                                                if (button != null) {
                                                                    // All views are present: the binding is built, and
                                                                    // keyLayoutBinding is taken from it.
                                                                    binding = new AgKeyMainLayoutBinding(constraintLayout, btn, floorTextBinding, agKeyMainLayout, navBar, bluetoothSignalStrength, fillerView, keyDragView, keyInfoDescription, guideline, resetCount, imageView, constraintLayout, button);
                                                                    View root = binding.getRoot();
                                                                    keyLayoutBinding = (FloorTextBinding) binding.doorUnlockError;

                                                                    // Each presenter's fields are filled by hand from
                                                                    // the application component's providers.
                                                                    DaggerIApplicationsComponent component = (DaggerIApplicationsComponent) ((AeroGuestApplication) requireActivity().getApplication()).component;

                                                                    // RoomKeyPresenter owns one sub-presenter per lock
                                                                    // provider plus the guest-key presenter, each given
                                                                    // the keychain API, preferences and the other
                                                                    // dependencies it reads.
                                                                    RoomKeyPresenter roomKeyPresenter = new RoomKeyPresenter();
                                                                    roomKeyPresenter.keychainApi = component.providesKeychainApiProvider.get();
                                                                    roomKeyPresenter.preferences = component.preferences();
                                                                    roomKeyPresenter.logger = component.providesLoggerProvider.get();
                                                                    roomKeyPresenter.context = component.providesContextProvider.get();

                                                                    SaltoKeyPresenter saltoKeyPresenter = new SaltoKeyPresenter();
                                                                    saltoKeyPresenter.keychainApi = component.providesKeychainApiProvider.get();
                                                                    saltoKeyPresenter.preferences = component.preferences();
                                                                    saltoKeyPresenter.logger = component.providesLoggerProvider.get();
                                                                    saltoKeyPresenter.context = component.providesContextProvider.get();
                                                                    saltoKeyPresenter.keyDb = component.keyDbProvider.get();
                                                                    roomKeyPresenter.saltoKeyPresenter = saltoKeyPresenter;

                                                                    AssaAbloyKeyPresenter assaAbloyKeyPresenter = new AssaAbloyKeyPresenter();
                                                                    assaAbloyKeyPresenter.keychainApi = component.providesKeychainApiProvider.get();
                                                                    assaAbloyKeyPresenter.preferences = component.preferences();
                                                                    assaAbloyKeyPresenter.logger = component.providesLoggerProvider.get();
                                                                    assaAbloyKeyPresenter.seosKeyIntegration = component.seosKeyIntegrationProvider.get();
                                                                    component.providesContextProvider.get();
                                                                    assaAbloyKeyPresenter.db = component.hotelDbProvider.get();
                                                                    assaAbloyKeyPresenter.keyDb = component.keyDbProvider.get();
                                                                    assaAbloyKeyPresenter.gson = component.provideGsonProvider.get();
                                                                    roomKeyPresenter.assaAbloyKeyPresenter = assaAbloyKeyPresenter;

                                                                    DormaKabaKeyPresenter dormaKabaKeyPresenter = new DormaKabaKeyPresenter();
                                                                    dormaKabaKeyPresenter.keychainApi = component.providesKeychainApiProvider.get();
                                                                    dormaKabaKeyPresenter.preferences = component.preferences();
                                                                    dormaKabaKeyPresenter.context = component.providesContextProvider.get();
                                                                    dormaKabaKeyPresenter.keyDb = component.keyDbProvider.get();
                                                                    dormaKabaKeyPresenter.gson = component.provideGsonProvider.get();
                                                                    roomKeyPresenter.dormaKabaKeyPresenter = dormaKabaKeyPresenter;

                                                                    GuestKeyPresenter guestKeyPresenter = new GuestKeyPresenter();
                                                                    guestKeyPresenter.keychainApi = component.providesKeychainApiProvider.get();
                                                                    guestKeyPresenter.preferences = component.preferences();
                                                                    guestKeyPresenter.keyDb = component.keyDbProvider.get();
                                                                    guestKeyPresenter.logger = component.providesLoggerProvider.get();
                                                                    guestKeyPresenter.context = component.providesContextProvider.get();
                                                                    guestKeyPresenter.gson = component.provideGsonProvider.get();
                                                                    roomKeyPresenter.guestKeyPresenter = guestKeyPresenter;

                                                                    TesaPresenter tesaPresenter = new TesaPresenter();
                                                                    tesaPresenter.keychainApi = component.providesKeychainApiProvider.get();
                                                                    tesaPresenter.preferences = component.preferences();
                                                                    tesaPresenter.logger = component.providesLoggerProvider.get();
                                                                    tesaPresenter.context = component.providesContextProvider.get();
                                                                    component.hotelDbProvider.get();
                                                                    tesaPresenter.keyDb = component.keyDbProvider.get();
                                                                    roomKeyPresenter.tesaKeyPresenter = tesaPresenter;

                                                                    roomKeyPresenter.db = component.hotelDbProvider.get();
                                                                    component.keyDbProvider.get();
                                                                    // The fragment's own @Inject fields are set here
                                                                    // too, so they are usable from this point on and not
                                                                    // earlier.
                                                                    this.presenter = roomKeyPresenter;
                                                                    this.preferences = component.preferences();
                                                                    this.fontProvider = component.fontProvider.get();
                                                                    this.logger = component.providesLoggerProvider.get();
                                                                    this.bookingsDb = component.bookingsDbProvider.get();
                                                                    this.rateAppController = component.rateAppController();
                                                                    this.prominentDisclosureHelper = component.prominentDisclosureHelper();
                                                                    // Gives the permission helper this fragment as its
                                                                    // parent before any permission dialog can be shown.
                                                                    this.prominentDisclosureHelper.parent = this;

                                                                    ((Activity) requireContext())
                                                                            .getWindowManager()
                                                                            .getDefaultDisplay()
                                                                            .getMetrics(this.displayMetrics);
                                                                    // The height is fixed to the display height in pixels;
                                                                    // on a 1080 by 2340 display the sheet gets 2340 px.
                                                                    root.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, this.displayMetrics.heightPixels));
                                                                    // Attached before the booking is loaded, so from
                                                                    // here the presenter can reach this view.
                                                                    this.presenter.attachView(this);
                                                                    this.mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
                                                                    RoomKeyPresenter roomKeyPresenter2 = this.presenter;
                                                                    // The booking comes from the BookingId argument and
                                                                    // is null without arguments. The same booking goes
                                                                    // to assaAbloyKeyPresenter, whose fields
                                                                    // doorUnlocked reads for its report.
                                                                    if (getArguments() != null) {
                                                                        final String bookingId = getArguments().getString("BookingId");
                                                                        roomKeyPresenter2.booking = bookingsDb.getBooking(bookingId);
                                                                    } else {
                                                                        roomKeyPresenter2.booking = null;
                                                                    }

                                                                    roomKeyPresenter2.assaAbloyKeyPresenter.booking = roomKeyPresenter2.booking;
                                                                    // Without a booking the activity goes back, but the
                                                                    // method continues and still returns the root view.
                                                                    if (this.presenter.booking == null && getActivity() != null) {
                                                                        getActivity().onBackPressed();
                                                                    }

                                                                    // Booking id, hotel id and hotel name go into the
                                                                    // support information only when a booking exists.
                                                                    if (this.presenter.booking != null) {
                                                                        addAdditionalSupportInformation("BookingId", this.presenter.booking.getId());
                                                                        addAdditionalSupportInformation("HotelId", this.presenter.booking.getHotelId());
                                                                        addAdditionalSupportInformation("HotelName", this.presenter.booking.getHotelName());

                                                                    }

                                                                    setSupportFeatureContext("Key");
                                                                    // A new random DoorUnlockCaseId is stored on each
                                                                    // view creation, before CreatedDoorUnlockSession is
                                                                    // posted.
                                                                    preferences.sharedPreferences.edit().putString("DoorUnlockCaseId", UUID.randomUUID().toString()).apply();
                                                                    addAdditionalSupportInformation("LatestSessionState", "CreatedDoorUnlockSession");
                                                                    this.presenter.postDoorUnlockSession("CreatedDoorUnlockSession");

                                                                    // Metric of 1 for entering the screen, paired with
                                                                    // the leave metric in terminateTasks.
                                                                    logger.withMetricI(new HashMap<String, Integer>() {{
                                                                        put("DidEnterKeyScreen", 1);
                                                                    }});

                                                                    // Both text views of the activate-key layout use the
                                                                    // bold font from fontProvider.
                                                                    this.fontProvider.setFont((TextView) keyLayoutBinding.floorNumber, "Poppins-Bold");
                                                                    this.fontProvider.setFont((TextView) keyLayoutBinding.roomAmount, "Poppins-Bold");
                                                                    // With a hotel colour the activate button takes it
                                                                    // with white text; otherwise it keeps its default
                                                                    // look.
                                                                    if (this.presenter.booking != null && this.presenter.booking.getHotelColor() != null) {
                                                                        ((AgButton) binding.activateKeyStateLayout).setColor(this.presenter.booking.getHotelColor());
                                                                        ((AgButton) binding.activateKeyStateLayout).setButtonTextColor(Utils.getColor(getContext(), R.color.AG_White));
                                                                    }

                                                                    // Keeps the screen on while the sheet exists;
                                                                    // onDestroy clears the flag.
                                                                    getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

                                                                    return root;
                                                                }
                                                                missingId = R.id.video_help_button;
                                                            } else {
                                                                missingId = R.id.seos_image;
                                                            }
                                                        } else {
                                                            missingId = R.id.reset_count;
                                                        }
                                                    } else {
                                                        missingId = R.id.key_lock_illustration_guideline;
                                                    }
                                                } else {
                                                    missingId = R.id.key_info_description;
                                                }
                                            } else {
                                                missingId = R.id.key_drag;
                                            }
                                        } else {
                                            missingId = R.id.filler_view;
                                        }
                                    } else {
                                        missingId = R.id.bluetooth_signal_strength;
                                    }
                                } else {
                                    missingId = R.id.app_bar;
                                }
                            } else {
                                missingId = R.id.ag_key_main_layout;
                            }
                            break missingView;
                        }
                    }
                }
                // Reached when the activate-key layout exists but one of its three required
                // children does not.
                throw new NullPointerException("Missing required view with ID: ".concat(activateKeyLayout.getResources().getResourceName(missingChildId)));
            }
        }
        // Reached when the first button or the activate-key layout is missing, or by the break
        // from a later missing view.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
    }

    /**
     * Created with the fragment, before onCreateView runs, so showActivateKey always finds it set.
     */
    public final View.OnClickListener activateKeyListener = new DispatchingClickListener(this);
}
