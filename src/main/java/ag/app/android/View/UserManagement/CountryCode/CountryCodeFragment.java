/*
 * Bottom-sheet dialog that lists country codes for one of the CountryCodeContexts, chosen by the
 * "CountryCodeContext" argument, and reports the chosen entry. On creation it loads the saved list
 * from Preferences, or asks PhoneNumberController to fetch one, after registering itself as that
 * controller's callback. setupCountryCodeList puts an alphabetical header at the top and attaches
 * a CountryCodeAdapter. A TextWatcher on the search field swaps the adapter's list for the full or
 * filtered entries. A click forwards the entry to listener and closes the sheet.
 */
package ag.app.android.View.UserManagement.CountryCode;

import ag.app.android.AeroGuestApplication;
import ag.app.android.Control.PhoneNumberController;
import ag.app.android.Control.Preferences;
import ag.app.android.Fonts.FontProvider;
import ag.app.android.Injection.DaggerIApplicationsComponent;
import ag.app.android.Model.User.CountryCode.CountryCode;
import ag.app.android.R;
import ag.app.android.Utils.Utils;
import ag.app.android.View.Base.BaseSheetFragment;
import ag.app.android.aeroguest.databinding.ListWithSearchFieldLayoutBinding;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * Bottom sheet listing country codes, with a search field to filter them
 * by name, native name, demonym or calling code.
 */
public class CountryCodeFragment extends BaseSheetFragment implements CountryCodeAdapter.CountryCodeListener, PhoneNumberController.ICountryCodesUpdatedCallback {
    /**
     * Optional; when it is null, a click only dismisses the sheet.
     */
    public CountryCodeAdapter.CountryCodeListener listener;
    /**
     * Filled in onCreateView with the default display's metrics; its height sets the sheet's
     * height.
     */
    public final DisplayMetrics displayMetrics;
    /**
     * The full list used as the source for filtering; it stays null until loaded from Preferences.
     */
    public ArrayList<CountryCode> allCountryCodeArrayList;
    public ListWithSearchFieldLayoutBinding binding;
    /**
     * Null until setupCountryCodeList runs with a non-empty list.
     */
    public CountryCodeAdapter countryCodeAdapter;

    @Inject public Preferences preferences;
    @Inject public PhoneNumberController phoneNumberController;
    @Inject public FontProvider fontProvider;

    /**
     * Without an explicit context, the list shows calling codes.
     */
    public static CountryCodeFragment newInstance() {
        return newInstance("CountryCode");
    }

    /**
     * Creates the fragment for the given {@link CountryCodeContexts} name
     * @return Country code list adapted after the given context
     */
    public static CountryCodeFragment newInstance(String CountryCodeContext) {
        // The context is stored in the arguments Bundle, so getCountryCodeContext can read it back
        // after the fragment is recreated.
        CountryCodeFragment fragment = new CountryCodeFragment();
        Bundle args = new Bundle();
        args.putString("CountryCodeContext", CountryCodeContext);
        fragment.setArguments(args);

        return fragment;
    }

    public CountryCodeFragment() {
        displayMetrics = new DisplayMetrics();
    }

    /**
     * Without arguments, the default is the CountryCode context.
     */
    public final String getCountryCodeContext() {
        if(getArguments() != null) {
            return getArguments().getString("CountryCodeContext");
        } else {
            return CountryCodeContexts.CountryCode.toString();
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // On show, the sheet is forced to the expanded state so it opens fully instead of at its
        // peek height.
        BottomSheetDialog dialog = (BottomSheetDialog) super.onCreateDialog(savedInstanceState);
        dialog.setOnShowListener(d -> {
            BottomSheetDialog d1 = (BottomSheetDialog)d;
            FrameLayout bottomSheet = d1.findViewById(R.id.design_bottom_sheet);
            BottomSheetBehavior.from(bottomSheet).setState(BottomSheetBehavior.STATE_EXPANDED);
        });
        return dialog;
    }


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        binding = ListWithSearchFieldLayoutBinding.inflate(inflater, container, false);
        View ui = binding.getRoot();

        // Services come from the application component; the controller's callback is set to this
        // fragment so a fetched list can come back here.
        DaggerIApplicationsComponent component = (DaggerIApplicationsComponent) ((AeroGuestApplication)getActivity().getApplication()).component;
        preferences = component.preferences();
        fontProvider = component.fontProvider.get();
        Context appContext = component.providesContextProvider.get();
        phoneNumberController = component.phoneNumberController();
        phoneNumberController.countryCodeCallback = this;

        ((Activity) requireContext()).getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);

