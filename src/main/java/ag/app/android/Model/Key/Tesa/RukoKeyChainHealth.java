/*
 * Serializable holder for a keychain endpoint's health: its status, a percentage, a verification
 * code, the endpoint id, a request delay and a description, with string constants that name known
 * statuses. Fields are set through the full constructor or through setters and read by getters;
 * nothing validates them.
 */
package ag.app.android.Model.Key.Tesa;

import java.io.Serializable;

public class RukoKeyChainHealth implements Serializable {
    public static final String UnableToFindEndpoint = "UnableToFindEndpoint";
    public static final String ReceivedEndpoint = "ReceivedEndpoint";
    public static final String ActiveKeychain = "ActiveKeychain";
    public static final String TerminatedEndpoint = "TerminatedEndpoint";
    public static final String ActiveKeychainWithIssuedCredential = "ActiveKeychainWithIssuedCredential";
    public static final String ActiveKeychainMissingCredentials = "ActiveKeychainMissingCredentials";

    /**
     * Plain String; no code here ties it to the constants above.
     */
    private String EndpointStatus;
    private int EndpointStatusPercentage;
    private String VerificationCode;
    private String EndpointId;
    private int RequestDelay;
    private String Description;


    /**
     * Leaves every String null and both ints zero.
     */
    public RukoKeyChainHealth() {
    }

    public String getDescription() {
        return Description;
    }

    public String getEndpointId() {
        return EndpointId;
    }

    public String getEndpointStatus() {
        return EndpointStatus;
    }

    public int getEndpointStatusPercentage() {
        return EndpointStatusPercentage;
    }

    public int getRequestDelay() {
        return RequestDelay;
    }

    public String getVerificationCode() {
        return VerificationCode;
    }



    public void setDescription (String description){
        Description = description;
    }

    public void setEndpointId (String endpointId){
        EndpointId = endpointId;
    }

    public void setEndpointStatus (String endpointStatus){
        EndpointStatus = endpointStatus;
    }

    /**
     * Accepts any int; nothing limits the percentage to a range.
     */
    public void setEndpointStatusPercentage (int endpointStatusPercentage){
        EndpointStatusPercentage = endpointStatusPercentage;
    }

    public void setRequestDelay (int requestDelay){
        RequestDelay = requestDelay;
    }

    public void setVerificationCode (String verificationCode){
        VerificationCode = verificationCode;
    }

    /**
     * Argument order follows field order; verificationCode and endpointId are both Strings, so
     * swapping them compiles without error.
     */
    public RukoKeyChainHealth(String endpointStatus, int endpointStatusPercentage, String verificationCode, String endpointId, int requestDelay, String description) {
        EndpointStatus = endpointStatus;
        EndpointStatusPercentage = endpointStatusPercentage;
        VerificationCode = verificationCode;
        EndpointId = endpointId;
        RequestDelay = requestDelay;
        Description = description;
    }
}
