/*
 * Holds the fields of an endpoint-created message: identifiers, verification code, status, device
 * type, creation timestamp and a context string. It is a plain bean with no logic. The
 * nine-argument constructor fills every field except Context, which only setContext assigns.
 * Unlike the hotel models, this class does not implement Serializable, so Java serialization of it
 * or of a wrapper holding it fails.
 */
package ag.app.android.Model.Key.DormaKaba;

public class DormaKabaEndpointCreatedMessage {
    private String Id;
    private String DeviceId;
    private String EndpointId;
    private String UserId;
    private String Identifier;
    private String VerificationCode;
    private String Status;
    /**
     * An explicit null gives the same result as the default. Both constructors either leave it
     * null or overwrite it.
     */
    private String DeviceType = null;
    /**
     * The timestamp is kept as a raw String. Nothing here parses or validates its format.
     */
    private String CreationTimestamp;

    public DormaKabaEndpointCreatedMessage() {
    }

    /**
     * Returns Context, which is declared further down. Java allows a method to use a field
     * declared later in the class.
     */
    public String getContext() {
        return Context;
    }

    public String getCreationTimestamp() {
        return CreationTimestamp;
    }

    public String getDeviceId() {
        return DeviceId;
    }

    public String getDeviceType() {
        return DeviceType;
    }

    public String getEndpointId() {
        return EndpointId;
    }

    public String getId() {
        return Id;
    }

    public String getIdentifier() {
        return Identifier;
    }

    public String getStatus() {
        return Status;
    }

    public String getUserId() {
        return UserId;
    }

    public String getVerificationCode() {
        return VerificationCode;
    }

    public void setContext(String context) {
        Context = context;
    }

    public void setCreationTimestamp(String creationTimestamp) {
        CreationTimestamp = creationTimestamp;
    }

    public void setDeviceId(String deviceId) {
        DeviceId = deviceId;
    }

    public void setDeviceType(String deviceType) {
        DeviceType = deviceType;
    }

    public void setEndpointId(String endpointId) {
        EndpointId = endpointId;
    }

    public void setId(String id) {
        Id = id;
    }

    public void setIdentifier(String identifier) {
        Identifier = identifier;
    }

    public void setStatus(String status) {
        Status = status;
    }

    public void setUserId(String userId) {
        UserId = userId;
    }

    public void setVerificationCode(String verificationCode) {
        VerificationCode = verificationCode;
    }

    /**
     * Neither constructor sets this field, so it stays null until setContext is called.
     */
    private String Context;

    public DormaKabaEndpointCreatedMessage(String id, String deviceId, String endpointId, String userId, String identifier, String verificationCode, String status, String deviceType, String creationTimestamp) {
        Id = id;
        DeviceId = deviceId;
        EndpointId = endpointId;
        UserId = userId;
        Identifier = identifier;
        VerificationCode = verificationCode;
        Status = status;
        DeviceType = deviceType;
        CreationTimestamp = creationTimestamp;
    }
}
