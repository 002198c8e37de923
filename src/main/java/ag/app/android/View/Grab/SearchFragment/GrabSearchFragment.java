/*
 * Screen where the user picks a hotel-search destination by typing, from recent searches, or from
 * the current location. onCreateView builds the presenter by hand from the application's component
 * and attaches itself. It then fills the list with autocomplete results for a preset searchText,
 * or with the stored recent searches framed by header rows. Results come back through
 * updatedSearchResults and clickedSeeMore, which create the adapter on first use and otherwise
 * swap its list. Choosing a place, whether tapped or found by the location lookup, saves it as a
 * recent search and passes it, with the presenter's session token, to the hosting activity.
 */
package ag.app.android.View.Grab.SearchFragment;

import ag.app.android.AeroGuestApplication;
import ag.app.android.Control.Logging.AGLogger;
import ag.app.android.Control.Preferences;
import ag.app.android.Control.ProminentDisclosure.ProminentDisclosureHelper;
import ag.app.android.Fonts.FontProvider;
import ag.app.android.Fonts.QueryBuilder;
import ag.app.android.Injection.DaggerIApplicationsComponent;
import ag.app.android.Model.BookAStay.Prediction;
import ag.app.android.R;
import ag.app.android.Utils.Utils;
import ag.app.android.View.Base.BaseFragment;
import ag.app.android.View.BookAStay.FindDestination.AutocompleteSearchAdapter;
import ag.app.android.View.Grab.GrabActivityView;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import ag.app.android.Utils.TextHelpers;

import java.util.List;

import javax.inject.Inject;

public class GrabSearchFragment extends BaseFragment implements GrabSearchView, AutocompleteSearchAdapter.BookAStayAutoCompleteListener {

    /**
     * Holds the inflated layout's views; each field is cast to its concrete widget type where it
     * is used.
     */
    public QueryBuilder binding;
    @Inject
    public GrabSearchPresenter presenter;
    @Inject
    public FontProvider fontProvider;
    @Inject
    public Preferences preferences;
    @Inject
    public AGLogger logger;
    /**
     * When at least two non-blank characters are set before onCreateView runs, the list starts
     * with autocomplete results for this text instead of recent searches.
     */
    public String searchText;
    public LocationManager manager;
    /**
     * Null means no adapter is bound to the list yet; the first result set creates it.
     */
    public AutocompleteSearchAdapter autocompleteSearchAdapter;
    @Inject
    public ProminentDisclosureHelper prominentDisclosureHelper;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        binding = QueryBuilder.inflateGrabSearch(inflater, container, false);
        // A recreated view starts without an adapter, so the next result set binds a new one.
        autocompleteSearchAdapter = null;
        View view = binding.getRootLayout();
        // Dependencies are pulled from the application's component here, so the @Inject fields of
        // this fragment and of the presenter are filled by these assignments.
        DaggerIApplicationsComponent component = (DaggerIApplicationsComponent) ((AeroGuestApplication) requireActivity().getApplication()).component;
        fontProvider = component.fontProvider.get();

        // A new presenter is built on each view creation, so its session token, stored query and
        // see-more counters start empty or at zero every time.
        GrabSearchPresenter grabSearchPresenter = new GrabSearchPresenter();
        grabSearchPresenter.bookAStayApi = component.providesBookAStayApiProvider.get();
        grabSearchPresenter.logger = component.providesLoggerProvider.get();
        grabSearchPresenter.context = component.providesContextProvider.get();
        grabSearchPresenter.preferences = component.preferences();
        presenter = grabSearchPresenter;
        logger = component.providesLoggerProvider.get();
        preferences = component.preferences();
        prominentDisclosureHelper = component.prominentDisclosureHelper();
        prominentDisclosureHelper.parent = this;

        // Attached before any request is made below, so the presenter's isViewAttached checks pass
        // when the results arrive.
        presenter.attachView(this);

        manager = (LocationManager) getActivity().getSystemService(Context.LOCATION_SERVICE);

        fontProvider.setFont((TextView) binding.weight, "Poppins-Regular");

        //shows autocomplete predictions from the typed value they used to search with
        if (!TextHelpers.isBlank(searchText) && searchText.length() >= 2) {
            presenter.getAutoComplete(searchText, false);
        } else {
            // Example: two stored searches A and B become [header "Recent searches", A, B, empty
            // header], with A marked as the leading item after every entry's type is cleared and
            // flagged as recent.
            List<Prediction> recentSearches = presenter.getRecentSearches();
            if (!Utils.isCollectionEmpty(recentSearches)) {
                for (Prediction prediction : recentSearches) {
                    prediction.setItemType("");
                    prediction.setRecent(true);
                }

                recentSearches.get(0).setItemType("LeadingItemType"); // add the leading item
                recentSearches.add(0, new Prediction("HeaderItemType", Utils.getString(getContext(), R.string.bookAStay_recentSearches)));
                recentSearches.add(recentSearches.size(), new Prediction("HeaderItemType", ""));

                updatedSearchResults(recentSearches);
            }
        }

