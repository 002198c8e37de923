/*
 * Loads a hotel's content for the current room filter, stores it, and drives the hotel view's
 * rooms, facilities and rate choice from it. getHotelContent builds an availability request from
 * the hotel's coordinates, dates, provider and bookAStayFilter's room filters, so that filter must
 * be set first; its callback hands new content to setupView. setupView picks a base rate, fills
 * the shared fields includes, filteredRates, baseRate and selectedRate, and updates the view. The
 * rate lookup methods read the stored content, bookStay posts a bill for selectedRate through
 * PaymentCallback, and onEdit opens a room sheet whose listener reloads the content.
 */
package ag.app.android.View.HotelBeds.HotelInfoFragment;

import ag.app.android.Control.Database.BookAStayDb;
import ag.app.android.Control.Logging.AGLogger;
import ag.app.android.Control.Preferences;
import ag.app.android.Integration.api.ApiCallback;
import ag.app.android.Integration.api.ApiError;
import ag.app.android.Integration.api.PaymentApi;
import ag.app.android.Integration.api.V2BookAStayApi;
import ag.app.android.Integration.api.V3BookingApi;
import ag.app.android.Model.BookAStay.AvailabilityCircleRequest;
import ag.app.android.Model.BookAStay.BaseRateInfo;
import ag.app.android.Model.BookAStay.BookAStayFilter;
import ag.app.android.Model.BookAStay.BookAStayHotel;
import ag.app.android.Model.BookAStay.BookAStayHotelContent;
import ag.app.android.Model.BookAStay.RoomType;
import ag.app.android.Model.Payment.Bill;
import ag.app.android.Model.Payment.SubClasses.BillItem;
import ag.app.android.Model.Response.ServerErrorResponse;
import ag.app.android.R;
import ag.app.android.Utils.ScreenHelpers;
import ag.app.android.Utils.Utils;
import ag.app.android.View.BookAStay.BookAStay.BookAStayRoomFilter.RoomFilterSheetFragment;
import ag.app.android.mvp.BasePresenter;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import javax.inject.Inject;

public class HotelInfoPresenter extends BasePresenter<HotelInfoView> {

    @Inject
    public Preferences preferences;
    @Inject
    public Context context;
    @Inject
    public PaymentApi paymentApi;
    @Inject
    public V2BookAStayApi bookAStayApi;
    @Inject
    public AGLogger logger;
    @Inject
    public BookAStayDb bookAStayDb;
    @Inject
    public V3BookingApi bookingApi;

    /**
     * Supplies the room filters for each request and the view's check-in, check-out and room
     * setup; getHotelContent dereferences it, so it must not be null there.
     */
    public BookAStayFilter bookAStayFilter;
    /**
     * Not cleared between loads, so entries merged by earlier setupView calls stay and are
     * compared against new includes.
     */
    public List<BaseRateInfo> filteredRates = new ArrayList<>();
    public BookAStayHotel hotel;

    /**
     * The rate first picked by setupView; checkAndUpdateSelectedRate falls back to it.
     */
    public BaseRateInfo baseRate;
    /**
     * The rate bookStay bills; setupView only assigns it while it is still null.
     */
    public BaseRateInfo selectedRate;
    /**
     * Shallow copy of the content's includes, minus every rate sharing the base rate's include
     * list.
     */
    public ArrayList<BaseRateInfo> includes = new ArrayList<>();
    public List<RoomType> selectedRoomList;
    public BookAStayHotelContent content;
    public Boolean payLaterFCChosen = false;

    @Inject
    public HotelInfoPresenter() {
    }

