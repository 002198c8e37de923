/* Stand-in for the JustIN Mobile SDK's StackState (not served): the type of states of a StateMachine; the SDK's state enums implement it. */
package com.oblevex.justinmobile.obscured;

public interface StackState {
    String name();
}
