/*
 * Keeps, for one endpoint, its id and invitation code plus a map from a state key to cached
 * credential health. AddToEndpointHealthCache merges a fresh EndpointHealth into a cache, creating
 * one if needed, and returns the cache to keep; EndpointHealth.MapEndpointHealth reads the same
 * map back.
 */
package ag.app.android.Model.KeyChain;

import ag.app.android.Utils.TextHelpers;

import com.google.gson.Gson;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

public class EndpointHealthCache implements Serializable {

    @Inject
    public Gson gson;

    private String EndpointId;

    private String InvitationCode;

    /**
     * Keyed by the stateKey passed to AddToEndpointHealthCache and to MapEndpointHealth.
     */
    private Map<String, CredentialHealthCache> CredentialHealthCaches;

    public EndpointHealthCache() {

    }

    public EndpointHealthCache(final String endpointId, final String invitationCode, final Map<String, CredentialHealthCache> credentialHealthCaches) {
        EndpointId = endpointId;
        InvitationCode = invitationCode;
        CredentialHealthCaches = credentialHealthCaches;
    }

    public static EndpointHealthCache AddToEndpointHealthCache(final EndpointHealth endpointHealth, final EndpointHealthCache endpointHealthCache, final String stateKey) {
        // A null health returns the given cache as it is, which may itself be null.
        if (endpointHealth == null) {
            return endpointHealthCache;
        }
        // A non-null cache is changed in place and then returned, so the caller's object and the
        // result are the same.
        EndpointHealthCache endpointHealthCacheToSave = endpointHealthCache;
        if (endpointHealthCache == null) {
            // A new cache takes its endpoint id and invitation code from the health object and
            // starts with an empty HashMap.
            endpointHealthCacheToSave = new EndpointHealthCache(endpointHealth.getEndpointId(), endpointHealth.getInvitationCode(), new HashMap<>());
        }
        // Switching on a String throws NullPointerException when the status is null, so a null
        // status returns the cache as other statuses do.
        if (endpointHealth.getEndpointStatus() == null) {
            return endpointHealthCacheToSave;
        }
        switch (endpointHealth.getEndpointStatus()) {
            // Only this status writes a credential entry; for example, a health with status
            // ActiveKeychain returns the cache untouched through default.
            case "ActiveKeychainWithIssuedCredential":
                CredentialHealthCache credentialHealthCache = new CredentialHealthCache();
                // An existing entry for the key is updated in place; a blank key, or one not yet
                // present, starts a new entry.
                if (!TextHelpers.isBlank(stateKey) &&
                        endpointHealthCacheToSave.getCredentialHealthCaches().containsKey(stateKey)) {
                    credentialHealthCache = endpointHealthCacheToSave.getCredentialHealthCaches().get(stateKey);
                }
                credentialHealthCache.setEndpointPercentage(endpointHealth.getEndpointPercentage());
                credentialHealthCache.setExternalMobileKeyId(endpointHealth.getExternalMobileKeyId());
                credentialHealthCache.setEndpointStatus(endpointHealth.getEndpointStatus());
                credentialHealthCache.setLabel(endpointHealth.getLabel());
                credentialHealthCache.setDescription(endpointHealth.getDescription());
                // The entry is stored under stateKey even when that key is blank.
                endpointHealthCacheToSave.getCredentialHealthCaches().put(stateKey, credentialHealthCache);
                return endpointHealthCacheToSave;
            default:
                return endpointHealthCacheToSave;
        }
    }

    public Map<String, CredentialHealthCache> getCredentialHealthCaches() {
        return CredentialHealthCaches;
    }

    public String getEndpointId() {
        return EndpointId;
    }

    public String getInvitationCode() {
        return InvitationCode;
    }


    public void setCredentialHealthCaches(final Map<String, CredentialHealthCache> credentialHealthCaches) {
        CredentialHealthCaches = credentialHealthCaches;
    }

    public void setEndpointId(final String endpointId) {
        EndpointId = endpointId;
    }

    public void setInvitationCode(final String invitationCode) {
        InvitationCode = invitationCode;
    }

    /**
     * Named with a capital T, so it is not Object.toString, and string concatenation or logging
     * never calls it.
     */
    public String ToString() {
        return "EndpointId: " + EndpointId + " - InvitationCode: " + InvitationCode;
    }
}
