/* Stand-in for novoda Merlin's DisconnectCallbackManager (Merlin is not served). */
package com.novoda.merlin;

public class DisconnectCallbackManager {
    private final Register<Disconnectable> register;

    public DisconnectCallbackManager(Register<Disconnectable> register) {
        this.register = register;
    }

    void onDisconnect() {
        for (Disconnectable disconnectable : register.get()) disconnectable.onDisconnect();
    }
}
