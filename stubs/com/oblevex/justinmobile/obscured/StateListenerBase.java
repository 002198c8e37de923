/* Stand-in for the JustIN Mobile SDK's StateListenerBase (not served): a state machine context that state actions receive. */
package com.oblevex.justinmobile.obscured;

public class StateListenerBase extends StateMachineContext {
}
