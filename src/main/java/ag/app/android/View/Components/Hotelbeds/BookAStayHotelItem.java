/*
 * Result card for one hotel. It fills name, price, sold-out or class badge, a distance line,
 * photo, rating, loyalty pricing, up to two benefits and room info from a BookAStayHotel. The
 * constructor takes the FontProvider from the application's Dagger component, inflates the binding
 * into this layout and sets fonts. setHotelItem stores the hotel for getHotel, and setEnabled and
 * setLoading toggle the clickable topView and a loader animation. Click listeners are placed on
 * topView rather than on this layout.
 */
package ag.app.android.View.Components.Hotelbeds;

import ag.app.android.AeroGuestApplication;
import ag.app.android.Fonts.FontProvider;
import ag.app.android.Injection.DaggerIApplicationsComponent;
import ag.app.android.Model.BookAStay.BookAStayHotel;
import ag.app.android.Model.BookAStay.HotelLoyalty;
import ag.app.android.R;
import ag.app.android.Utils.BookAStayUtils;
import ag.app.android.Utils.Utils;
import ag.app.android.aeroguest.databinding.BookAStayHotelItemBinding;

import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import ag.app.android.Utils.TextHelpers;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

import javax.inject.Inject;

public class BookAStayHotelItem extends LinearLayout {

  public final BookAStayHotelItemBinding binding;
  @Inject public FontProvider fontProvider;
  /**
   * Null until setHotelItem receives a non-null hotel.
   */
  public BookAStayHotel hotel;

  public BookAStayHotelItem(Context context) {
    this(context, null);
  }

  public BookAStayHotelItem(Context context, AttributeSet attrs) {
    super(context, attrs);
    AeroGuestApplication app = (AeroGuestApplication) context.getApplicationContext();
    DaggerIApplicationsComponent component = (DaggerIApplicationsComponent) app.component;
    this.fontProvider = component.fontProvider.get();

    LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    // attachToRoot is true, so the binding root becomes a child of this layout.
    binding = BookAStayHotelItemBinding.inflate(inflater, this, true);

    fontProvider.setFont(binding.roomTypeInfo, "Poppins-Regular");
    fontProvider.setFont((View) binding.bookAStayHotelText, "Poppins-Bold");
    fontProvider.setFont((View) binding.bookAStayHotelPrice, "Poppins-Bold");
    fontProvider.setFont((View) binding.bookAStayPosition, "Poppins-Bold");
    fontProvider.setFont((View) binding.firstHotelFeature, "Poppins-Bold");
    fontProvider.setFont((View) binding.secondHotelFeature, "Poppins-Bold");
    fontProvider.setFont((View) binding.ratingText, "Poppins-Bold");
  }

  public BookAStayHotel getHotel() {
    return hotel;
  }

  public ImageView getImage() {
    return binding.bookAStayItemImage;
  }

  @Override
  public void setEnabled(boolean enabled) {
    // super is not called; disabling instead shows the loader, and enabling hides it.
    binding.topView.setEnabled(enabled);
    setLoading(!enabled);
  }

