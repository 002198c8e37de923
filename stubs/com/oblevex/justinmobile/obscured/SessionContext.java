/* Stand-in for the JustIN Mobile SDK's SessionContext (not served): a state machine context that carries the lock's answer of a key session. */
package com.oblevex.justinmobile.obscured;

public class SessionContext extends StateListenerBase {
    public AuditTrail response;
}
