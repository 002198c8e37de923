/*
 * Packs seven small tasks into one Runnable: each constructor stores a task id and two objects,
 * and run() casts the objects back and performs that task. The tasks request hotels missing from
 * the local database, act on a loyalty button state, retry a 3DS poll, filter the receipt list,
 * hand a Firebase provider to its waiting handler, open the performance SharedPreferences, and log
 * a pending performance event. Instances keep nothing beyond their three final fields, and every
 * effect lands on the captured objects.
 */
package ag.app.android.Service;

import ag.app.android.Integration.api.ApiCallback;
import ag.app.android.Integration.api.ApiError;
import ag.app.android.Model.Hotel.Booking.ReservationModel;
import ag.app.android.Model.Hotel.Hotel;
import ag.app.android.Model.MyRewards.Reward;
import ag.app.android.Model.Payment.Receipt;
import ag.app.android.Model.Response.ServerErrorResponse;
import ag.app.android.Utils.DateUtils;
import ag.app.android.Utils.Utils;
import ag.app.android.View.Loyalty.MyRewardsUniverse.LoyaltyUniverseActivity;
import ag.app.android.View.Loyalty.MyRewardsUniverse.LoyaltyUniversePresenter;
import ag.app.android.View.Loyalty.MyRewardsUniverse.RegistrationCardCallback;
import ag.app.android.View.Payment.PayFragment.ThreeDSecurePollRetry;
import ag.app.android.View.Receipts.ReceiptListFragment.ReceiptListFragment;
import ag.app.android.View.Receipts.ReceiptListFragment.SearchFilterTask;
import ag.app.android.View.Receipts.ReceiptListFragment.ReceiptsAdapter;
import ag.app.android.View.Receipts.ReceiptListFragment.ReceiptsListPresenter;
import ag.app.android.View.Receipts.ReceiptListFragment.ReceiptDateComparator;

import android.content.Context;
import android.util.Log;

import ag.app.android.Utils.TextHelpers;

import ag.app.android.Utils.OptionalProvider;
import ag.app.android.Utils.EmptyProvider;
import com.google.firebase.inject.Deferred;
import com.google.firebase.inject.Provider;
import com.google.firebase.perf.config.DeviceCacheManager;
import com.google.firebase.perf.logging.AndroidLogger;
import com.google.firebase.perf.transport.PendingPerfEvent;
import com.google.firebase.perf.transport.TransportManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

/**
 * One Runnable that carries seven unrelated tasks. Each constructor fixes classId and the two
 * captured values, and run() switches on that id.
 */
