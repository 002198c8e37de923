/* Stand-in for the JustIN Mobile SDK's StateBuilder (not served): the state machine builder under the name the BLE flows use; on(event) starts a transition. */
package com.oblevex.justinmobile.obscured;

public class StateBuilder<C> extends StateMachineBuilder<C> {

    public StateBuilder(StackState initialState) {
        super(initialState);
    }

    public static TransitionBuilder on(StackEvent event) {
        return onEvent(event);
    }
}
