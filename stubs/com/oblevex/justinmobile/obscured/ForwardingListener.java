/* Stand-in for the JustIN Mobile SDK's ForwardingListener (not served): told when a state action fails; logs the failure. */
package com.oblevex.justinmobile.obscured;

import android.util.Log;

public class ForwardingListener {

    public void onError(StateMachineException error) {
        Log.w(LogTag.tagFor(StateMachine.class), "State action failed in " + error.getState()
                + " on " + error.getEvent(), error.getCause());
    }
}
