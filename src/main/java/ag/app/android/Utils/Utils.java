/*
 * Static helpers used across the app: keyboard control, dp and pixel conversion, resource lookups
 * that tolerate a null Context, currency and rating formatting, Base64 image conversion, device
 * country, version and location, and screenshots. The methods keep no shared state. The two
 * snackbar builders show nothing themselves; they post a styled CustomSnackbarMessage on the
 * default EventBus for a subscriber to display.
 */
package ag.app.android.Utils;

import ag.app.android.Model.Key.Site;
import ag.app.android.Model.Layout.CustomSnackbarMessage;
import ag.app.android.Model.Login.Sessions;
import ag.app.android.R;
import ag.app.android.View.Base.BaseActivity;
import ag.app.android.View.Support.SupportRequestSheetFragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.telephony.TelephonyManager;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.StyleSpan;
import android.text.style.UnderlineSpan;
import android.util.Base64;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.Fragment;
import ag.app.android.Utils.TextHelpers;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.Currency;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;

public class Utils {

    // Argument keys of the card chooser sheet: its title and the add-card context it passes on.
    public static final String ChooseCreditCardTitle = "TitleKey";
    public static final String ChooseCreditCardContext = "AddCardContextKey";

    /**
     * True only for the ten listed codes, matched exactly and case-sensitively, so "us" returns
     * false; null returns false.
     */
    public static boolean countryHasStates(String countryCode) {
        if (countryCode == null) {
            return false;
        }
        if (countryCode.equals("BR") || countryCode.equals("US") || countryCode.equals("MX") || countryCode.equals("DE") || countryCode.equals("SS")
                || countryCode.equals("NG") || countryCode.equals("ET") || countryCode.equals("IN") || countryCode.equals("MM")
        || countryCode.equals("AU")) {
            return true;
        }
        return false;
    }

    /**
     * Clears focus now but hides the keyboard 150 ms later through a Handler on the calling
     * thread, which needs a Looper, normally the main thread. With nothing focused, a new View is
     * created so there is still a view to clear and ask for a window token.
     */
    public static void hideKeyboard(Activity activity) {
        if (activity == null) {
            return;
        }
        InputMethodManager iMm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        View view = activity.getCurrentFocus();
        if (view == null) {
            view = new View(activity);
        }
        view.clearFocus();
        final View finalView = view;
        Handler handler = new Handler();
        handler.postDelayed(() -> iMm.hideSoftInputFromWindow(finalView.getWindowToken(), 0), 150);
    }

    public static void hideKeyboard(Context ctx, View view) {
        if (ctx == null || view == null) {
            return;
        }
        InputMethodManager iMm = (InputMethodManager) ctx.getSystemService(Context.INPUT_METHOD_SERVICE);
        view.clearFocus();
        iMm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * One factor scales both sides, keeping the aspect ratio, so the limiting side fits
     * maxImageSize: 4000x3000 with 1000 gives ratio 0.25 and 1000x750. The ratio can exceed 1, so
     * 500x250 with 1000 grows to 1000x500.
     */
    public static Bitmap scaleDown(Bitmap realImage, float maxImageSize,
                                   boolean filter) {
        float ratio = Math.min(maxImageSize / realImage.getWidth(),
                maxImageSize / realImage.getHeight());
        int width = Math.round(ratio * realImage.getWidth());
        int height = Math.round(ratio * realImage.getHeight());

        Bitmap newBitmap = Bitmap.createScaledBitmap(realImage, width,
                height, filter);
        return newBitmap;
    }

    /**
     * The cast truncates: 3 dp at density 2.625 is 7.875 and returns 7. A null context returns 0.
     */
    public static int convertDpToPixel(float dp, Context context){
        if (context == null) {
            return 0;
        }
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }

    /**
     * The amount with the currency's usual number of decimals: 1234.5 with "DKK" gives "1234.50",
     * with "JPY" "1235". An unknown code gets two decimals.
     */
    public static String formatCurrencyString(double amount, String currencyCode) {
        // Stays 2 when Currency.getInstance throws for a null or unknown code; Math.max below
        // turns a negative digit count into 0.
        int digits = 2;
        try {
            digits = Math.max(0, Currency.getInstance(currencyCode).getDefaultFractionDigits());
        } catch (Exception ignored) {
        }
        // The decimal separator follows the device locale, giving "1234,50" in a comma locale.
        return String.format(Locale.getDefault(), "%." + digits + "f", amount);
    }

    // Divides the value by the display density, rounded to the nearest integer
    public static int convertPxToDp(float px, Context context) {
        return Math.round(px / context.getResources().getDisplayMetrics().density);
    }

    /**
     * The inverse of convertDpToPixel, unrounded: 275 px at density 2.75 is 100 dp.
     */
    public static float convertPixelsToDp(float px, Context context) {
        return px / context.getResources().getDisplayMetrics().density;
    }

    public static String getAppVersion(Context context) {
        String version;
        try {
            PackageInfo pInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            version = pInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            version = "UNKNOWN";
        }
        return version;
    }

    /**
     * Takes the mobile network's country, falls back to the default locale's country when that is
     * empty, and returns "DK" if the lookup throws.
     */
    public static String getDefaultCountryCode(Context context) {
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            String code = tm.getNetworkCountryIso();
            return code.equals("") ? Locale.getDefault().getCountry() : code;
        } catch (Exception e) {
            return "DK";
        }
    }

