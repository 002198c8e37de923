/*
 * Fills booking screens with hotel benefit labels and room summaries. Two methods map a benefit
 * name to an upper-cased label and an icon, one with long strings and one with short ones. They
 * differ in how they handle unknown names: one matches through the enum and the other through
 * string comparison. A third counts rooms by name and writes one summary line into a TextView.
 */
package ag.app.android.Utils;

import ag.app.android.Model.BookAStay.BookAStayHotel;
import ag.app.android.Model.BookAStay.HotelRoom;
import ag.app.android.R;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BookAStayUtils {

    /**
     * Sets a long upper-cased label and icon for one benefit name; the name must match an
     * AeroGuestBenefits constant exactly, including case.
     */
    public static void setFeature(ImageView imageView, TextView textView, String benefit, Context context) {

        // On null only the text is hidden; the image view keeps whatever drawable it had.
        if (benefit == null) {
            textView.setVisibility(View.INVISIBLE);
            return;
        } else {
            textView.setVisibility(View.VISIBLE);
            // The text is made visible before the lookup, so a reused view that was hidden earlier
            // shows again. The padding of 6 is in pixels.
            textView.setCompoundDrawablePadding(6);

            // valueOf throws IllegalArgumentException for a name that matches no constant, and
            // nothing here catches it, so the caller gets the exception.
            switch (BookAStayHotel.AeroGuestBenefits.valueOf(benefit)) {
                case CheckIn:
                    textView.setText(context.getString(R.string.bookAStay_benefits_checkIn_long).toUpperCase());
                    imageView.setImageDrawable(Utils.getDrawable(context, R.drawable.ic_mobile_check_in));
                    break;
                case ChooseRoom:
                    textView.setText(context.getString(R.string.bookAStay_benefits_chooseRoom_long).toUpperCase());
                    imageView.setImageDrawable(Utils.getDrawable(context, R.drawable.ic_choose_room));
                    break;
                case MobileKey:
                    textView.setText(context.getString(R.string.bookAStay_benefits_mobileKey_long).toUpperCase());
                    imageView.setImageDrawable(Utils.getDrawable(context, R.drawable.ic_mobile_key));
                    break;
                case EarnRewards:
                    textView.setText(context.getString(R.string.bookAStay_benefits_earnRewards_long).toUpperCase());
                    imageView.setImageDrawable(Utils.getDrawable(context, R.drawable.ic_earn_rewards));
                    break;
                case RestaurantDiscount:
                    textView.setText(context.getString(R.string.bookAStay_benefits_restaurantDiscount_long).toUpperCase());
                    imageView.setImageDrawable(Utils.getDrawable(context, R.drawable.ic_deals));
                    break;
                case Experiences:
                    textView.setText(context.getString(R.string.bookAStay_benefits_experiences_long).toUpperCase());
                    imageView.setImageDrawable(Utils.getDrawable(context, R.drawable.ic_experiences));
                    break;
                case AvoidPaperwork:
                    textView.setText(context.getString(R.string.bookAStay_benefits_avoidPaperwork_long).toUpperCase());
                    imageView.setImageDrawable(Utils.getDrawable(context, R.drawable.ic_avoid_paperwork));
                    break;
                case EarlyRoom:
                    textView.setText(context.getString(R.string.bookAStay_benefits_roomEarly_long).toUpperCase());
                    imageView.setImageDrawable(Utils.getDrawable(context, R.drawable.ic_room_early));
                    break;
                // Only reached by a constant with no case above; the image is left unchanged.
                default: {
                    textView.setVisibility(View.INVISIBLE);
                    break;
                }
            }

        }
    }

    /**
     * Short-label version of setFeature. Comparing against each constant's name means an unknown
     * string hides the text instead of throwing.
     */
    public static void setFeatureShort(ImageView imageView, TextView textView, String benefit, Context context) {

        if (benefit == null) {
            textView.setVisibility(View.INVISIBLE);
            return;
        } else {
            textView.setVisibility(View.VISIBLE);
            textView.setCompoundDrawablePadding(6);

            // The check is case-sensitive: "checkin" does not match CheckIn and ends in the final
            // else.
            if(benefit.equals(BookAStayHotel.AeroGuestBenefits.CheckIn.name())){
                textView.setText(context.getString(R.string.bookAStay_benefits_checkIn_short).toUpperCase());
                imageView.setImageDrawable(Utils.getDrawable(context, R.drawable.ic_mobile_check_in));
            } else if(benefit.equals(BookAStayHotel.AeroGuestBenefits.ChooseRoom.name())) {
                textView.setText(context.getString(R.string.bookAStay_benefits_chooseRoom_short).toUpperCase());
                imageView.setImageDrawable(Utils.getDrawable(context, R.drawable.ic_choose_room));
            } else if(benefit.equals(BookAStayHotel.AeroGuestBenefits.MobileKey.name())) {
                textView.setText(context.getString(R.string.bookAStay_benefits_mobileKey_short).toUpperCase());
                imageView.setImageDrawable(Utils.getDrawable(context, R.drawable.ic_mobile_key));
            } else if(benefit.equals(BookAStayHotel.AeroGuestBenefits.EarnRewards.name())) {
                textView.setText(context.getString(R.string.bookAStay_benefits_earnRewards_short).toUpperCase());
                imageView.setImageDrawable(Utils.getDrawable(context, R.drawable.ic_earn_rewards));
            } else if(benefit.equals(BookAStayHotel.AeroGuestBenefits.RestaurantDiscount.name())) {
                textView.setText(context.getString(R.string.bookAStay_benefits_restaurantDiscount_short).toUpperCase());
                imageView.setImageDrawable(Utils.getDrawable(context, R.drawable.ic_deals));
            } else if(benefit.equals(BookAStayHotel.AeroGuestBenefits.AvoidPaperwork.name())) {
                textView.setText(context.getString(R.string.bookAStay_benefits_avoidPaperwork_short).toUpperCase());
                imageView.setImageDrawable(Utils.getDrawable(context, R.drawable.ic_avoid_paperwork));
            } else if(benefit.equals(BookAStayHotel.AeroGuestBenefits.EarlyRoom.name())) {
                textView.setText(context.getString(R.string.bookAStay_benefits_roomEarly_short).toUpperCase());
                imageView.setImageDrawable(Utils.getDrawable(context, R.drawable.ic_room_early));
            } else if(benefit.equals(BookAStayHotel.AeroGuestBenefits.Experiences.name())) {
                textView.setText(context.getString(R.string.bookAStay_benefits_experiences_short).toUpperCase());
                imageView.setImageDrawable(Utils.getDrawable(context, R.drawable.ic_experiences));
            } else {
                // The icon is not cleared, so the image view may still show the previous benefit's
                // drawable.
                textView.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * Writes a room count summary such as "2x Deluxe, 1x Suite". A null or empty list leaves the
     * TextView unchanged.
     */
    public static void setHotelInfo(List<HotelRoom> list, TextView textView) {

        if(!Utils.isCollectionEmpty(list)) {
            try {
                // Counts rooms by name; a null name is a valid HashMap key and is shown as "null".
                Map<String, Integer> map = new HashMap<>();
                for (HotelRoom room: list) {
                    if (map.containsKey(room.getName())) {
                        int count = map.get(room.getName()) + 1;
                        map.put(room.getName(), count);
                    } else {
                        map.put(room.getName(), 1);
                    }
                }

                StringBuilder str = new StringBuilder();
                // HashMap iteration order is unspecified, so the room types can appear in any
                // order.
                for (Map.Entry<String, Integer> entry: map.entrySet()) {
                    str.append(String.format("%sx %s, ", entry.getValue(), entry.getKey()));
                }

                String string = str.toString();
                // Only the last comma is removed, so the trailing space stays. Rooms Deluxe,
                // Deluxe, Suite give "2x Deluxe, 1x Suite, ", which becomes "2x Deluxe, 1x Suite
                // ".
                int lastComma = string.lastIndexOf(",");
                if (lastComma != -1) {
                    string = string.substring(0, lastComma) + string.substring(lastComma+1);
                }
                textView.setText(string);
            } catch (Exception e) {
                // Any failure is printed and the TextView keeps its previous text.
                e.printStackTrace();
            }
        }
    }
}
