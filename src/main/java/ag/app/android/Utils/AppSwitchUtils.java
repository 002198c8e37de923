package ag.app.android.Utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import ag.app.android.Utils.TextHelpers;

public class AppSwitchUtils {

    /* Pre: Accepts a phone number and context for the appropriate link
    /* Post: Starts the phone app with the link to the number associated
    /*****************************************************************************************************************/
    public static void callPhoneNumber(Context context, String phoneNumber) {
        // Pre condition (Check if input string is null or empty)
        if (TextHelpers.isBlank(phoneNumber)) {
            // A null or blank number returns without starting anything.
            return;
        }
        // Format the number
        String formattedPhoneNumber = "tel:" + phoneNumber.trim();
        // Use the constructed deep link to open the phone app with the number associated
        Intent callIntent = new Intent(Intent.ACTION_DIAL);
        callIntent.setData(Uri.parse(formattedPhoneNumber));
        context.startActivity(callIntent);
    }
}
