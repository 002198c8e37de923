package ag.app.android.View.Navigation;

import ag.app.android.AeroGuestApplication;
import ag.app.android.Control.NavigationDrawer.NavigationDrawerController;
import ag.app.android.Fonts.QueryBuilder;
import ag.app.android.Injection.DaggerIApplicationsComponent;
import ag.app.android.Integration.api.ApiCallback;
import ag.app.android.Integration.api.ApiError;
import ag.app.android.Model.BookAStay.Prediction;
import ag.app.android.Model.Hotel.Booking.FutureTrips.FutureTrip;
import ag.app.android.Model.MyRewards.HasChanges;
import ag.app.android.Model.Response.ServerErrorResponse;
import ag.app.android.R;
import ag.app.android.Utils.Utils;
import ag.app.android.View.Base.BaseActivity;
import ag.app.android.View.Base.BaseActivityRunnable;
import ag.app.android.View.Base.BaseActivityTosCallback;
import ag.app.android.View.BookAStay.BookAStay.BookAStayFragment;
import ag.app.android.View.BookAStay.FindDestination.FindDestinationFragment;
import ag.app.android.View.Components.NavBar;
import ag.app.android.View.Grab.GrabActivity;
import ag.app.android.View.Hotel.MyBookings.Bookings.BookingsFragment;
import ag.app.android.View.Introduction.IntroductionMainActivity;
import ag.app.android.View.Loyalty.LoyaltyListFragment;
import ag.app.android.View.Map.ClickActionListener;
import ag.app.android.View.Map.MapFragment;
import ag.app.android.View.Snap.SnapActivity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.navigation.NavigationBarView;
import com.google.gson.Gson;

import java.io.IOException;

import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import retrofit2.Call;

/**
 * Home screen for a signed-in user. The bottom navigation switches between bookings, book-a-stay
 * and rewards in fragment_container; the map, the destination search and the profile open on top
 * of the current tab and close with back. The ACTIONKEY extra ("Bookings" or "Rewards") picks the
 * first tab, RewardsProgramId the rewards program to open.
 */
