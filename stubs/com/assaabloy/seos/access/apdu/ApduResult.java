/* Stand-in for the ASSA ABLOY Seos library's ApduResult (not served): the response to an APDU
 * command, its data followed by the status word. */
package com.assaabloy.seos.access.apdu;

public class ApduResult {
    private final byte[] response;

    public ApduResult(byte[] response) {
        this.response = response.clone();
    }
}
