/* Stand-in for the QuadaRix indoor-maps SDK's NetworkClient (not served): hands the gateway and network options to the SDK's UrlClient. */
package com.quadarix.mapssdk;

public final class NetworkClient {
    private NetworkClient() {
    }

    /** The gateway the SDK's requests go through; null until resolved. */
    public static volatile MPGateway gateway;

    public static void setGateway(MPGateway gateway) {
        NetworkClient.gateway = gateway;
        UrlClient.setGateway(gateway);
    }

    public static void setNetworkOptions(MPNetworkOptions options) {
        UrlClient.setNetworkOptions(options);
    }
}
