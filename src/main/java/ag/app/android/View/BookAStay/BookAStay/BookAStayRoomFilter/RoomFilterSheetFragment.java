/*
 * Shows a bottom-sheet dialog where the user picks the number of rooms, adults and children, plus
 * a per-room list, for a booking search. onCreateView reads the filter stored in Preferences for
 * the current user and fills the steppers and the list adapter from it. Later edits flow back into
 * that stored filter: room-count changes go through onValueChanged, and adapter amount changes and
 * the expand toggle go through setValues. Plus signs are dimmed once adults and children together
 * reach the guest cap. The caller must register IRoomFilterSheetFragment before the sheet can
 * close, because cancelling, hiding and Done all call it.
 */
package ag.app.android.View.BookAStay.BookAStay.BookAStayRoomFilter;

import ag.app.android.AeroGuestApplication;
import ag.app.android.Control.Database.UserDb;
import ag.app.android.Control.Logging.AGLogger;
import ag.app.android.Control.Preferences;
import ag.app.android.Fonts.FontProvider;
import ag.app.android.Injection.DaggerIApplicationsComponent;
import ag.app.android.Model.BookAStay.BookAStayFilter;
import ag.app.android.Model.BookAStay.RoomFilter;
import ag.app.android.R;
import ag.app.android.Utils.Utils;
import ag.app.android.View.Base.BaseSheetFragment;
import ag.app.android.View.Base.CustomLinearLayoutManager;
import ag.app.android.View.BookAStay.BookAStay.BookAStayFilterAdapter;
import ag.app.android.View.Components.AgSingleStepper;
import ag.app.android.View.Map.SharedCallback;
import ag.app.android.databinding.ChooseRoomSheetBinding;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.firebase.remoteconfig.RoomFilterStepperListener;

import java.util.Objects;

import javax.inject.Inject;

import kotlin.text.StringsKt;

/**
 * Acts as its own listener for the room stepper (onValueChanged) and for the adapter's amount,
 * plus and minus callbacks. These callbacks all work through binding, which onCreateView assigns,
 * so none of them may run before it.
 */
