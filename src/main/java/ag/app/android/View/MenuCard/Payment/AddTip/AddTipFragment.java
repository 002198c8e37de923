/*
 * Shows a restaurant and its discounted meal price, lets the user type a tip, then opens a payment
 * screen. Price, hotel colour, discount percentage and a restaurant key come from the fragment
 * arguments, and the restaurant itself from MenuCardDb. The fragment and AddTipPresenter share
 * state through the presenter's public fields: setupPayLayout writes totalWithoutTip and discount,
 * the tip watcher writes tip, and goToPay reads them to post a bill. AddTipCallback then calls
 * startPayment with the returned bill id.
 */
package ag.app.android.View.MenuCard.Payment.AddTip;

import ag.app.android.AeroGuestApplication;
import ag.app.android.Control.Database.MenuCardDb;
import ag.app.android.Fonts.FontProvider;
import ag.app.android.Model.Hotel.Booking.ReservationModel;
import ag.app.android.Model.MenuCard.Restaurant;
import ag.app.android.Model.Payment.Receipt;
import ag.app.android.R;
import ag.app.android.Utils.Utils;
import ag.app.android.View.Base.BaseFragment;
import ag.app.android.View.MenuCard.Payment.PaymentView;
import ag.app.android.View.Payment.PayFragment.PaymentFragment;
import ag.app.android.databinding.AddTipFragmentBinding;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import ag.app.android.Utils.TextHelpers;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;

import javax.inject.Inject;

public class AddTipFragment extends BaseFragment implements PaymentView {
    public AddTipFragmentBinding binding;

    @Inject
    public AddTipPresenter presenter;
    @Inject
    public FontProvider fontProvider;
    @Inject
    public MenuCardDb menuCardDb;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        binding = AddTipFragmentBinding.inflate(inflater, container, false);
        View root = binding.getRoot();
        ((AeroGuestApplication) getActivity().getApplication()).component.inject(this);
        // attachView runs after injection on the line above, since presenter is null until the
        // application component fills it; from here the callbacks can reach this fragment.
        presenter.attachView(this);


        // Tapping posts the bill via goToPay, which reads the presenter fields filled in below and
        // by the tip watcher.
        binding.nextTipBtn.setOnClickListener(
                view -> {
                    presenter.goToPay();
        });

