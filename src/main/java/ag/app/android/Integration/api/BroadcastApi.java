package ag.app.android.Integration.api;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.POST;

/**
 * Logging endpoint of the broadcast service. AGLogger builds it with the scalars converter first,
 * so the log entry travels as the already serialized JSON string.
 */
public interface BroadcastApi {

    /**
     * The token and device details go as headers; a null header is left out.
     */
    @POST("Log")
    Call<Void> postLogJson(@Body String logJson,
                           @Header("AGID") String token,
                           @Header("ApplicationVersion") String applicationVersion,
                           @Header("DeviceManufacturer") String deviceManufacturer,
                           @Header("DeviceModel") String deviceModel);
}
