/*
 * Holds two encrypted strings, a payload and a key, as plain values and does no encryption or
 * decryption itself. Gson maps the capitalised fields to the lower camel case keys
 * "encryptedPayload" and "encryptedKey".
 */
package ag.app.android.Model.Payment.SubClasses;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ApexxFintechEncrypted implements Serializable {
    @SerializedName("encryptedPayload")
    private String EncryptedPayload;
    @SerializedName("encryptedKey")
    private String EncryptedKey;

    public ApexxFintechEncrypted() {
    }

    public String getEncryptedKey() {
        return EncryptedKey;
    }

    public String getEncryptedPayload() {
        return EncryptedPayload;
    }

    public void setEncryptedKey(String encryptedKey) {
        EncryptedKey = encryptedKey;
    }

    public void setEncryptedPayload(String encryptedPayload) {
        EncryptedPayload = encryptedPayload;
    }

    /**
     * The payload comes first and the key second.
     */
    public ApexxFintechEncrypted(String encryptedPayload, String encryptedKey) {
        EncryptedPayload = encryptedPayload;
        EncryptedKey = encryptedKey;
    }
}
