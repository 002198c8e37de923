package ag.app.android.Model.Request;

import java.io.Serializable;
import java.util.HashMap;

public class LogRequest implements Serializable {

    private String Application;
    private String DeviceId;
    private String Level;
    private HashMap<String, Integer> Metrics;
    private String Platform;
    private String OsVersion;
    private String UserId;
    private String Message;

    public LogRequest(String application, String deviceId, String level, HashMap<String, Integer> metrics, String platform, String osVersion, String userId, String message) {
        this.Application = application;
        this.DeviceId = deviceId;
        this.Level = level;
        this.Metrics = metrics;
        this.Platform = platform;
        this.OsVersion = osVersion;
        this.UserId = userId;
        this.Message = message;
    }
}
