/*
 * Binds a list of restaurants to a RecyclerView. Position 0 is a header row showing listHeader,
 * and every other position is a restaurant card with image, price rating, name, joined kitchen
 * types, distance text and a daily discount badge. Both view holders are inner classes that use
 * the adapter's FontProvider to set fonts once, when they are created. A tap on a card passes the
 * restaurant and its shown distance text to MenuCardView.showRestaurantInfo. The header occupies
 * the list's first entry, so that entry is never shown as a card.
 */
package ag.app.android.View.MenuCard;

import ag.app.android.Fonts.FontProvider;
import ag.app.android.Model.Hotel.Booking.ReservationModel;
import ag.app.android.Model.MenuCard.Restaurant;
import ag.app.android.R;
import ag.app.android.Utils.MenuCardUtils;
import ag.app.android.Utils.Utils;
import ag.app.android.View.Components.PriceRating;
import ag.app.android.aeroguest.databinding.AgListHeaderBinding;
import ag.app.android.aeroguest.databinding.RoomTypeLayoutBinding;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import ag.app.android.Utils.TextHelpers;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.List;

public class MenuCardAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

  public final Context context;
  public final FontProvider fontProvider;
  /**
   * Must be a colour string that Color.parseColor accepts, such as "#RRGGBB", or binding a card
   * throws IllegalArgumentException.
   */
  public final String hotelColor;
  public final MenuCardView menuCardView;
  public final boolean fromArchive;
  public String listHeader;
  /**
   * Not set by the constructor. When it is non-blank and the list is not from the archive, it
   * chooses the distance text; otherwise guestStatus does.
   */
  public String distanceStatus;
  public final String guestStatus;
  public final ReservationModel booking;
  public List<Restaurant> list;

  public MenuCardAdapter(Context context, FontProvider fontProvider, MenuCardView menuCardView,
      List<Restaurant> list, boolean isFromArchive, String hotelColor, String guestStatus,
      ReservationModel booking, String listHeader) {
    this.context = context;
    this.listHeader = listHeader;
    this.fontProvider = fontProvider;
    this.menuCardView = menuCardView;
    this.list = list;
    this.fromArchive = isFromArchive;
    this.hotelColor = hotelColor;
    this.guestStatus = guestStatus;
    this.booking = booking;
  }

  @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
          LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
          // viewType comes from getItemViewType: 0 gives the header holder, and any other value
          // gives a card.
          if (viewType == 0)
              return new MenuCardHeaderViewHolder(AgListHeaderBinding.inflate(layoutInflater, parent, false));
          else
              return new MenuCardViewHolder(RoomTypeLayoutBinding.inflate(layoutInflater, parent, false));
    }

    @Override
    public int getItemViewType(int position) {
        // Only position 0 is a header, so there is at most one header row.
        if (position == 0)
            return 0;
        else
            return 1;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        // The item is fetched for the header position too, and a null entry skips binding for
        // either kind of holder.
        Restaurant item = list.get(position);
        if (item != null) {
            if (holder instanceof MenuCardHeaderViewHolder) {
                MenuCardHeaderViewHolder menuCardHeaderViewHolder = (MenuCardHeaderViewHolder) holder;
                menuCardHeaderViewHolder.header.setText(listHeader);
            }else if (holder instanceof MenuCardViewHolder) {
                // Cards whose id TextHelpers.isBlank reports as blank are left unbound.
                if (!TextHelpers.isBlank(item.getId())) {
                    MenuCardViewHolder menuCardViewHolder = (MenuCardViewHolder) holder;

                    // The icon and distance text take the hotel colour on every bind.
                    menuCardViewHolder.distanceFromHotelIcon.setColorFilter(Color.parseColor(hotelColor));
                    menuCardViewHolder.distanceFromHotel.setTextColor(Color.parseColor(hotelColor));
                    // LOAD IMAGE TO RESTAURANT IMAGE VIEW
                    Drawable placeHolder = Utils.getDrawable(context, R.drawable.ic_no_image);
                    // The no-image drawable is shown both while Glide loads and when loading
                    // fails.
                    RequestOptions options = new RequestOptions().placeholder(placeHolder).error(
                        placeHolder);
                    Glide.with(context).load(item.getAppImage()).apply(options)
                         .into(menuCardViewHolder.restaurantImage);
                    menuCardViewHolder.dollarRating.setDollarRating(item.getPriceRange());
                    menuCardViewHolder.restaurantName.setText(item.getTitle());
                    // Non-blank kitchen type values are joined with ", " and the last two
                    // characters are cut off. For example, values Thai, blank and Sushi build
                    // "Thai, Sushi, " and show "Thai, Sushi". If all values are blank, or there
                    // are none, the text is empty.
                    StringBuilder kitchenType = new StringBuilder();
                    if (item.getKitchenType() != null && !item.getKitchenType().isEmpty()) {
                        for (String type : item.getKitchenType().values()) {
                            if (!TextHelpers.isBlank(type)) {
                                kitchenType.append(type).append(", ");
                            }
                        }
                    }
                    if (!TextHelpers.isBlank(kitchenType.toString())) {
                        menuCardViewHolder.restaurantType
                            .setText(kitchenType.substring(0, kitchenType.toString().length() - 2));
                    } else {
                        menuCardViewHolder.restaurantType.setText("");
                    }
                    // The distance source follows a precedence: archived cards always use
                    // USERDISTANCE, then a non-blank distanceStatus, then guestStatus.
                    if (fromArchive) {
                        menuCardViewHolder.distanceFromHotel.setText(
                            MenuCardUtils.findDistanceString("USERDISTANCE", item, context, booking,
                                guestStatus));
                    } else if (!TextHelpers.isBlank(distanceStatus)) {
                        menuCardViewHolder.distanceFromHotel.setText(
                            MenuCardUtils.findDistanceString(distanceStatus, item, context, booking,
                                guestStatus));
                    } else {
                        menuCardViewHolder.distanceFromHotel.setText(
                            MenuCardUtils.findDistanceString(guestStatus, item, context, booking, guestStatus));
                    }
                    // Hidden again on every bind so a recycled card does not keep an earlier
                    // restaurant's badge. It is shown only for a positive todayDiscount.
                    menuCardViewHolder.savingsCardView.setVisibility(View.INVISIBLE);
                    if (item.getTodayDiscount() > 0) {
                        menuCardViewHolder.savingsCardView.setVisibility(View.VISIBLE);
                        // A daily discount list of size 1 picks the all-day wording, and any other
                        // size picks the up-to wording. Either way the formatted text gets a "%"
                        // suffix, so a discount of 15 ends in "15%".
                        if (MenuCardUtils.getDailyDiscountListSize(item) == 1) {
                            menuCardViewHolder.savingsText.setText(
                                Utils.getString(context, R.string.menuPay_allDayDiscount,
                                    item.getTodayDiscount()) + "%");
                        } else {
                            menuCardViewHolder.savingsText.setText(
                                Utils.getString(context, R.string.menuPay_upToDiscount,
                                    item.getTodayDiscount()) + "%");
                        }
                    }
                    // The listener reads the distance text at tap time, after the branch above has
                    // set it for this item.
                    menuCardViewHolder.itemView.setOnClickListener(
                        v -> menuCardView.showRestaurantInfo(item,
                            menuCardViewHolder.distanceFromHotel.getText().toString()));
                }
            }
        }
    }

  @Override
  public int getItemCount() {
    // Includes the header slot, since the header is an entry in list.
    return list.size();
  }

  public class MenuCardViewHolder extends RecyclerView.ViewHolder {

    public final ImageView distanceFromHotelIcon;
    public final TextView savingsText;
    public final TextView distanceFromHotel;
    public final PriceRating dollarRating;
    public final TextView restaurantType;
    public final TextView restaurantName;
    public final ImageView restaurantImage;
    public final CardView savingsCardView;

    /**
     * Fonts are applied once here rather than on each bind, because the holder is reused across
     * items.
     */
    public MenuCardViewHolder(RoomTypeLayoutBinding binding) {
        super((CardView) binding.rootView);

        savingsCardView = (CardView) binding.roomTypeLayout;
        restaurantImage = (ImageView) binding.roomFeature3;
        restaurantName = (TextView) binding.plusSign;
        restaurantType = (TextView) binding.priceText;
        savingsText = (TextView) binding.roomTypeText;
        distanceFromHotel = binding.availabilityTextView;
        distanceFromHotelIcon = (ImageView) binding.roomTypeImage;
        dollarRating = (PriceRating) binding.roomFeaturesLayout;

        fontProvider.setFont(distanceFromHotel, "Poppins-Bold");
        fontProvider.setFont(restaurantName, "Poppins-Bold");
        fontProvider.setFont(restaurantType, "Poppins-Regular");
        fontProvider.setFont(savingsText, "Poppins-Regular");

    }
  }
    public class MenuCardHeaderViewHolder extends RecyclerView.ViewHolder {

        public final TextView header;

        public MenuCardHeaderViewHolder(AgListHeaderBinding binding) {
            super(binding.getRoot());
            // Only the font is set here. The text comes from listHeader on each bind, so a changed
            // listHeader appears only after the header is rebound.
            header = binding.headerListText;
            fontProvider.setFont(header, "Poppins-Regular");
        }
    }
}