public class RoomFilterSheetFragment extends BaseSheetFragment
        implements AgSingleStepper.AgStepperListener,
        BookAStayFilterAdapter.AmountInAdapterListener,
        BookAStayFilterAdapter.PlusButtonAdapterListener,
        BookAStayFilterAdapter.MinusButtonAdapterListener {

    /**
     * View Binding
     */

    public ChooseRoomSheetBinding binding;

    /**
     * Fonts, Preferences, Logger
     */
    @Inject
    public FontProvider fontProvider;
    @Inject
    public AGLogger logger;
    @Inject
    public Preferences preferences;

    /**
     * Adapter
     */
    public BookAStayFilterAdapter roomFilterAdapter;

    /**
     * Interface
     */
    public IRoomFilterSheetFragment iRoomFilterSheetFragment;

    /**
     * Whether the scroll view is scrolled to the bottom
     */
    public boolean scrolledToBottom = true;

    /**
     * Decides, whether the layout is an expanded (configVisible) or collapsed version
     */
    public boolean configVisible = false;

    /**
     * Current Size of Device Screen
     */
    public final DisplayMetrics displayMetrics = new DisplayMetrics();
    public int total = 0;

    /**
     * Callback to the screen that opened the sheet.
     */
    public interface IRoomFilterSheetFragment {
        /**
         * Called from onCancel and when the sheet's behaviour reaches STATE_HIDDEN.
         */
        void onSlideDown();

        /**
         * Receives the filter re-read from Preferences when Done is pressed, just before the sheet
         * dismisses itself.
         */
        void onDoneClicked(BookAStayFilter bookAStayFilter);
    }

    /**
     * The sheet edits the filter stored for the current user, which the caller passes here as it
     * is stored. It opens without title and subtitle unless the caller sets them.
     */
    public static RoomFilterSheetFragment createWith(BookAStayFilter bookAStayFilter, UserDb userDb) {
        RoomFilterSheetFragment fragment = new RoomFilterSheetFragment();
        Bundle arguments = new Bundle();
        // Empty strings are blank, so onCreateView skips both guarded title setters for these
        // values.
        arguments.putString("TITLE_TEXT", "");
        arguments.putString("SUB_TITLE_TEXT", "");
        fragment.setArguments(arguments);
        return fragment;
    }

    /**
     * Must be called before the sheet can be cancelled, hidden or confirmed. onCancel, the
     * hidden-state callback and the Done button all call this listener without a null check.
     */
    public void setRoomFilterSheetFragmentListener(IRoomFilterSheetFragment listener) {
        iRoomFilterSheetFragment = listener;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Sets the enter and exit animation on the window of the dialog built in onCreateDialog.
        getDialog().getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        // Reports a cancel of the dialog the same way as the sheet being slid down.
        iRoomFilterSheetFragment.onSlideDown();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The top 1/27 of the screen is left uncovered. With integer division, a 2340 px tall
        // screen gives 2340 / 27 = 86, so the peek height becomes 2340 - 86 = 2254 px.
        final int OFFSET_Y_DIVIDER = 27;
        ((Activity) getContext()).getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        final int peekHeight = displayMetrics.heightPixels / OFFSET_Y_DIVIDER;
        BottomSheetDialog dialog = (BottomSheetDialog) super.onCreateDialog(savedInstanceState);

        // The behaviour is configured in the show listener, where the dialog's design_bottom_sheet
        // container is looked up.
        dialog.setOnShowListener(dialogInterface -> {
            BottomSheetDialog d = (BottomSheetDialog) dialogInterface;
            FrameLayout bottomSheet = d.findViewById(R.id.design_bottom_sheet);

            BottomSheetBehavior.from(bottomSheet)
                    .setPeekHeight(displayMetrics.heightPixels - peekHeight);
            // Opens fully expanded rather than stopping at the peek height.
            BottomSheetBehavior.from(bottomSheet)
                    .setState(BottomSheetBehavior.STATE_EXPANDED);

            BottomSheetBehavior behavior = BottomSheetBehavior.from(bottomSheet);
            BottomSheetBehavior.BottomSheetCallback bottomSheetCallback = new BottomSheetBehavior.BottomSheetCallback() {
                @Override
                public void onStateChanged(View bottomSheet, int newState) {
                    // Only the hidden state is acted on. Dragging, settling and collapsing are
                    // ignored.
                    if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                        iRoomFilterSheetFragment.onSlideDown();
                        // The listener is notified before the dialog is dismissed.
                        dismiss();
                    }
                }

                @Override
                public void onSlide(View bottomSheet, float slideOffset) {
                }
            };
            behavior.addBottomSheetCallback(bottomSheetCallback);
        });
        return dialog;
    }

    /**
     * Creates the view of the sheet.
     *
     * @param savedInstanceState savedInstanceState storing the data
     * @return View of the layout
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without attaching; the root is returned at the end as the fragment's view.
        binding = ChooseRoomSheetBinding.inflate(inflater, container, false);
        View layout = binding.getRoot();
        DaggerIApplicationsComponent component =
                (DaggerIApplicationsComponent)
                        ((AeroGuestApplication) getActivity().getApplication()).component;
        // The dependencies are taken from the application component here, so preferences is
        // available for the filter lookup below.
        fontProvider = component.fontProvider.get();
        logger = component.providesLoggerProvider.get();
        preferences = component.preferences();

        /**
         * Determines the screen size
         */
        ((Activity) getContext()).getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);

        // Uses the same 1/27 cut as the peek height in onCreateDialog, so on a 2340 px screen the
        // layout is 2254 px tall and matches the expanded sheet.
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                displayMetrics.heightPixels - (displayMetrics.heightPixels / 27));
        layout.setLayoutParams(layoutParams);

        // Read once and captured by the adapter lambdas below. It may be null, which selects the
        // default values further down.
        BookAStayFilter bookAStayFilter = preferences.getSelectedBookAStayFilter(preferences.getCurrentUser().getUserId());

        /**
         * Sets the design of each element
         */
        if (!StringsKt.isBlank(getArguments() != null ? getArguments().getString("SUB_TITLE_TEXT") : "")) {
            binding.navBar.setActivityTitleBodyNoAnimations(getArguments() != null ? getArguments().getString("SUB_TITLE_TEXT") : "");
        }

        if (!StringsKt.isBlank(getArguments() != null ? getArguments().getString("TITLE_TEXT") : "")) {
            binding.navBar.setActivityTitleHeaderNoAnimations(getArguments() != null ? getArguments().getString("TITLE_TEXT") : "");
        }

        binding.crsDoneButton.setOnClickListener(v -> {
            // Throws NullPointerException if no filter is stored, so the listener never receives
            // null. The filter is read again after all edits rather than reusing the one from view
            // creation.
            Objects.requireNonNull(preferences.getSelectedBookAStayFilter(preferences.getCurrentUser().getUserId()));
            iRoomFilterSheetFragment.onDoneClicked(preferences.getSelectedBookAStayFilter(preferences.getCurrentUser().getUserId()));
            dismiss();
        });


        /** Shows or hides the room configuration when expanding (or collapsing) the layout. */
        binding.crsExpandButton.setOnClickListener(v -> {
            // Each tap flips between collapsed and expanded. setValues then stores the current
            // values and, once the configuration has become visible, refreshes the per-room
            // highlights as well.
            if (configVisible) {
                configVisible = false;

                binding.crsRoomSingleStep.setVisibility(View.GONE);
                binding.crsRoomFilterList.setVisibility(View.GONE);
                binding.crsDivider2.setVisibility(View.GONE);
            } else {
                configVisible = true;

                binding.crsRoomSingleStep.setVisibility(View.VISIBLE);
                binding.crsRoomFilterList.setVisibility(View.VISIBLE);
                binding.crsDivider2.setVisibility(View.VISIBLE);
            }
            setValues();
        });

        // Guests are capped at 40 in total: on every change of adults or children setValues stores
        // the values and dims every plus sign at the cap. The steppers' click handlers cast the
        // listeners to these types.
        binding.crsAdultsSingleStep.setTopValueListener(new RoomFilterStepperListener(this));
        binding.crsChildrenDoubleStep.setTopValueListener(new SharedCallback(this));

        // Room-count changes arrive in onValueChanged.
        binding.crsRoomSingleStep.listener = this;

        binding.crsAdultsSingleStep.setMainTextText(Utils.getString(getContext(), R.string.bookAStay_adults));
        binding.crsRoomSingleStep.setMainTextText(Utils.getString(getContext(), R.string.bookAStay_rooms));
        // Unlike the guarded call above, this runs for any subtitle, even a blank one, and it
        // reads the arguments without a null check.
        binding.navBar.setActivityTitleBody(getArguments().getString("SUB_TITLE_TEXT"));
        binding.crsChildrenDoubleStep.setHeaderText(Utils.getString(getContext(), R.string.bookAStay_children));
        binding.crsChildrenDoubleStep.setTexts(Utils.getString(getContext(), R.string.bookAStay_set_age_under_2), getString(R.string.bookAStay_set_age_2_to_17));
        binding.crsScrollView.setSmoothScrollingEnabled(true);

        /**
         * Shows the shadow as long as the NestedScrollView is not scrolled to the bottom
         */
        binding.crsScrollView
                .getViewTreeObserver()
                .addOnScrollChangedListener(() -> {
                    // min is the scroll offset at which the content's end is reached. With a 1500
                    // px child in a 1200 px view, min is 300, so the shadow disappears once
                    // scrollY reaches 300. Content shorter than the view gives a negative min,
                    // which counts as scrolled to the bottom.
                    int scrollY = binding.crsScrollView.getScrollY();
                    View childView = binding.crsScrollView.getChildAt(0);
                    int min = childView.getMeasuredHeight() - binding.crsScrollView.getMeasuredHeight();
                    scrolledToBottom = scrollY >= min;
                    if (!scrolledToBottom) {
                        binding.crsShadow.setVisibility(View.VISIBLE);
                    } else {
                        binding.crsShadow.setVisibility(View.GONE);
                    }
                });

        // Both child age groups may go down to zero.
        binding.crsChildrenDoubleStep.setMinimumThreshold(0);

        if (bookAStayFilter != null) {
            /**
             * BookAStayFilterAdapter
             */
            if (roomFilterAdapter == null) {
                CustomLinearLayoutManager layoutManager = new CustomLinearLayoutManager(getContext(), RecyclerView.VERTICAL, false, 7f);
                roomFilterAdapter = new BookAStayFilterAdapter(bookAStayFilter.getRoomFilterList(),
                        getContext(), fontProvider, logger, this, this, this);
                binding.crsRoomFilterList.setLayoutManager(layoutManager);
                binding.crsRoomFilterList.setAdapter(roomFilterAdapter);
                // The clicked position is used as the switch case in plusButtonInConfigClicked: 1
                // raises adults, 2 raises children under 2, and 3 raises children aged 2 to 17.
                roomFilterAdapter.mPlusButtonAdapterListener = position -> plusButtonInConfigClicked(bookAStayFilter, position);
                // Always passes 0, which matches no case, so the stored counts stay unchanged and
                // only the highlights are recomputed.
                roomFilterAdapter.mMinusButtonAdapterListener = position -> plusButtonInConfigClicked(bookAStayFilter, 0);
            } else {
                roomFilterAdapter.roomFilterList = bookAStayFilter.getRoomFilterList();
                roomFilterAdapter.notifyItemRangeChanged(0, roomFilterAdapter.roomFilterList.size());
            }
        }

        if (bookAStayFilter != null && bookAStayFilter.getRoomFilterList() != null) {
            // Adults fall back to 1 when the room list is empty or the stored adults count is 0.
            if (!Utils.isCollectionEmpty(bookAStayFilter.getRoomFilterList())
                    && bookAStayFilter.getAdults() != 0) {
                binding.crsAdultsSingleStep.setValue(bookAStayFilter.getAdults());
            } else {
                binding.crsAdultsSingleStep.setValue(1);
            }

            if (!Utils.isCollectionEmpty(bookAStayFilter.getRoomFilterList())) {
                // Requires at least one adult per room. For example, 3 stored rooms keep the
                // adults stepper from going below 3.
                binding.crsAdultsSingleStep.setMinimumThreshold(bookAStayFilter.getRoomFilterList().size());
                binding.crsRoomSingleStep.setValue(bookAStayFilter.getRoomFilterList().size());
                binding.crsChildrenDoubleStep.setValues(bookAStayFilter.getYoungChildren(), bookAStayFilter.getChildren());
            }
        } else {
            // Without a stored filter or room list, the sheet starts with one room and one child
            // in each age group.
            binding.crsRoomSingleStep.setValue(1);
            binding.crsChildrenDoubleStep.setValues(1, 1);
        }

        // The room stepper's plus sign is dimmed at 8 rooms, and its minus sign at the stepper's
        // minimum.
        binding.crsRoomSingleStep.highlightPlusSign(binding.crsRoomSingleStep.getValue() != 8);
        binding.crsRoomSingleStep.highlightMinusSign(binding.crsRoomSingleStep.getValue() != binding.crsRoomSingleStep.getMinValue());
        // For example, 30 adults plus 4 and 6 children make exactly 40, so all three plus signs
        // start dimmed.
        if ((binding.crsAdultsSingleStep.getValue() + binding.crsChildrenDoubleStep.getValue1() + binding.crsChildrenDoubleStep.getValue2()) == 40) {
            binding.crsAdultsSingleStep.highlightPlusSign(false);
            binding.crsChildrenDoubleStep.highlightPlusSign(0, false);
            binding.crsChildrenDoubleStep.highlightPlusSign(1, false);
        } else {
            binding.crsAdultsSingleStep.highlightPlusSign(true);
            binding.crsChildrenDoubleStep.highlightPlusSign(0, true);
            binding.crsChildrenDoubleStep.highlightPlusSign(1, true);
        }
        // Each minus sign is lit only while its value is above the stepper's minimum.
        binding.crsAdultsSingleStep.highlightMinusSign(binding.crsAdultsSingleStep.getValue() != binding.crsAdultsSingleStep.getMinValue());
        binding.crsChildrenDoubleStep.highlightMinusSign(0, binding.crsChildrenDoubleStep.getValue1() > binding.crsChildrenDoubleStep.getMinValue());
        binding.crsChildrenDoubleStep.highlightMinusSign(1, binding.crsChildrenDoubleStep.getValue2() > binding.crsChildrenDoubleStep.getMinValue());

        return layout;
    }

    /**
     * Listener for the plus and minus buttons in BookAStayFilterAdapter
     *
     * @param position Value of position
     */
    @Override
    public void onPlusButtonInAdapterClicked(int position) {

    }

    @Override
    public void onMinusButtonInAdapterClicked(int position) {

    }

    @Override
    public void onAmountChanged(int p1Amount, int p2Amount, int p3Amount) {
        // The three amounts are not used directly. setValues reads everything again from the
        // adapter's list and the steppers.
        setValues();
    }

    /**
     * Listener for the changing value of the amount of rooms
     *
     * @param value Current Value
     */
    @Override
    public void onValueChanged(int value) {
        // With no adapter, which happens when no filter was stored at view creation, nothing is
        // changed or stored.
        if (roomFilterAdapter != null) {
            // At most one room is added per call, and never beyond 8. For example, with 2 rooms
            // and a value of 3, one empty RoomFilter is appended.
            if (roomFilterAdapter.getItemCount() < value && roomFilterAdapter.getItemCount() != 8) {
                /**
                 * Adds a room to the adapter
                 */
                try {
                    roomFilterAdapter.roomFilterList.add(new RoomFilter());
                    roomFilterAdapter.notifyItemRangeChanged(0, roomFilterAdapter.roomFilterList.size());
                } catch (Exception e) {
                    // A failure is only posted as a warning through the adapter's logger, and the
                    // method carries on with the remaining steps.
                    roomFilterAdapter.logger.kibanaApiLogger.postLog(null, "BookAStayFilterAdapter: Failed to add room", "Warning");
                }
                /**
                 * If the amount of adults is lower than the amount of rooms,
                 * increase the amount of adults
                 */
                if (binding.crsAdultsSingleStep.getValue() < binding.crsRoomSingleStep.getValue())
                    binding.crsAdultsSingleStep.setValue(binding.crsAdultsSingleStep.getValue() + 1);

                // Reaching 8 rooms dims the room stepper's plus sign.
                if (roomFilterAdapter.getItemCount() == 8) {
                    binding.crsRoomSingleStep.highlightPlusSign(false);
                }
                if (roomFilterAdapter.getItemCount() == 8) {
                    binding.crsRoomSingleStep.highlightPlusSign(false);
                }
            } else if (roomFilterAdapter.getItemCount() > value) {
                /**
                 * Removes the last room of the adapter, keeping at least one room
                 */
                try {
                    // Only the last room is removed, and one room always remains.
                    if (roomFilterAdapter.getItemCount() > 1) {
                        int lastIndex = roomFilterAdapter.getItemCount() - 1;
                        roomFilterAdapter.roomFilterList.remove(lastIndex);
                        roomFilterAdapter.notifyItemRemoved(lastIndex);
                    }
                } catch (Exception e) {
                    roomFilterAdapter.logger.kibanaApiLogger.postLog(null, "BookAStayFilterAdapter: Failed to remove room", "Warning");
                }
            }

            // Applied after the add or remove, so the adults minimum follows the new room count.
            binding.crsAdultsSingleStep.setMinimumThreshold(roomFilterAdapter.getItemCount());

            // When adults sit exactly at the minimum, the value is set again and the minus sign
            // dimmed.
            if (binding.crsAdultsSingleStep.getValue() == binding.crsAdultsSingleStep.getMinValue()) {
                binding.crsAdultsSingleStep.setValue(binding.crsAdultsSingleStep.getMinValue());
                binding.crsAdultsSingleStep.highlightMinusSign(false);
            }

            // value1 + 1 > max holds once value1 has reached the maximum. For example, with a
            // maximum of 10 and value1 at 10, it stays at 10 and that plus sign is dimmed.
            if ((binding.crsChildrenDoubleStep.getValue1() + 1) > binding.crsChildrenDoubleStep.getMaxValue()) {
                binding.crsChildrenDoubleStep.setValues(binding.crsChildrenDoubleStep.getMaxValue(), binding.crsChildrenDoubleStep.getValue2());
                binding.crsChildrenDoubleStep.highlightPlusSign(0, false);
            }

            if ((binding.crsChildrenDoubleStep.getValue2() + 1) > binding.crsChildrenDoubleStep.getMaxValue()) {
                binding.crsChildrenDoubleStep.setValues(binding.crsChildrenDoubleStep.getValue1(), binding.crsChildrenDoubleStep.getMaxValue());
                binding.crsChildrenDoubleStep.highlightPlusSign(1, false);
            }

            // The list may have grown, shrunk or stayed the same, so the whole list is redrawn.
            roomFilterAdapter.notifyDataSetChanged();

            // The current stepper values are written into the filter stored for the current user.
            // The Done button later reads the filter back through the same lookup.
            BookAStayFilter bookAStayFilter = preferences.getSelectedBookAStayFilter(preferences.getCurrentUser().getUserId());

            /**
             * Stores the values of the layout in the selected filter
             */
            bookAStayFilter.setRoomFilterList(roomFilterAdapter.getBookAStayFilterList());
            // These are the same writes as in setValues, but the guest-cap highlights are not
            // recomputed here.
            bookAStayFilter.setAdults(binding.crsAdultsSingleStep.getValue());
            bookAStayFilter.setYoungChildren(binding.crsChildrenDoubleStep.getValue1());
            bookAStayFilter.setChildren(binding.crsChildrenDoubleStep.getValue2());
            preferences.setSelectedBookAStayFilter(preferences.getCurrentUser().getUserId(), bookAStayFilter);
        }
    }

    /**
     * Raises one guest count when the filter has rooms, a nonzero adults count and fewer than 40
     * guests, then recomputes every plus and minus highlight. Any caseValue other than 1, 2 or 3
     * skips straight to the highlight refresh. roomFilterAdapter must be set, because both loops
     * below use it.
     */
    public final void plusButtonInConfigClicked(BookAStayFilter bookAStayFilter, int caseValue) {
        if (bookAStayFilter != null) {
            /**
             * Prevents over 40 guests and changes values of steppers according to current filter
             */
            if (!Utils.isCollectionEmpty(bookAStayFilter.getRoomFilterList())
                    && bookAStayFilter.getAdults() != 0
                    && (binding.crsAdultsSingleStep.getValue() + binding.crsChildrenDoubleStep.getValue1() + binding.crsChildrenDoubleStep.getValue2()) < 40) {
                // The new value is the filter's stored count plus one, not the stepper's current
                // value. For example, with 2 stored adults and a total of 10 guests, case 1 sets
                // the adults stepper to 3.
                switch (caseValue) {
                    case 1:
                        binding.crsAdultsSingleStep.setValue(bookAStayFilter.getAdults() + 1);
                        break;
                    case 2:
                        binding.crsChildrenDoubleStep.setValues(bookAStayFilter.getYoungChildren() + 1, binding.crsChildrenDoubleStep.getValue2());
                        break;
                    case 3:
                        binding.crsChildrenDoubleStep.setValues(binding.crsChildrenDoubleStep.getValue1(), bookAStayFilter.getChildren() + 1);
                        break;
                }
            }
        }

        // The cap here is the adults stepper's maximum value rather than the literal 40. The
        // per-room rows in the adapter are lit or dimmed together with the three plus signs.
        if ((binding.crsAdultsSingleStep.getValue() + binding.crsChildrenDoubleStep.getValue1() + binding.crsChildrenDoubleStep.getValue2()) >= binding.crsAdultsSingleStep.getMaxValue()) {
            binding.crsAdultsSingleStep.highlightPlusSign(false);
            binding.crsChildrenDoubleStep.highlightPlusSign(0, false);
            binding.crsChildrenDoubleStep.highlightPlusSign(1, false);
            for (int i = 0; i < roomFilterAdapter.getItemCount(); i++) {
                roomFilterAdapter.setHighlight(i, false);
            }
        } else {
            binding.crsAdultsSingleStep.highlightPlusSign(true);
            binding.crsChildrenDoubleStep.highlightPlusSign(0, true);
            binding.crsChildrenDoubleStep.highlightPlusSign(1, true);
            for (int i = 0; i < roomFilterAdapter.getItemCount(); i++) {
                roomFilterAdapter.setHighlight(i, true);
            }
        }

        // The minus signs are lit only above each stepper's minimum.
        binding.crsAdultsSingleStep.highlightMinusSign(binding.crsAdultsSingleStep.getValue() > binding.crsAdultsSingleStep.getMinValue());
        binding.crsChildrenDoubleStep.highlightMinusSign(0, binding.crsChildrenDoubleStep.getValue1() > binding.crsChildrenDoubleStep.getMinValue());
        binding.crsChildrenDoubleStep.highlightMinusSign(1, binding.crsChildrenDoubleStep.getValue2() > binding.crsChildrenDoubleStep.getMinValue());

    }

    /**
     * Writes the rooms, adults and both child counts into the stored filter for the current user,
     * then lights or dims the plus signs against the 40-guest cap. A filter must already be stored
     * and the adapter must exist, because both are used without a null check.
     */
    public final void setValues() {
        BookAStayFilter bookAStayFilter = preferences.getSelectedBookAStayFilter(preferences.getCurrentUser().getUserId());
        bookAStayFilter.setRoomFilterList(roomFilterAdapter.getBookAStayFilterList());
        bookAStayFilter.setAdults(binding.crsAdultsSingleStep.getValue());
        bookAStayFilter.setYoungChildren(binding.crsChildrenDoubleStep.getValue1());
        bookAStayFilter.setChildren(binding.crsChildrenDoubleStep.getValue2());
        preferences.setSelectedBookAStayFilter(preferences.getCurrentUser().getUserId(), bookAStayFilter);

        /**
         * Prevents over 40 guests
         */
        if ((binding.crsAdultsSingleStep.getValue() + binding.crsChildrenDoubleStep.getValue1() + binding.crsChildrenDoubleStep.getValue2()) >= 40) {
            // Here the cap dims at 40 or more, while onCreateView dims only at exactly 40.
            binding.crsChildrenDoubleStep.highlightPlusSign(0, false);
            binding.crsChildrenDoubleStep.highlightPlusSign(1, false);
            binding.crsAdultsSingleStep.highlightPlusSign(false);
        } else {
            binding.crsChildrenDoubleStep.highlightPlusSign(0, true);
            binding.crsChildrenDoubleStep.highlightPlusSign(1, true);
            binding.crsAdultsSingleStep.highlightPlusSign(true);
        }

        // Redraws the per-room rows after the filter has been saved.
        roomFilterAdapter.notifyDataSetChanged();

        /**
         * Updates the highlights of the steppers while the room configuration is visible
         */
        if (configVisible) {
            // 4 matches no case in plusButtonInConfigClicked, so this call only refreshes the
            // highlights, including those of the per-room rows.
            plusButtonInConfigClicked(bookAStayFilter, 4);
        }
    }
}