    public final void setupView(BookAStayHotelContent content) {
        if (content == null || content.getBaseAvailability() == null) return;

        List<RoomType> roomAvailabilityList = content.getBaseAvailability().getRoomAvailabilityList();
        //This checks if all the rooms have the same Pay-Later and Free Cancellation criteria
        boolean isFilteredRoomsConstant = true;
        // Compares each room's free cancellation and pay-later flags with the first room's; an
        // empty list leaves the flag true, and a first room with no base rate info skips the
        // comparison.
        for (RoomType roomType : roomAvailabilityList) {
            //compares each room with the first one
            if (roomAvailabilityList.get(0).getBaseRateInformation() != null && (roomAvailabilityList.get(0).getBaseRateInformation().isFreeCancellation() != roomType.getBaseRateInformation().isFreeCancellation() || roomAvailabilityList.get(0).getBaseRateInformation().isPayLater() != roomType.getBaseRateInformation().isPayLater())) {
                isFilteredRoomsConstant = false;
                break;
            }
        }

        if (content.getBaseAvailability() != null) {
            if (content.getBaseAvailability().getIncludes() != null) {

                //no rates or rooms that differ: go back to the previous filter
                if (content.getBaseAvailability().getIncludes().isEmpty() || !isFilteredRoomsConstant) {
                    // The content is neither stored nor shown in this case; a null includes list
                    // skips this check and carries on.
                    getView().setPreviousFilter();
                    return;
                }
            }
        }

        //Save hotel to the DB.
        bookAStayDb.storeHotelContent(content.getHotelCode(), content);
        this.content = content;

        //if not empty, show facilities
        if (!Utils.isCollectionEmpty(content.getFacilities())) {
            if (isViewAttached()) getView().showFacilities(this.content);
        }

        getView().setupCheckInOut(bookAStayFilter);
        getView().setupGeneralHotelInfo(content, hotel);
        getView().setupRoomAdapter(content, hotel, bookAStayFilter);
        // Rates are only chosen when both includes and rooms are non-empty, which also guarantees
        // includes.get(0) below exists.
        if (!Utils.isCollectionEmpty(content.getBaseAvailability().getIncludes()) && !Utils.isCollectionEmpty(content.getBaseAvailability().getRoomAvailabilityList())) {
            selectedRoomList = content.getBaseAvailability().getRoomAvailabilityList();

            // Cloned so the removals below leave the content's own list intact; the copy is
            // shallow, so setSelected on an item also marks it in the content. The cast needs the
            // includes list to be an ArrayList.
            includes = (ArrayList<BaseRateInfo>) (content.getBaseAvailability().getIncludes()).clone();

            //This finds the best price with only RO or with HB OR any supplement which includes HB.
            BaseRateInfo bestRate = null;
            // First match in list order wins: a rate at the content's overall converted minimum
            // that includes RO, or any rate including HB or RH. E.g. [A {RO} 90, B {HB} 95] with
            // minimum 80: A fails both tests, B has HB and is chosen.
            for (BaseRateInfo baseRateInfo : includes) {
                if (baseRateInfo.getConvertedMinRate() == this.content.getBaseAvailability().getConvertedMinRate()
                        && baseRateInfo.getIncludes().stream().filter(i -> i.equals("RO")).findAny().orElse(null) != null) {
                    bestRate = baseRateInfo;
                    baseRate = bestRate;
                    break;
                }
                if (baseRateInfo.getIncludes().stream().filter(i -> (i.equals(Supplement.HB) || i.equals(Supplement.RH))).findAny().orElse(null) != null) {
                    bestRate = baseRateInfo;
                    baseRate = bestRate;
                    break;
                }
            }

            if (bestRate == null) {
                // No RO or HB/RH match, so the first listed rate becomes the base.
                bestRate = includes.get(0);
                baseRate = bestRate;
            }

            if (bestRate != null) {
                //Remove the rates with the same includes as the best rate
                BaseRateInfo finalBestRate = bestRate;
                Iterator<BaseRateInfo> iterator = includes.iterator();
                while (iterator.hasNext()) {
                    BaseRateInfo baseRateInfo = iterator.next();
                    // Removes the best rate itself and any rate with the same include list,
                    // leaving only other board options.
                    if (baseRateInfo.getIncludes().equals(finalBestRate.getIncludes())) iterator.remove();
                }

                //Pre-select the cheaper remaining rates
                for (BaseRateInfo baseRateInfo : includes) {
                    // Keeps a running minimum: each cheaper rate is marked selected and becomes
                    // bestRate, while baseRate stays the first pick. E.g. best 100, remaining [90,
                    // 95, 70]: 90 is marked, 95 is not, 70 is marked, ending with bestRate 70.
                    if (bestRate.getConvertedMinRate() > baseRateInfo.getConvertedMinRate()) {
                        baseRateInfo.setSelected(true);
                        bestRate = baseRateInfo;
                    }
                }

                //trim to size
                includes.trimToSize();
            }

            // A rate chosen on an earlier load is kept, so a reload does not reset it; on the
            // first load it is the running minimum above.
            if (selectedRate == null) selectedRate = bestRate;

            //check if best rate is not null
            if (bestRate != null) {
                //Merge the includes into filteredRates
                for (BaseRateInfo includeInfo : includes) {
                    // An empty filteredRates simply takes the include. Otherwise, if the include
                    // shares any supplement with any filtered rate, the first filtered entry is
                    // dropped and the include appended; with no shared supplement it is not added.
                    // E.g. [{HB}] with {HB, SP} becomes [{HB, SP}].
                    if (!Utils.isCollectionEmpty(filteredRates)) {
                        boolean includeAlreadyMade = false;
                        Iterator<BaseRateInfo> filteredIterator = filteredRates.iterator();
                        //For each filtered rate
                        while (filteredIterator.hasNext()) {
                            //For each of its supplements
                            for (String filteredSupplement : filteredIterator.next().getIncludes()) {
                                //For each supplement in the includes
                                for (String supplementChoice : includeInfo.getIncludes()) {
                                    if (filteredSupplement.equals(supplementChoice)) {
                                        includeAlreadyMade = true;
                                        break;
                                    }
                                }
                            }
                        }
                        if (includeAlreadyMade) {
                            filteredRates.remove(0);
                            filteredRates.add(includeInfo);
                        }
                    } else filteredRates.add(includeInfo);

                }
                // Price and rate use the running minimum, while pay-later and cancellation
                // visibility follows selectedRate.
                getView().updateRate(bestRate);
                getView().setupStarRating(hotel);
                getView().updatePrices(bestRate.getPrioritizedMinRate());
                getView().payLaterAndCancellationVisibility(selectedRate);
            }
        }
        getView().hideLoading();
    }

