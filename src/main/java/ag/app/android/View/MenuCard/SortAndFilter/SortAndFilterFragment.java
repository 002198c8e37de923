/*
 * Runs a sort-and-filter screen for a menu-card list. The user picks one sort option, toggles any
 * of three venue types and three price ratings, and checks cuisines in a list built from kitchen
 * types the presenter loads. Every choice lives in public flags and `selectedSortBy`. On creation,
 * a filter stored earlier in `menuCardDb` restores them. Apply packs the flags into a
 * `MenuCardSortAndFilter` and stores it under "FILTER". It then either asks for fine location,
 * when sorting by user distance without permission, or has the host activity's presenter filter
 * the list, scrolls that list to the top and closes the screen.
 */
package ag.app.android.View.MenuCard.SortAndFilter;

import ag.app.android.AeroGuestApplication;
import ag.app.android.Control.Database.MenuCardDb;
import ag.app.android.Control.Logging.AGLogger;
import ag.app.android.Control.ProminentDisclosure.ProminentDisclosureHelper;
import ag.app.android.Fonts.FontProvider;
import ag.app.android.Model.MenuCard.MenuCardSortAndFilter;
import ag.app.android.Model.MenuCard.SubClasses.KitchenTypes;
import ag.app.android.R;
import ag.app.android.Utils.Utils;
import ag.app.android.View.Base.BaseFragment;
import ag.app.android.View.Components.AgRecyclerView;
import ag.app.android.View.MenuCard.MenuCardActivity;
import ag.app.android.aeroguest.databinding.SortAndFilterFragmentBinding;

import android.Manifest;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;

import java.util.ArrayList;
import java.util.HashMap;

import javax.inject.Inject;

/**
 * The fields are shared state: click listeners write them, the restore block in onCreateView
 * rewrites them from the stored filter, and the Apply handler reads them all to build the new
 * filter.
 */
public class SortAndFilterFragment extends BaseFragment implements SortAndFilterView {

    /**
     * Stays null until setAdapter runs. If Apply is tapped before kitchen types arrive, the stored
     * filter carries no cuisines.
     */
    public SortAndFilterAdapter adapter;
    /**
     * Each flag mirrors whether its button currently shows the selected frame, so flag and
     * background must always change together.
     */
    public boolean restaurantIsHighlighted = false;
    public boolean cafeIsHighlighted = false;
    public boolean takeAwayIsHighlighted = false;
    public boolean priceRating1IsHighlighted = false;
    public boolean priceRating2IsHighlighted = false;
    public boolean priceRating3IsHighlighted = false;
    /**
     * Empty means no sort was chosen; otherwise it holds one of the four keys set by the sort
     * rows. Apply stores it as-is, empty or not.
     */
    public String selectedSortBy = "";
    /**
     * Read once in onCreateView and again in setAdapter, which may run later, to hand the stored
     * cuisines to the adapter.
     */
    public MenuCardSortAndFilter previousFilter;
    @Inject public FontProvider fontProvider;
    @Inject public SortAndFilterPresenter presenter;
    @Inject public AGLogger logger;
    @Inject public MenuCardDb menuCardDb;
    public SortAndFilterFragmentBinding binding;

    /**
     * Radio-style selection for all four sort rows, distance rows included: every check mark is
     * hidden first, then only the passed one is shown, so at most one is ever visible. For
     * example, tapping the hotel-distance row after the discount row hides the discount mark and
     * shows the distance mark.
     */
    public final void highlightSelectedDiscount(View view) {
        binding.discountHighToLowCheckMark.setVisibility(View.INVISIBLE);
        binding.discountLowToHighCheckMark.setVisibility(View.INVISIBLE);
        binding.distanceFromLocationCheckMark.setVisibility(View.INVISIBLE);
        binding.distanceFromUserLocationCheckMark.setVisibility(View.INVISIBLE);
        view.setVisibility(View.VISIBLE);
    }

    /**
     * Only swaps the background; the caller keeps the matching flag in step.
     */
    public final void highlightSelectedType(View view, boolean select) {
        if (select) {
            view.setBackground(Utils.getDrawable(getContext(), R.drawable.selected_item_frame));
        }
        else {
            view.setBackground(Utils.getDrawable(getContext(), R.drawable.item_frame));
        }
    }