        ((ConstraintLayout) binding.bestEffort).setOnClickListener(v -> {
            // Without fine location, the disclosure flow runs first and location is read only from
            // onRequestPermissionsResult once granted.
            if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                // Without fine location, the disclosure dialog is shown and the location is read
                // later from onRequestPermissionsResult, so the button is not disabled on this
                // path.
                prominentDisclosureHelper.showPermissionDialog(Manifest.permission.ACCESS_FINE_LOCATION,
                        Utils.getString(getContext(), R.string.ios_privacy_NSLocationAlwaysAndWhenInUseUsageDescription));
            } else {
                getUserLocation();
            }
        });
        return view;
    }

    /**
     * Shows the spinner and disables the location button for the lookup. Each path that sends no
     * request calls hideLoading itself, and on failure the request's callback restores the button.
     */
    public void getUserLocation() {
        try {
            ((ProgressBar) binding.width).setVisibility(View.VISIBLE);
            ((ConstraintLayout) binding.bestEffort).setEnabled(false);
            // A null location and any exception thrown while reading it both end in the same
            // location-denied error.
            Location location = Utils.getCurrentUserLocation(getContext());
            if (location != null) {
                double latitude = location.getLatitude();
                double longitude = location.getLongitude();
                // The coordinates go both to the request and to the callback, which stamps them
                // onto the returned prediction.
                presenter.bookAStayApi.getAroundLocation(latitude, longitude)
                        .enqueue(new AroundLocationCallback(presenter, latitude, longitude));
            } else {
                hideLoading();
                showError(Utils.getString(getContext(), R.string.bookAStay_locationDenied));
            }
        } catch (Exception e) {
            e.printStackTrace();
            hideLoading();
            showError(Utils.getString(getContext(), R.string.bookAStay_locationDenied));
        }
    }

    @Override
    public void onPlaceClick(Prediction p) {
        try {
            // The choice is stored for the current user before navigating. If anything here
            // throws, the stack trace is printed and the user stays on this screen.
            preferences.setRecentGrabSearchedLocations(preferences.getCurrentUser().getUserId(), p);
            Utils.hideKeyboard(getActivity());

            ((GrabActivityView) getActivity()).searchForHotels(p, presenter.sessionToken);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        // Only the first entry of the result is checked. On denial nothing happens, and the button
        // stays enabled because the dialog path never disabled it.
        if (permissions.length > 0 && permissions[0].equalsIgnoreCase(Manifest.permission.ACCESS_FINE_LOCATION) && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            getUserLocation();
        }
    }

    /**
     * Reverses the two changes getUserLocation makes; INVISIBLE keeps the spinner's space in the
     * layout.
     */
    public void hideLoading() {
        ((ConstraintLayout) binding.bestEffort).setEnabled(true);
        ((ProgressBar) binding.width).setVisibility(View.INVISIBLE);
    }

    @Override
    public void showError(String error) {
        // Every error shown through this view also gives the location button back.
        super.showError(error);
        hideLoading();
    }

    @Override
    public void searchForHotels(Prediction hotel) {
        // Reached from AroundLocationCallback, so a location result is saved and opened exactly
        // like a tapped place.
        onPlaceClick(hotel);
    }


    @Override
    public void updatedSearchResults(List<Prediction> results) {
        // Replaces the whole list in one step. Unlike clickedSeeMore, it also replays the list's
        // layout animation after the update.
        if (autocompleteSearchAdapter == null) {
            // Create a new adapter and bind it to the view
            autocompleteSearchAdapter = new AutocompleteSearchAdapter(getContext(), fontProvider, results, this);
            ((RecyclerView) binding.italic).setAdapter(autocompleteSearchAdapter);
            ((RecyclerView) binding.italic).setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        } else {
            // Update the existing adapter
            autocompleteSearchAdapter.locationSearchList = results;
            autocompleteSearchAdapter.notifyDataSetChanged();
        }
        ((RecyclerView) binding.italic).scheduleLayoutAnimation();
    }

    @Override
    public void clickedSeeMore(List<Prediction> results) {
        if (autocompleteSearchAdapter == null) {
            // Create a new adapter and bind it to the view
            autocompleteSearchAdapter = new AutocompleteSearchAdapter(getContext(), fontProvider, results, this);
            ((RecyclerView) binding.italic).setAdapter(autocompleteSearchAdapter);

            ((RecyclerView) binding.italic).setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        } else {
            // Update the existing adapter
            autocompleteSearchAdapter.locationSearchList = results;
            autocompleteSearchAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onShowMoreClick(String groupTitle) {
        Context context = presenter.context;
        // The tapped group is identified by comparing its title with the localized see-more text
        // for hotels and for hotel groups. Any other title raises no counter but still re-runs the
        // query.
        if (groupTitle.equals(Utils.getString(context, R.string.bookAStay_search_SeeMore,
                Utils.getString(context, R.string.bookAStay_search_hotels)))) {
            presenter.amountSeeMoreHotelsPressed++;
        } else if (groupTitle.equals(Utils.getString(context, R.string.bookAStay_search_SeeMore,
                Utils.getString(context, R.string.bookAStay_search_hotelGroup)))) {
            presenter.amountSeeMoreOrganizationsPressed++;
        }
        // Re-sends the query of the last successful response, flagged as see-more so the widened
        // result arrives through clickedSeeMore.
        presenter.getAutoComplete(presenter.storedValue, true);
    }
}
