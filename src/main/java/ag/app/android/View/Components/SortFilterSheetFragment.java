/*
 * Bottom-sheet dialog for choosing a hotel sort order and filters: star or property-type ratings,
 * review score, benefits and a price range. onCreateView collects the bubble and star views into
 * ordered lists, loads the cached hotel list and the saved filter from the database, resets every
 * control and then replays the saved filter onto them. Clicks toggle entries in the ratings and
 * benefits lists and the selected sort and review fields, and most filter clicks call
 * updateHotelList to show the matching hotel count on the apply button. The done button builds a
 * new filter from this state, stores it under "Filter", posts it on the event bus and dismisses;
 * clear resets the controls and removes the stored filter.
 */
package ag.app.android.View.Components;

import ag.app.android.AeroGuestApplication;
import ag.app.android.Control.Database.BookAStayDb;
import ag.app.android.Control.Preferences;
import ag.app.android.Event.HandleSortAndFilterMessage;
import ag.app.android.Fonts.FontProvider;
import ag.app.android.Injection.DaggerIApplicationsComponent;
import ag.app.android.Model.BookAStay.BookAStayHotel;
import ag.app.android.Model.BookAStay.BookAStayHotels;
import ag.app.android.R;
import ag.app.android.Utils.Utils;
import ag.app.android.View.Base.BaseSheetFragment;
import ag.app.android.View.BookAStay.BookAStay.SortFilterSheetListener;
import ag.app.android.View.BookAStay.ChooseProperty.ChoosePropertyFilter;
import ag.app.android.View.Components.Hotelbeds.StarRating;
import ag.app.android.View.Components.SortAndFilter.SelectableBubbleItem;
import ag.app.android.aeroguest.databinding.SortFilterSheetLayoutBinding;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import ag.app.android.Utils.TextHelpers;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.jaygoo.widget.OnRangeChangedListener;
import com.jaygoo.widget.RangeSeekBar;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.stream.Collectors;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;

public class SortFilterSheetFragment extends BaseSheetFragment {
    //Service
    @Inject
    public BookAStayDb db;
    @Inject
    public FontProvider fontProvider;
    @Inject
    public Preferences preferences;

    //Views
    public SortFilterSheetLayoutBinding binding;
    /**
     * Five bubbles per list, added in layout order in onCreateView; the review listeners and the
     * restore code address them by index 0 to 4.
     */
    public List<SelectableBubbleItem> benefitBtns = new ArrayList<>();
    public List<SelectableBubbleItem> featureBtns = new ArrayList<>();
    public List<SelectableBubbleItem> reviewBtns = new ArrayList<>();
    /**
     * Star views for 1 to 5 stars at indices 0 to 4; star number is index plus one.
     */
    public List<StarRating> starRatings = new ArrayList<>();

    //Variables
    public final ChoosePropertyFilter choosePropertyFilter = new ChoosePropertyFilter();
    /**
     * Selected rating keys: star numbers as strings "1" to "5" plus the text of the hostel and
     * boutique views. updateHotelList keeps hotels whose type is one of these keys.
     */
    public final List<String> ratings = new ArrayList<>();
    /**
     * Selected benefit item values; a hotel passes the benefit filter if it has any one of them.
     */
    public final List<String> benefits = new ArrayList<>();
    public final List<String> features = new ArrayList<>();
    /**
     * Cached hotels from the database, left as the initial empty list if the cache is missing,
     * empty or fails to load. hotelList is the filtered list rebuilt from it.
     */
    public List<BookAStayHotel> fullHotelList = new ArrayList<>();
    public List<BookAStayHotel> hotelList = new ArrayList<>();