        Restaurant restaurant = getRestaurant();
        // With no arguments the discount is 0; a missing key also yields 0, the Bundle default for
        // getDouble.
        double discountPercentage = getArguments() != null
                ? getArguments().getDouble("RestaurantDiscountKey")
                : 0;
        presenter.restaurant = restaurant;
        presenter.discountPercentage = discountPercentage;
        if (presenter.isViewAttached()) {
            presenter.getView().setFonts();
            // Without a restaurant, neither info, logo nor price layout is set up, so
            // totalWithoutTip stays 0 and no tip listener is attached.
            if(restaurant != null) {
                presenter.getView().setupRestaurantInfo(restaurant);
                if (restaurant.getAppImage() != null) {
                    presenter.getView().setupRestaurantLogo(restaurant.getAppImage());
                }
                presenter.getView().setupPayLayout(discountPercentage);
            }
        }
        return root;
    }

    @Override
    public void showLoading() {
        binding.nextTipBtn.showLoading();
    }

    @Override
    public void hideLoading() {
        binding.nextTipBtn.hideLoading();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Detaching lets AddTipCallback's isViewAttached checks skip the view when a bill reply
        // arrives after destruction.
        presenter.detachView();
    }

    @Override
    public void setFonts() {
        fontProvider.setFont(binding.restaurantNameText, "Poppins-Bold");
        fontProvider.setFont(binding.restaurantPhoneNumberText, "Poppins-Regular");
        fontProvider.setFont(binding.restaurantCountryText, "Poppins-Regular");
        fontProvider.setFont(binding.restaurantZipcodeText, "Poppins-Regular");
        fontProvider.setFont(binding.restaurantStreetnameText, "Poppins-Regular");

        fontProvider.setFont(binding.discountText, "Poppins-Regular");
        fontProvider.setFont(binding.discountContent, "Poppins-Regular");

        fontProvider.setFont(binding.totalText, "Poppins-Regular");
        fontProvider.setFont(binding.totalContent, "Poppins-Regular");

        fontProvider.setFont(binding.amountBeforeDiscountText, "Poppins-Regular");
        fontProvider.setFont(binding.amountBeforeDiscountContent, "Poppins-Regular");

        fontProvider.setFont(binding.amountToTipEditText, "Poppins-Regular");
        fontProvider.setFont(binding.valutaText, "Poppins-Regular");
        fontProvider.setFont(binding.addTipText, "Poppins-Regular");

        fontProvider.setFont(binding.enterAmountToTipText, "Poppins-Regular");

    }

    @Override
    public void setupPayLayout(double discountPercentage) {
        // The button keeps its default colour when getHotelColor returns null.
        if(getHotelColor() != null) {
            binding.nextTipBtn.setColor(Color.parseColor(getHotelColor()));
        }

       // Holds the undiscounted meal price from the PriceForMeal argument, or 0 without arguments.
       double totalTipAmount = getPriceForMeal();

        // Example: price 200.00 with discountPercentage 10 gives a discount of 20.00 and
        // totalWithoutTip 180.00, the shown total until a tip is typed.
        presenter.totalWithoutTip = totalTipAmount - totalTipAmount * (discountPercentage / 100);

        presenter.discount = totalTipAmount * (discountPercentage/100);

        binding.totalContent.setText( String.format("%.2f", presenter.totalWithoutTip) + getString(R.string.common_kr));
        binding.amountBeforeDiscountContent.setText(String.format("%.2f", totalTipAmount) + getString(R.string.common_kr));
        binding.discountContent.setText("-" + String.format("%.2f",totalTipAmount*(discountPercentage/100)) + getString(R.string.common_kr));

        binding.amountToTipEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {}

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int i1, int i2) {
                // Any edit that leaves text re-parses the whole text.
                if (charSequence.length() > 0) {
                    String tip;
                    // A leading separator gets a 0 prefix: typing ".5" becomes "0.5", and setText
                    // re-enters this watcher with the new text, which parses as 0.5 and shows
                    // 180.50 in the example above.
                    if (charSequence.charAt(0) == '.' || charSequence.charAt(0) == ',') {
                         tip = "0" + charSequence.toString();
                        binding.amountToTipEditText.setText(tip);
                        // After setText the cursor is put at the end of the text so typing
                        // continues after the digits.
                        binding.amountToTipEditText.setSelection( binding.amountToTipEditText.getText().length());
                    }
                    else{
                        tip = charSequence.toString();
                    }
                    // A comma is accepted as decimal separator
                    presenter.tip = Double.parseDouble(tip.replace(',', '.'));
                    // The shown total is totalWithoutTip plus tip, e.g. 180.00 + 15 = 195.00; the
                    // discount and pre-discount lines stay unchanged.
                    binding.totalContent.setText(String.format("%.2f", (presenter.tip + presenter.totalWithoutTip)) + getString(R.string.common_kr));
                }
                else if (start == 0){
                    presenter.tip = 0;
                    binding.totalContent.setText(String.format("%.2f",(presenter.totalWithoutTip)) + getString(R.string.common_kr));
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {}
        });


        binding.amountToTipEditText.setOnClickListener(
                view -> {
                    binding.amountToTipEditText.setFocusable(true);
                });

    }

    @Override
    public void showPaymentConfirmed(Receipt receipt, ReservationModel reservationModel) {

    }


    @Override
    public void setupRestaurantInfo(Restaurant restaurant) {
        // A blank field leaves whatever text the layout already holds instead of overwriting it.
        if(!TextHelpers.isBlank(restaurant.getTitle())) {
            binding.restaurantNameText.setText(restaurant.getTitle());
        }
        if(!TextHelpers.isBlank(restaurant.getStreet())) {
            binding.restaurantStreetnameText.setText(restaurant.getStreet());
        }
        // Zip and city share one line and appear only when both are non-blank.
        if(!TextHelpers.isBlank(restaurant.getZip()) && !TextHelpers.isBlank(restaurant.getCity())) {
            binding.restaurantZipcodeText.setText(restaurant.getZip() + " " + restaurant.getCity());
        }
        if(!TextHelpers.isBlank(restaurant.getPhoneNumber())) {
            binding.restaurantPhoneNumberText.setText(restaurant.getPhoneNumber());
        }
        binding.restaurantCountryText.setText(R.string.menuPay_denmark);
    }

    @Override
    public void setupRestaurantLogo(String restaurantImage) {
        // One drawable serves as both the placeholder while loading and the fallback on a failed
        // load; Glide binds the request to this fragment's lifecycle and cross-fades the image in.
        Drawable defaultImg = Utils.getDrawable(getContext(), R.drawable.ic_no_image);
        Glide
                .with(this)
                .asDrawable()
                .load(restaurantImage)
                .apply(new RequestOptions()
                        .placeholder(defaultImg)
                        .error(defaultImg))
                .transition(DrawableTransitionOptions.withCrossFade())
                .into(binding.restaurantLogo);
    }

    @Override
    public void startPayment(String orderId) {
        // The restaurant is stored by its id in MenuCardDb before navigation, and the payment
        // screen gets hotel colour, undiscounted price, current tip and bill id as arguments.
        Fragment paymentFragment = new PaymentFragment();
        Bundle bundle = new Bundle();
        menuCardDb.storeRestaurant(getRestaurant(),getRestaurant().getId());
        bundle.putString("HotelColor", getHotelColor());
        bundle.putDouble("PriceForMeal",getPriceForMeal());
        bundle.putDouble("Tip", presenter.tip);
        bundle.putString("billId", orderId);
        paymentFragment.setArguments(bundle);
        if (getActivity() != null) {
            FragmentManager manager = getActivity().getSupportFragmentManager();
            FragmentTransaction transaction = (manager.beginTransaction());
            transaction.setCustomAnimations(R.anim.slide_in_right,
                    R.anim.slide_out_right, R.anim.slide_in_right, R.anim.slide_out_right);
            transaction.add(R.id.menu_card_payment_container, paymentFragment);
            transaction.addToBackStack(null);
            // The screen is added over this one with a back stack entry, so back returns to the
            // tip screen; commitAllowingStateLoss lets the commit go through even after the
            // activity's state is saved.
            transaction.commitAllowingStateLoss();
        }

    }

    public final Restaurant getRestaurant() {
        // The restaurant is looked up in MenuCardDb by the RestarauntSeri argument; without
        // arguments it is null.
        return (getArguments() != null)
                ? menuCardDb.getRestaurant(getArguments().getString("RestarauntSeri"))
                : null;
    }

    public final String getHotelColor() {
        // Returns an empty string without arguments, but null when arguments lack the HotelColor
        // key.
        return (getArguments() != null)
                ? getArguments().getString("HotelColor")
                : "";
    }

    public final Double getPriceForMeal() {
        // Returns 0 both without arguments and when PriceForMeal is missing, the Bundle default.
        return (getArguments() != null)
                ? getArguments().getDouble("PriceForMeal")
                : 0;
    }

}
