/*
 * Hosts the request list. It injects its dependencies, attaches to RequestListPresenter and wires
 * pull-to-refresh to reload the current booking. On resume it shows a cached list from BookingsDb
 * or the presenter's last list, then hands the presenter the booking and registers it on EventBus;
 * on pause it unregisters it. Every list, whether cached or delivered through showRequests, goes
 * through updateRequestsList, which reuses one adapter and stops both loading indicators.
 */
package ag.app.android.View.Requests.RequestListFragment;

import ag.app.android.AeroGuestApplication;
import ag.app.android.Control.Database.BookingsDb;
import ag.app.android.Control.LayoutManagerWrappers.WrapLinearLayoutManager;
import ag.app.android.Fonts.FontProvider;
import ag.app.android.Integration.OneSignal.OneSignalManager;
import ag.app.android.Model.Hotel.Booking.ReservationModel;
import ag.app.android.Model.Request.Request;
import ag.app.android.R;
import ag.app.android.View.Base.BaseFragment;
import ag.app.android.View.GenericInterfaces.Loading;
import ag.app.android.View.Requests.RequestsView;
import ag.app.android.aeroguest.databinding.RequestListFragmentBinding;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;

// Shows a vertically scrolling list of request summaries.
public class RequestListFragment extends BaseFragment implements RequestListView, Loading {

    @Inject
    public FontProvider fontProvider;
    @Inject
    public RequestListPresenter presenter;
    @Inject
    public BookingsDb bookingsDb;
    public RequestAdapter adapter;

    /**
     * Without arguments this returns null, which makes presenter reloads do nothing.
     */
    public final ReservationModel getBooking() {
        return getArguments() != null ? bookingsDb.getBooking(getArguments().getString("BookingKey")) : null;
    }

    /**
     * Three outcomes: an empty list with no arguments, null when the read throws, and otherwise
     * the list cached under "REQUESTS" plus the RequestListKey argument.
     */
    public final ArrayList<Request> getRequests() {
        if (getArguments() == null) {
            return new ArrayList<>();
        }
        String key = getArguments().getString("RequestListKey");
        try {
            return (ArrayList<Request>) bookingsDb.db.getData("REQUESTS" + key, ArrayList.class);
        } catch (Exception e) {
            // A missing or unreadable cached list yields null
            return null;
        }
    }

    @Override
    public void showLoading() {
        binding.progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideLoading() {
        binding.progressBar.setVisibility(View.GONE);
    }

    public RequestListFragmentBinding binding;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = RequestListFragmentBinding.inflate(inflater, container, false);
        ((AeroGuestApplication) getActivity().getApplication()).component.inject(this);

        presenter.attachView(this);
        binding.swipeToRefresh.setColorSchemeResources(R.color.colorPrimaryLight,
                R.color.colorPrimary,
                R.color.colorPrimaryDark);
        // Reloads with whatever booking onResume last set on the presenter.
        binding.swipeToRefresh.setOnRefreshListener(() -> presenter.getRequests(presenter.booking));
        binding.recyclerView.setLayoutManager(new WrapLinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        return binding.getRoot();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Once detached, the presenter's callbacks see no attached view and drop their results.
        presenter.detachView();
    }

    @Override public void onPause() {
        // Pairs with register in onResume, because EventBus throws when the same subscriber
        // registers twice.
        EventBus.getDefault().unregister(presenter);
        OneSignalManager oneSignalManager = presenter.oneSignalManager;
        if (oneSignalManager.preferences.getCurrentPlayer() != null) {
            oneSignalManager.updatePlayer(oneSignalManager.preferences.getCurrentPlayer(), true, true);
        }
        super.onPause();
    }

    @Override public void onResume() {
        // Prefers the cached list, and otherwise falls back to the presenter's last list, created
        // empty if needed so the adapter gets a non-null list.
        if(getRequests() != null) {
            updateRequestsList(getRequests());
        } else {
            if (presenter.requests == null)
                presenter.requests = new ArrayList<>();
            updateRequestsList(presenter.requests);
        }
        // Set before registering, so incoming web messages can be matched against this booking.
        presenter.booking = getBooking();
        EventBus.getDefault().register(presenter);
        presenter.oneSignalManager.requestIsOpen();
        super.onResume();
    }

    public final void updateRequestsList(List<Request> requests) {
        if (adapter != null) {
            adapter.requests = requests;
            // A recreated view brings a new RecyclerView while the adapter field survives, so the
            // adapter is reattached when missing.
            if (binding.recyclerView.getAdapter() != adapter) binding.recyclerView.setAdapter(adapter);
            adapter.notifyDataSetChanged();
        } else {
            // Row clicks go to the parent fragment, which must implement RequestsView.
            adapter = new RequestAdapter(
                    requests,
                    (RequestsView) getParentFragment(),
                    fontProvider,
                    getActivity().getApplicationContext());
            binding.recyclerView.setAdapter(adapter);
        }

        binding.swipeToRefresh.setRefreshing(false);
        hideLoading();
    }

    @Override
    public void showRequests(List<Request> requestList) {
        updateRequestsList(requestList);
    }
}
