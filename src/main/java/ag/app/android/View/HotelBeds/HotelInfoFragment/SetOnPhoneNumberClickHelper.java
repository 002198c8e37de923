package ag.app.android.View.HotelBeds.HotelInfoFragment;

import ag.app.android.Utils.AppSwitchUtils;

import android.content.Context;

import androidx.fragment.app.FragmentManager;

/**
 * Calls the hotel's phone number from the hotel screen.
 */
public class SetOnPhoneNumberClickHelper {

    public void onPhoneClick(String phoneNumber, String hotelCode, Context context, FragmentManager fragmentManager) {
        if (context != null && phoneNumber != null) {
            AppSwitchUtils.callPhoneNumber(context, phoneNumber);
        }
    }
}