public class NavigationDrawerActivity extends BaseActivity
        implements NavigationDrawerView, NavBar.listener, NavigationBarView.OnItemSelectedListener {

    /**
     * bestEffort holds the NavBar, italic the BottomNavigationView, familyName the root view.
     */
    public QueryBuilder binding;

    public NavigationDrawerController controller;

    /**
     * Book-a-stay arguments for the next time its tab is selected.
     */
    private Bundle pendingBookAStayArguments;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View root = getLayoutInflater().inflate(R.layout.activity_navigation_drawer, null, false);
        setContentView(root);
        binding = new QueryBuilder(root, null, root.findViewById(R.id.navigation_drawer_bottom_navigation),
                null, root.findViewById(R.id.navigation_drawer_navbar), null);
        controller = new NavigationDrawerController(this);

        // The home screen needs a user; without one the app starts over.
        if (preferences.getCurrentUser() == null) {
            startActivity(new Intent(this, IntroductionMainActivity.class));
            finish();
            return;
        }

        BottomNavigationView bottomNavigation = getBottomNavigation();
        bottomNavigation.inflateMenu(R.menu.activity_navigation_drawer);
        bottomNavigation.setOnItemSelectedListener(this);
        setupNavBar();

        // Policies updated since the user signed them open the terms screen (BaseActivityTosCallback).
        Call tosCheck = v2UserApi.checkForUnsignedVersion(preferences.getCurrentUser().getUserId());
        tosCheck.enqueue(new BaseActivityTosCallback(this));

        if (savedInstanceState == null) {
            String action = getIntent().getStringExtra("ACTIONKEY");
            if ("Rewards".equals(action)) {
                bottomNavigation.setSelectedItemId(R.id.action_rewards);
            } else {
                bottomNavigation.setSelectedItemId(R.id.action_bookings);
            }
            // A web check-in link (/s, /s/domain/referenceId) opens the snap screen on top; the grab
            // flow it leads to answers here.
            Uri link = getIntent().getData();
            if (link != null && !link.getPathSegments().isEmpty() && "s".equals(link.getPathSegments().get(0))) {
                startActivityForResult(new Intent(this, SnapActivity.class).setData(link), 401);
            }
            // A booking share link read from another phone over NFC (/b/id/code) is redeemed.
            if (link != null && link.getPathSegments().size() >= 3 && "b".equals(link.getPathSegments().get(0))) {
                redeemShareLink(link);
            }
        }
    }

    /**
     * The hotel universe and the grab flow answer 200 with "BookAgainId" when the user wants to
     * book the same hotel again.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == 200 && data != null && data.getStringExtra("BookAgainId") != null) {
            directToBookAgain(data.getStringExtra("BookAgainId"));
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        controller.checkLoyaltyChanges(this);
    }

    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        Fragment fragment;
        int itemId = item.getItemId();
        if (itemId == R.id.action_book) {
            BookAStayFragment bookAStayFragment = new BookAStayFragment();
            bookAStayFragment.navBarListener = this;
            fragment = bookAStayFragment;
            fragment.setArguments(pendingBookAStayArguments);
            pendingBookAStayArguments = null;
        } else if (itemId == R.id.action_rewards) {
            fragment = new LoyaltyListFragment();
            Bundle arguments = new Bundle();
            arguments.putString("ProgramId", getIntent().getStringExtra("RewardsProgramId"));
            fragment.setArguments(arguments);
            getBottomNavigation().removeBadge(R.id.action_rewards);
        } else if (itemId == R.id.action_bookings) {
            fragment = new BookingsFragment();
        } else {
            return false;
        }
        // A tab replaces whatever is open, including screens on top of the previous tab.
        getSupportFragmentManager().popBackStackImmediate(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fragment_container, fragment)
                .commitAllowingStateLoss();
        showBottomNavigationView();
        setupNavBar();
        return true;
    }

    /**
     * The left icon opens the profile; title texts are set by the fragments.
     */
    public final void setupNavBar() {
        NavBar navBar = getNavBar();
        navBar.hideRightActionIcon();
        navBar.setLeftActionIcon(NavBar.Icons.profile, new ClickActionListener(this));
        showText(true, false);
    }

    public final NavBar getNavBar() {
        return (NavBar) binding.bestEffort;
    }

    public final BottomNavigationView getBottomNavigation() {
        return (BottomNavigationView) binding.italic;
    }

    public final void hideBottomNavigationView() {
        getBottomNavigation().setVisibility(View.GONE);
    }

    public final void showBottomNavigationView() {
        getBottomNavigation().setVisibility(View.VISIBLE);
    }

    /**
     * Opens the profile over the current tab, once.
     */
    public final void showProfile() {
        new BaseActivityRunnable(this).run();
    }

    /**
     * Closes the screen open on top of the tab (profile, map or destination search).
     */
    public final void closeTopScreen() {
        getSupportFragmentManager().popBackStack();
        showBottomNavigationView();
        setupNavBar();
    }

    /**
     * A star on the rewards tab while the user's rewards have changes not seen yet.
     */
    public final void showLoyaltyNotification(HasChanges hasChanges) {
        if (hasChanges != null && !hasChanges.isSeen()) {
            getBottomNavigation().getOrCreateBadge(R.id.action_rewards);
        } else {
            getBottomNavigation().removeBadge(R.id.action_rewards);
        }
    }

    @Override
    public void onBackPressed() {
        if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
            closeTopScreen();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Book-a-stay opens in book-again mode for the stored booking or trip.
     */
    @Override
    public void directToBookAgain(String bookingId) {
        Bundle arguments = new Bundle();
        arguments.putString("BookingIdKey", bookingId);
        pendingBookAStayArguments = arguments;
        getBottomNavigation().setSelectedItemId(R.id.action_book);
    }

    @Override
    public void showMap() {
        hideBottomNavigationView();
        showOnTop(new MapFragment());
    }

    @Override
    public void showFindDestination() {
        hideBottomNavigationView();
        showOnTop(new FindDestinationFragment());
    }

    @Override
    public void showBookAStay(boolean startFindDestination, boolean fromMap) {
        Bundle arguments = new Bundle();
        arguments.putBoolean("startFindDestination", startFindDestination);
        pendingBookAStayArguments = arguments;
        if (fromMap) {
            getSupportFragmentManager().popBackStack();
        }
        getBottomNavigation().setSelectedItemId(R.id.action_book);
    }

    /**
     * The grab flow gets the future trip as FutureTripKey and the place, as JSON, as
     * PredictionKey; it answers with the hotel to book, if any.
     */
    @Override
    public void showGrabBooking(FutureTrip futureTrip, Prediction prediction) {
        Intent intent = new Intent(this, GrabActivity.class);
        if (futureTrip != null) {
            intent.putExtra("FutureTripKey", futureTrip);
        }
        if (prediction != null) {
            intent.putExtra("PredictionKey", new Gson().toJson(prediction));
        }
        startActivityForResult(intent, 401);
    }

    /**
     * As the app's other sign-outs: the push player and then the server session are logged out
     * (the player while the session still holds), then the session here closes whatever the server
     * answered.
     */
    @Override
    public void logOut(String reason) {
        oneSignalManager.logoutUser(() -> v2SecurityApi.logoutUser(preferences.getCurrentUser().getPhoneNumber(), preferences.getDevId())
                .enqueue(new ApiCallback<ResponseBody>() {
                    @Override
                    public void onSuccess(ResponseBody response) {
                        response.close();
                        controller.closeSession(NavigationDrawerActivity.this, reason);
                    }

                    @Override
                    public void onError(ApiError error) {
                        controller.closeSession(NavigationDrawerActivity.this, reason);
                    }

                    @Override
                    public void onCustomServerError(ServerErrorResponse serverError) {
                        controller.closeSession(NavigationDrawerActivity.this, reason);
                    }
                }));
    }

    @Override
    public void setNavbarTitleHeader(String title) {
        getNavBar().setActivityTitleHeader(title);
    }

    @Override
    public void setNavbarTitleBody(String body) {
        getNavBar().setActivityTitleBody(body);
    }

    @Override
    public void showText(boolean show, boolean transparent) {
        NavBar navBar = getNavBar();
        if (show) {
            navBar.showTitle();
            navBar.showBody();
        } else {
            navBar.hideTitle();
            navBar.hideBody();
        }
        navBar.setTransparent(transparent);
    }

    /**
     * The backend serves the share links' path with the user's session: the booking is added to
     * the user's, and its BookingShared message refreshes the bookings.
     */
    private void redeemShareLink(Uri link) {
        String url = getString(R.string.backend_url) + link.getEncodedPath().substring(1)
                + (link.getEncodedQuery() != null ? "?" + link.getEncodedQuery() : "");
        DaggerIApplicationsComponent component = (DaggerIApplicationsComponent) ((AeroGuestApplication) getApplication()).component;
        component.provideOkHttpClientProvider.get().newCall(new Request.Builder().url(url).build()).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(@NonNull okhttp3.Call call, @NonNull IOException e) {
                runOnUiThread(() -> showError(Utils.getString(NavigationDrawerActivity.this, R.string.shareBooking_unableToShare)));
            }

            @Override
            public void onResponse(@NonNull okhttp3.Call call, @NonNull Response response) {
                if (!response.isSuccessful()) {
                    onFailure(call, new IOException(response.message()));
                }
                response.close();
            }
        });
    }

    private void showOnTop(Fragment fragment) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.setCustomAnimations(R.anim.fade_in, R.anim.fade_out, R.anim.fade_in, R.anim.fade_out);
        transaction.add(R.id.fragment_container, fragment);
        transaction.addToBackStack(null);
        transaction.commitAllowingStateLoss();
    }
}
