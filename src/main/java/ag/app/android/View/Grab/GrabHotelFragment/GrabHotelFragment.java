/*
 * Shows the list of hotels for the grab flow and hands a tapped hotel to the host activity.
 * onCreateView takes its dependencies from the application's component, builds a
 * GrabHotelPresenter and attaches itself to it. If an adapter and a saved scroll state are still
 * held, it puts them back and makes no request. Otherwise it shows a skeleton and has the
 * presenter load hotels, using a stored future trip if the arguments name one, or else a cached
 * prediction and a session token. The presenter answers through showHotels or showError, and both
 * of them hide the skeleton.
 */
package ag.app.android.View.Grab.GrabHotelFragment;

import ag.app.android.AeroGuestApplication;
import ag.app.android.Control.Database.BookingsDb;
import ag.app.android.Control.Logging.AGLogger;
import ag.app.android.Fonts.FontProvider;
import ag.app.android.Fonts.QueryBuilder;
import ag.app.android.Injection.DaggerIApplicationsComponent;
import ag.app.android.Model.BookAStay.Prediction;
import ag.app.android.Model.Hotel.Booking.FutureTrips.FutureTrip;
import ag.app.android.Model.Hotel.Booking.Grab.GrabHotelModel;
import ag.app.android.R;
import ag.app.android.View.Base.BaseFragment;
import ag.app.android.View.Grab.GrabActivity;
import ag.app.android.View.Grab.GrabActivityView;

import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ethanhua.skeleton.RecyclerViewSkeletonScreen;

import java.util.HashMap;
import java.util.List;

import javax.inject.Inject;

public class GrabHotelFragment extends BaseFragment implements GrabHotelView {

    public QueryBuilder binding;

    @Inject public GrabHotelPresenter presenter;

    @Inject public BookingsDb bookingsDb;

    @Inject public FontProvider fontProvider;

    @Inject public AGLogger logger;

    /**
     * Must refer to a GrabActivity, because both the restore path and onHotelClicked cast it to
     * one.
     */
    public IGrabHotelFragment iGrabHotelFragment;

    /**
     * Null until the first showHotels. After that it lives as long as this fragment object does,
     * so a recreated view can reuse it.
     */
    public GrabHotelsAdapter adapter;

    public RecyclerViewSkeletonScreen skeleton;

    /**
     * Set only in onHotelClicked. Together with a non-null adapter, it makes the next onCreateView
     * restore the list instead of loading it again.
     */
    public Parcelable listState;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = QueryBuilder.inflateGrabHotels(inflater,container,false);

        AeroGuestApplication app = (AeroGuestApplication) requireActivity().getApplication();
        // The cast to the generated component gives direct access to its providers.
        DaggerIApplicationsComponent component = (DaggerIApplicationsComponent) app.component;

        bookingsDb = component.bookingsDbProvider.get();

        // The presenter is built by hand, and its fields are filled from the component's providers
        // one by one.
        presenter = new GrabHotelPresenter();
        presenter.bookingApi = component.providesBookAStayApiProvider.get();
        presenter.logger = component.providesLoggerProvider.get();
        presenter.context = component.providesContextProvider.get();

        fontProvider = component.fontProvider.get();

        component.bookAStayDbProvider.get();

        logger = component.providesLoggerProvider.get();

        ((RecyclerView) binding.italic).setLayoutManager(new LinearLayoutManager(getContext()));

        // Attaching comes before any request, because the presenter's callbacks send results only
        // while a view is attached.
        presenter.attachView(this);

        ((ConstraintLayout) binding.bestEffort).setVisibility(View.GONE);

        // Reuse the saved list and its scroll position instead of loading again
        if (listState != null && adapter != null) {
            ((RecyclerView) binding.italic).getLayoutManager().onRestoreInstanceState(listState);
            ((RecyclerView) binding.italic).setAdapter(adapter);
            ((RecyclerView) binding.italic).scheduleLayoutAnimation();

            GrabActivity grabActivity = (GrabActivity) this.iGrabHotelFragment;
            // The search bar comes back only while the noLocationActive card is hidden.
            if(grabActivity.binding.noLocationActive != null && ((CardView) grabActivity.binding.noLocationActive).getVisibility() == View.GONE) {
                grabActivity.showSearchBar();
            }

            return binding.getRootLayout();
        }

