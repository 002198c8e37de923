/*
 * Shows one restaurant's details page in the menu-card flow and turns taps into opening the menu,
 * calls, maps and payment. onCreateView inflates the binding and then runs initialize. initialize
 * pulls dependencies from the application component, loads the restaurant by the "RestaurantKey"
 * argument, wires the click listeners and fills the screen through the setup methods, reached via
 * the presenter's attached view. Those setup methods copy restaurant data into the binding and
 * hide or leave untouched the parts whose data is blank. The fragment arguments also carry the
 * hotel color and distance text, read on demand, and each tap handler logs a metric map before
 * acting.
 */
package ag.app.android.View.MenuCard.RestaurantInfo;

import ag.app.android.AeroGuestApplication;
import ag.app.android.Control.Database.MenuCardDb;
import ag.app.android.Control.Logging.AGLogger;
import ag.app.android.Fonts.FontProvider;
import ag.app.android.Injection.DaggerIApplicationsComponent;
import ag.app.android.Model.MenuCard.Restaurant;
import ag.app.android.Model.MenuCard.SubClasses.Discount;
import ag.app.android.R;
import ag.app.android.Utils.AppSwitchUtils;
import ag.app.android.Utils.OpenMapsMetric;
import ag.app.android.Utils.Utils;
import ag.app.android.View.Base.BaseFragment;
import ag.app.android.View.MenuCard.Payment.MenuPaymentActivity;
import ag.app.android.aeroguest.databinding.MenuCardRestaurantInfoFragmentBinding;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import ag.app.android.Utils.TextHelpers;
import androidx.viewpager.widget.ViewPager;

import javax.inject.Inject;

public class RestaurantInfoFragment extends BaseFragment implements RestaurantInfoView {

    /**
     * The injected fields are assigned again by hand in initialize from the component's providers,
     * and those values are the ones the listeners and setupView use.
     */
    @Inject
    public AGLogger logger;

    @Inject
    public RestaurantInfoPresenter presenter;

    @Inject
    public FontProvider fontProvider;

    @Inject
    public MenuCardDb menuCardDb;

    /**
     * Set in onCreateView before initialize runs, so the setup methods and listeners depend on
     * onCreateView having run first.
     */
    public MenuCardRestaurantInfoFragmentBinding binding;
    /**
     * Loaded once in initialize and may be null; the listeners that read it check for null before
     * use.
     */
    public Restaurant restaurant;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToParent is false because the fragment framework adds the returned root to the
        // container itself.
        binding = MenuCardRestaurantInfoFragmentBinding.inflate(inflater, container, false);
        initialize();