    /**
     * Scans the full includes of the stored content, not the trimmed copy, and returns the first
     * pay-later rate with a different rate key sharing at least one include string with the given
     * rate, or null. Needs setupView to have stored content; only this lookup skips null include
     * strings.
     */
    public BaseRateInfo getPayLaterRate(BaseRateInfo baseRate) {
        //Find another pay later rate with a matching include
        for (BaseRateInfo availability : content.getBaseAvailability().getIncludes()) {
            for (String includesAvailability : availability.getIncludes()) {
                for (String includeBaseRate : baseRate.getIncludes()) {
                    if (includesAvailability != null) {
                        if (includesAvailability.equals(includeBaseRate) && !availability.getRateKey().equals(baseRate.getRateKey()) && availability.isPayLater()) {
                            return availability;
                        }
                    }
                }
            }
        }
        return null;
    }

    public void checkAndUpdateSelectedRate() {
        // A deselected rate reverts to the base rate; selectedRate must already be set.
        if (!selectedRate.isSelected()) selectedRate = baseRate;
    }

    /**
     * Puts the selected rate on a new stay bill; PaymentCallback opens the payment for it. Paying the
     * bill books the stay.
     */
    public void bookStay() {
        // The bill holds one item keyed by the selected rate, with its prioritized currency and
        // minimum rate as total; the current user must be present in preferences.
        BillItem item = new BillItem();
        item.setRateKey(selectedRate.getRateKey());
        List<BillItem> items = new ArrayList<>();
        items.add(item);
        Bill bill = new Bill();
        bill.setUserId(preferences.getCurrentUser().getUserId());
        bill.setContext(Bill.BillContexts.HotelBeds.name());
        bill.setCurrencyCode(selectedRate.getPrioritizedCurrency());
        bill.setTotalAmount(selectedRate.getPrioritizedMinRate());
        bill.setBillItemList(items);
        paymentApi.postBill(bill).enqueue(new PaymentCallback(this));
    }

    /**
     * Opens the room and guest sheet on the hotel screen; RoomFilterSheetListener reloads the
     * content with the new rooms.
     */
    public void onEdit() {
        if (!isViewAttached()) return;
        // Needs the attached view to be a BookAStayHotelFragment, since the fragment's logger,
        // binding, user database and child fragment manager are used.
        BookAStayHotelFragment fragment = (BookAStayHotelFragment) getView();
        fragment.logger.withMetricI(new RoomGuestsSearchMetric(fragment));
        fragment.binding.editButton.setEnabled(false);
        RoomFilterSheetFragment sheet = RoomFilterSheetFragment.createWith(bookAStayFilter, fragment.userDb);
        sheet.getArguments().putString("SUB_TITLE_TEXT", fragment.getString(R.string.bookAStay_change_room_and_guest));
        sheet.setRoomFilterSheetFragmentListener(new RoomFilterSheetListener(fragment));
        ScreenHelpers.showBottomSheetFragment(sheet, fragment.getChildFragmentManager());
    }

