/*
 * Checked exception carrying the state, event and context at the point where a state-machine step
 * failed; the message and cause go to Exception.
 */
package com.oblevex.justinmobile.obscured;

public class StateMachineException extends Exception {
  private static final long serialVersionUID = 4362053831847081229L;
  private StackState state;
  private StackEvent event;
  private StateMachineContext machine;

  public StateMachineException ( StackState state, StackEvent event, Exception cause, String message, StateMachineContext machine ) {
    super ( message, cause );
    this.state = state;
    this.event = event;
    this.machine = machine;
  }

  public StackState getState () {
    return state;
  }

  public StackEvent getEvent () {
    return event;
  }

  /**
   * Unchecked cast to the caller's expected context type; a mismatch surfaces as
   * ClassCastException where the result is assigned.
   */
  public <C extends StateMachineContext> C getMachine () {
    return ( C ) machine;
  }
}
