/*
 * Translates payment gateway error codes into the app's own AG-XX codes and readable messages.
 * ApexxErrorCodes pairs each raw gateway code string with a fixed message, AGErrorCode lists the
 * app-side codes, and the companion's convertToAgCode links a gateway constant to its AG constant.
 * Callers first match a received code to an ApexxErrorCodes constant, then read its message or
 * convert it.
 */
package ag.app.android.Model

/**
 * Everything lives in nested enums and the companion object; the interface declares no members for
 * implementers to supply.
 */
public interface PaymentErrorMessage {

    /**
     * There are the specific error codes returned by Apexx.
     * We map these to our custom error codes (see below)
     */
    enum class ApexxErrorCodes(val code: String) {
        /* Payment errors: Card and Apexx */
        apc16("APC_016") {
            // Each constant passes the gateway's raw code to the constructor and overrides its own
            // message. Constant names do not match those strings (apc16 holds "APC_016", error5
            // holds "5"), so a received code must be matched against the code property, not passed
            // to Enum.valueOf.
            override fun returnErrorMessage(): String = "Duplicate request"
        },
        apc058("APC_058") {
            override fun returnErrorMessage(): String = "3DS Authentication failed"
        },
        apc054("APC_054") {
            override fun returnErrorMessage(): String = "Data invalid or missing"
        },
        apc011("APC_011") {
            override fun returnErrorMessage(): String = "Gateway error"
        },
        apc019("APC_019") {
            override fun returnErrorMessage(): String = "Payment method not supported"
        },
        apc046("APC_046") {
            override fun returnErrorMessage(): String = "3DS details invalid or missing"
        },
        apc005("APC_005") {
            override fun returnErrorMessage(): String = "Function not supported by acquirer"
        },
        apc029("APC_029") {
            override fun returnErrorMessage(): String = "CVV invalid or missing"
        },
        apc072("APC_072") {
            override fun returnErrorMessage(): String = "Gateway Timeout"
        },
        apc009("APC_009") {
            override fun returnErrorMessage(): String = "Currency not supported"
        },
        /**
         * From here the code strings are numeric or alphanumeric ("1A"), which is why code is a
         * String and not an Int.
         */
        error5("5") {
            override fun returnErrorMessage(): String = "Do not honor"
        },
        error14("14") {
            override fun returnErrorMessage(): String = "Invalid account number (no such number)"
        },
        error54("54") {
            override fun returnErrorMessage(): String = "Expired card"
        },
        error51("51") {
            override fun returnErrorMessage(): String = "Insufficient funds"
        },
        error82("82") {
            override fun returnErrorMessage(): String =
                "Negative CAM, dCVV, iCVV, or CVV results"
        },
        error1A("1A") {
            override fun returnErrorMessage(): String =
                "SCA (Strong Customer Authentication) Required by Issuer"
        },
        error91("91") {
            override fun returnErrorMessage(): String =
                "Issuer unavailable or switch inoperative (STIP not applicable or available for this transaction)"
        },
        /**
         * error16 shows the same text as error51, yet convertToAgCode sends them to different
         * codes (ag14 and ag07), so only the code tells them apart.
         */
        error16("16") {
            override fun returnErrorMessage(): String =
                "Insufficient funds"
        },


        error2("2") {
            override fun returnErrorMessage(): String =
                "Refer to card issuer, special condition"
        },
        error36("36") {
            override fun returnErrorMessage(): String =
                "3DS Error"
        },
        error43("43") {
            override fun returnErrorMessage(): String =
                "Merchant should retain card (card reported stolen)"
        },
        error57("57") {
            override fun returnErrorMessage(): String =
                "Transaction not permitted to cardholder"
        },
        error100("100") {
            override fun returnErrorMessage(): String =
                "Unexpected error: if the error persists, please contact an administrator, quoting the code and timestamp of this error."
        },
        error110("110") {
            override fun returnErrorMessage(): String =
                "The submitted or requested resource is invalid. If you submitted a resource, please check for invalid fields, which will be listed in the details property. If you requested a resource, ensure the latter is valid, as well as its sub-resources."
        },
        error1000("1000") {
            override fun returnErrorMessage(): String = "Account configuration is invalid or missing"
        },
        error125("125") {
            override fun returnErrorMessage(): String =
                "The submission contains an invalid character. Some characters are forbidden for some inputs. The details property identifies the character causing the error, and, possibly, its source."
        },
        /**
         * This semicolon ends the constant list and is required before the abstract member that
         * follows.
         */
        ;
        /**
         * Abstract, so every constant must override it; a new constant without a body will not
         * compile.
         */
        abstract fun returnErrorMessage(): String
    }

