/* Stand-in for novoda Merlin's ConnectCallbackManager (Merlin is not served). */
package com.novoda.merlin;

public class ConnectCallbackManager {
    private final Register<Connectable> register;

    public ConnectCallbackManager(Register<Connectable> register) {
        this.register = register;
    }

    void onConnect() {
        for (Connectable connectable : register.get()) connectable.onConnect();
    }
}
