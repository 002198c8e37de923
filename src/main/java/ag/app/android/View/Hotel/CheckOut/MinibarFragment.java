/*
 * Builds the minibar ordering screen for one booking and keeps a running order total on its
 * continue button. onCreateView binds the layout, gets its dependencies, attaches the presenter
 * and requests the hotel's minibar items. The presenter then passes results back through
 * setupView, which builds one row per item and requests the facility list, and through
 * setupHeader, which fills the header texts. calculateTotal reads every row's stepper from the
 * shared items list, so rows must exist before it is called.
 */
package ag.app.android.View.Hotel.CheckOut;

import ag.app.android.AeroGuestApplication;
import ag.app.android.Control.Database.BookingsDb;
import ag.app.android.Fonts.FontProvider;
import ag.app.android.Fonts.QueryBuilder;
import ag.app.android.Injection.DaggerIApplicationsComponent;
import ag.app.android.Integration.api.PoSApi;
import ag.app.android.Model.Hotel.Booking.ReservationModel;
import ag.app.android.Model.PoS.FacilityModel;
import ag.app.android.Model.PoS.FacilityResponse;
import ag.app.android.Model.PoS.MinibarItemModel;
import ag.app.android.R;
import ag.app.android.Utils.Utils;
import ag.app.android.View.Base.ForwardingOnClickListener;
import ag.app.android.View.Base.BaseFragment;
import ag.app.android.View.Components.AgButton;
import ag.app.android.View.Components.MinibarItem;
import ag.app.android.View.Components.RightActionSharedClickListener;
import ag.app.android.View.Loyalty.MapClickAndScrollListener;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import ag.app.android.Utils.TextHelpers;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import androidx.viewbinding.ViewBindings;

public class MinibarFragment extends BaseFragment implements MinibarView {

    @Inject
    public PoSApi poSApi;
    @Inject
    public BookingsDb bookingsDb;
    @Inject
    public MiniBarPresenter presenter;
    @Inject
    public FontProvider fontProvider;

