package ag.app.android.View.Snap;

import ag.app.android.AeroGuestApplication;
import ag.app.android.Control.Database.BookingsDb;
import ag.app.android.Control.ProminentDisclosure.ProminentDisclosureHelper;
import ag.app.android.Injection.DaggerIApplicationsComponent;
import ag.app.android.Model.Hotel.Booking.ReservationModel;
import ag.app.android.Model.Snap.SnapSession;
import ag.app.android.R;
import ag.app.android.Utils.Utils;
import ag.app.android.View.Base.BaseActivity;
import ag.app.android.View.Components.NavBar;
import ag.app.android.View.Hotel.CheckIn.CheckInActivity;
import ag.app.android.View.Map.CommonClickListener;
import ag.app.android.aeroguest.databinding.SnapActivityBinding;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * Links a check-in started on the hotel's web page to the app. The screen shows a session number
 * for the web page; once the page has linked it (the presenter polls for that),
 * the booking is claimed for the user and check-in opens. A link ("/domain/referenceId") names the
 * hotel; without one the hotel around the user is looked up.
 */
public class SnapActivity extends BaseActivity implements SnapView {

    public SnapActivityBinding binding;
    public SnapPresenter presenter;
    public BookingsDb bookingsDb;
    public ProminentDisclosureHelper prominentDisclosureHelper;
    public String sessionId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View root = getLayoutInflater().inflate(R.layout.snap_activity, null, false);
        setContentView(root);
        binding = new SnapActivityBinding((ConstraintLayout) root,
                (ImageView) root.findViewById(R.id.snap_close_button_image),
                (TextView) root.findViewById(R.id.snap_grab_booking_text),
                (ImageView) root.findViewById(R.id.snap_hotel_image),
                (ConstraintLayout) root.findViewById(R.id.snap_image_layout),
                (NavBar) root.findViewById(R.id.snap_nav_bar),
                (ProgressBar) root.findViewById(R.id.snap_progress_bar),
                (LinearLayout) root.findViewById(R.id.snap_description_layout),
                (TextView) root.findViewById(R.id.snap_number_description_text),
                (TextView) root.findViewById(R.id.snap_number_text),
                (TextView) root.findViewById(R.id.snap_welcome_description_text),
                (TextView) root.findViewById(R.id.snap_welcome_text));

        DaggerIApplicationsComponent component = (DaggerIApplicationsComponent) ((AeroGuestApplication) getApplication()).component;
        bookingsDb = component.bookingsDbProvider.get();
        prominentDisclosureHelper = component.prominentDisclosureHelper();
        prominentDisclosureHelper.parent = this;
        presenter = new SnapPresenter();
        presenter.context = component.providesContextProvider.get();
        presenter.hotelApi = component.providesHotelApiProvider.get();
        presenter.v2HotelApi = component.providesShareBookingApiProvider.get();
        presenter.preferences = component.preferences();
        presenter.logger = component.providesLoggerProvider.get();
        presenter.attachView(this);

        ((NavBar) binding.navbar).hideLeftActionIcon();
        ((ImageView) binding.closeButtonImage).setOnClickListener(v -> finish());
        ((TextView) binding.grabBookingText).setOnClickListener(new CommonClickListener(this));
        fontProvider.setFont((TextView) binding.welcomeText, "Poppins-Bold");
        fontProvider.setFont((TextView) binding.snapNumberText, "Poppins-Bold");
        fontProvider.setFont((TextView) binding.welcomeDescriptionText, "Poppins-Regular");
        fontProvider.setFont((TextView) binding.snapNumberDescriptionText, "Poppins-Regular");

        Uri link = getIntent().getData();
        presenter.handleSnapDeepLink(link != null ? link : Uri.EMPTY);
    }

    @Override
    public void onDestroy() {
        presenter.detachView();
        super.onDestroy();
    }

    @Override
    public void showCheckIn(ReservationModel booking) {
        hideLoading();
        bookingsDb.storeBooking(booking.getId(), booking);
        Intent intent = new Intent(this, CheckInActivity.class);
        intent.putExtra("BookingId", booking.getId());
        startActivity(intent);
        finish();
    }

    @Override
    public void setupSnapSession(SnapSession snapSession) {
        sessionId = snapSession.getSessionId();
        ((TextView) binding.snapNumberText).setText(sessionId);
        ((LinearLayout) binding.snapDescriptionLayout).setVisibility(View.VISIBLE);
    }

    /**
     * The hotel around the user needs the location; without it any hotel's session is used.
     */
    @Override
    public void showEnableLocationDialog() {
        hideLoading();
        if (prominentDisclosureHelper.hasPermission(Manifest.permission.ACCESS_FINE_LOCATION)) {
            presenter.getAGSnapSession();
            return;
        }
        prominentDisclosureHelper.showPermissionDialog(Manifest.permission.ACCESS_FINE_LOCATION,
                Utils.getString(this, R.string.ios_privacy_NSLocationAlwaysAndWhenInUseUsageDescription));
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            presenter.getAGSnapSession();
        } else {
            presenter.getSnapSession(null, null);
        }
    }

    @Override
    public void showLoading() {
        ((ProgressBar) binding.progressBar).setVisibility(View.VISIBLE);
    }

    @Override
    public void hideLoading() {
        ((ProgressBar) binding.progressBar).setVisibility(View.GONE);
    }
}
