/*
 * Maps card brand names to drawables and checks brands against a list of accepted payment methods.
 * formatBrand folds brand spellings into one form, and isSupported applies it to both the card
 * brand and each method type before comparing them. setCardBrandImage picks an icon by exact enum
 * constant name and falls back to a transparent image on a name it cannot resolve. cardIconMap is
 * a separate lookup table filled once when the class loads.
 */
package ag.app.android.Utils;

import ag.app.android.Model.Payment.AcceptedPaymentMethod;
import ag.app.android.Model.Settings.CreditCard;
import ag.app.android.R;

import android.content.Context;
import android.widget.ImageView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CreditCardUtils {
    /**
     * Keys are stored lowercased, so a lookup must lowercase the brand first; "mastercard" and
     * "master" both map to the same icon, and the second "jcb" put writes the same value again.
     */
    public static final Map<String, Integer> cardIconMap = new HashMap<>();

    static {
        cardIconMap.put("American Express".toLowerCase(), R.drawable.ic_credit_card_american_express);
        cardIconMap.put("Diners Club".toLowerCase(), R.drawable.ic_diners_club);
        cardIconMap.put("Discover".toLowerCase(), R.drawable.ic_credit_card_discover);
        cardIconMap.put("JCB".toLowerCase(), R.drawable.ic_credit_card_jcb);
        cardIconMap.put("MasterCard".toLowerCase(), R.drawable.ic_credit_card_master_card);
        cardIconMap.put("MASTER".toLowerCase(), R.drawable.ic_credit_card_master_card);
        cardIconMap.put("Visa".toLowerCase(), R.drawable.ic_credit_card_visa);
        cardIconMap.put("DANKORT".toLowerCase(), R.drawable.ic_dankort);
        cardIconMap.put("JCB".toLowerCase(), R.drawable.ic_credit_card_jcb);
    }

    /**
     * Normalises brand spellings so two sources can be compared. For example, "American-Express"
     * gives "AMEX", "master" and "MasterCard" both give "MASTERCARD", and "Diners Club" gives
     * "DINERS_CLUB". A null brand gives null, which matches no accepted method.
     */
    public static String formatBrand(String stringBrand) {
        if (stringBrand == null) {
            return null;
        }
        String brand;
        // Matching ignores case because the input is lowercased first, and only the listed
        // spellings are merged.
        switch (stringBrand.toLowerCase()) {
            case "american_express":
            case "american express":
            case "american":
            case "americanexpress":
            case "american-express":
                brand = "AMEX";
                break;
            case "master":
                brand = "MASTERCARD";
                break;
            case "diners club":
                brand = "DINERS_CLUB";
                break;
            default:
                // Any other spelling is only uppercased, so "Visa" becomes "VISA" and "mastercard"
                // becomes "MASTERCARD", the same as "master".
                brand = stringBrand.toUpperCase();
        }
        return brand;
    }

    /**
     * A list that Utils.isCollectionEmpty reports as empty means every brand is accepted.
     * Otherwise a match needs an enabled method whose normalised type equals the normalised card
     * brand, so card "master" matches an enabled "MasterCard" method. A null cardBrand matches
     * nothing, but a method with a null type throws NullPointerException, because formatBrand
     * returns null and equalsIgnoreCase is called on that result.
     */
    public static boolean isSupported(String cardBrand, List<AcceptedPaymentMethod> acceptedPaymentMethods) {
        if (Utils.isCollectionEmpty(acceptedPaymentMethods)) {
            return true;
        }

        // Check if the brandType exists in the payment methods list and the method is enabled
        AcceptedPaymentMethod matchedMethod = acceptedPaymentMethods.stream().filter(method ->
                formatBrand(method.getType()).equalsIgnoreCase(formatBrand(cardBrand)) && method.getEnabled())
                .findAny()
                .orElse(null);

        return matchedMethod != null;
    }

    public static void setCardBrandImage(ImageView imageView, String cardBrand, Context context) {
        try {
            // valueOf needs the exact constant name, so "visa" resolves but "Visa" throws
            // IllegalArgumentException and ends in the catch below; a null brand throws
            // NullPointerException, which this catch does not handle.
            CreditCard.BrandTypes brand = CreditCard.BrandTypes.valueOf(cardBrand);
            switch (brand) {
                case visa:
                    imageView.setImageDrawable(Utils.getDrawable(context,
                            R.drawable.ic_credit_card_visa));
                    break;
                case master:
                    imageView.setImageDrawable(Utils.getDrawable(context,
                            R.drawable.ic_credit_card_master_card));
                    break;
                case american_express:
                    imageView.setImageDrawable(Utils.getDrawable(context,
                            R.drawable.ic_credit_card_american_express));
                    break;
                case discover:
                    imageView.setImageDrawable(Utils.getDrawable(context,
                            R.drawable.ic_credit_card_discover));
                    break;
                case diners_club:
                    imageView.setImageDrawable(Utils.getDrawable(context,
                            R.drawable.ic_credit_card_diners));
                    break;
                case jcb:
                    imageView.setImageDrawable(Utils.getDrawable(context,
                            R.drawable.ic_credit_card_jcb));
                    break;
                // The none constant clears the icon rather than showing a card image; a constant
                // with no case here leaves the current image unchanged.
                case none:
                    imageView.setImageResource(android.R.color.transparent);
                    break;
                case maestro:
                    imageView.setImageDrawable(Utils.getDrawable(context,
                            R.drawable.ic_credit_card_maestro));
                    break;
                case dankort:
                    imageView.setImageDrawable(Utils.getDrawable(context,
                            R.drawable.ic_dankort));
                    break;
            }
        } catch (IllegalArgumentException ex) {
            ex.printStackTrace();
            imageView.setImageResource(android.R.color.transparent);
        }
    }
}
