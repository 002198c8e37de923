/*
 * Fills a text view and an image view for one booking benefit, chosen by matching a feature string
 * against the names of the BookAStayHotel.AeroGuestBenefits constants. Each matching branch sets
 * both views, using a string resource and a drawable from Utils.getDrawable.
 */
package ag.app.android.Utils;

import ag.app.android.Model.BookAStay.BookAStayHotel;
import ag.app.android.R;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

public class GrabUtils {

    public static void setFeature(TextView description, ImageView imageview, String feature, Context context){
        // The passed feature is matched against the benefit names
        if (feature == null) {
            return;
        }
        // Matching uses equals on the constant name, so it is case-sensitive: "checkIn" matches no
        // branch, and any unmatched string leaves both views as they were.
        if (feature.equals(BookAStayHotel.AeroGuestBenefits.CheckIn.name())){
            description.setText(context.getString(R.string.bookAStay_benefits_checkIn_short));
            imageview.setImageDrawable(Utils.getDrawable(context, R.drawable.ic_mobile_check_in));
        } else if (feature.equals(BookAStayHotel.AeroGuestBenefits.ChooseRoom.name())) {
            description.setText(context.getString(R.string.bookAStay_benefits_chooseRoom_short));
            imageview.setImageDrawable(Utils.getDrawable(context, R.drawable.ic_choose_room));
        } else if (feature.equals(BookAStayHotel.AeroGuestBenefits.MobileKey.name())) {
            description.setText(context.getString(R.string.bookAStay_benefits_mobileKey_short));
            imageview.setImageDrawable(Utils.getDrawable(context, R.drawable.ic_mobile_key));
        }
        else if (feature.equals(BookAStayHotel.AeroGuestBenefits.EarnRewards.name())) {
            description.setText(context.getString(R.string.bookAStay_benefits_earnRewards_short));
            imageview.setImageDrawable(Utils.getDrawable(context, R.drawable.ic_earn_rewards));
        }
        else if (feature.equals(BookAStayHotel.AeroGuestBenefits.RestaurantDiscount.name())) {
            description.setText(context.getString(R.string.bookAStay_benefits_restaurantDiscount_short));
            imageview.setImageDrawable(Utils.getDrawable(context, R.drawable.ic_deals));
        }
        else if (feature.equals(BookAStayHotel.AeroGuestBenefits.EarlyRoom.name())) {
            // This branch and the Experiences branch take their text from grab_ strings rather
            // than the short benefit strings that the branches above use.
            description.setText(context.getString(R.string.grab_chanceToEarlyRoom));
            imageview.setImageDrawable(Utils.getDrawable(context, R.drawable.ic_room_early));
        }
        else if (feature.equals(BookAStayHotel.AeroGuestBenefits.Experiences.name())) {
            description.setText(context.getString(R.string.grab_curatedExperiences));
            imageview.setImageDrawable(Utils.getDrawable(context, R.drawable.ic_experiences));
        } else if (feature.equals(BookAStayHotel.AeroGuestBenefits.AvoidPaperwork.name())){
            // Unlike the other benefit branches, this one shows the long description text, not the
            // short one.
            description.setText(context.getString(R.string.bookAStay_benefits_avoidPaperwork_long));
            imageview.setImageDrawable(Utils.getDrawable(context, R.drawable.ic_avoid_paperwork));
        }

    }
}
