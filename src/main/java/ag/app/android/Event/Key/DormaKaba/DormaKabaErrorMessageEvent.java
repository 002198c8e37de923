package ag.app.android.Event.Key.DormaKaba;

import com.telmerex.mobile.sdk.api.types.TelmerexMobileSdkErrorReason;

/**
 * The DormaKaba SDK reported an error; backendCommunicationError is its SDK error kind.
 */
public class DormaKabaErrorMessageEvent {
    private final TelmerexMobileSdkErrorReason.SdkError backendCommunicationError;

    public DormaKabaErrorMessageEvent(TelmerexMobileSdkErrorReason.SdkError backendCommunicationError) {
        this.backendCommunicationError = backendCommunicationError;
    }

    public TelmerexMobileSdkErrorReason.SdkError getBackendCommunicationError() {
        return backendCommunicationError;
    }
}
