package ag.app.android.Utils;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Text helpers shared by the screens (blank checks, prices, card numbers, addresses, durations)
 * and the log calls of the transport backend.
 */
public final class TextHelpers {

    private TextHelpers() {
    }

    /**
     * True for null, empty and whitespace-only text.
     */
    public static boolean isBlank(CharSequence text) {
        return text == null || text.toString().trim().isEmpty();
    }

    /**
     * "NEW YORK" and "new york" both become "New York". Null stays null.
     */
    public static String toLowerCaseUpperCaseAfterSpace(String text) {
        if (text == null) {
            return null;
        }
        char[] chars = text.toLowerCase(Locale.getDefault()).toCharArray();
        boolean afterSpace = true;
        for (int i = 0; i < chars.length; i++) {
            if (afterSpace && Character.isLetter(chars[i])) {
                chars[i] = Character.toUpperCase(chars[i]);
            }
            afterSpace = Character.isWhitespace(chars[i]);
        }
        return new String(chars);
    }

    /**
     * Puts insert between every group of period characters, e.g. ("12345678", " ", 4) gives
     * "1234 5678". Nothing is added after the last group.
     */
    public static String insertPeriodically(String text, String insert, int period) {
        StringBuilder builder = new StringBuilder(text.length() + insert.length() * (text.length() / period + 1));
        int index = 0;
        String separator = "";
        while (index < text.length()) {
            builder.append(separator);
            separator = insert;
            builder.append(text, index, Math.min(index + period, text.length()));
            index += period;
        }
        return builder.toString();
    }

    /**
     * Whole amounts without decimals ("3", "120"), others with two ("12.50").
     */
    public static String getPriceString(double price) {
        if (price == Math.rint(price) && !Double.isInfinite(price)) {
            return String.format(Locale.getDefault(), "%d", (long) price);
        }
        return String.format(Locale.getDefault(), "%.2f", price);
    }

    /**
     * Shows only the last four digits of a masked card number, in the style of the card
     * placeholder: "411111******1111" becomes "•••• 1111". Null gives "".
     */
    public static String getMaskedNumberString(String maskedNumber) {
        if (maskedNumber == null) {
            return "";
        }
        String digits = maskedNumber.replaceAll("[^0-9]", "");
        String last = digits.length() > 4 ? digits.substring(digits.length() - 4) : digits;
        return "\u2022\u2022\u2022\u2022 " + last;
    }

    /**
     * "Street 1, 1000 City, Country", leaving out blank parts.
     */
    public static String getAddress(String street, String city, String postcode, String country) {
        List<String> parts = new ArrayList<>();
        if (!isBlank(street)) {
            parts.add(street.trim());
        }
        String postcodeAndCity = ((postcode == null ? "" : postcode.trim()) + " " + (city == null ? "" : city.trim())).trim();
        if (!postcodeAndCity.isEmpty()) {
            parts.add(postcodeAndCity);
        }
        if (!isBlank(country)) {
            parts.add(country.trim());
        }
        return String.join(", ", parts);
    }

    /**
     * A duration in seconds as its two largest units, e.g. 90 gives "1 min 30 sec" and 7200 gives
     * "2 h".
     */
    public static String getCoolDownTimeString(Context context, int seconds) {
        long[] amounts = {seconds / 86400, seconds % 86400 / 3600, seconds % 3600 / 60, seconds % 60};
        String[] units = {"d", "h", "min", "sec"};
        StringBuilder builder = new StringBuilder();
        int shown = 0;
        for (int i = 0; i < amounts.length && shown < 2; i++) {
            if (amounts[i] > 0) {
                if (builder.length() > 0) {
                    builder.append(' ');
                }
                builder.append(amounts[i]).append(' ').append(units[i]);
                shown++;
            } else if (shown > 0) {
                break;
            }
        }
        return builder.length() == 0 ? "0 sec" : builder.toString();
    }

    /**
     * Bundle key for one asset pack, e.g. ("status", "maps") gives "status:maps".
     */
    public static String assetPackKey(String key, String packName) {
        return key + ":" + packName;
    }

    public static void d(String tag, String format, Object argument) {
        Log.d(tag, String.format(format, argument));
    }

    public static void i(String tag, String message) {
        Log.i(tag, message);
    }

    public static void e(String tag, String message, Throwable throwable) {
        Log.e(tag, message, throwable);
    }
}
