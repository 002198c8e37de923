package ag.app.android.Model.OneSignal;

import java.io.Serializable;

public class Player implements Serializable {

    private boolean Active;
    private boolean Enabled;
    private String PlayerId;
    private String AgentId;
    private boolean LoggedIn;
    private String Id;
    private String AgentType;
    private String DeviceType;
    private String FirstName;
    private String LastName;

    public Player(String id, String agentId, String playerId, String agentType, String deviceType, String firstName, String lastName, boolean loggedIn, boolean enabled, boolean active) {
        this.Id = id;
        this.AgentId = agentId;
        this.PlayerId = playerId;
        this.AgentType = agentType;
        this.DeviceType = deviceType;
        this.FirstName = firstName;
        this.LastName = lastName;
        this.LoggedIn = loggedIn;
        this.Enabled = enabled;
        this.Active = active;
    }

    public void setActive(boolean active) {
        this.Active = active;
    }

    public boolean isEnabled() {
        return Enabled;
    }

    public void setEnabled(boolean enabled) {
        this.Enabled = enabled;
    }

    public String getPlayerId() {
        return PlayerId;
    }

    public String getAgentId() {
        return AgentId;
    }

    public boolean isLoggedIn() {
        return LoggedIn;
    }

    public void setLoggedIn(boolean loggedIn) {
        this.LoggedIn = loggedIn;
    }
}
