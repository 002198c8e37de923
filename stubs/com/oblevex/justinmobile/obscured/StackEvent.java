/* Stand-in for the JustIN Mobile SDK's StackEvent (not served): the type of events fed to a StateMachine; the SDK's event enums implement it. */
package com.oblevex.justinmobile.obscured;

public interface StackEvent {
    String name();
}
