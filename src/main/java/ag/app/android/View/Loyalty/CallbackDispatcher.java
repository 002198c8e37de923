/*
 * Routes callbacks from several screens and background components through one class, so a single
 * instance can serve as an activity-result handler, scroll listener, map-click or location
 * listener, minus-button listener, database step, task continuation or failure handler. Each
 * constructor stores one object in captured and a matching kind number, and each callback method
 * casts captured back to the type it expects. onActivityResult and onScrollChange switch on kind,
 * and apply picks the HTTP upload for kind 9 and a SQL step otherwise. The remaining methods
 * always read captured as one fixed type, so an instance only works for the callbacks that match
 * how it was built.
 */
package ag.app.android.View.Loyalty;

import ag.app.android.Model.RoomUpselling.AvailableRoomModel;
import ag.app.android.Model.RoomUpselling.Coordinates;
import ag.app.android.R;
import ag.app.android.Utils.Utils;
import ag.app.android.View.BookAStay.BookAStay.BookAStayFilterAdapter;
import ag.app.android.View.Components.AgTripleStepper;
import ag.app.android.View.Components.NavBar;
import ag.app.android.View.Components.RestaurantItem;
import ag.app.android.View.Hotel.CheckOut.CheckOutActivity;
import ag.app.android.View.Hotel.CheckOut.MinibarFragment;
import ag.app.android.View.Hotel.RoomUpselling.ChooseRoomFilter.ChooseRoomFilterSheetFragment;
import ag.app.android.View.Hotel.RoomUpselling.ChooseRoomSelection.ChooseRoomMap.ChooseRoomMapFragment;
import ag.app.android.View.Hotel.RoomUpselling.ChooseRoomSelection.ChooseRoomMap.ChooseRoomMapHelper;
import ag.app.android.View.HotelBeds.BookingFragment.BookAStayRoomFragment;
import ag.app.android.View.MenuCard.Map.MenuCardMapFragment;
import ag.app.android.View.Navigation.NavigationDrawerView;
import ag.app.android.View.Profile.Information.AddressInformationFragment.AddressInformationFragment;
import ag.app.android.View.UserManagement.SignUp.FinishAccount.FinishAccountFragment;
import ag.app.android.aeroguest.databinding.SnapActivityBinding;

import android.app.Activity;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Rect;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.core.widget.NestedScrollView;
import ag.app.android.Utils.TextHelpers;

import com.google.android.datatransport.cct.CctTransportBackend;
import com.google.android.datatransport.cct.internal.LogResponse;
import com.google.android.datatransport.runtime.scheduling.persistence.SQLiteEventStore;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.encoders.EncodingException;
import com.google.firebase.encoders.DataEncoder;
import com.google.firebase.perf.config.RemoteConfigManager;
import com.quadarix.mapssdk.MPLocation;
import com.quadarix.mapssdk.OnLocationsReadyListener;
import com.quadarix.mapssdk.errors.MIError;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.CountDownLatch;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

/**
 * Shared callback implementation, the kind selects which captured object and action is used
 */
