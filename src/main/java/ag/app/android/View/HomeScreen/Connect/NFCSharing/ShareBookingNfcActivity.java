package ag.app.android.View.HomeScreen.Connect.NFCSharing;

import ag.app.android.AeroGuestApplication;
import ag.app.android.Event.NfcShareSuccessMessage;
import ag.app.android.Injection.DaggerIApplicationsComponent;
import ag.app.android.Model.Hotel.Booking.ReservationModel;
import ag.app.android.R;
import ag.app.android.Service.HostCardEmulationService;
import ag.app.android.Utils.ConnectionPool;
import ag.app.android.Utils.ProfileManager;
import ag.app.android.Utils.Utils;
import ag.app.android.View.Base.BaseActivity;
import ag.app.android.View.Base.BaseActivityOnClickListener;
import ag.app.android.View.Base.BaseActivityRunnable;
import ag.app.android.View.Components.NavBar;
import ag.app.android.aeroguest.databinding.HotelBenefitsBinding;
import ag.app.android.aeroguest.databinding.RoomFacilityLayoutBinding;

import android.content.Intent;
import android.nfc.NfcAdapter;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.HashMap;

import apdu.DeferredUiRunnable;

/**
 * Shares the booking "bookingId" by an NFC tap: the server hands out a one-time share link, and
 * HostCardEmulationService serves it as an NFC tag until the other phone has read it. The binding
 * is HotelBenefitsBinding classId 12: benefitsLayout the nav bar, benefitsTitle the instructions,
 * benefitsSubtitle the NFC-off notice, benefitsImage the success state, imageProgress the loader.
 */
public class ShareBookingNfcActivity extends BaseActivity implements NFCSharingView {

    public static int $r8$clinit;

    public HotelBenefitsBinding binding;
    public NFCSharingPresenter presenter;
    public NfcAdapter nfcAdapter;
    /**
     * Set once the share link is served, so returning to the screen does not ask for a new one.
     */
    public boolean serviceStarted;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View root = getLayoutInflater().inflate(R.layout.share_booking_nfc_activity, null, false);
        setContentView(root);
        binding = new HotelBenefitsBinding((ConstraintLayout) root,
                (NavBar) root.findViewById(R.id.nfc_nav_bar),
                new RoomFacilityLayoutBinding((LinearLayout) root.findViewById(R.id.nfc_disabled_layout),
                        (ImageView) root.findViewById(R.id.nfc_disabled_image), (TextView) root.findViewById(R.id.nfc_disabled_text), 0),
                new ConnectionPool((LinearLayout) root.findViewById(R.id.nfc_instructions_layout)),
                (TextView) root.findViewById(R.id.nfc_description),
                new ProfileManager((LinearLayout) root.findViewById(R.id.nfc_success_layout),
                        (ImageView) root.findViewById(R.id.nfc_success_image), (LinearLayout) root.findViewById(R.id.nfc_success_text_layout)),
                (ConstraintLayout) root.findViewById(R.id.nfc_progress_layout));

        DaggerIApplicationsComponent component = (DaggerIApplicationsComponent) ((AeroGuestApplication) getApplication()).component;
        presenter = new NFCSharingPresenter();
        presenter.shareBookingApi = component.providesShareBookingApiProvider.get();
        presenter.logger = component.providesLoggerProvider.get();
        presenter.context = component.providesContextProvider.get();
        presenter.bookingsDb = component.bookingsDbProvider.get();
        presenter.attachView(this);
        presenter.booking = presenter.bookingsDb.getBooking(getIntent().getStringExtra("bookingId"));

        NavBar navBar = (NavBar) binding.benefitsLayout;
        navBar.setActivityTitleBody(Utils.getString(this, R.string.shareBooking_nfcTitle));
        navBar.setLeftActionIcon(NavBar.Icons.backArrow, new BaseActivityOnClickListener(this));
        ((RoomFacilityLayoutBinding) binding.benefitsSubtitle).rootView.setOnClickListener(v -> {
            try {
                startActivity(new Intent(Settings.ACTION_NFC_SETTINGS));
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
        setFonts();

        nfcAdapter = NfcAdapter.getDefaultAdapter(this);
        if (presenter.booking == null) {
            showError(Utils.getString(this, R.string.shareBooking_unableToShare));
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (presenter.booking == null) {
            return;
        }
        if (nfcAdapter == null) {
            ((RoomFacilityLayoutBinding) binding.benefitsSubtitle).facilityText.setText(Utils.getString(this, R.string.shareBooking_nfcNotSupported));
            nfcNotEnabled();
        } else if (nfcAdapter.isEnabled()) {
            runOnUiThread(new DeferredUiRunnable(this));
        } else {
            nfcNotEnabled();
        }
    }

    @Override
    public void onDestroy() {
        stopService(new Intent(this, HostCardEmulationService.class));
        presenter.detachView();
        super.onDestroy();
    }

    /**
     * Asks once for the share link of the booking; NfcCredentialsCallback starts serving it.
     */
    @Override
    public void nfcEnabled() {
        ((RoomFacilityLayoutBinding) binding.benefitsSubtitle).rootView.setVisibility(View.GONE);
        ((LinearLayout) ((ConnectionPool) binding.benefitsTitle).delegate).setVisibility(View.VISIBLE);
        if (serviceStarted) {
            return;
        }
        ReservationModel booking = presenter.booking;
        ((ConstraintLayout) binding.imageProgress).setVisibility(View.VISIBLE);
        presenter.shareBookingApi.shareBookingNFCCredentials(booking.getHotelId(), booking.getPMSBookingNumber(),
                booking.getReservationNumber(), booking.getId()).enqueue(new NfcCredentialsCallback(presenter));
    }

    @Override
    public void nfcNotEnabled() {
        ((LinearLayout) ((ConnectionPool) binding.benefitsTitle).delegate).setVisibility(View.GONE);
        ((RoomFacilityLayoutBinding) binding.benefitsSubtitle).rootView.setVisibility(View.VISIBLE);
    }

    @Override
    public void startNFCService(String nfcUrl) {
        ((ConstraintLayout) binding.imageProgress).setVisibility(View.GONE);
        Intent intent = new Intent(this, HostCardEmulationService.class);
        intent.putExtra("NDEFMESSAGESTRING", nfcUrl);
        startService(intent);
        serviceStarted = true;
    }

    @Override
    public void showError(String errorMessage) {
        ((ConstraintLayout) binding.imageProgress).setVisibility(View.GONE);
        super.showError(errorMessage);
    }

    /**
     * The other phone has read the link.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNfcShareSuccess(NfcShareSuccessMessage message) {
        presenter.logger.withMetricI(new HashMap<String, Integer>() {{
            put("DidShareBookingByNFC", 1);
        }});
        new BaseActivityRunnable(this).run();
    }

    @Override
    public void setFonts() {
        fontProvider.setFont((TextView) binding.benefitsDescription, "Poppins-Regular");
        fontProvider.setFont(((RoomFacilityLayoutBinding) binding.benefitsSubtitle).facilityText, "Poppins-Regular");
    }
}