        return binding.getRoot();
    }

    private void initialize() {
        // The cast gives direct access to the generated component's provider fields and throws
        // ClassCastException if the application's component is some other type.
        DaggerIApplicationsComponent component =
                (DaggerIApplicationsComponent) ((AeroGuestApplication) getActivity().getApplication()).component;
        menuCardDb = component.menuCardDbProvider.get();
        // The presenter is created here rather than provided, and attachView must run before the
        // isViewAttached check below or no setup method is called.
        presenter = new RestaurantInfoPresenter();
        fontProvider = component.fontProvider.get();
        logger = component.providesLoggerProvider.get();

        presenter.attachView(this);

        // With no arguments an empty key is looked up, and a null result just skips the restaurant
        // setup block.
        restaurant = menuCardDb.getRestaurant(getArguments() != null ? getArguments().getString("RestaurantKey") : "");

        binding.seeMenu.setOnClickListener(seeMenuPhoneClickListener);
        binding.howItWorksLayout.setOnClickListener(howItWorksCloseClickListener);
        binding.restaurantInfoLocation.setOnClickListener(locationNeedHelpClickListener);
        binding.payButton.setOnClickListener(payClickListener);
        binding.restaurantPhonenumber.setOnClickListener(seeMenuPhoneClickListener);
        binding.close.setOnClickListener(howItWorksCloseClickListener);
        binding.needHelpLayout.setOnClickListener(locationNeedHelpClickListener);

        // Empty when there are no arguments, which skips setupView and leaves the layout's default
        // colors and fonts.
        String hotelColor = getHotelColor();
        presenter.restaurant = restaurant;
        if (presenter.isViewAttached()) {
            if (restaurant != null) {
                // Join the kitchen types into a comma separated list
                StringBuilder builder = new StringBuilder();
                // Each kitchen type is followed by ", ", e.g. "Thai" and "Sushi" build "Thai,
                // Sushi, ", which the substring below trims by two characters to "Thai, Sushi".
                for (String kitchenType : restaurant.getKitchenType().values()) {
                    builder.append(kitchenType);
                    builder.append(", ");
                }
                // The null test always passes; the emptiness test is what matters, since an empty
                // builder would give substring an end index of -2 and throw.
                if (builder.toString() != null && !builder.toString().equals("")) {
                    presenter.getView().setupRestaurantInfo(restaurant, builder.substring(0, builder.toString().length() - 2));
                } else {
                    presenter.getView().setupRestaurantInfo(restaurant, "");
                }
                // With null discounts the weekday rows are never filled and keep their layout
                // state.
                if (restaurant.getDiscounts() != null) {
                    presenter.getView().setupDiscountHours(restaurant.getDiscounts());
                }
                // These values are passed unchecked; setupAboutPage, setupDisclaimer and
                // setupImages each hide their own section when the value is blank or empty.
                presenter.getView().setupAboutPage(restaurant.getDescription());
                presenter.getView().setupDisclaimer(restaurant.getDiscountText());
                presenter.getView().setupImages(restaurant.getAppgallery());
            }
            if (!TextHelpers.isBlank(hotelColor)) {
                presenter.getView().setupView(hotelColor);
            }
        }
    }

    /**
     * Shared by the see-menu button and the phone number text, told apart by view id.
     */
    private final View.OnClickListener seeMenuPhoneClickListener = v -> {
        switch (v.getId())
        {
            case R.id.see_menu:
                logger.withMetricI(new SeeMenuMetric());

                if (restaurant != null) {
                    Intent intent = new Intent(getContext(), ag.app.android.View.Hotel.Dashboard.Browser.BrowserActivity.class);

                    // The menu URL wins over the website, the same order setupRestaurantInfo uses
                    // to label this button; with both blank nothing opens, matching the button
                    // being made invisible there.
                    if (!TextHelpers.isBlank(restaurant.getMenu()))
                    {
                        intent.putExtra("WEB_URL_EXTRA_KEY ", restaurant.getMenu());
                        startActivity(intent);
                    } else if (!TextHelpers.isBlank(restaurant.getWebsite()))
                    {
                        intent.putExtra("WEB_URL_EXTRA_KEY ", restaurant.getWebsite());
                        startActivity(intent);
                    }
                }
                break;

            case R.id.restaurant_phonenumber:
                logger.withMetricI(new PhoneNumberMetric());

                // Dials whatever the text view shows, which is the restaurant's number only when
                // setupRestaurantInfo found a non-blank one.
                AppSwitchUtils.callPhoneNumber(getActivity(), binding.restaurantPhonenumber.getText().toString());
                break;
        }
    };

    private final View.OnClickListener howItWorksCloseClickListener = v -> {
        switch (v.getId())
        {
            case R.id.how_it_works_layout:
                // Tapping the how-it-works area has no action
                break;
            case R.id.close:
                // Pops the top entry of the hosting activity's back stack, returning to the
                // previous screen.
                getActivity().getSupportFragmentManager().popBackStack();
                break;
        }
    };

    private final View.OnClickListener locationNeedHelpClickListener = v -> {
        switch (v.getId())
        {
            case R.id.restaurant_info_location:
                // Both metrics are logged before the null check, so a tap is counted even when no
                // restaurant was loaded.
                logger.withMetricI(new GetDirectionsMetric());

                Context context = getContext();
                logger.withMetricI(new OpenMapsMetric());
                if (restaurant == null) {
                    break;
                }
                // Builds a geo query such as latitude 55.6, longitude 12.5 and title "Cafe" giving
                // "...q=loc:55.6,12.5(Cafe)", opened with ACTION_VIEW by whichever app handles the
                // URL.
                String mapsUrl = "http://maps.google.com/maps?q=loc:" + restaurant.getLatitude() + ","
                        + restaurant.getLongitude() + "(" + restaurant.getTitle() + ")";
                context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(mapsUrl)));
                break;
            case R.id.need_help_layout:
                logger.withMetricI(new CallMenuCardMetric());

                // This fixed number is dialled, not the restaurant's own.
                AppSwitchUtils.callPhoneNumber(getActivity(), "+4500000000");
                break;
        }
    };

    private final View.OnClickListener payClickListener = v -> {
        // Records the metric, then opens the payment with the tip screen for this restaurant.
        if (restaurant == null) {
            return;
        }
        logger.withMetricI(new ReadyToPayMetric());
        // The discount is widened to double before being put, so the payment activity has to read
        // that extra as a double.
        startActivity(new Intent(getContext(), MenuPaymentActivity.class)
                .putExtra("RestarauntSeri", restaurant.getId())
                .putExtra("HotelColor", getHotelColor())
                .putExtra("RestaurantDiscountKey", (double) restaurant.getTodayDiscount()));
    };

    /**
     * Empty when there are no arguments, but null when a bundle exists without this key; callers
     * test it with isBlank to cover both.
     */
    public final String getHotelColor() {
        return getArguments() != null ? getArguments().getString("HotelColor") : "";
    }

    /**
     * Null both with no arguments and with a missing key.
     */
    public final String getDistance() {
        return getArguments() != null ? getArguments().getString("Distance") : null;
    }

    @Override
    public void setupRestaurantInfo(Restaurant restaurant, String kitchenType) {
        // Each field is written only when non-blank, so blank data leaves the layout's default
        // text in place.
        if (!TextHelpers.isBlank(restaurant.getPriceRange())) {
            binding.priceRating.setDollarRating(restaurant.getPriceRange());
        }

        if (!TextHelpers.isBlank(restaurant.getTitle())) {
            binding.restaurantName.setText(restaurant.getTitle());
        }

        // The address is shown only when all three parts exist, e.g. "Main St 1", "1000" and
        // "Town" give "Main St 1, 1000 Town".
        if (!TextHelpers.isBlank(restaurant.getStreet()) && !TextHelpers.isBlank(restaurant.getZip()) && !TextHelpers.isBlank(restaurant.getCity())) {
            binding.restaurantAddress.setText(restaurant.getStreet() + ", " + restaurant.getZip() + " " + restaurant.getCity());
        }

        if (!TextHelpers.isBlank(restaurant.getWebsiteToShow())) {
            // A middle dot is appended after two spaces as a separator after the website.
            binding.restaurantWebsite.setText(restaurant.getWebsiteToShow() + "  " + "\u00B7");
        }

        if (!TextHelpers.isBlank(restaurant.getPhoneNumber())) {
            binding.restaurantPhonenumber.setText(restaurant.getPhoneNumber());
        }

        if (!TextHelpers.isBlank(getDistance())) {
            binding.distanceText.setText(getDistance());
        }

        // Always written, so an empty string clears the type line when there are no kitchen types.
        binding.restaurantType.setText(kitchenType);

        if (!TextHelpers.isBlank(restaurant.getMenu())) {
            binding.seeMenu.setText(R.string.menuPay_showMenuButton);
        } else if (!TextHelpers.isBlank(restaurant.getWebsite())){
            binding.seeMenu.setText(R.string.bookings_seeMore);
        } else {
            // INVISIBLE rather than GONE keeps the button's space in the layout.
            binding.seeMenu.setVisibility(View.INVISIBLE);
        }

        // Upper-cased with the device's default locale.
        binding.payButtonText.setText(Utils.getString(getContext(), R.string.menuPay_readyToPayButton).toUpperCase());
    }

    @Override
    public void setupAboutPage(String description) {
        if (!TextHelpers.isBlank(description)) {
            binding.aboutContent.setText(description);
        } else {
            // The whole about section is removed from layout when there is no description.
            binding.aboutLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void setupDisclaimer(String discountText) {
        if (!TextHelpers.isBlank(discountText)) {
            binding.disclaimerContent.setText(discountText);
        } else {
            // The divider is hidden with the layout so no stray separator stays.
            binding.disclaimerLayout.setVisibility(View.GONE);
            binding.disclaimerDivider.setVisibility(View.GONE);
        }
    }

    @Override
    public void setupDiscountHours(Discount discounts) {
        // Fills the seven rows Monday to Sunday, each with its localized day name and that day's
        // value from the discount object.
        binding.monday.setupDiscountItem(Utils.getString(getContext(), R.string.menuPay_monday), discounts.getMon());
        binding.tuesday.setupDiscountItem(Utils.getString(getContext(), R.string.menuPay_tuesday), discounts.getTue());
        binding.wednesday.setupDiscountItem(Utils.getString(getContext(), R.string.menuPay_wednesday), discounts.getWed());
        binding.thursday.setupDiscountItem(Utils.getString(getContext(), R.string.menuPay_thursday), discounts.getThu());
        binding.friday.setupDiscountItem(Utils.getString(getContext(), R.string.menuPay_friday), discounts.getFri());
        binding.saturday.setupDiscountItem(Utils.getString(getContext(), R.string.menuPay_saturday), discounts.getSat());
        binding.sunday.setupDiscountItem(Utils.getString(getContext(), R.string.menuPay_sunday), discounts.getSun());
    }

    @Override
    public void setupImages(String[] appgallery) {
        // The pager gets an adapter only when there is at least one image; otherwise the counter
        // layout is hidden and the pager stays empty.
        if (appgallery != null && appgallery.length > 0) {
            RestaurantInfoViewPagerAdapter restaurantInfoViewPagerAdapter = new RestaurantInfoViewPagerAdapter(appgallery, getContext());
            binding.restaurantImages.setAdapter(restaurantInfoViewPagerAdapter);

            // The total is the adapter's image count, e.g. 4 images show " / 4 ".
            binding.viewPagerSizeIndicator.setText(String.format(" / %s ", restaurantInfoViewPagerAdapter.images.length));
            // Set once from getCurrentItem; onPageScrolled below rewrites it as the user swipes.
            binding.viewPagerCountIndicator.setText(String.format(" %s", binding.restaurantImages.getCurrentItem()));

            binding.restaurantImages.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                    // Called repeatedly during a swipe with the zero-based page at the scroll's
                    // left edge, so adding one shows a count starting at 1.
                    binding.viewPagerCountIndicator.setText(String.format(" %s", position+1));
                }

                @Override
                public void onPageSelected(int i) {}

                @Override
                public void onPageScrollStateChanged(int i) {}
            });
        } else {
            binding.imagesCountLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void setupView(String hotelColor) {
        try {
            // The underline flag is OR-ed in so the text views' other paint flags are kept.
            binding.seeMenu.setPaintFlags(binding.seeMenu.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
            binding.restaurantPhonenumber.setPaintFlags(binding.restaurantPhonenumber.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
            // Color.parseColor throws IllegalArgumentException on an unparsable string, which
            // jumps to the catch and skips every later line here, fonts included.
            binding.restaurantInfoLocation.setColorFilter(Color.parseColor(hotelColor));
            binding.payButton.setBackgroundColor(Color.parseColor(hotelColor));
            binding.distanceText.setTextColor(Color.parseColor(hotelColor));

            fontProvider.setFont(binding.openingHoursDescription, "Poppins-Regular");
            fontProvider.setFont(binding.seeMenu, "Poppins-Bold");
            fontProvider.setFont(binding.distanceText, "Poppins-Bold");

            fontProvider.setFont(binding.restaurantName, "Poppins-Bold");
            fontProvider.setFont(binding.restaurantAddress, "Poppins-Bold");
            fontProvider.setFont(binding.restaurantWebsite, "Poppins-Bold");
            fontProvider.setFont(binding.restaurantPhonenumber, "Poppins-Bold");
            fontProvider.setFont(binding.restaurantType, "Poppins-Regular");

            fontProvider.setFont(binding.payButtonDisclaimer, "Poppins-Medium");
            fontProvider.setFont(binding.aboutContent, "Poppins-Regular");
            fontProvider.setFont(binding.disclaimerContent, "Poppins-Regular");

            fontProvider.setFont(binding.needHelpText, "Poppins-Medium");
            fontProvider.setFont(binding.howItWorksText, "Poppins-Medium");
        } catch (Exception e) {
            // Failures are only printed, leaving the view partly styled.
            e.printStackTrace();
        }
    }
}