    /**
     * Without a hotel or provider only the no-content dialog is shown and no request is made.
     */
    public void getHotelContent(BookAStayHotel hotel) {
        if (hotel == null || hotel.getProvider() == null) {
            getView().showNoContentDialog();
            return;
        }
        this.hotel = hotel;
        // Null pax code and position leave the room filters unchanged.
        getHotelContent(hotel, null, null);
    }

    public void getHotelContent(BookAStayHotel hotel, String paxCode, Integer position) {
        if (hotel == null || hotel.getProvider() == null) {
            getView().showNoContentDialog();
            return;
        }

        if (isViewAttached()) {
            getView().showLoading();
        }

        this.hotel = hotel;

        //set the room code of the edited room
        if (paxCode != null) {
            // When a pax code is given, position must index an existing room filter; that room's
            // code is replaced before the request is built.
            bookAStayFilter.getRoomFilterList().get(position).setRoomCode(paxCode);
            bookAStayFilter = bookAStayFilter;
        }

        //gets the Hotel Content
        AvailabilityCircleRequest availabilityRequest = new AvailabilityCircleRequest(Double.parseDouble(hotel.getLatitude()), Double.parseDouble(hotel.getLongitude()), hotel.getStartDate(), hotel.getEndDate(), hotel.getProvider().getCode(), hotel.getProvider().getName(), bookAStayFilter.getRoomFilterList());
        bookAStayApi.getHotelBedHotelContent(availabilityRequest).enqueue(new ApiCallback() {
            @Override
            public void onSuccess(Object result) {
                BookAStayHotelContent hotelContent = (BookAStayHotelContent) result;

                // A result arriving after the view detaches is dropped.
                if (isViewAttached()) {
                    // Without a return, null content falls through to setupView, which stops at
                    // its own null guard.
                    if (hotelContent == null || hotelContent.getBaseAvailability() == null) {
                        getView().hideLoading();
                        getView().showNoContentDialog();
                    }

                    //skip when the content did not change
                    if (hotelContent != null && hotelContent.equals(HotelInfoPresenter.this.content) && HotelInfoPresenter.this.content != null) {
                        getView().hideLoading();
                        return;
                    }

                    setupView(hotelContent);
                }
            }

            @Override
            public void onError(ApiError error) {
                if (isViewAttached()) {
                    getView().hideLoading();
                    getView().showNoContentDialog();
                }

                //record the failure metric
                logger.withMetricI(new HashMap<String, Integer>() {{
                    put("BookAStayPresentingHotelDetailsFailed", 1);
                }});
            }

            @Override
            public void onCustomServerError(ServerErrorResponse failure) {
                // ServerErrorResponse is passed as the Throwable, so its stack trace goes to the
                // log.
                Log.e("HotelInfoPresenter", "", failure);
                if (isViewAttached()) {
                    getView().hideLoading();
                    getView().showNoContentDialog();
                }

                //record the failure metric
                logger.withMetricI(new HashMap<String, Integer>() {{
                    put("BookAStayPresentingHotelDetailsFailed", 1);
                }});
            }
        });

    }

    /**
     * Same scan as getPayLaterRate but requires free cancellation; an include string that is null
     * throws here.
     */
    public BaseRateInfo getFreeCancellationRate(BaseRateInfo baseRateInfo) {
        //Find another free cancellation rate with a matching include
        for (BaseRateInfo availability : content.getBaseAvailability().getIncludes()) {
            for (String includesAvailability : availability.getIncludes()) {
                for (String includeBaseRate : baseRateInfo.getIncludes()) {
                    if (includesAvailability.equals(includeBaseRate) && !availability.getRateKey().equals(baseRateInfo.getRateKey()) && availability.isFreeCancellation()) {
                        return availability;
                    }
                }
            }
        }
        return null;
    }

    /**
     * Returns the first other rate sharing an include that is both free cancellation and pay
     * later, or null.
     */
    public BaseRateInfo getFreeCancellationAndPayLaterRate(BaseRateInfo baseRateInfo) {
        //Find another free cancellation and pay later rate with a matching include
        for (BaseRateInfo availability : content.getBaseAvailability().getIncludes()) {
            for (String includesAvailability : availability.getIncludes()) {
                for (String includeBaseRate : baseRateInfo.getIncludes()) {
                    if (includesAvailability.equals(includeBaseRate) && !availability.getRateKey().equals(baseRateInfo.getRateKey()) && availability.isFreeCancellation() && availability.isPayLater()) {
                        return availability;
                    }
                }
            }
        }
        return null;
    }
}
