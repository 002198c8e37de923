/* Stand-in for novoda Merlin's Bindable (Merlin is not served). */
package com.novoda.merlin;

public interface Bindable {
    void onBind(NetworkStatus networkStatus);
}
