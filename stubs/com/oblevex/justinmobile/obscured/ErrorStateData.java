/* Stand-in for the JustIN Mobile SDK's ErrorStateData (not served): a flow context that keeps the error a flow ends with; sendEvent/postEvent send a protocol event and tell whether the current state took it. */
package com.oblevex.justinmobile.obscured;

import com.oblevex.justinmobile.sdk.exceptions.JustinException;

public class ErrorStateData extends SessionContext {
    public JustinException exception;

    public boolean sendEvent(ProtocolDefinitions.ProtocolEvent event) {
        return handleEvent(event);
    }

    public boolean postEvent(StackEvent event) {
        return handleEvent(event);
    }
}