    public String currency;
    /**
     * Starts true, so the first scroll away from the bottom fades the shadow in.
     */
    public boolean scrolledToBottom = true;
    final public DisplayMetrics displayMetrics = new DisplayMetrics();
    /**
     * Item value of the chosen sort bubble; onCreateView first selects the distance bubble, then a
     * saved sort key can replace it.
     */
    public String selectedSortBy = "";
    /**
     * Review threshold 5 to 9 from the review bubbles, 0 when none is chosen.
     */
    public int selectedRating = 0;
    /**
     * Upper end of the price slider. A max thumb here gets a trailing plus in its label, and a
     * saved range whose max exceeds it is not restored.
     */
    public int maxPrice = 1000;

    public ISortAndSheetFragment iSortAndSheetFragment;

    /**
     * Null when no arguments were given; the value "Map" hides the sort section in onCreateView.
     */
    public String getFilterContext() {
        return getArguments() != null ? getArguments().getString("FilterContext") : null;
    }

    /**
     * Toggles on the bubble's current checked state, adding or removing its item value in
     * benefits; callers run updateHotelList themselves afterwards.
     */
    public void highLightBenefitItem(SelectableBubbleItem selectableBubbleItem) {
        if (selectableBubbleItem.isChecked) {
            benefits.remove(selectableBubbleItem.getItemValue());
            selectableBubbleItem.setSelected(false);
        } else {
            benefits.add(selectableBubbleItem.getItemValue());
            selectableBubbleItem.setSelected(true);
        }
    }

    /**
     * Click listeners set selectedRating before calling this. If the tapped bubble was already
     * checked, every review bubble is cleared and selectedRating goes back to 0; otherwise only
     * the tapped bubble, found by equals, stays selected, so at most one is chosen. Null does
     * nothing.
     */
    public void highLightReviewScore(SelectableBubbleItem selectableBubbleItem) {
        if (selectableBubbleItem != null) {
            boolean wasChecked = selectableBubbleItem.isChecked;
            for (var item : reviewBtns) {
                if (wasChecked) {
                    selectedRating = 0;
                    item.setSelected(false);
                } else {
                    item.setSelected(item.equals(selectableBubbleItem));
                }
            }
        }
    }

    /**
     * Flips only the bubble's look and touches no filter state; onCreateView also uses it to mark
     * a restored review bubble.
     */
    public void highLightSortByItem(SelectableBubbleItem selectableBubbleItem) {
        if (selectableBubbleItem != null) {
            selectableBubbleItem.setSelected(!selectableBubbleItem.isChecked);
        }
    }

    /**
     * pos is the star number 1 to 5 and picks index pos minus 1; a value outside that range throws
     * IndexOutOfBoundsException. Example: pos 3 toggles starRatings index 2 and adds or removes
     * "3". Unlike onStarRating1Clicked it does not refresh the hotel count.
     */
    public void highLightStarRating(int pos) {
        var item = starRatings.get(pos - 1);
        if (item.isChecked) {
            item.setSelected(false, pos);
            ratings.remove(Integer.toString(pos));
        } else {
            item.setSelected(true, pos);
            ratings.add(Integer.toString(pos));
        }
        choosePropertyFilter.setRatings(ratings);
    }

    /**
     * Same toggle for the hostel and boutique views, keyed by the view's own text instead of a
     * star number.
     */
    public void highLightStringRating(StarRating starRating) {
        if (starRating.isChecked) {
            starRating.setSelected(false, starRating.getText());
            ratings.remove(starRating.getText());
        } else {
            starRating.setSelected(true, starRating.getText());
            ratings.add(starRating.getText());
        }
        choosePropertyFilter.setRatings(ratings);
    }

    /**
     * Keeps exactly one of the five sort bubbles selected; tapping the one already selected leaves
     * it selected.
     */
    public void highlightSelectedSortBy(SelectableBubbleItem selectableBubbleItem) {
        //deselect all
        binding.bsStarsHighToLow.setSelected(false);
        binding.bsStarsLowToHigh.setSelected(false);
        binding.bsPriceHighToLow.setSelected(false);
        binding.bsPriceLowToHigh.setSelected(false);
        binding.bsDistanceFromLocation.setSelected(false);
        //select chosen
        selectableBubbleItem.setSelected(true);
        selectedSortBy = selectableBubbleItem.getItemValue();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Applies the sheet's window animation style to the dialog's window.
        getDialog().getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
    }