    /**
     * Same drawables and logic as highlightSelectedType, applied to the price buttons.
     */
    public final void highlightSelectedPriceRating(View view, boolean select) {
        if (select) {
            view.setBackground(Utils.getDrawable(getContext(), R.drawable.selected_item_frame));
        }
        else {
            view.setBackground(Utils.getDrawable(getContext(), R.drawable.item_frame));
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Not attached to the container, because the fragment returns the view itself.
        View view = inflater.inflate(R.layout.sort_and_filter_fragment, container, false);

        binding = SortAndFilterFragmentBinding.bind(view);
        ((AeroGuestApplication) getActivity().getApplication()).component.inject(this);

        // The "HotelColor" argument is parsed by Color.parseColor, which expects a colour string
        // such as "#RRGGBB".
        binding.doneButton.setBackgroundColor(
            Color.parseColor(
                getArguments() != null ? getArguments().getString("HotelColor") : null
            )
        );

        binding.doneButton.setText(Utils.getString(getContext(), R.string.common_apply).toUpperCase());

        // Attached before getKitchenTypes is called, so the presenter has a view to report results
        // to.
        presenter.attachView(this);

        // Sort rows never toggle off: tapping the selected row again keeps it selected and
        // rewrites the same key.
        binding.discountHighToLowLayout.setOnClickListener(v -> {
            highlightSelectedDiscount(binding.discountHighToLowCheckMark);
            selectedSortBy = "DiscountHighToLow";
        });

        binding.discountLowToHighLayout.setOnClickListener(v -> {
            highlightSelectedDiscount(binding.discountLowToHighCheckMark);
            selectedSortBy = "DiscountLowToHigh";
        });

        binding.distanceFromLocationLayout.setOnClickListener(v -> {
            highlightSelectedDiscount(binding.distanceFromLocationCheckMark);
            selectedSortBy = "HotelDistance";
        });

        binding.distanceFromUserLocationLayout.setOnClickListener(v -> {
            highlightSelectedDiscount(binding.distanceFromUserLocationCheckMark);
            selectedSortBy = "UserDistance";
        });

        // Type buttons are independent toggles, so any combination, including none, can be
        // selected.
        binding.restaurantButton.setOnClickListener(v -> {
            if (!restaurantIsHighlighted) {
                highlightSelectedType(binding.restaurantButton, true);
                restaurantIsHighlighted = true;
            }
            else {
                highlightSelectedType(binding.restaurantButton, false);
                restaurantIsHighlighted = false;
            }
        });

        binding.cafeButton.setOnClickListener(v -> {
            if (!cafeIsHighlighted) {
                highlightSelectedType(binding.cafeButton, true);
                cafeIsHighlighted = true;
            }
            else {
                highlightSelectedType(binding.cafeButton, false);
                cafeIsHighlighted = false;
            }
        });

        binding.takeAwayButton.setOnClickListener(v -> {
            if (!takeAwayIsHighlighted) {
                highlightSelectedType(binding.takeAwayButton, true);
                takeAwayIsHighlighted = true;
            }
            else {
                highlightSelectedType(binding.takeAwayButton, false);
                takeAwayIsHighlighted = false;
            }
        });

        // Price buttons toggle independently, just like the type buttons.
        binding.priceRating1.setOnClickListener(v -> {
            if (!priceRating1IsHighlighted) {
                highlightSelectedPriceRating(binding.priceRating1, true);
                priceRating1IsHighlighted = true;
            }
            else {
                highlightSelectedPriceRating(binding.priceRating1, false);
                priceRating1IsHighlighted = false;
            }
        });

        binding.priceRating2.setOnClickListener(v -> {
            if (!priceRating2IsHighlighted) {
                highlightSelectedPriceRating(binding.priceRating2, true);
                priceRating2IsHighlighted = true;
            }
            else {
                highlightSelectedPriceRating(binding.priceRating2, false);
                priceRating2IsHighlighted = false;
            }
        });

        binding.priceRating3.setOnClickListener(v -> {
            if (!priceRating3IsHighlighted) {
                highlightSelectedPriceRating(binding.priceRating3, true);
                priceRating3IsHighlighted = true;
            }
            else {
                highlightSelectedPriceRating(binding.priceRating3, false);
                priceRating3IsHighlighted = false;
            }
        });

        binding.doneButton.setOnClickListener(v -> {
            MenuCardSortAndFilter filter = new MenuCardSortAndFilter();
            // Lists are filled in fixed order: prices $, $$, $$$, then types Take-Away,
            // Restaurant, Café. For example, with price 1 and 3 and the café button on,
            // priceRatings is ["$", "$$$"] and types is ["Café"].
            ArrayList<String> priceRatings = new ArrayList<>();
            ArrayList<String> types = new ArrayList<>();
            if (priceRating1IsHighlighted) {
                priceRatings.add("$");
            }
            if (priceRating2IsHighlighted) {
                priceRatings.add("$$");
            }
            if (priceRating3IsHighlighted) {
                priceRatings.add("$$$");
            }
            if (takeAwayIsHighlighted) {
                types.add("Take-Away");
            }
            if (restaurantIsHighlighted) {
                types.add("Restaurant");
            }
            if (cafeIsHighlighted) {
                types.add("Café");
            }
            filter.setSortBy(selectedSortBy);
            filter.setPriceRatings(priceRatings);
            filter.setTypeFilter(types);
            // Cuisines come from the adapter's checked list. Without an adapter, setCuisines is
            // never called.
            if (adapter != null) {
                filter.setCuisines(adapter.checkedList);
            }
            // Saved before the permission check, so the new filter is stored even when the
            // location branch stops to ask for permission instead of applying it.
            menuCardDb.db.putData("FILTER", filter);
            logger.withMetricI(new HashMap<String, Integer>() {{
                put("DidTapApplyButtonFromMenuCardSortAndFilter", 1);
            }});

            // Assigned further down in onCreateView. While it is null, Apply only saves and logs,
            // and the screen stays open.
            MenuCardActivity activity = presenter.activity;
            if (activity != null) {
                // Only the user-distance sort needs device location; every other sort is applied
                // directly.
                if (selectedSortBy.equals("UserDistance")) {
                    if (ContextCompat.checkSelfPermission(
                        getContext(),
                        Manifest.permission.ACCESS_FINE_LOCATION
                    ) != PackageManager.PERMISSION_GRANTED) {
                        ProminentDisclosureHelper prominentDisclosureHelper = activity.prominentDisclosureHelper;
                        String description = Utils.getString(activity, R.string.menuPay_allowLocationDescription);
                        // The request code is set on the activity's shared helper before the
                        // dialog is shown. In this branch the list is not re-filtered and the
                        // fragment stays open.
                        prominentDisclosureHelper.requestCode = 1;
                        prominentDisclosureHelper.showPermissionDialog(
                            Manifest.permission.ACCESS_FINE_LOCATION,
                            description
                        );
                    }
                    else {
                        // Applies the filter, moves the host list back to its first item so the
                        // result is seen from the top, then leaves this screen.
                        activity.presenter.filterRestaurants(filter, false);
                        ((AgRecyclerView) activity.binding.roomFeaturesLayout).scrollToPosition(0);
                        activity.onBackPressed();
                    }

                }
                else {
                    activity.presenter.filterRestaurants(filter, false);
                    ((AgRecyclerView) activity.binding.roomFeaturesLayout).scrollToPosition(0);
                    activity.onBackPressed();
                }
            }
        });

        // The whole layout gets the regular font; headings and the Apply button then get the bold
        // face.
        fontProvider.setFont(binding.sortAndFilterLayout, "Poppins-Regular");
        fontProvider.setFont((View) binding.sortBy, "Poppins-Bold");
        fontProvider.setFont((View) binding.filterBy, "Poppins-Bold");
        fontProvider.setFont((View) binding.type, "Poppins-Bold");
        fontProvider.setFont((View) binding.doneButton, "Poppins-Bold");
        fontProvider.setFont(binding.priceRating, "Poppins-Bold");
        fontProvider.setFont(binding.cuisinesTitle, "Poppins-Bold");

        // Vertical list for the cuisine checkboxes, with nested scrolling turned off.
        binding.cuisineList.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        binding.cuisineList.setNestedScrollingEnabled(false);

        // The spinner stays visible until setAdapter hides it once kitchen types arrive.
        showLoading();
        presenter.getKitchenTypes();

        MenuCardActivity activity = (MenuCardActivity) getActivity();
        if (activity != null) {
            // Gives the presenter the host activity that the Apply handler later reads back as
            // presenter.activity.
            presenter.activity = activity;
        }

        // Restores the last applied filter so the screen reopens showing the user's earlier
        // choices.
        previousFilter = menuCardDb.getFilter();
        if (previousFilter != null) {
            if (previousFilter.getCuisines() != null) {
                // If setAdapter has already run, the adapter gets the stored cuisines here as
                // previousList; otherwise setAdapter passes them on when it builds the adapter.
                if (adapter != null) {
                    adapter.previousList = previousFilter.getCuisines();
                }
            }
            // Each stored price string reselects its button and flag. Strings matching no case are
            // ignored, and duplicates just select the same button again.
            if (!Utils.isCollectionEmpty(previousFilter.getPriceRatings())) {
                for (String string : previousFilter.getPriceRatings()) {
                    switch (string) {
                        case "$":
                            highlightSelectedPriceRating(binding.priceRating1, true);
                            priceRating1IsHighlighted = true;
                            break;
                        case "$$":
                            highlightSelectedPriceRating(binding.priceRating2, true);
                            priceRating2IsHighlighted = true;
                            break;
                        case "$$$":
                            highlightSelectedPriceRating(binding.priceRating3, true);
                            priceRating3IsHighlighted = true;
                    }
                }
            }
            // Matching is exact, so the stored text must equal the strings Apply writes, including
            // the accent in "Café".
            if (!Utils.isCollectionEmpty(previousFilter.getTypeFilter())) {
                for (String string : previousFilter.getTypeFilter()) {
                    switch (string) {
                        case "Take-Away":
                            highlightSelectedType(binding.takeAwayButton, true);
                            takeAwayIsHighlighted = true;
                            break;
                        case "Café":
                            highlightSelectedType(binding.cafeButton, true);
                            cafeIsHighlighted = true;
                            break;
                        case "Restaurant":
                            highlightSelectedType(binding.restaurantButton, true);
                            restaurantIsHighlighted = true;
                    }
                }
            }
            // A blank stored sort is skipped, which leaves every check mark in its layout state
            // and selectedSortBy empty.
            if (!Utils.isBlank(previousFilter.getSortBy())) {
                switch (previousFilter.getSortBy()) {
                    case "DiscountHighToLow":
                        highlightSelectedDiscount(binding.discountHighToLowCheckMark);
                        selectedSortBy = "DiscountHighToLow";
                        break;
                    case "DiscountLowToHigh":
                        highlightSelectedDiscount(binding.discountLowToHighCheckMark);
                        selectedSortBy = "DiscountLowToHigh";
                        break;
                    case "HotelDistance":
                        highlightSelectedDiscount(binding.distanceFromLocationCheckMark);
                        selectedSortBy = "HotelDistance";
                        break;
                    case "UserDistance":
                        highlightSelectedDiscount(binding.distanceFromUserLocationCheckMark);
                        selectedSortBy = "UserDistance";
                }
            }
        }
        return view;
    }

    @Override
    public void setAdapter(KitchenTypes kitchenTypes) {
        hideLoading();
        // A new adapter is built on each call, replacing any earlier adapter and its checked list.
        adapter = new SortAndFilterAdapter(kitchenTypes.getKitchenTypeList(), getContext());
        // The stored cuisines go to the new adapter as previousList; onCreateView does the same
        // when the adapter already exists.
        if (previousFilter != null && previousFilter.getCuisines() != null) {
            adapter.previousList = previousFilter.getCuisines();
        }
        binding.cuisineList.setAdapter(adapter);
    }

    @Override
    public void showLoading() {
        binding.progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideLoading() {
        binding.progressBar.setVisibility(View.GONE);
    }

    @Override
    public void showError() {
        // Shows the network-unreachable message through the base fragment's snackbar, tagged
        // "ErrorSnackBar".
        showSnackbar(getString(R.string.common_networkNotReachable), "ErrorSnackBar");
    }
}