    /**
     * Uses the last session in list order; a null or empty list gives null.
     */
    public static String getToken(List<Sessions> sessionsList) {
        if (sessionsList == null || sessionsList.isEmpty()) {
            return null;
        }
        int newestSession = sessionsList.size() - 1;
        String token = sessionsList.get(newestSession).getToken();
        return token;
    }

    /**
     * Focuses the field now and asks for the keyboard 350 ms later via a Handler on the calling
     * thread, which needs a Looper. Only ctx is null-checked.
     */
    public static void showKeyboard(final EditText editText, Context ctx) {
        if (ctx == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) ctx.getSystemService(Context.INPUT_METHOD_SERVICE);
        editText.requestFocus();
        editText.setFocusableInTouchMode(true);
        Handler handler = new Handler();
        handler.postDelayed(() -> imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT), 350);
    }

    /**
     * Returns a cached last-known location, not a fresh reading: GPS first, the network provider
     * when GPS is off or has none, otherwise null. The lint check is suppressed, so callers must
     * hold location permission or getLastKnownLocation throws SecurityException.
     */
    @SuppressLint("MissingPermission")
    public static Location getCurrentUserLocation(Context ctx) {
        if (ctx == null) {
            return null;
        }
        Location location = null;
        LocationManager locationManager = (LocationManager) ctx.getSystemService(Context.LOCATION_SERVICE);
        boolean isGPSEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        if (isGPSEnabled) {
            location = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
        }
        boolean isNetworkEnabled = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        if (isNetworkEnabled && location == null) {
            location = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
        }
        return location;
    }

    public static <T> boolean isCollectionEmpty(List<T> collection) {
        return (collection == null || collection.isEmpty());
    }

    public static boolean isBlank(String text) {
        return StringUtils.isBlank(text);
    }

    /**
     * Only one listed provider name yields true; a null site or provider, the other listed names
     * and any unlisted string yield false.
     */
    public static boolean isAPIKey(Site site) {
        if (site == null) {
            return false;
        }
        if (site.getLockProvider() == null) {
            return false;
        }
        switch (site.getLockProvider()) {
            case "None" : return false;
            case "AssaAbloy": return false;
            case "DormaKaba" : return false;
            case "GuestKeyCloud" : return false;
            case "Hotek": return true;
            case "Salto": return false;
            default:
                return false;
        }
    }

    /**
     * These wrappers return a neutral value for a null context instead of throwing: empty text, a
     * null drawable or font, colour 0.
     */
    public static String getString(Context context, int strRes) {
        return (context != null) ? context.getString(strRes) : "";
    }

    public static String getString(Context context, int strRes, Object... objects) {
        return (context != null) ? context.getString(strRes, objects) : "";
    }

    /**
     * size is both plural selector and format argument: a "%d nights" plural with 3 gives "3
     * nights".
     */
    public static String getQuantityString(Context context, int strRes, int size) {
        return (context != null) ? context.getResources().getQuantityString(strRes, size, size) : "";
    }

    public static Drawable getDrawable(Context context, int drawable) {
        return (context != null) ? ContextCompat.getDrawable(context, drawable) : null;
    }

    public static int getColor(Context context, int color) {
        return (context != null) ? ContextCompat.getColor(context, color) : 0;
    }

    public static Typeface getFont(Context context, int font) {
        return (context != null) ? ResourcesCompat.getFont(context, font) : null;
    }

    /**
     * Reads the file in 8 KB chunks and encodes it with Base64.DEFAULT, which inserts line breaks,
     * unlike the NO_WRAP output of base64EncodeBitmap. A missing file returns null; a read error
     * midway is printed and the bytes read so far are still encoded.
     */
    public static String imageFileToBase64(File imageFile) {
        String encodedFile = null;
        try {
            InputStream inputStream = new FileInputStream(imageFile);//You can get an inputStream using any IO API
            byte[] bytes;
            byte[] buffer = new byte[8192];
            int bytesRead;
            ByteArrayOutputStream output = new ByteArrayOutputStream();

            try {
                while ((bytesRead = inputStream.read(buffer)) != -1) {
                    output.write(buffer, 0, bytesRead);
                }

            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                try {
                    inputStream.close();
                } catch (IOException ignored) {
                }
            }
            bytes = output.toByteArray();
            encodedFile = Base64.encodeToString(bytes, Base64.DEFAULT);
            Log.i("imagetest", encodedFile);
        } catch (FileNotFoundException e) {
            // A missing file yields null
        }
        return encodedFile;
    }

    /**
     * Malformed Base64 makes decode throw IllegalArgumentException; bytes that are not an image
     * make decodeByteArray return null.
     */
    public static Bitmap base64DecodeBitmap(String encodedImage) {
        byte[] decodedString = Base64.decode(encodedImage, Base64.DEFAULT);
        Bitmap decodedByte = BitmapFactory.decodeByteArray(decodedString, 0, decodedString.length);
        return decodedByte;
    }

    /**
     * PNG is lossless, so quality 100 is ignored; NO_WRAP keeps the text on one line.
     */
    public static String base64EncodeBitmap(Bitmap bitmap) {
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStream);
        byte[] data = outputStream.toByteArray();
        String encodedImage = Base64.encodeToString(data, Base64.NO_WRAP);
        return encodedImage;
    }

    /**
     * Only an optional minus and digits parse: "4" gives 4, "-2" gives -2, "4.5" or " 4" give -1.
     * A matching value beyond int range, like "9999999999", makes parseInt throw
     * NumberFormatException.
     */
    public static int fetchStarRatingInteger (String ratingAgString) {
        if (TextHelpers.isBlank(ratingAgString)) {
            return -1;
        }
        if (ratingAgString.matches("-?\\d+")) {
            return Integer.parseInt(ratingAgString);
        }
        return -1;
    }

    /**
     * Swaps the first "%s" for the support-contact text plus a period and underlines the inserted
     * text; a message lacking "%s" first gets ". %s" appended, so "Network down" ends up as
     * "Network down. " plus the support text. Later "%s" stay literal. A null message throws; a
     * null context leaves the support text as a lone period.
     */
    public static void showErrorSnackbar (Context context, String errorMessage) {
        CustomSnackbarMessage customSnackbarMessage = new CustomSnackbarMessage();
        customSnackbarMessage.setSnackbarType("ErrorSnackBar");

        if (!errorMessage.contains("%s")) {
            errorMessage = errorMessage.concat(". %s");
        }
        String contactSupport = Utils.getString(context, R.string.common_generalErrorContactSupport).concat(".");
        int placeholder = errorMessage.indexOf("%s");
        SpannableString spannable = new SpannableString(errorMessage.substring(0, placeholder) + contactSupport + errorMessage.substring(placeholder + 2));
        // The start index is where the "%s" stood, so the underline begins at the inserted
        // support text. For example, with "Failed. %s" (length 10) the underline starts at index
        // 8.
        spannable.setSpan(new UnderlineSpan(), placeholder, placeholder + contactSupport.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        customSnackbarMessage.setSpannableMessage(spannable);
        EventBus.getDefault().post(customSnackbarMessage);
    }

    /**
     * The flag picks the snackbar type and whether an underline is added. Bold starts at summary
     * length plus the amount-and-code length minus the code length: "Charged", "100.00", "DKK"
     * give "Charged 100.00 DKK" (18 chars) and bold over indices 14 to 18, the space before "DKK"
     * and the code.
     */
    public static void showPaymentErrorSnackbar(String summaryText, String amount, String currencyCode, boolean isPreAuthException) {
        CustomSnackbarMessage customSnackbarMessage = new CustomSnackbarMessage();
        if (!isPreAuthException) {
            customSnackbarMessage.setSnackbarType("PaymentErrorSnackBarType");
        } else {
            customSnackbarMessage.setSnackbarType("ErrorSnackBar");
        }
        String boldText = String.format("%s %s", amount, currencyCode);
        SpannableString spannable = new SpannableString(String.format("%s %s", summaryText, boldText));
        if (isPreAuthException) {
            spannable.setSpan(new UnderlineSpan(), summaryText.length() - 1, spannable.length() - 1 - currencyCode.length(),
                    Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        }
        spannable.setSpan(new StyleSpan(Typeface.BOLD), summaryText.length() + boldText.length() - currencyCode.length(), spannable.length(),
                Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        customSnackbarMessage.setSpannableMessage(spannable);
        EventBus.getDefault().post(customSnackbarMessage);
    }

    /**
     * Picks the first sheet found: per top-level fragment, a child tagged "SheetTag", then a
     * grandchild with that tag, then the fragment itself if it is a bottom sheet other than the
     * support request sheet. No match, or a match without a view yet, falls back to the activity's
     * root decor view.
     */
    public static Bitmap screenShot(BaseActivity context) {
        View mainView = null;
        //Check if any of the fragments are Bottomsheets and use their view
        if (context.getSupportFragmentManager().getFragments().size() >= 1) {
            for (Fragment fragment : context.getSupportFragmentManager().getFragments()) {

                Fragment bottomSheetDialogFragment = fragment.getChildFragmentManager().findFragmentByTag("SheetTag");
                if (bottomSheetDialogFragment != null) {
                    mainView = bottomSheetDialogFragment.getView();
                    break;
                }
                for (Fragment fragment1 : fragment.getChildFragmentManager().getFragments()) {
                    bottomSheetDialogFragment = fragment1.getChildFragmentManager().findFragmentByTag("SheetTag");
                    if (bottomSheetDialogFragment != null) {
                        mainView = bottomSheetDialogFragment.getView();
                        break;
                    }
                }
                // The inner break only leaves the inner loop, so this ends the outer search once a
                // grandchild sheet gave a view.
                if (mainView != null) {
                    break;
                }

                if (fragment instanceof BottomSheetDialogFragment && !(fragment instanceof SupportRequestSheetFragment)) {
                    mainView = fragment.getView();
                    break;
                }
            }
        }

        if (mainView == null) {
            mainView = context.getWindow().getDecorView().getRootView();
        }
        if (mainView == null) {
            return null;
        }

        // Measures and lays out the view at its current size and position so the drawing cache
        // matches those bounds.
        mainView.measure(View.MeasureSpec.makeMeasureSpec(mainView.getWidth(),
                View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(mainView.getHeight(),
                View.MeasureSpec.EXACTLY));

        mainView.layout((int) mainView.getX(), (int) mainView.getY(),
                (int) mainView.getX() + mainView.getMeasuredWidth(),
                (int) mainView.getY() + mainView.getMeasuredHeight());

        mainView.setDrawingCacheEnabled(true);
        mainView.buildDrawingCache(true);

        // Copied before the cache is switched off, since disabling it releases the cached bitmap.
        Bitmap b = Bitmap.createBitmap(mainView.getDrawingCache());
        mainView.setDrawingCacheEnabled(false);

        return b;
    }
}
