/*
 * Takes an endpoint health result from an API call and merges it into the per-user health cache
 * kept in the key database. On success it reads the current user's cache through the shared
 * KeyChainService, adds the new result under the guest id, and writes the merged cache back under
 * the same user id.
 */
package ag.app.android.Service.Key.AssaAbloy;

import ag.app.android.Integration.api.ApiCallback;
import ag.app.android.Integration.api.ApiError;
import ag.app.android.Model.KeyChain.EndpointHealth;
import ag.app.android.Model.KeyChain.EndpointHealthCache;
import ag.app.android.Model.Response.ServerErrorResponse;
import ag.app.android.Model.User.User;

import android.util.Log;

public class EndpointHealthCallback extends ApiCallback<EndpointHealth> {

    private final KeyChainService keyChainService;
    private final User user;
    private final String guestId;

    public EndpointHealthCallback(KeyChainService keyChainService, User user, String guestId) {
        this.keyChainService = keyChainService;
        this.user = user;
        this.guestId = guestId;
    }

    @Override
    public void onSuccess(EndpointHealth response) {
        // retrieve current health cache
        EndpointHealthCache endpointHealthCache = keyChainService.keyDb.getEndpointHealthCache(user.getUserId());

        Log.d("wstest", "keyCahinService before endpointHealthCache: " + keyChainService.gson.toJson(endpointHealthCache));
        // add the new health result
        endpointHealthCache = EndpointHealthCache.AddToEndpointHealthCache(response, endpointHealthCache, guestId);
        Log.d("wstest", "keyCahinService after endpointHealthCache: " + keyChainService.gson.toJson(endpointHealthCache));

        // update database
        keyChainService.keyDb.storeEndpointHealthCache(user.getUserId(), endpointHealthCache);
    }

    /**
     * Server and transport errors are ignored, so a failed call leaves the stored cache as it was.
     */
    @Override
    public void onCustomServerError(ServerErrorResponse error) {}

    @Override
    public void onError(ApiError error) {}
}
