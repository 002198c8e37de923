/* Stand-in for the ASSA ABLOY Mobile Keys SDK's ReaderConnectionListener (not served): told when a
 * reader session opens, ends with a result, or fails. */
package com.assaabloy.mobilekeys.api.ble;

public interface ReaderConnectionListener {

    void onReaderConnectionOpened(Reader reader, OpeningType openingType);

    void onReaderConnectionClosed(Reader reader, OpeningResult openingResult);

    void onReaderConnectionFailed(Reader reader, OpeningType openingType, OpeningStatus openingStatus);
}
