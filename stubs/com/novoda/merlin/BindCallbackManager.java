/* Stand-in for novoda Merlin's BindCallbackManager (Merlin is not served). */
package com.novoda.merlin;

public class BindCallbackManager {
    private final Register<Bindable> register;

    public BindCallbackManager(Register<Bindable> register) {
        this.register = register;
    }

    void onMerlinBind(NetworkStatus networkStatus) {
        for (Bindable bindable : register.get()) bindable.onBind(networkStatus);
    }
}