    @Override
    public void onCancel(@NonNull DialogInterface dialog) {
        // Re-enables the root view of the fragment held by the listener; the cast expects
        // iSortAndSheetFragment to be a SortFilterSheetListener.
        if (iSortAndSheetFragment != null) {
            ((SortFilterSheetListener) iSortAndSheetFragment).fragment.binding.rootView.setEnabled(true);
        }
    }

    /*
     * FOR CUSTOMIZE THE BOTTOM SHEET DIALOG
     */
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        BottomSheetDialog bottomSheetDialog = (BottomSheetDialog) super.onCreateDialog(savedInstanceState);

        // Runs when the dialog is shown, after onCreateView has filled displayMetrics, so the peek
        // height is the screen height less 50 px.
        bottomSheetDialog.setOnShowListener(dialog -> {
            BottomSheetDialog d = (BottomSheetDialog) dialog;

            FrameLayout bottomSheet = (FrameLayout) d.findViewById(R.id.design_bottom_sheet);

            if(bottomSheet != null) {
                BottomSheetBehavior.from(bottomSheet).setPeekHeight(displayMetrics.heightPixels - 50);
                BottomSheetBehavior.from(bottomSheet).setState(BottomSheetBehavior.STATE_COLLAPSED);
                BottomSheetBehavior.from(bottomSheet).addBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
                    @Override
                    public void onStateChanged(@NonNull View bottomSheet, int newState) {
                        // Hiding the sheet by dragging takes the same path as cancel: the host
                        // root view is re-enabled, then the sheet dismisses.
                        if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                            if (iSortAndSheetFragment != null) {
                                ((SortFilterSheetListener) iSortAndSheetFragment).fragment.binding.rootView.setEnabled(true);
                            }
                            dismiss();
                        }
                    }

                    @Override
                    public void onSlide(@NonNull View bottomSheet, float slideOffset) {}
                });
            }
        });

        return bottomSheetDialog;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View viewRoot = inflater.inflate(R.layout.sort_filter_sheet_layout, container, false);
        binding = SortFilterSheetLayoutBinding.bind(viewRoot);
        AeroGuestApplication context = (AeroGuestApplication) getActivity().getApplication();

        //Fill lists
        benefitBtns.add(binding.bsBenefits1);
        benefitBtns.add(binding.bsBenefits2);
        benefitBtns.add(binding.bsBenefits3);
        benefitBtns.add(binding.bsBenefits4);
        benefitBtns.add(binding.bsBenefits5);

        reviewBtns.add(binding.bsReview1);
        reviewBtns.add(binding.bsReview2);
        reviewBtns.add(binding.bsReview3);
        reviewBtns.add(binding.bsReview4);
        reviewBtns.add(binding.bsReview5);

        featureBtns.add(binding.bsFeatured1);
        featureBtns.add(binding.bsFeatured2);
        featureBtns.add(binding.bsFeatured3);
        featureBtns.add(binding.bsFeatured4);
        featureBtns.add(binding.bsFeatured5);

        starRatings.add(binding.bsStarRating1);
        starRatings.add(binding.bsStarRating2);
        starRatings.add(binding.bsStarRating3);
        starRatings.add(binding.bsStarRating4);
        starRatings.add(binding.bsStarRating5);

        //Set Listeners
        binding.bsBenefits1.setOnClickListener(v_ -> {
            highLightBenefitItem(binding.bsBenefits1);
            updateHotelList();
        });
        binding.bsBenefits2.setOnClickListener(v_ -> {
            highLightBenefitItem(binding.bsBenefits2);
            updateHotelList();
        });
        binding.bsBenefits3.setOnClickListener(v_ -> {
            highLightBenefitItem(binding.bsBenefits3);
            updateHotelList();
        });
        binding.bsBenefits4.setOnClickListener(v_ -> {
            highLightBenefitItem(binding.bsBenefits4);
            updateHotelList();
        });
        binding.bsBenefits5.setOnClickListener(v_ -> {
            highLightBenefitItem(binding.bsBenefits5);
            updateHotelList();
        });
        // Review bubbles map to thresholds 5 to 9. Example: tapping an unchecked bsReview3 leaves
        // selectedRating at 7; tapping it again clears it and highLightReviewScore sets 0.
        binding.bsReview1.setOnClickListener(v_ -> {
            selectedRating = 5;
            highLightReviewScore(reviewBtns.get(0));
        });
        binding.bsReview2.setOnClickListener(v_ -> {
            selectedRating = 6;
            highLightReviewScore(reviewBtns.get(1));
        });
        binding.bsReview3.setOnClickListener(v_ -> {
            selectedRating = 7;
            highLightReviewScore(reviewBtns.get(2));
        });
        binding.bsReview4.setOnClickListener(v_ -> {
            selectedRating = 8;
            highLightReviewScore(reviewBtns.get(3));
        });
        binding.bsReview5.setOnClickListener(v_ -> {
            selectedRating = 9;
            highLightReviewScore(reviewBtns.get(4));
        });
        // Feature bubbles toggle only their own selection.
        binding.bsFeatured1.setOnClickListener(v_ -> highLightSortByItem(featureBtns.get(0)));
        binding.bsFeatured2.setOnClickListener(v_ -> highLightSortByItem(featureBtns.get(1)));
        binding.bsFeatured3.setOnClickListener(v_ -> highLightSortByItem(featureBtns.get(2)));
        binding.bsFeatured4.setOnClickListener(v_ -> highLightSortByItem(featureBtns.get(3)));
        binding.bsFeatured5.setOnClickListener(v_ -> highLightSortByItem(featureBtns.get(4)));
        // Every star view goes through onStarRating1Clicked, which derives its number from its
        // position in starRatings.
        binding.bsStarRating1.setOnClickListener(v_ -> onStarRating1Clicked(binding.bsStarRating1));
        binding.bsStarRating2.setOnClickListener(v_ -> onStarRating1Clicked(binding.bsStarRating2));
        binding.bsStarRating3.setOnClickListener(v_ -> onStarRating1Clicked(binding.bsStarRating3));
        binding.bsStarRating4.setOnClickListener(v_ -> onStarRating1Clicked(binding.bsStarRating4));
        binding.bsStarRating5.setOnClickListener(v_ -> onStarRating1Clicked(binding.bsStarRating5));
        binding.bsStarsHighToLow.setOnClickListener(v_ -> highlightSelectedSortBy(binding.bsStarsHighToLow));
        binding.bsStarsLowToHigh.setOnClickListener(v_ -> highlightSelectedSortBy(binding.bsStarsLowToHigh));
        binding.bsPriceLowToHigh.setOnClickListener(v_ -> highlightSelectedSortBy(binding.bsPriceLowToHigh));
        binding.bsPriceHighToLow.setOnClickListener(v_ -> highlightSelectedSortBy(binding.bsPriceHighToLow));
        binding.bsDistanceFromLocation.setOnClickListener(v_ -> highlightSelectedSortBy(binding.bsDistanceFromLocation));

        // Builds a new filter from the fields and lists rather than from choosePropertyFilter. The
        // price bounds come from the slider's selected values, which onRangeChanged keeps in step
        // with the thumbs.
        binding.bsDoneButton.setOnClickListener(v_ -> {
            final ChoosePropertyFilter filter = new ChoosePropertyFilter();
            filter.setRatings(ratings);
            filter.setSortBy(selectedSortBy);
            filter.setSelectedMinValue(binding.bsRangeSlider.getSelectedMinValue());
            filter.setSelectedMaxValue(binding.bsRangeSlider.getSelectedMaxValue());
            filter.setRating(selectedRating);
            filter.setBenefits(benefits);
            filter.setBookingFeatures(features);
            db.db.putData("Filter", filter);

            if (iSortAndSheetFragment != null) {
                ((SortFilterSheetListener) iSortAndSheetFragment).fragment.binding.rootView.setEnabled(true);
            }
            EventBus.getDefault().post(new HandleSortAndFilterMessage(filter));
            dismiss();
        });

        // Clears all selections, drops the saved filter and recounts from the full hotel list;
        // selectedSortBy is left as it is.
        binding.bsClearButton.setOnClickListener(v_ -> {
            binding.bsRangeSlider.setThumbstart(0, maxPrice);
            resetAllFields();
            db.db.clearData("Filter");
            choosePropertyFilter.setRatings(ratings);
            updateHotelList();
        });

        // Hostel and boutique views toggle their text key in ratings and recount.
        binding.bsHostelRating.setOnClickListener(v_ -> {
            highLightStringRating(binding.bsHostelRating);
            updateHotelList();
        });
        binding.bsBoutiqueRating.setOnClickListener(v_ -> {
            highLightStringRating(binding.bsBoutiqueRating);
            updateHotelList();
        });

        // Dependencies are read from the application component here, replacing what injection put
        // in these fields; db must be set before the hotel cache and saved filter are read below.
        DaggerIApplicationsComponent component = (DaggerIApplicationsComponent) context.component;
        fontProvider = component.fontProvider.get();
        preferences = component.preferences();
        db = component.bookAStayDbProvider.get();

        ((Activity) getContext()).getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int height = displayMetrics.heightPixels;

        // Map context only hides the sort section; the sort state is still set up below.
        if (getFilterContext() != null && getFilterContext().equals("Map")) {
            binding.bsSortByLayout.setVisibility(View.GONE);
        }

        fontProvider.setFont(binding.bsClearButton, "Poppins-Regular");
        fontProvider.setFont((View) binding.bsSortBy, "Poppins-Bold");
        fontProvider.setFont((View) binding.bsFilterBy, "Poppins-Bold");
        fontProvider.setFont(binding.bsReviewTextView, "Poppins-Bold");
        fontProvider.setFont(binding.bsPriceForStay, "Poppins-Bold");
        fontProvider.setFont(binding.bsStarRating, "Poppins-Bold");
        fontProvider.setFont(binding.bsBenefitsTextView, "Poppins-Bold");
        fontProvider.setFont(binding.bsFeaturedTextView, "Poppins-Bold");

        // A load failure or missing data gives an empty list; fullHotelList then keeps its initial
        // empty list and the count shows zero.
        List<BookAStayHotel> bookAStayHotelsList;
        try {
            BookAStayHotels data = (BookAStayHotels) db.db.getData("BookAStayHotelsKey", BookAStayHotels.class);
            if (data != null) {
                bookAStayHotelsList = data.getBookAStayHotelsList();
            } else {
                bookAStayHotelsList = new ArrayList<>();
            }
        } catch (Exception e) {
            bookAStayHotelsList = new ArrayList<>();
        }
        if (!Utils.isCollectionEmpty(bookAStayHotelsList)) {
            fullHotelList = bookAStayHotelsList;
        }

        binding.bsRangeSlider.getSeekbar().setOnRangeChangedListener(new OnRangeChangedListener() {
            @Override
            public void onRangeChanged(RangeSeekBar view, float min, float max, boolean isFromUser) { // Gets called when the user modifies the range-slider
                // The currency label falls back to EUR when none is stored.
                if (preferences.getCurrentCurrency() == null) {
                    currency = "EUR";
                } else {
                    currency = String.valueOf(preferences.getCurrentCurrency());
                }
                binding.bsRangeSlider.getMinValueText().setText((int) min + " " + currency); // Set the min value

                // Example: with maxPrice 1000, max 1000 shows "1000 EUR +", while max 995 shows
                // "995 EUR".
                if (max == maxPrice) {
                    binding.bsRangeSlider.getMaxValueText().setText((int) max + " " + currency + " +"); // Set the max value
                } else {
                    binding.bsRangeSlider.getMaxValueText().setText((int) max + " " + currency); // Set the max value
                }

                // Sets up the values

                binding.bsRangeSlider.setSelectedMinValue(min);
                binding.bsRangeSlider.setSelectedMaxValue(max);
            }

            @Override
            public void onStartTrackingTouch(RangeSeekBar view, boolean isLeft) {
                // Gets called when this view starts to be touched
            }

            @Override
            public void onStopTrackingTouch(RangeSeekBar view, boolean isLeft) {
                // Gets called when this view stops being touched
            }
        });

        // Range 0 to maxPrice in steps of 5 is set before resetAllFields moves the thumbs to its
        // two ends.
        binding.bsRangeSlider.setRange(0, maxPrice, 5); // Range from 0 to maxPrice in steps of 5
        binding.bsRangeSlider.setSeekbarRound(R.drawable.ag_round_button); // Change the appearance of the seekbar thumbs

        binding.bsRangeSlider.setRangeMode();

        // Resets before the saved filter is replayed, because each replay step toggles: a control
        // already checked would be unchecked instead.
        resetAllFields();

        // Shows a shadow while more content lies below. diff is the bottom of the scroll child.
        // Once it fits inside the scrolled window, the sheet is at the bottom and the shadow fades
        // out once, while it is still shown. Fade-in runs only once, on leaving the bottom.
        binding.bsMainLayout.getViewTreeObserver().addOnScrollChangedListener(() -> {
            int diff = binding.bsMainLayout.getChildAt(0).getBottom();
            int height1 = binding.bsMainLayout.getHeight();

            if (diff <= binding.bsMainLayout.getScrollY() + height1) {
                if (binding.bsShadow.getVisibility() == View.VISIBLE) {
                    AlphaAnimation anim = new AlphaAnimation(1f, 0f); //to change duration according to your need
                    anim.setDuration(300);
                    binding.bsShadow.startAnimation(anim);
                    binding.bsShadow.setVisibility(View.INVISIBLE);
                }
                // Set on every scroll event at the bottom, so the next scroll upward fades the
                // shadow in.
                scrolledToBottom = true;
            } else {
                if (scrolledToBottom) {
                    AlphaAnimation anim = new AlphaAnimation(0f, 1f); //to change duration according to your need
                    anim.setDuration(300);
                    binding.bsShadow.startAnimation(anim);
                    binding.bsShadow.setVisibility(View.VISIBLE);
                    scrolledToBottom = false;
                }
            }
        });

        //retain filter settings
        highlightSelectedSortBy(binding.bsDistanceFromLocation);
        // Saved filter to replay; each step below toggles from the cleared state left by
        // resetAllFields.
        ChoosePropertyFilter filter = db.getFilter();
        //retain current values for slider
        try {
            // A saved range is applied only if it lies within 0 to maxPrice, rounded to whole
            // numbers. Example: 50 to 1200 fails the max check and the thumbs stay at 0 to 1000.
            if (filter.getSelectedMinValue() >= 0 && filter.getSelectedMaxValue() <= maxPrice) {
                binding.bsRangeSlider.setThumbstart(Math.round(filter.getSelectedMinValue()), Math.round(filter.getSelectedMaxValue()));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Keys are matched upper-cased, so "hostel" and "Hostel" both select the hostel view;
        // unmatched keys are ignored. Each match toggles its view on and puts its key back into
        // ratings and choosePropertyFilter.
        if (!Utils.isCollectionEmpty(filter.getRatings())) {
            for (String rating : filter.getRatings()) {
                switch (rating.toUpperCase()) {
                    case "HOSTEL": {
                        highLightStringRating(binding.bsHostelRating);
                        break;
                    }

                    case "BOUTIQUE": {
                        highLightStringRating(binding.bsBoutiqueRating);
                        break;
                    }

                    case "1": {
                        highLightStarRating(1);
                        break;
                    }

                    case "2": {
                        highLightStarRating(2);
                        break;
                    }

                    case "3": {
                        highLightStarRating(3);
                        break;
                    }

                    case "4": {
                        highLightStarRating(4);
                        break;
                    }

                    case "5": {
                        highLightStarRating(5);
                        break;
                    }
                }
            }
        }

        if (!TextHelpers.isBlank(filter.getSortBy())) {
            // Keys must match exactly; an unknown key leaves the distance default selected.
            switch (filter.getSortBy()) {
                case "DistanceFromCenter": highlightSelectedSortBy(binding.bsDistanceFromLocation); break;
                case "PriceLowToHigh": highlightSelectedSortBy(binding.bsPriceLowToHigh); break;
                case "PriceHighToLow":  highlightSelectedSortBy(binding.bsPriceHighToLow); break;
                case "StarsLowToHigh":  highlightSelectedSortBy(binding.bsStarsLowToHigh); break;
                case "StarsHighToLow":  highlightSelectedSortBy(binding.bsStarsHighToLow); break;
            }
        }

        if (!Utils.isCollectionEmpty(filter.getBenefits())) {
            for (String benefit : filter.getBenefits()) {
                if (benefit != null) {
                    // Null entries are skipped; valueOf throws IllegalArgumentException for a name
                    // outside the enum, and it is not caught here.
                    switch (BookAStayHotel.AeroGuestBenefits.valueOf(benefit)) {
                        case CheckIn: highLightBenefitItem(benefitBtns.get(0)); break;
                        case MobileKey: highLightBenefitItem(benefitBtns.get(1)); break;
                        case ChooseRoom: highLightBenefitItem(benefitBtns.get(2)); break;
                        case EarnRewards: highLightBenefitItem(benefitBtns.get(3)); break;
                        case RestaurantDiscount: highLightBenefitItem(benefitBtns.get(4)); break;
                    }
                }
            }
        }

        // Maps the saved threshold back to a bubble by range: nonzero below 6 gives 5, from 6
        // below 7 gives 6, and so on up to 9 below 10 giving 9; 10 or more restores nothing.
        // Example: 7 gives selectedRating 7 and bubble index 2, whose look alone is toggled.
        if (filter.getRating() != 0) {
            if (filter.getRating() < 6) {
                selectedRating = 5;
                highLightSortByItem(reviewBtns.get(0));
            }else if (filter.getRating() < 7) {
                selectedRating = 6;
                highLightSortByItem(reviewBtns.get(1));
            }else if (filter.getRating() < 8) {
                selectedRating = 7;
                highLightSortByItem(reviewBtns.get(2));
            }else if (filter.getRating() < 9) {
                selectedRating = 8;
                highLightSortByItem(reviewBtns.get(3));
            }else if (filter.getRating() < 10) {
                selectedRating = 9;
                highLightSortByItem(reviewBtns.get(4));
            }
        }

        // Shows the count for the restored selection on the apply button.
        updateHotelList();
        // Root height is the screen height less 50 px, matching the peek height.
        viewRoot.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height - 50));
        return viewRoot;
    }

    // This method unselects the given item
    public void resetSortByItem(SelectableBubbleItem selectableBubbleItem) {
        if (selectableBubbleItem != null) {
            selectableBubbleItem.setSelected(false);
        }
    }

    /**
     * pos comes from the view's index plus one; indexOf gives -1 for a view not in starRatings, so
     * pos would be 0. Example: bsStarRating4 at index 3 gives pos 4 and key "4". Unlike
     * highLightStarRating this also recounts hotels.
     */
    public void onStarRating1Clicked(StarRating textView) {
        int pos = starRatings.indexOf(textView) +1;
        if (textView.isChecked) {
            textView.setSelected(false, pos);
            ratings.remove(Integer.toString(pos));
        } else {
            textView.setSelected(true, pos);
            ratings.add(Integer.toString(pos));
        }
        choosePropertyFilter.setRatings(ratings);
        updateHotelList();
    }

    // This method resets the slider and clears all selections
    public final void resetAllFields() {
        //Slider reset
        binding.bsRangeSlider.setThumbstart(0, maxPrice);

        //Clear ratings
        ratings.clear();
        // Stars are cleared with their numbers 1 to 5 and the hostel and boutique views with their
        // string resources; ratings is already empty, so no keys remain. selectedSortBy is not
        // reset here.
        starRatings.get(0).setSelected(false, 1);
        starRatings.get(1).setSelected(false, 2);
        starRatings.get(2).setSelected(false, 3);
        starRatings.get(3).setSelected(false, 4);
        starRatings.get(4).setSelected(false, 5);
        binding.bsBoutiqueRating.setSelected(false, getString(R.string.bookAStay_type_boutique));
        binding.bsHostelRating.setSelected(false, getString(R.string.bookAStay_type_hostel));

        features.clear();
        selectedRating = 0;
        benefits.clear();
        // Review, benefit and feature bubbles are all deselected through resetSortByItem.
        for (SelectableBubbleItem item : reviewBtns) {
            resetSortByItem(item);
        }
        for (SelectableBubbleItem item : benefitBtns) {
            resetSortByItem(item);
        }
        for (SelectableBubbleItem item : featureBtns) {
            resetSortByItem(item);
        }
    }

    /**
     * Recomputes hotelList from fullHotelList and shows its size on the apply button. The streams
     * build new lists, so fullHotelList itself is not changed. The price range, review score and
     * sort order play no part in this count.
     */
    public void updateHotelList() {
        //load original list
        hotelList = fullHotelList;

        //select by ratings
        if (choosePropertyFilter.getRatings() != null && !choosePropertyFilter.getRatings().isEmpty()) {
            // The gate reads choosePropertyFilter's ratings while the test reads ratings; each
            // toggle passes ratings to choosePropertyFilter after changing it. A hotel passes only
            // if its type is a selected key and it is not sold out; with no rating selected,
            // sold-out hotels stay in.
            hotelList = hotelList.stream().filter(hotel -> ratings.contains(hotel.getType()) && !hotel.isSoldOut()).collect(Collectors.toList());
        }

        //select by benefits
        if (benefits != null && !benefits.isEmpty()) {
            // Keeps a hotel if any one of its benefits is selected; hotels with a null benefit
            // list are dropped.
            hotelList = hotelList.stream().filter(hotel -> {
                ArrayList<String> aeroGuestBenefits = hotel.getAeroGuestBenefits();

                if (aeroGuestBenefits != null) {
                    for (var hotelBenefit : hotel.getAeroGuestBenefits()) {
                        if (benefits.contains(hotelBenefit)) {
                            return true;
                        }
                    }
                }
                return false;
            }).collect(Collectors.toList());
        }
        //filter out doubles
        hotelList = hotelList.stream().filter(Objects::nonNull).distinct().collect(Collectors.toList());

        binding.bsDoneButton.setButtonText(Utils.getString(getContext(), R.string.common_apply));
        // The plural form of the label is chosen by the filtered list's size.
        binding.bsDoneButton.setBottomText(Utils.getQuantityString(getContext(), R.plurals.hotelsAvailable, hotelList.size()));
    }

    /**
     * Empty type; the listeners cast the held instance to SortFilterSheetListener to reach its
     * fragment.
     */
    public interface ISortAndSheetFragment {
    }
}