  public void setHotelItem(
      Context context, BookAStayHotel hotel, String userSearchParameterSortingValue) {

    // A null hotel leaves the card exactly as it was.
    if (hotel == null) return;

    // An exception anywhere in this block is logged and skips its remaining steps. The image,
    // rating, price, benefit and room steps below still run.
    try {
      // 190 of 255 makes the badge background partly transparent.
      binding.hotelClassLayout.getBackground().setAlpha(190);
      this.hotel = hotel;
      // Both benefit rows start hidden and are shown again below only when benefits exist.
      binding.firstFeatureLayout.setVisibility(View.INVISIBLE);
      binding.secondFeatureLayout.setVisibility(View.INVISIBLE);
      binding.bookAStayHotelText.setText(hotel.getName());

      if (hotel.getConvertedMinRate() > 0.0D) {
        binding.bookAStayHotelPrice.setText(
            String.format(
                "%s %s",
                hotel.getPrioritizedCurrency(), Math.ceil(hotel.getConvertedMinRate())));
      }

      // A sold-out hotel hides the price and turns the badge grey with white text. The badge shows
      // the sold-out string in upper case instead of the hotel type.
      if (hotel.isSoldOut()) {
        binding.bookAStayHotelPrice.setVisibility(View.INVISIBLE);
        binding.hotelClassLayout
            .getBackground()
            .setTint(Utils.getColor(context, R.color.iron));
        binding.bookAStayStarLayout.setTextColor(
            Utils.getColor(context, R.color.AG_White));
        binding.bookAStayStarLayout.initializeRating(
            Utils.getString(context, R.string.bookAStay_soldOut).toUpperCase());
      } else {
        if (!TextHelpers.isBlank(hotel.getType())) {
          binding.bookAStayStarLayout.initializeRating(hotel.getType());
          binding.hotelClassLayout.setVisibility(View.VISIBLE);
        } else {
          binding.hotelClassLayout.setVisibility(View.GONE);
        }
      }

      String positionText = "";

      // The sort value must be non-null, or equals throws inside the try. Sorting by
      // DistanceFromLocation shows distance from the user; any other value shows distance from the
      // centre.
      if (userSearchParameterSortingValue.equals("DistanceFromLocation")) {
        // Values of 1000 or more are divided by 1000 and given the km unit, smaller ones keep the
        // m unit. Zero or negative leaves positionText empty.
        if (hotel.getDistanceFromLocation() > 0)
          if (hotel.getDistanceFromLocation() >= 1000)
            positionText =
                context.getString(
                    R.string.bookAStay_fromUser,
                    hotel.getDistanceFromLocation() / 1000,
                    context.getString(R.string.bookAStay_km));
          else
            positionText =
                context.getString(
                    R.string.bookAStay_fromUser,
                    hotel.getDistanceFromLocation(),
                    context.getString(R.string.bookAStay_m));
      } else {
        if (hotel.getDistanceFromCentreInMeters() > 0)
          if (hotel.getDistanceFromCentreInMeters() >= 1000)
            positionText =
                context.getString(
                    R.string.bookAStay_fromCentre,
                    hotel.getDistanceFromCentreInMeters() / 1000,
                    context.getString(R.string.bookAStay_km));
          else
            positionText =
                context.getString(
                    R.string.bookAStay_fromCentre,
                    hotel.getDistanceFromCentreInMeters(),
                    context.getString(R.string.bookAStay_m));
      }

      if (!TextHelpers.isBlank(positionText)) {
        binding.bookAStayPosition.setText(positionText);
        binding.bookAStayPosition.setVisibility(View.VISIBLE);
        binding.positionImage.setVisibility(View.VISIBLE);
      } else {
        // With no distance text, the whole position row is hidden instead of only its text and
        // icon.
        binding.positionLayout.setVisibility(View.INVISIBLE);
      }

    } catch (Exception e) {
      Log.e("BookAStayHotelItem", "failed setting hotel item");
    }

    if (hotel.getHotelImageUrl() != null) {
      ImageView imageTarget =
          binding.bookAStayItemImage;
      String photoUrl = hotel.getHotelImageUrl();
      RequestOptions requestOptions =
          new RequestOptions()
              .placeholder(Utils.getDrawable(getContext(), R.drawable.ic_no_image))
              .error(Utils.getDrawable(getContext(), R.drawable.ic_no_image))
              .diskCacheStrategy(DiskCacheStrategy.ALL);
      // DiskCacheStrategy.ALL caches both the downloaded and the resized bitmap. The no-image
      // drawable shows while loading and if loading fails.
      Glide.with(context).asBitmap().apply(requestOptions).load(photoUrl).into(imageTarget);
    }

    // The rating card is only ever made visible here, never hidden.
    if (!TextHelpers.isBlank(hotel.getRating())) {
      binding.ratingText.setText(hotel.getRating());
      binding.ratingCardView.setVisibility(View.VISIBLE);
    }

    HotelLoyalty program = hotel.getLoyaltyProgram();
    // With an enabled loyalty program, the price shows the program price and the previous price
    // shows the normal minimum rate struck through. ceil with %.0f turns 89.2 into 90.
    if (program != null && program.isEnabled()) {
      binding.priceDisclaimer.setVisibility(VISIBLE);
      binding.previousPrice.setVisibility(VISIBLE);
      binding.priceDisclaimer.setText(program.getName());
      binding.bookAStayHotelPrice.setText(
          String.format(
              "%s %.0f", program.getDecimal(), Math.ceil(program.getPriceWithProgram())));
      // The paint flags are taken from priceDisclaimer with the strike-through bit added, then
      // applied to previousPrice.
      binding.previousPrice.setPaintFlags(
          binding.priceDisclaimer.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
      binding.previousPrice.setText(
          String.format(
              "%s %.0f",
              hotel.getPrioritizedCurrency(), Math.ceil(hotel.getPrioritizedMinRate())));
    } else {
      // Without a program, a positive converted rate wins over the prioritized rate, so every path
      // here overwrites the price text set earlier.
      if (hotel.getConvertedMinRate() > 0.0D) {
        binding.bookAStayHotelPrice.setText(
            String.format("%s %.0f", hotel.getConvertedCurrency(), Math.ceil(hotel.getConvertedMinRate())));
      } else {
        binding.bookAStayHotelPrice.setText(
            String.format(
                "%s %.0f", hotel.getPrioritizedCurrency(), Math.ceil(hotel.getPrioritizedMinRate())));
      }
    }

    // Only the first two benefits are shown, and the second only when the list has more than one.
    if (!Utils.isCollectionEmpty(hotel.getAeroGuestBenefits())) {
      BookAStayUtils.setFeatureShort(
          binding.firstHotelFeatureImage,
          binding.firstHotelFeature,
          hotel.getAeroGuestBenefits().get(0),
          context);
      binding.firstFeatureLayout.setVisibility(View.VISIBLE);

      if (hotel.getAeroGuestBenefits().size() > 1) {
        BookAStayUtils.setFeatureShort(
            binding.secondHotelFeatureImage,
            binding.secondHotelFeature,
            hotel.getAeroGuestBenefits().get(1),
            context);
        binding.secondFeatureLayout.setVisibility(View.VISIBLE);
      }
    }

    if (!Utils.isCollectionEmpty(hotel.getRecommendedRooms())) {
      BookAStayUtils.setHotelInfo(hotel.getRecommendedRooms(), binding.roomTypeInfo);
    } else {
      binding.roomInfoLayout.setVisibility(View.INVISIBLE);
    }
  }

  /**
   * Also sets topView's enabled state, so a loading card cannot be clicked.
   */
  public void setLoading(final boolean isLoading) {
    binding.topView.setEnabled(!isLoading);
    if (isLoading) {
      binding.bookAStayHotelLoader.playAnimation();
      binding.loaderLayout.setVisibility(View.VISIBLE);
    } else {
      binding.bookAStayHotelLoader.cancelAnimation();
      binding.loaderLayout.setVisibility(View.GONE);
    }
  }

  @Override
  public void setOnClickListener(View.OnClickListener l) {
    // The listener fires for taps on topView and receives topView as its view; a null listener
    // throws only when tapped.
    binding.topView.setOnClickListener(v -> l.onClick(v));
  }
}