        // The root view is sized to the full display height in pixels.
        int height = displayMetrics.heightPixels;
        ui.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));

        // Search field hint
        binding.searchBarEditText.setHint(Utils.getString(getContext(), R.string.countryPrefix_searchHint));
        return ui;
    }

    @Override
    public void showLoading() {
        binding.countryCodeLoader.setVisibility(View.VISIBLE);
        binding.countryCodeLoader.playAnimation();
    }

    @Override
    public void hideLoading() {
        binding.countryCodeLoader.setVisibility(View.GONE);
        binding.countryCodeLoader.cancelAnimation();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The dialog can be null, for example when the fragment is not shown as a dialog, so the
        // animation style is applied only when it exists.
        Dialog dialog = getDialog();
        if(dialog != null)
            dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;

        // Use the saved list of country codes, or request it.
        if(preferences.getAllCountryCode() != null) {

            // A saved list is used directly; otherwise a fetch is requested,
            // allCountryCodeArrayList stays null, and setupCountryCodeList below returns without
            // building the list.
            allCountryCodeArrayList = preferences.getAllCountryCode();
        } else {
            phoneNumberController.updateListOfCountryCodes();
        }

        String titleText;
        // The title depends on the context; CountryCode and CompanyCountry both use the
        // country-code title.
        switch (CountryCodeContexts.valueOf(getCountryCodeContext())) {
            case Nationality:
                titleText = Utils.getString(getContext(), R.string.profileDetails_nationality);
                break;
            case Country:
                titleText = Utils.getString(getContext(), R.string.countryPrefix_countryTitle);
                break;
            default:
                titleText = Utils.getString(getContext(), R.string.profile_countryCode);
                break;
        }
        binding.navBar.setActivityTitleHeader(titleText);

        // Filter the list as the search text changes
        binding.searchBarEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                try {
                    // Get string when set.
                    String strfilter = s.toString();
                    // If filter is empty, return all results and display the alphabetical order header
                    if(strfilter.trim().isEmpty() || strfilter.trim().equals("+")) {
                        // Gets the list again from Preferences and puts a new alphabetical header
                        // at index 0 before showing it.
                        List<CountryCode> focusedCountryCodeList = preferences.getAllCountryCode();
                        focusedCountryCodeList.add(0, new CountryCode(0, Utils.getString(getContext(), R.string.countryPrefix_alphabetical)));
                        countryCodeAdapter.countryCodeList = focusedCountryCodeList;
                        countryCodeAdapter.notifyDataSetChanged();
                    } else {
                        // Check if the arraylist exist or not, if not initiate it.
                        List<CountryCode> filteredCountryCodeList = new ArrayList<>();

                        // Loads the source list on first use if it was not available at creation.
                        if(allCountryCodeArrayList == null) {
                            allCountryCodeArrayList = preferences.getAllCountryCode();
                        }

                        if(allCountryCodeArrayList != null) {
                            // A leading "+" is stripped for calling-code matching, so "+44"
                            // searches for "44".
                            String codeFilter = strfilter.startsWith("+") ? strfilter.substring(1) : strfilter;
                            for (CountryCode countryCode:allCountryCodeArrayList) {
                                // Add non-header items containing the search string
                                if(countryCode.getType() == 0) continue;
                                // Case-insensitive substring match on name, native name or
                                // demonym; "fra" matches any name containing "France".
                                if(countryCode.getName().toLowerCase().contains(strfilter.toLowerCase())
                                        || countryCode.getNativeName().toLowerCase().contains(strfilter.toLowerCase())
                                        || countryCode.getDemonym().toLowerCase().contains(strfilter.toLowerCase())) {
                                    filteredCountryCodeList.add(countryCode);
                                } else if (codeFilter.matches("-?\\d+(.\\d+)?") && countryCode.getCallingCodes() != null && !countryCode.getCallingCodes().isEmpty()) {
                                    // If any of the calling codes contain the filter string then store it.
                                    for(String callingCode : countryCode.getCallingCodes()) {
                                        // The loop stops at the first matching calling code, so
                                        // each country is added at most once.
                                        if(callingCode.contains(codeFilter)) {
                                            filteredCountryCodeList.add(countryCode);
                                            break;
                                        }
                                    }
                                }
                            }
                        }
                        // Set the filtered arraylist with RecyclerView.
                        countryCodeAdapter.countryCodeList = filteredCountryCodeList;
                        countryCodeAdapter.notifyDataSetChanged();
                    }
                } catch (Exception e) {
                    // Any exception in filtering, such as a NullPointerException when no adapter
                    // was ever created, is printed and the list stays as it was.
                    e.printStackTrace();
                }

            }

            @Override
            public void afterTextChanged(Editable s) {}
        });

        // Builds the list right away when a saved copy was found.
        setupCountryCodeList(allCountryCodeArrayList);
    }

    public void setupCountryCodeList(ArrayList<CountryCode> countryLists) {
        // A null or empty list leaves the RecyclerView with no adapter.
        if(Utils.isCollectionEmpty(countryLists)) return;

        String ALPHABETICAL_ORDER = Utils.getString(getContext(), R.string.countryPrefix_alphabetical);
        // The header is inserted at index 0 of the list passed in, so that list itself now starts
        // with the header.
        countryLists.add(0, new CountryCode(0, ALPHABETICAL_ORDER));

        // Setup the RecyclerView and populate with ArrayList<CountryCode>
        binding.countryCodeList.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        countryCodeAdapter = new CountryCodeAdapter(countryLists, this, fontProvider, getCountryCodeContext());
        binding.countryCodeList.setAdapter(countryCodeAdapter);
    }

    @Override
    public void onCountryCodeListItemClicked(CountryCode countryCode) {
        // Forwards the entry before dismissing, so the host receives it even though the sheet then
        // closes.
        if (listener != null) {
            listener.onCountryCodeListItemClicked(countryCode);
        }
        dismiss();
    }

    /**
     * The argument strings are turned into these constants with valueOf, so they must match the
     * constant names exactly.
     */
    public enum CountryCodeContexts {
        Nationality,
        Country,
        CountryCode,
        CompanyCountry
    }

    @Override
    public void onDestroy() {
        // Hides the keyboard opened by the search field before the fragment is destroyed.
        Utils.hideKeyboard(getActivity());
        super.onDestroy();
    }
}