    /**
     * Looked up in onCreateView and read again in setupView for the hotel id and colour, so it
     * must be set before items arrive.
     */
    public ReservationModel booking;
    /**
     * Rows in the order setupView added them; calculateTotal walks this list, and nothing clears
     * it, so a second setupView call appends rather than replaces.
     */
    public List<MinibarItem> items = new ArrayList<>();
    /**
     * Last total computed by calculateTotal, reset to zero at the start of each calculation.
     */
    public double price = 0;
    public QueryBuilder binding;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.minibar_layout, container, false);
        // Bind the layout's child views; the id of the first missing one is reported
        int missingId = R.id.button;
        AgButton button = (AgButton) ViewBindings.findChildViewById(view, R.id.button);
        if (button != null) {
            missingId = R.id.minibar_container;
            LinearLayout minibarContainer = (LinearLayout) ViewBindings.findChildViewById(view, R.id.minibar_container);
            if (minibarContainer != null) {
                missingId = R.id.minibar_header_text;
                TextView headerText = (TextView) ViewBindings.findChildViewById(view, R.id.minibar_header_text);
                if (headerText != null) {
                    missingId = R.id.minibar_main_text;
                    TextView mainText = (TextView) ViewBindings.findChildViewById(view, R.id.minibar_main_text);
                    if (mainText != null) {
                        missingId = R.id.scroll_view;
                        NestedScrollView scrollView = (NestedScrollView) ViewBindings.findChildViewById(view, R.id.scroll_view);
                        if (scrollView != null) {
                            binding = new QueryBuilder((ConstraintLayout) view, button, minibarContainer, headerText, mainText, scrollView);
                            // With an activity present, the API, database, presenter and font
                            // provider come straight from the application component and replace
                            // any injected values; without one, the fields must already be set.
                            if (getActivity() != null) {
                                DaggerIApplicationsComponent component = (DaggerIApplicationsComponent) ((AeroGuestApplication) getActivity().getApplication()).component;
                                poSApi = component.providesPoSApiProvider.get();
                                bookingsDb = component.bookingsDbProvider.get();
                                MiniBarPresenter miniBarPresenter = new MiniBarPresenter();
                                component.preferences();
                                miniBarPresenter.poSApi = component.providesPoSApiProvider.get();
                                miniBarPresenter.context = component.providesContextProvider.get();
                                this.presenter = miniBarPresenter;
                                fontProvider = component.fontProvider.get();
                            }

                            // The view is attached before the first request is queued.
                            presenter.attachView(this);

                            // These are the two binding fields that setupHeader later fills with
                            // the facility header and description.
                            fontProvider.setFont((View) (TextView) binding.weight, "Poppins-Bold");
                            fontProvider.setFont((TextView) binding.bestEffort, "Poppins-Regular");

                            // A fragment without arguments passes a null booking id to the lookup.
                            this.booking = bookingsDb.getBooking(getArguments() != null ? getArguments().getString("BOOKINGID") : null);

                            // Loads the hotel's minibar items asynchronously; the callback goes
                            // through the presenter rather than straight to this fragment.
                            presenter.poSApi.getMiniBarItems(booking.getHotelId()).enqueue(new MiniBarItemsCallback(presenter));
                            return view;
                        }
                    }
                }
            }
        }
        // Only reached when one of the five required views is absent from the inflated layout.
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }


    /**
     * Scans every facility; each one whose Type equals the Minibar type name overwrites the header
     * and description, so with several matches the last one wins.
     */
    @Override
    public void setupHeader(FacilityResponse facilityModels) {
        for (FacilityModel model : facilityModels.getFacilities()) {
            if (model.Type.equals(FacilityModel.FacilityTypes.Minibar.name())) {
                ((TextView) binding.weight).setText(model.getHeader());
                ((TextView) binding.bestEffort).setText(model.getDescription());
            }
        }
    }

    /**
     * Each model becomes one MinibarItem row; the extra setup afterwards runs once per call, after
     * all rows exist.
     */
    @Override
    public void setupView(final List<MinibarItemModel> minibarItems) {

        for (MinibarItemModel minibarItem : minibarItems) {
            final MinibarItem item = new MinibarItem(this.getContext());
            item.setModel(minibarItem);
            // indexOf returns the first equal element, so models that compare equal share that
            // first index as their id.
            item.setId(minibarItems.indexOf(minibarItem));

            if (minibarItem.getHeader() != null) {
                item.setProductName(minibarItem.getHeader());
            }

            // The price label appears only with a currency and a nonzero price, built as currency
            // followed by the formatted per-item price.
            if (minibarItem.getPriceCurrency() != null && minibarItem.getPrice() != 0) {
                item.setPriceText(Utils.getString(getContext(), R.string.common_two_dynamic_words, minibarItem.getPriceCurrency(), TextHelpers.getPriceString(minibarItem.getPriceForItem())));
            }

            // The image view is shown only when a non-blank URL was loaded into it.
            if (!TextHelpers.isBlank(minibarItem.getImageUrl())) {
                Glide.with(this)
                        .load(minibarItem.getImageUrl())
                        .centerCrop()
                        .into(item.getProductImage());

                item.getProductImage().setVisibility(View.VISIBLE);
            }

            if (minibarItem.getDescription() != null) {
                item.setDescription(minibarItem.getDescription());
            }


            // Every row starts at zero, bounded to 0 through 10, so a row adds nothing to the
            // total until its stepper is raised.
            item.getStepper().setValue(0);
            item.setStepperLimits(0, 10);
            item.setAddItemText(Utils.getString(getContext(), R.string.poS_addtoCart));


            item.getAddItem().setOnClickListener(new RightActionSharedClickListener(this, item));

            this.items.add(item);
            ((LinearLayout) binding.italic).addView(item);
        }


        // Without a hotel colour the button and add-item cards keep their default colours.
        if (booking.getHotelColor() != null) {
            ((AgButton) binding.width).setColor(booking.getHotelColor());

            for (MinibarItem item : items) {
                item.getAddItem().setCardBackgroundColor(Color.parseColor(booking.getHotelColor()));
            }
        }

        ((AgButton) binding.width).setButtonText(Utils.getString(getContext(), R.string.poS_continueNoItems));

        ((AgButton) binding.width).setOnClickListener(new ForwardingOnClickListener(this));

        // The facility request goes out only after the rows are built, and its response fills the
        // header through setupHeader.
        String hotelId = booking.getHotelId();
        new FacilityResponse();
        presenter.poSApi.getFacilitiesForHotel(hotelId).enqueue(new FacilityHeaderCallback(presenter));
        // A failure while attaching the scroll listener is printed and ignored, so the rest of the
        // screen still works.
        try {
            ((NestedScrollView) binding.fontWeights).setOnScrollChangeListener(new MapClickAndScrollListener(this));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sums stepper value times per-item price across all rows, e.g. 2 × 3.5 plus 1 × 4.0 gives
     * 11.0. The currency shown is that of the last row with a non-blank currency, so rows in other
     * currencies are still added but not labelled separately.
     */
    public final void calculateTotal() {
        price = 0;
        String currency = "";
        for (MinibarItem item : items) {
            price += item.getStepper().getValue() * item.getPriceForItem();

            if (!TextHelpers.isBlank(item.getModel().getPriceCurrency())) {
                currency = item.getModel().getPriceCurrency();
            }
        }

        // A zero total, including when every stepper is zero, shows the no-items text instead of a
        // priced label.
        if (price == 0) {
            ((AgButton) binding.width).setButtonText(Utils.getString(getContext(), R.string.poS_continueNoItems));
        } else {
            ((AgButton) binding.width).setButtonText(Utils.getString(getContext(), R.string.bookAStay_continueWithPrice,
                    Utils.getString(getContext(), R.string.common_two_dynamic_words, currency, TextHelpers.getPriceString(price))));
        }
    }

    @Override
    public void showLoading() {
        ((AgButton) binding.width).showLoading();
    }

    @Override
    public void hideLoading() {
        ((AgButton) binding.width).hideLoading();
    }

    /**
     * Detaching before super lets the presenter drop this view before the fragment's views are
     * torn down.
     */
    @Override
    public void onDestroyView() {
        if (presenter != null) {
            presenter.detachView();
        }
        super.onDestroyView();
    }
}