    /**
     * App-side codes handed out in place of gateway codes; "AG-0" and "AG-00" are separate
     * constants with distinct strings.
     */
    enum class AGErrorCode(val code: String) {
        //Map of AG-XX to ApexxErrorCodes. See above
        ag0("AG-0"),
        /**
         * ag00 is the value of the else branch in convertToAgCode.
         */
        ag00("AG-00"),
        ag01("AG-01"),
        ag02("AG-02"),
        ag03("AG-03"),
        ag04("AG-04"),
        ag05("AG-05"),
        ag06("AG-06"),
        ag07("AG-07"),
        ag08("AG-08"),
        ag09("AG-09"),
        ag10("AG-10"),
        ag11("AG-11"),
        ag12("AG-12"),
        ag13("AG-13"),
        ag14("AG-14"),
        ag15("AG-15"),
        ag16("AG-16"),
        ag17("AG-17"),
        ag18("AG-18"),
        ag19("AG-19"),
        ag20("AG-20"),
        ag21("AG-21"),
        ag22("AG-22"),
        ag23("AG-23"),
        ag24("AG-24"),
        ag25("AG-25"),
        ag26("AG-26");

    }

    companion object {


        /**
         * Returns the AG code for a gateway constant through a when over the enum. Each of ag01 to
         * ag26 is the target of exactly one constant, so the mapping can be read backwards as
         * well. Example: a response code "APC_058" matched to apc058 comes out as ag03, whose code
         * is "AG-03".
         */
        fun convertToAgCode(apexxErrorCodes: ApexxErrorCodes): AGErrorCode {
            return when (apexxErrorCodes) {
                ApexxErrorCodes.apc16 -> AGErrorCode.ag01
                ApexxErrorCodes.apc058 -> AGErrorCode.ag03
                ApexxErrorCodes.apc054 -> AGErrorCode.ag05
                ApexxErrorCodes.apc011 -> AGErrorCode.ag11
                ApexxErrorCodes.apc019 -> AGErrorCode.ag12
                ApexxErrorCodes.apc046 -> AGErrorCode.ag13
                ApexxErrorCodes.apc005 -> AGErrorCode.ag16
                ApexxErrorCodes.apc029 -> AGErrorCode.ag20
                ApexxErrorCodes.apc072 -> AGErrorCode.ag21
                ApexxErrorCodes.apc009 -> AGErrorCode.ag26
                // Numeric gateway codes are interleaved into the AG range rather than placed after
                // the APC ones, so AG order does not follow the enum's declaration order.
                ApexxErrorCodes.error5 -> AGErrorCode.ag02
                ApexxErrorCodes.error14 -> AGErrorCode.ag04
                ApexxErrorCodes.error54 -> AGErrorCode.ag06
                ApexxErrorCodes.error51 -> AGErrorCode.ag07
                ApexxErrorCodes.error82 -> AGErrorCode.ag08
                ApexxErrorCodes.error1A -> AGErrorCode.ag09
                ApexxErrorCodes.error91 -> AGErrorCode.ag10
                ApexxErrorCodes.error16 -> AGErrorCode.ag14
                ApexxErrorCodes.error2 -> AGErrorCode.ag15
                ApexxErrorCodes.error36 -> AGErrorCode.ag17
                ApexxErrorCodes.error43 -> AGErrorCode.ag18
                ApexxErrorCodes.error57 -> AGErrorCode.ag19
                ApexxErrorCodes.error100 -> AGErrorCode.ag22
                ApexxErrorCodes.error110 -> AGErrorCode.ag23
                ApexxErrorCodes.error1000 -> AGErrorCode.ag24
                ApexxErrorCodes.error125 -> AGErrorCode.ag25
                else -> AGErrorCode.ag00
            }
        }
    }
}