public final class CallbackDispatcher implements ActivityResultCallback,
        LoyaltyListMinusListener,
        NestedScrollView.OnScrollChangeListener,
        OnLocationsReadyListener,
        GoogleMap.OnMapClickListener,
        SQLiteEventStore.Function,
        Continuation,
        OnFailureListener {
    /**
     * Set by the constructor used: 0 LoyaltyListFragment, 1 filter holder, 2 MinibarFragment, 3
     * ChooseRoomFilterSheetFragment, 4 ChooseRoomMapFragment, 5 BookAStayRoomFragment, 6 MenuCardMapFragment, 7
     * AddressInformationFragment, 8 FinishAccountFragment, 9 CctTransportBackend, 10 SQL
     * statement, 11 CountDownLatch, 12 RemoteConfigManager.
     */
    public final int kind;
    /**
     * The object the callbacks act on; its runtime type is fixed by the constructor used, and no
     * callback checks kind before casting, so a mismatched call fails with a ClassCastException.
     */
    public final Object captured;

    /**
     * Serves onMinusButtonClicked, which forwards the click to the holder's adapter listener.
     */
    public CallbackDispatcher(BookAStayFilterAdapter.FilterViewHolder holder) {
        kind = 1;
        captured = holder;
    }

    public CallbackDispatcher(MinibarFragment fragment) {
        kind = 2;
        captured = fragment;
    }

    public CallbackDispatcher(ChooseRoomFilterSheetFragment fragment) {
        kind = 3;
        captured = fragment;
    }

    public CallbackDispatcher(ChooseRoomMapFragment fragment) {
        kind = 4;
        captured = fragment;
    }

    public CallbackDispatcher(BookAStayRoomFragment fragment) {
        kind = 5;
        captured = fragment;
    }

    public CallbackDispatcher(LoyaltyListFragment fragment) {
        kind = 0;
        captured = fragment;
    }

    public CallbackDispatcher(MenuCardMapFragment fragment) {
        kind = 6;
        captured = fragment;
    }

    public CallbackDispatcher(AddressInformationFragment fragment) {
        kind = 7;
        captured = fragment;
    }

    public CallbackDispatcher(FinishAccountFragment fragment) {
        kind = 8;
        captured = fragment;
    }

    public CallbackDispatcher(CctTransportBackend backend) {
        kind = 9;
        captured = backend;
    }

    public CallbackDispatcher(RemoteConfigManager manager) {
        kind = 12;
        captured = manager;
    }

    /**
     * The statement is executed by apply against the database it receives.
     */
    public CallbackDispatcher(String statement) {
        kind = 10;
        captured = statement;
    }

    /**
     * The latch is counted down once each time then runs, which lets a waiting thread continue
     * when the task finishes.
     */
    public CallbackDispatcher(CountDownLatch latch) {
        kind = 11;
        captured = latch;
    }

    @Override
    public void onActivityResult(Object obj) {
        // Only kind 0 is matched by value; every other kind, in practice 5, falls to the
        // BookAStayRoomFragment branch.
        switch (kind) {
            case 0: {
                LoyaltyListFragment loyaltyListFragment = (LoyaltyListFragment) captured;
                ActivityResult activityResult = (ActivityResult) obj;
                // The code is compared with the literal 200 rather than Activity.RESULT_OK, so the
                // launched screen has to set that exact value for the book-again path to run.
                if (activityResult.getResultCode() == 200 && activityResult.getData() != null) {
                    String stringExtra = activityResult.getData().getStringExtra("BookAgainId");
                    // The cast fails if the hosting activity is not a NavigationDrawerView; the
                    // exception is printed and the result is dropped instead of crashing the
                    // fragment.
                    try {
                        ((NavigationDrawerView) loyaltyListFragment.getActivity()).directToBookAgain(stringExtra);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                return;
            }
            default: {
                // Reached for any kind other than 0; moves the image pager to the page index
                // returned by the launched screen.
                BookAStayRoomFragment fragment = (BookAStayRoomFragment) captured;
                ActivityResult result = (ActivityResult) obj;
                // A missing "result" extra selects page 0.
                if (result.getResultCode() == Activity.RESULT_OK) {
                    fragment.binding.hotelImages.setCurrentItem(result.getData().getIntExtra("result", 0));
                }
                return;
            }
        }
    }

    @Override
    public Object apply(Object obj) {
        // Checked exceptions from the connection and the database are caught here and rethrown
        // unchanged through sneakyThrow, because the interface method declares none.
        try {
            switch (kind) {
                case 9: {
                    CctTransportBackend backend = (CctTransportBackend) captured;
                    CctTransportBackend.HttpRequest httpRequest = (CctTransportBackend.HttpRequest) obj;
                    TextHelpers.d("CctTransportBackend", "Making request to: %s", httpRequest.url);
                    // Opening the URL does not connect yet; the connection is made when the output
                    // stream is first requested below.
                    HttpURLConnection httpURLConnection = (HttpURLConnection) httpRequest.url.openConnection();
                    httpURLConnection.setConnectTimeout(30000);
                    httpURLConnection.setReadTimeout(backend.readTimeout);
                    httpURLConnection.setDoOutput(true);
                    // Redirects are not followed here; a 301, 302 or 307 is returned to the caller
                    // with the new location instead.
                    httpURLConnection.setInstanceFollowRedirects(false);
                    httpURLConnection.setRequestMethod("POST");
                    httpURLConnection.setRequestProperty("User-Agent", String.format("datatransport/%s android/", "3.0.0"));
                    // The body is gzip-compressed JSON, matching the GZIPOutputStream used for the
                    // request below.
                    httpURLConnection.setRequestProperty("Content-Encoding", "gzip");
                    httpURLConnection.setRequestProperty("Content-Type", "application/json");
                    httpURLConnection.setRequestProperty("Accept-Encoding", "gzip");
                    String apiKey = httpRequest.apiKey;
                    if (apiKey != null) {
                        httpURLConnection.setRequestProperty("X-Goog-Api-Key", apiKey);
                    }
                    // Closing the gzip stream writes the gzip trailer before the response is
                    // requested, so the stream is closed before getResponseCode runs.
                    try (OutputStream outputStream = httpURLConnection.getOutputStream();
                         OutputStream gZIPOutputStream = new GZIPOutputStream(outputStream)) {
                        BufferedWriter bufferedWriter = new BufferedWriter(new OutputStreamWriter(gZIPOutputStream));
                        backend.dataEncoder.encode(httpRequest.requestBody, bufferedWriter);
                    } catch (ConnectException | UnknownHostException e2) {
                        TextHelpers.e("CctTransportBackend", "Couldn't open connection, returning with 500", e2);
                        return new CctTransportBackend.HttpResponse(500, null, 0L);
                    } catch (EncodingException | IOException e3) {
                        TextHelpers.e("CctTransportBackend", "Couldn't encode request, returning with 400", e3);
                        return new CctTransportBackend.HttpResponse(400, null, 0L);
                    }
                    int responseCode = httpURLConnection.getResponseCode();
                    TextHelpers.i("CctTransportBackend", "Status Code: " + responseCode);
                    TextHelpers.i("CctTransportBackend", "Content-Type: " + httpURLConnection.getHeaderField("Content-Type"));
                    TextHelpers.i("CctTransportBackend", "Content-Encoding: " + httpURLConnection.getHeaderField("Content-Encoding"));
                    // For example a 307 with a Location header yields a response carrying code 307
                    // and that URL, with a wait of 0.
                    if (responseCode == 302 || responseCode == 301 || responseCode == 307) {
                        String headerField = httpURLConnection.getHeaderField("Location");
                        return new CctTransportBackend.HttpResponse(responseCode, new URL(headerField), 0L);
                    } else if (responseCode != 200) {
                        return new CctTransportBackend.HttpResponse(responseCode, null, 0L);
                    }
                    try (InputStream inputStream = httpURLConnection.getInputStream();
                         InputStream inputStream2 = "gzip".equals(httpURLConnection.getHeaderField("Content-Encoding"))
                                 ? new GZIPInputStream(inputStream) : inputStream) {
                        BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream2));
                        // The server's requested back-off in milliseconds is passed on to the
                        // caller in the response.
                        long nextRequestWaitMillis = LogResponse.fromJson(bufferedReader).getNextRequestWaitMillis();
                        return new CctTransportBackend.HttpResponse(responseCode, null, nextRequestWaitMillis);
                    }
                }
                default: {
                    // Kind 10: runs the captured statement, then deletes every event with 16 or
                    // more attempts in the same call.
                    SQLiteDatabase database = (SQLiteDatabase) obj;
                    database.compileStatement((String) captured).execute();
                    database.compileStatement("DELETE FROM events WHERE num_attempts >= 16").execute();
                    return null;
                }
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public void onFailure(Exception exc) {
        // Passes the fetch-and-activate failure to the captured RemoteConfigManager's static
        // handler.
        RemoteConfigManager.onFetchAndActivateFailed((RemoteConfigManager) captured, exc);
    }

    @Override
    public void onLocationsReady(List list, MIError error) {
        ChooseRoomMapFragment fragment = (ChooseRoomMapFragment) captured;
        // A non-null error skips all marker work and only shows the error message on the fragment.
        if (error == null) {
            Collection<AvailableRoomModel> roomsOnSpecificFloor = fragment.presenter.roomsOnSpecificFloor;
            List<AvailableRoomModel> rooms = new ArrayList<>();
            // Each location returned by the maps SDK becomes a room: it is matched to a room on
            // the current floor whose number equals the location name, and gets its coordinates
            // from the location point.
            for (MPLocation location : (List<MPLocation>) list) {
                AvailableRoomModel availableRoomModel = roomsOnSpecificFloor.stream()
                        .filter(room -> Objects.equals(room.getNumber(), location.getName()))
                        .findAny().orElse(null);
                // A location with no matching room is still shown, as a new room of type
                // NotAvailable, so every returned location gets a marker.
                if (availableRoomModel == null) {
                    availableRoomModel = new AvailableRoomModel(location.getName(), "NotAvailable", new Coordinates(location.getPoint().getLatLng().latitude, location.getPoint().getLatLng().longitude));
                } else {
                    availableRoomModel.setCoordinates(new Coordinates(location.getPoint().getLatLng().latitude, location.getPoint().getLatLng().longitude));
                }
                rooms.add(availableRoomModel);
            }
            // Markers are built only after every location is matched, using the room type for
            // z-index, pin background and content layout.
            for (AvailableRoomModel room : rooms) {
                GoogleMap googleMap = fragment.googleMap;
                ChooseRoomMapHelper chooseRoomMapHelper = fragment.chooseRoomMapHelper;
                MarkerOptions markerOptions = new MarkerOptions();
                markerOptions.position(room.parseCoordinatesToLatLng());
                markerOptions.title(room.getNumber());
                markerOptions.zIndex(chooseRoomMapHelper.getZIndexBasedOnStatus(room.getType()));
                chooseRoomMapHelper.iconGenerator.setBackground(chooseRoomMapHelper.getPinLayoutBasedOnStatus(room.getType()));
                chooseRoomMapHelper.iconGenerator.setContentView(chooseRoomMapHelper.getLayoutBasedOnStatus(room.getType()));
                chooseRoomMapHelper.iconGenerator.makeIcon(chooseRoomMapHelper.getIconStringBasedOnStatus(room));
                markerOptions.icon(BitmapDescriptorFactory.fromBitmap(chooseRoomMapHelper.iconGenerator.makeIcon()));
                Marker marker = googleMap.addMarker(markerOptions);
                // The room is stored as the marker tag so marker handlers can read the room back,
                // and the marker is kept in mapMarkers for later removal or updates.
                marker.setTag(room);
                fragment.chooseRoomMapHelper.mapMarkers.add(marker);
            }
        } else {
            fragment.showError(error.message);
        }
    }

    @Override
    public void onMapClick(LatLng latLng) {
        // A tap on empty map space hides the restaurant button and restores the previously clicked
        // marker through resetMarker.
        MenuCardMapFragment menuCardMapFragment = (MenuCardMapFragment) captured;
        ((RestaurantItem) menuCardMapFragment.binding.buttonIcon).setVisibility(View.GONE);
        menuCardMapFragment.resetMarker(menuCardMapFragment.pastClickedMarker);
    }

    /**
     * Kind 1 only: forwards the clicked position to the adapter's minus-button listener.
     */
    public void onMinusButtonClicked(int position) {
        ((BookAStayFilterAdapter.FilterViewHolder) captured).adapter.mMinusButtonAdapterListener
                .onMinusButtonInAdapterClicked(position);
    }

    @Override
    public void onScrollChange(NestedScrollView nestedScrollView, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        switch (kind) {
            // Each case takes the scroll view's hit rectangle and asks whether a marker TextView
            // is still visible inside it, then switches header text or shadow on that answer.
            case 2: {
                MinibarFragment minibarFragment = (MinibarFragment) captured;
                Rect rect = new Rect();
                ((NestedScrollView) minibarFragment.binding.fontWeights).getHitRect(rect);
                // While the marker view is visible the nav bar text is cleared; once it scrolls
                // out the checkout and minibar titles are shown. Each branch checks getActivity
                // for null first, since a scroll can arrive after the fragment is detached.
                if (((TextView) minibarFragment.binding.weight).getLocalVisibleRect(rect)) {
                    if (minibarFragment.getActivity() != null) {
                        ((CheckOutActivity) minibarFragment.getActivity()).setNavBarText("", "");
                    }
                } else if (minibarFragment.getActivity() != null) {
                    ((CheckOutActivity) minibarFragment.getActivity()).setNavBarText(Utils.getString(minibarFragment.getContext(), R.string.bookings_checkOut), Utils.getString(minibarFragment.getContext(), R.string.poS_minibarTitle));
                }
                return;
            }
            case 3: {
                ChooseRoomFilterSheetFragment fragment = (ChooseRoomFilterSheetFragment) captured;
                Rect rect = new Rect();
                ((NestedScrollView) fragment.binding.snapDescriptionLayout).getHitRect(rect);
                SnapActivityBinding binding = fragment.binding;
                ((NavBar) binding.navbar).showShadow(!((TextView) binding.snapNumberText).getLocalVisibleRect(rect));
                return;
            }
            case 7: {
                AddressInformationFragment addressInformationFragment = (AddressInformationFragment) captured;
                Rect rect = new Rect();
                ((NestedScrollView) addressInformationFragment.binding.roomFeature2).getHitRect(rect);
                if (((TextView) addressInformationFragment.binding.plusSign).getLocalVisibleRect(rect)) {
                    Log.e("VISIBLE", "VISIBLE");
                    // Visible marker text hides the listener's text; once it scrolls away,
                    // showText(true, true) shows it.
                    addressInformationFragment.listener.showText(false, false);
                } else {
                    Log.e("INVISIBLE", "INVISIBLE");
                    addressInformationFragment.listener.showText(true, true);
                }
                return;
            }
            default: {
                // Reached for kind 8 and any other unmatched kind; shows the finish-account title
                // in the nav bar only after the subtitle view scrolls out of sight.
                FinishAccountFragment finishAccountFragment = (FinishAccountFragment) captured;
                Rect rect = new Rect();
                ((NestedScrollView) finishAccountFragment.binding.benefitsTitle).getHitRect(rect);
                if (((TextView) finishAccountFragment.binding.benefitsSubtitle).getLocalVisibleRect(rect)) {
                    Log.e("VISIBLE", "VISIBLE");
                    ((NavBar) finishAccountFragment.binding.benefitsLayout).hideTitle();
                } else {
                    Log.e("INVISIBLE", "INVISIBLE");
                    ((NavBar) finishAccountFragment.binding.benefitsLayout).setActivityTitleHeader(Utils.getString(finishAccountFragment.getContext(), R.string.finishAccount_title));
                    ((NavBar) finishAccountFragment.binding.benefitsLayout).showTitle();
                }
                return;
            }
        }
    }

    @Override
    public Object then(Task task) {
        ((CountDownLatch) captured).countDown();
        // Returns null whatever the task result, so a continuation chained on this task receives
        // no value.
        return null;
    }

    // Rethrows a checked exception from a method that does not declare it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at run time, so the original Throwable is thrown as is; at the
        // call site T is inferred as RuntimeException, so the compiler asks for no declaration,
        // and the return type only lets callers write throw.
        throw (T) thrown;
    }
}
