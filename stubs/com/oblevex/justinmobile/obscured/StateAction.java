/* Stand-in for the JustIN Mobile SDK's StateAction (not served): work a StateMachine runs on entering a state, leaving it or taking an event; callers implement one of run/execute/handle. */
package com.oblevex.justinmobile.obscured;

public interface StateAction<C extends StateMachineContext> {

    default void run(C context) throws Exception {
        execute(context);
    }

    default void execute(C context) throws Exception {
        handle(context);
    }

    default void handle(C context) throws Exception {
    }
}
