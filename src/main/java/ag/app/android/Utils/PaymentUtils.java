/*
 * Turns a payment error code into a snackbar message and records the code for support.
 * postErrorMessage first stores the code under the key AGError in the current activity's support
 * data. It then chooses a prefix and a suffix string resource for the code. Those two strings, the
 * code wrapped in parentheses and a flag are passed to Utils.showPaymentErrorSnackbar. Support
 * data is kept only when the activity is a BaseActivity, and the message choice does not depend on
 * that.
 */
package ag.app.android.Utils;

import ag.app.android.Model.PaymentErrorMessage;
import ag.app.android.R;
import ag.app.android.View.Base.BaseActivity;

import android.app.Activity;
import android.content.Context;

/**
 * Holds no state; every method is static and works only through its arguments and the activity's
 * support data.
 */
public class PaymentUtils {

    /**
     * Each code maps to a fixed prefix and suffix resource; several codes repeat the same pair,
     * and only ag04/ag05 and the support group share a case through fall-through.
     */
    public static void postErrorMessage(Activity activity,
                                        PaymentErrorMessage.AGErrorCode code) {
        // The code is recorded before any snackbar, so the support entry is present even for a
        // code that has no case in the switch below.
        PaymentUtils.addAdditionalSupportInformation(activity,
                                                     "AGError",
                                                     code.getCode());
        // Strings are resolved from the application context rather than the activity; the activity
        // itself is used only for the support entry.
        Context context = activity.getApplicationContext();
        switch (code) {
            // ag01 is the only code whose suffix suggests both another payment method and waiting.
            case ag01:
                Utils.showPaymentErrorSnackbar(
                        Utils.getString(context,
                                        R.string.payment_errorPrefix_couldNotBeProcessed),
                        Utils.getString(context,
                                        R.string.payment_errorSuffix_tryOtherMethodWaitAFewMinutes),
                        PaymentUtils.setupErrorCodeString(code), false);

                break;
            // ag02, ag07, ag09, ag14, ag16, ag18, ag19, ag20 and ag26 all show the
            // couldNotBeProcessed prefix with the tryOtherMethodContactBank suffix, so changing
            // the wording for this group means editing each of those cases.
            case ag02:
                Utils.showPaymentErrorSnackbar(
                        Utils.getString(context,
                                        R.string.payment_errorPrefix_couldNotBeProcessed),
                        Utils.getString(context,
                                        R.string.payment_errorSuffix_tryOtherMethodContactBank),
                        PaymentUtils.setupErrorCodeString(code),
                        false);
                break;
            // ag03 pairs the not-authenticated prefix with the card-details suffix; ag13 and ag17
            // use the same prefix with the contact-bank suffix instead.
            case ag03:
                Utils.showPaymentErrorSnackbar(Utils.getString(context,
                                                               R.string.payment_errorPrefix_paymentMethodNotAuthenticated), Utils.getString(context,
                                                                                                                                            R.string.payment_errorSuffix_cardDetailsTryOtherMethod),
                                               PaymentUtils.setupErrorCodeString(code),
                                               false);
                break;
            // ag04 falls through to ag05, so both codes show the same message and only the code
            // string in parentheses differs.
            case ag04:
            case ag05:
                Utils.showPaymentErrorSnackbar(
                        Utils.getString(context,
                                        R.string.payment_errorPrefix_couldNotBeProcessed),
                        Utils.getString(context,
                                        R.string.payment_errorSuffix_cardDetailsTryOtherMethod),
                        PaymentUtils.setupErrorCodeString(code), false);
                break;
            // ag06 is the only case using the card-expired prefix.
            case ag06:
                Utils.showPaymentErrorSnackbar(
                        Utils.getString(context,
                                        R.string.payment_errorPrefix_cardExpired),
                        Utils.getString(context,
                                        R.string.payment_errorSuffix_cardDetailsTryAgain),
                        PaymentUtils.setupErrorCodeString(code), false);
                break;
            case ag07:
                Utils.showPaymentErrorSnackbar(
                        Utils.getString(context,
                                        R.string.payment_errorPrefix_couldNotBeProcessed),
                        Utils.getString(context,
                                        R.string.payment_errorSuffix_tryOtherMethodContactBank),
                        PaymentUtils.setupErrorCodeString(code), false);
                break;
            // ag08 keeps the generic prefix but shares the card-details try-again suffix with
            // ag06.
            case ag08:
                Utils.showPaymentErrorSnackbar(
                        Utils.getString(context,
                                        R.string.payment_errorPrefix_couldNotBeProcessed),
                        Utils.getString(context,
                                        R.string.payment_errorSuffix_cardDetailsTryAgain),
                        PaymentUtils.setupErrorCodeString(code), false);
                break;
            case ag09:
                Utils.showPaymentErrorSnackbar(
                        Utils.getString(context,
                                        R.string.payment_errorPrefix_couldNotBeProcessed),
                        Utils.getString(context,
                                        R.string.payment_errorSuffix_tryOtherMethodContactBank),
                        PaymentUtils.setupErrorCodeString(code), false);
                break;
            // ag10 alone uses the wait-a-few-minutes suffix without suggesting another method.
            case ag10:
                Utils.showPaymentErrorSnackbar(
                        Utils.getString(context,
                                        R.string.payment_errorPrefix_couldNotBeProcessed),
                        Utils.getString(context,
                                        R.string.payment_errorSuffix_waitAFewMinutes),
                        PaymentUtils.setupErrorCodeString(code), false);
                break;
            // These eight codes fall through to one message that points to support; this is the
            // only call that passes true as the final argument, and every other case passes false.
            case ag0:
            case ag00:
            case ag11:
            case ag25:
            case ag21:
            case ag22:
            case ag23:
            case ag24:
                Utils.showPaymentErrorSnackbar(
                        Utils.getString(context,
                                        R.string.payment_errorPrefix_couldNotBeProcessed),
                        Utils.getString(context,
                                        R.string.payment_errorSuffix_contactSupport),
                        PaymentUtils.setupErrorCodeString(code), true);
                break;
            // ag12 alone uses the not-supported prefix.
            case ag12:
                Utils.showPaymentErrorSnackbar(
                        Utils.getString(context,
                                        R.string.payment_errorPrefix_notSupported),
                        Utils.getString(context,
                                        R.string.payment_errorSuffix_tryOtherMethod),
                        PaymentUtils.setupErrorCodeString(code), false);
                break;
            case ag13:
                Utils.showPaymentErrorSnackbar(Utils.getString(context,
                                                               R.string.payment_errorPrefix_paymentMethodNotAuthenticated), Utils.getString(context,
                                                                                                                                            R.string.payment_errorSuffix_tryOtherMethodContactBank),
                                               PaymentUtils.setupErrorCodeString(code),
                                               false);
                break;
            // Of ag14 to ag20, all but ag15 and ag17 show the same contact-bank message as ag02.
            case ag14:
                Utils.showPaymentErrorSnackbar(
                        Utils.getString(context,
                                        R.string.payment_errorPrefix_couldNotBeProcessed),
                        Utils.getString(context,
                                        R.string.payment_errorSuffix_tryOtherMethodContactBank),
                        PaymentUtils.setupErrorCodeString(code), false);
                break;
            // ag15 differs from the contact-bank group by leaving out the try-another-method part
            // of the suffix.
            case ag15:
                Utils.showPaymentErrorSnackbar(
                        Utils.getString(context,
                                        R.string.payment_errorPrefix_couldNotBeProcessed),
                        Utils.getString(context,
                                        R.string.payment_errorSuffix_contactBank),
                        PaymentUtils.setupErrorCodeString(code), false);
                break;
            case ag16:
                Utils.showPaymentErrorSnackbar(
                        Utils.getString(context,
                                        R.string.payment_errorPrefix_couldNotBeProcessed),
                        Utils.getString(context,
                                        R.string.payment_errorSuffix_tryOtherMethodContactBank),
                        PaymentUtils.setupErrorCodeString(code), false);
                break;
            // ag17 repeats the message of ag13 exactly, not that of its neighbours ag16 and ag18.
            case ag17:
                Utils.showPaymentErrorSnackbar(Utils.getString(context,
                                                               R.string.payment_errorPrefix_paymentMethodNotAuthenticated), Utils.getString(context,
                                                                                                                                            R.string.payment_errorSuffix_tryOtherMethodContactBank),
                                               PaymentUtils.setupErrorCodeString(code),
                                               false);
                break;
            case ag18:
                Utils.showPaymentErrorSnackbar(
                        Utils.getString(context,
                                        R.string.payment_errorPrefix_couldNotBeProcessed),
                        Utils.getString(context,
                                        R.string.payment_errorSuffix_tryOtherMethodContactBank),
                        PaymentUtils.setupErrorCodeString(code), false);
                break;
            case ag19:
                Utils.showPaymentErrorSnackbar(
                        Utils.getString(context,
                                        R.string.payment_errorPrefix_couldNotBeProcessed),
                        Utils.getString(context,
                                        R.string.payment_errorSuffix_tryOtherMethodContactBank),
                        PaymentUtils.setupErrorCodeString(code), false);
                break;
            case ag20:
                Utils.showPaymentErrorSnackbar(
                        Utils.getString(context,
                                        R.string.payment_errorPrefix_couldNotBeProcessed),
                        Utils.getString(context,
                                        R.string.payment_errorSuffix_tryOtherMethodContactBank),
                        PaymentUtils.setupErrorCodeString(code), false);
                break;
            // ag26 sits apart from ag21 to ag25, which point to support, and instead joins the
            // contact-bank group.
            case ag26:
                Utils.showPaymentErrorSnackbar(
                        Utils.getString(context,
                                        R.string.payment_errorPrefix_couldNotBeProcessed),
                        Utils.getString(context,
                                        R.string.payment_errorSuffix_tryOtherMethodContactBank),
                        PaymentUtils.setupErrorCodeString(code), false);
                break;
        }
    }

    /**
     * Wraps the code's string in parentheses for display, so a code string X becomes (X).
     */
    public static String setupErrorCodeString(PaymentErrorMessage.AGErrorCode code) {
        return "(" + code.getCode() + ")";
    }

    public static void addAdditionalSupportInformation(Activity currentActivity,
                                                       String key,
                                                       String optionalContent) {
        // Activities that are not a BaseActivity are skipped silently, so the support entry is
        // lost for them while postErrorMessage still goes on to show the message.
        if(currentActivity instanceof BaseActivity){
            ((BaseActivity)currentActivity).getSupportAdditionalContent().put(key, optionalContent);
        }
    }
}
