/*
 * Groups a card holder name with two provider token objects. Gson reads and writes SpreedlyToken
 * under the key "Spreedly" and ApexxFintechEncrypted under "ApexxFintech", while CardHolderName
 * keeps its field name as its key. Either token may be null, since nothing here requires both.
 */
package ag.app.android.Model.Payment;

import ag.app.android.Model.Payment.SubClasses.ApexxFintechEncrypted;
import ag.app.android.Model.Payment.SubClasses.SpreedlyToken;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class PaymentTokens implements Serializable {
    private String CardHolderName;
    @SerializedName("Spreedly")
    private SpreedlyToken SpreedlyToken;
    @SerializedName("ApexxFintech")
    private ApexxFintechEncrypted ApexxFintechEncrypted;

    public PaymentTokens() {
    }

    public String getCardHolderName() {
        return CardHolderName;
    }

    public SpreedlyToken getSpreedlyToken() {
        return SpreedlyToken;
    }

    /**
     * Stores the three arguments as given, with no null checks, so a null token is accepted.
     */
    public PaymentTokens(String cardHolderName, SpreedlyToken spreedlyToken, ApexxFintechEncrypted apexxFintechEncrypted) {
        CardHolderName = cardHolderName;
        SpreedlyToken = spreedlyToken;
        ApexxFintechEncrypted = apexxFintechEncrypted;
    }

    public void setCardHolderName(String cardHolderName) {
        CardHolderName = cardHolderName;
    }

    public void setSpreedlyToken(SpreedlyToken spreedlyToken) {
        SpreedlyToken = spreedlyToken;
    }

    public ApexxFintechEncrypted getApexxFintechEncrypted() {
        return ApexxFintechEncrypted;
    }

    public void setApexxFintechEncrypted(ApexxFintechEncrypted apexxFintechEncrypted) {
        ApexxFintechEncrypted = apexxFintechEncrypted;
    }
}
