/*
 * Request body for tokenising a Card. Gson writes organizationId under the key organisation_id and
 * merchantReference under merchant_reference. The card field keeps its own name as its key. Fields
 * are filled by the three-argument constructor or by setters, and getters return them unchanged.
 */
package ag.app.android.Model.Payment;

import ag.app.android.Model.Settings.Card;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ApexxFintechTokenRequest implements Serializable {
    @SerializedName("organisation_id")
    private String organizationId;
    @SerializedName("merchant_reference")
    private String merchantReference;
    /**
     * Has no SerializedName, so Gson uses the key card; the Card object is held by reference.
     */
    private Card card;

    public ApexxFintechTokenRequest() {
    }

    public Card getCard() {
        return card;
    }

    public String getMerchantReference() {
        return merchantReference;
    }

    public String getOrganizationId() {
        return organizationId;
    }

    public void setCard(Card card) {
        this.card = card;
    }

    public void setMerchantReference(String merchantReference) {
        this.merchantReference = merchantReference;
    }

    public void setOrganizationId(String organizationId) {
        this.organizationId = organizationId;
    }

    public ApexxFintechTokenRequest(String organizationId, String merchantReference, Card card) {
        this.organizationId = organizationId;
        this.merchantReference = merchantReference;
        this.card = card;
    }
}
