package ag.app.android.Utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

/**
 * Connectivity check and bottom sheet display shared by the screens.
 */
public final class ScreenHelpers {

    private ScreenHelpers() {
    }

    /**
     * True when the device has an active, connected network. A null context counts as offline.
     */
    public static boolean isConnected(Context context) {
        if (context == null) {
            return false;
        }
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager == null) {
            return false;
        }
        NetworkInfo networkInfo = manager.getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isConnected();
    }

    /**
     * Shows the sheet under the "SheetTag" tag (the tag Utils.screenShot looks for). A sheet that
     * is already added is not shown a second time.
     */
    public static void showBottomSheetFragment(DialogFragment sheet, FragmentManager fragmentManager) {
        if (sheet.isAdded()) {
            return;
        }
        sheet.show(fragmentManager, "SheetTag");
    }
}