public final /* synthetic */ class FetchHotelsServiceRunnable implements Runnable {
    /**
     * Values 0 to 5 each have a case; 6, and any other value, reaches default, which casts f$0 to
     * TransportManager.
     */
    public final /* synthetic */ int classId;
    /**
     * The types of f$0 and f$1 depend on classId; each constructor pairs them with the casts its
     * case in run() expects.
     */
    public final /* synthetic */ Object f$0;
    public final /* synthetic */ Object f$1;

    public FetchHotelsServiceRunnable(FetchHotelsService service, List list) {
        this.classId = 0;
        this.f$0 = service;
        this.f$1 = list;
    }

    public FetchHotelsServiceRunnable(LoyaltyUniverseActivity activity, String buttonState) {
        this.classId = 1;
        this.f$0 = activity;
        this.f$1 = buttonState;
    }

    public FetchHotelsServiceRunnable(ThreeDSecurePollRetry callback, String transactionId) {
        this.classId = 2;
        this.f$0 = callback;
        this.f$1 = transactionId;
    }

    public FetchHotelsServiceRunnable(SearchFilterTask owner, CharSequence sequence) {
        this.classId = 3;
        this.f$0 = owner;
        this.f$1 = sequence;
    }

    public FetchHotelsServiceRunnable(OptionalProvider provider, Provider provider1) {
        this.classId = 4;
        this.f$0 = provider;
        this.f$1 = provider1;
    }

    public FetchHotelsServiceRunnable(DeviceCacheManager manager, Context context) {
        this.classId = 5;
        this.f$0 = manager;
        this.f$1 = context;
    }

    public FetchHotelsServiceRunnable(TransportManager manager, PendingPerfEvent event) {
        this.classId = 6;
        this.f$0 = manager;
        this.f$1 = event;
    }

    @Override
    public final void run() {
        switch (this.classId) {
            case 0:
                FetchHotelsService fetchHotelsService = (FetchHotelsService) this.f$0;
                List list = (List) this.f$1;
                int i = FetchHotelsService.$r8$clinit;
                // Fails with NullPointerException before any hotel is requested if the service is
                // null.
                Objects.requireNonNull(fetchHotelsService);
                Iterator it = list.iterator();
                while (it.hasNext()) {
                    final ReservationModel reservationModel = (ReservationModel) it.next();
                    // Only hotel ids absent from HotelDb are fetched. The database is written only
                    // when a response arrives, so a missing id listed twice is requested twice.
                    if (fetchHotelsService.hotelDb.getHotel(reservationModel.getHotelId()) == null) {
                        fetchHotelsService.hotelApi.getAeroGuestHotel(reservationModel.getHotelId(), false).enqueue(new ApiCallback() {
                            @Override
                            public void onCustomServerError(ServerErrorResponse serverErrorResponse) {
                                // Failures are only logged; the hotel stays absent, so a later run
                                // requests it again.
                                Log.e("FetchHotelsService", "", serverErrorResponse);
                            }

                            @Override
                            public void onError(ApiError apiError) {
                                Log.e("FetchHotelsService", "", apiError);
                            }

                            @Override
                            public void onSuccess(Object obj) {
                                Hotel hotel = (Hotel) obj;
                                // Stores the result under the reservation's hotel id, writing
                                // through hotelDb.db directly.
                                fetchHotelsService.hotelDb.db.putData(reservationModel.getHotelId(), hotel);
                            }
                        });
                    }
                }
                return;
            case 1:
                LoyaltyUniverseActivity loyaltyUniverseActivity = (LoyaltyUniverseActivity) this.f$0;
                String str = (String) this.f$1;
                int i2 = LoyaltyUniverseActivity.$r8$clinit;
                Objects.requireNonNull(loyaltyUniverseActivity);
                // A blank state does nothing. A non-blank string that names no Reward.ButtonState
                // constant makes valueOf throw IllegalArgumentException.
                if (!TextHelpers.isBlank(str)) {
                    switch (Reward.ButtonState.valueOf(str)) {
                        case Join:
                            // The card button shows loading before the request, and
                            // RegistrationCardCallback gets the presenter so it can handle the
                            // response.
                            loyaltyUniverseActivity.binding.loyaltyLayout.binding.myRewardsCardButton.showLoading();
                            LoyaltyUniversePresenter loyaltyUniversePresenter = loyaltyUniverseActivity.presenter;
                            loyaltyUniversePresenter.loyaltyApi.getLatestRegistrationCard(loyaltyUniversePresenter.reward.getProgramId()).enqueue(new RegistrationCardCallback(loyaltyUniversePresenter));
                            break;
                        case Book:
                            loyaltyUniverseActivity.bookAgain();
                            break;
                        // Every state other than Join and Book is ignored.
                        default:
                            break;
                    }
                }
                return;
            case 2:
                ((ThreeDSecurePollRetry) this.f$0).presenter.pollThreeDSecure((String) this.f$1);
                return;
            case 3:
                SearchFilterTask owner = (SearchFilterTask) this.f$0;
                CharSequence charSequence = (CharSequence) this.f$1;
                ReceiptListFragment receiptListFragment = owner.watcher.fragment;
                ReceiptsAdapter receiptsAdapter = receiptListFragment.receiptsAdapter;
                // If the fragment's adapter doesn't exist yet, the query is dropped and nothing is
                // filtered.
                if (receiptsAdapter != null) {
                    ReceiptsListPresenter receiptsListPresenter = receiptListFragment.presenter;
                    String charSequence2 = charSequence.toString();
                    Objects.requireNonNull(receiptsListPresenter);
                    ArrayList arrayList = new ArrayList();
                    if (!Utils.isCollectionEmpty(receiptsListPresenter.receipts)) {
                        Iterator<Receipt> it2 = receiptsListPresenter.receipts.iterator();
                        while (it2.hasNext()) {
                            Receipt next = it2.next();
                            // Receivers are matched case-insensitively first: query "ann"
                            // upper-cases to "ANN", which "ANNA" contains. Receipts with no name
                            // or no match are kept if their date formatted as dd-MM-yyyy contains
                            // the query.
                            if (next.getReceiverName() == null || !next.getReceiverName().toUpperCase().contains(charSequence2.toUpperCase())) {
                                if (DateUtils.formatDate(next.getDate(), "dd-MM-yyyy").contains(charSequence2.toUpperCase())) {
                                    arrayList.add(next);
                                }
                            } else {
                                arrayList.add(next);
                            }
                        }
                        // Sorting and then reversing leaves the list in the opposite of
                        // ReceiptDateComparator's order.
                        Collections.sort(arrayList, ReceiptDateComparator.INSTANCE);
                        Collections.reverse(arrayList);
                    }
                    // With no receipts in the presenter, the adapter gets an empty list; the
                    // adapter's list is replaced, not merged, before the redraw.
                    receiptsAdapter.receipts = arrayList;
                    receiptsAdapter.notifyDataSetChanged();
                    return;
                }
                return;
            case 4:
                OptionalProvider optionalProvider = (OptionalProvider) this.f$0;
                Provider provider = (Provider) this.f$1;
                // A delegate still equal to EmptyProvider.INSTANCE means no provider has been set;
                // any second call throws IllegalStateException.
                if (optionalProvider.delegate == EmptyProvider.INSTANCE) {
                    Deferred.DeferredHandler deferredHandler = null;
                    // The handler is read and cleared, and the delegate set, under the provider's
                    // lock, so only one caller takes the handler. The handler is called after the
                    // lock is released.
                    synchronized (optionalProvider) {
                        deferredHandler = optionalProvider.handler;
                        optionalProvider.handler = null;
                        optionalProvider.delegate = provider;
                    }
                    deferredHandler.handle(provider);
                    return;
                }
                throw new IllegalStateException("provide() can be called only once.");
            case 5:
                DeviceCacheManager deviceCacheManager = (DeviceCacheManager) this.f$0;
                Context context = (Context) this.f$1;
                // Opens the preferences at most once: it skips if they are already set or no
                // context was given.
                if (deviceCacheManager.sharedPref == null && context != null) {
                    deviceCacheManager.sharedPref = context.getSharedPreferences("FirebasePerfSharedPrefs", Context.MODE_PRIVATE);
                    return;
                }
                return;
            default:
                TransportManager transportManager = (TransportManager) this.f$0;
                PendingPerfEvent pendingPerfEvent = (PendingPerfEvent) this.f$1;
                AndroidLogger androidLogger = TransportManager.logger;
                Objects.requireNonNull(transportManager);
                // Sends the pending event's metric builder and app state to syncLog on whichever
                // thread runs this.
                transportManager.syncLog(pendingPerfEvent.perfMetricBuilder, pendingPerfEvent.appState);
                return;
        }
    }
}
