/*
 * Serializable description of one endpoint's health, with string constants for known statuses and
 * a static MapEndpointHealth that rebuilds an instance from an EndpointHealthCache. Three
 * constructors fill either all fields, only the invitation code and endpoint id, or none. The
 * percentage is exposed as getEndpointPercentage and setEndpointPercentage, although the field is
 * EndpointStatusPercentage.
 */
package ag.app.android.Model.KeyChain;

import ag.app.android.Utils.TextHelpers;

import java.io.Serializable;

public class EndpointHealth implements Serializable {

    /**
     * Status names. EndpointStatus is a plain String and is never checked against them;
     * EndpointHealthCache matches the issued-credential status by its literal text, so renaming
     * that value here does not change what the cache matches.
     */
    public static final String  AcknowledgedEndpoint = "AcknowledgedEndpoint";

    public static final String ActiveKeychain = "ActiveKeychain";

    public static final String  ActiveKeychainMissingCredentials = "ActiveKeychainMissingCredentials";

    public static final String ActiveKeychainWithIssuedCredential = "ActiveKeychainWithIssuedCredential";

    public static final String ActiveKeychainWithIssuingCredential = "ActiveKeychainWithIssuingCredential";

    public static final String ReceivedEndpoint = "ReceivedEndpoint";

    public static final String RevokedKey = "RevokedKey";

    public static final String TerminatedEndpoint = "TerminatedEndpoint";

    public static final String TimedOutEndpoint = "TimedOutEndpoint";

    public static final String UnableToFindEndpoint = "UnableToFindEndpoint";

    private String EndpointId;

    private String Description;

    private String EndpointStatus;

    private int EndpointStatusPercentage;

    private String InvitationCode;

    private String ExternalMobileKeyId;

    private String Label;

    private int RequestDelay;

    /**
     * Leaves every String null and both ints zero.
     */
    public EndpointHealth() {

    }
    /**
     * Argument order differs from field order: status and percentage come first and requestDelay
     * last, and six String parameters can be swapped without a compile error.
     */
    public EndpointHealth(final String endpointStatus, final int endpointStatusPercentage, final String invitationCode, final String endpointId, final String externalMobileKeyId, final String label, final String description, final int requestDelay) {
        this.EndpointStatus = endpointStatus;
        this.EndpointStatusPercentage = endpointStatusPercentage;
        this.InvitationCode = invitationCode;
        this.EndpointId = endpointId;
        this.ExternalMobileKeyId = externalMobileKeyId;
        this.Label = label;
        this.Description = description;
        this.RequestDelay = requestDelay;
    }

    public String getDescription() {
        return Description;
    }

    public String getEndpointId() {
        return EndpointId;
    }

    public int getEndpointPercentage() {
        return EndpointStatusPercentage;
    }

    public String getEndpointStatus() {
        return EndpointStatus;
    }

    public String getExternalMobileKeyId() {
        return ExternalMobileKeyId;
    }

    public String getInvitationCode() {
        return InvitationCode;
    }

    public String getLabel() {
        return Label;
    }

    public int getRequestDelay() {
        return RequestDelay;
    }


    public void setDescription(final String description) {
        Description = description;
    }

    public void setEndpointId(final String endpointId) {
        EndpointId = endpointId;
    }

    public void setEndpointPercentage(final int endpointStatusPercentage) {
        EndpointStatusPercentage = endpointStatusPercentage;
    }

    public void setEndpointStatus(final String endpointStatus) {
        EndpointStatus = endpointStatus;
    }

    public void setExternalMobileKeyId(final String externalMobileKeyId) {
        ExternalMobileKeyId = externalMobileKeyId;
    }

    public void setInvitationCode(final String invitationCode) {
        InvitationCode = invitationCode;
    }

    public void setLabel(final String label) {
        Label = label;
    }

    public void setRequestDelay(final int requestDelay) {
        RequestDelay = requestDelay;
    }

    /**
     * Invitation code comes first, endpoint id second; all other fields stay null or zero.
     */
    public EndpointHealth(final String invitationCode, final String endpointId) {
        this.InvitationCode = invitationCode;
        this.EndpointId = endpointId;
    }

    /**
     * Rebuilds an EndpointHealth from the cache. A null cache gives an empty object. Endpoint id
     * and invitation code always come from the cache. The credential fields are copied only when
     * stateKey passes the TextHelpers.isBlank check and has an entry in a non-null map. RequestDelay is
     * never restored, so it stays zero.
     */
    public static EndpointHealth MapEndpointHealth(final EndpointHealthCache endpointHealthCache, final String stateKey) {
        if (endpointHealthCache == null) {
            return new EndpointHealth();
        }
        // Arguments follow the two-argument constructor's order, with the invitation code before
        // the endpoint id.
        EndpointHealth endpointHealth = new EndpointHealth(endpointHealthCache.getInvitationCode(), endpointHealthCache.getEndpointId());
        // The checks short-circuit from left to right, so a blank key never reaches the map and a
        // null map never reaches containsKey.
        if (!TextHelpers.isBlank(stateKey) &&
                endpointHealthCache.getCredentialHealthCaches() != null &&
                endpointHealthCache.getCredentialHealthCaches().containsKey(stateKey)) {
            // Example: with stateKey "A" and the map holding "A", the five credential fields below
            // are copied; with "B" absent they stay null and the percentage stays zero.
            CredentialHealthCache credentialHealthCache = endpointHealthCache.getCredentialHealthCaches().get(stateKey);

            endpointHealth.setEndpointPercentage(credentialHealthCache.getEndpointPercentage());
            endpointHealth.setExternalMobileKeyId(credentialHealthCache.getExternalMobileKeyId());
            endpointHealth.setEndpointStatus(credentialHealthCache.getEndpointStatus());
            endpointHealth.setLabel(credentialHealthCache.getLabel());
            endpointHealth.setDescription(credentialHealthCache.getDescription());
        }
        // Each call returns a new object, so setting its fields later does not alter the cache.
        return endpointHealth;
    }
}