        // On a first load the adapter is still null here, so the skeleton has no real adapter to
        // put back when it hides.
        showLoading();

        FutureTrip fT = null;

        // A future trip stored under the FutureTripKey argument takes priority over a cached
        // prediction.
        if(getArguments() != null) fT = bookingsDb.getFutureTrip(getArguments().getString("FutureTripKey"));

        if(fT != null){

            presenter.getGrabHotelContent(fT.getLocationPrediction());
        }
        else{
            Prediction grabbedPrediction = null;
            if(getArguments() != null) {
                String predictionId = getArguments().getString("PredictionIdKey");
                try {
                    // The cache key is "GRABPREDICTION" followed by the id, so a missing id gives
                    // "GRABPREDICTIONnull". Any read failure leaves the prediction null, and then
                    // grabSuggestedHotels sends no request.
                    grabbedPrediction = (Prediction) bookingsDb.db.getData("GRABPREDICTION" + predictionId, Prediction.class);
                } catch (Exception e) {
                    grabbedPrediction = null;
                }
            }
            String sessionToken = getArguments() != null ? getArguments().getString("SessionTokenKey") : null;
            presenter.grabSuggestedHotels(grabbedPrediction, sessionToken);
        }

        return binding.getRootLayout();
    }

    @Override
    public void hideLoading() {
        // The skeleton is null when showLoading never ran, as on the restore path.
        if (skeleton != null)
            skeleton.hide();
    }

    @Override
    public void onHotelClicked(GrabHotelModel selectedHotel, ImageView grabImage) {
        try{
            GrabActivityView activityView = (GrabActivityView) getActivity();
            if(getActivity()!=null) {
                // Saves the scroll position before the host moves on, so that returning here lands
                // at the same place.
                listState = ((RecyclerView) binding.italic).getLayoutManager().onSaveInstanceState();
            }
            activityView.searchGrabOptions(selectedHotel, grabImage);
            GrabActivity grabActivity = (GrabActivity) this.iGrabHotelFragment;
            ((EditText) grabActivity.binding.noKeysFoundLayout).setEnabled(false);

            // The more button is shown 1200 ms after the tap.
            new Handler().postDelayed(grabActivity::showMoreButtonAsync, 1200);
        }catch (Exception e){ e.printStackTrace(); }

    }

    @Override
    public void showError(String message) {
        super.showError(message);
        hideLoading();
    }

    @Override
    public void showHotels(List<GrabHotelModel> hotels) {
        // The metric is logged for every result, including a list that holds only the "no hotels
        // found" header.
        logger.withMetricI(new HashMap<String, Integer>(){{
            put("GrabWasPresentedWithHotels",1);
        }});

        // On a later result the list reference is swapped and the adapter notified; it is not recreated.
        if(adapter != null) {
            adapter.hotels = hotels;
            hideLoading();
            adapter.notifyDataSetChanged();
        }
        else {
            // On the first result the adapter is set 550 ms later, in the same run that hides the
            // skeleton.
            adapter = new GrabHotelsAdapter(hotels, fontProvider, this, getContext());

            ((RecyclerView) binding.italic).postDelayed(new Runnable() {
                @Override
                public void run() {
                    hideLoading();
                    ((RecyclerView) binding.italic).setAdapter(adapter);
                }
            }, 550);
        }

        ((RecyclerView) binding.italic).scheduleLayoutAnimation();
    }

    @Override
    public void showLoading() {
        RecyclerViewSkeletonScreen.Builder builder = new RecyclerViewSkeletonScreen.Builder((RecyclerView) binding.italic);
        // The skeleton takes the current adapter as the one to restore on hide. On later loads
        // that puts the real list back.
        builder.mActualAdapter = adapter;
        builder.mItemResID = R.layout.skeleton_hotel_layout;
        skeleton = builder.show();
    }

    /**
     * Declares no methods; the host only needs the type.
     */
    public interface IGrabHotelFragment{
    }
}
