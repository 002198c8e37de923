package com.oblevex.justinmobile.obscured;

import java.util.List;

public class StateMachineBuilder<C> {

  public StateMachine<C> machine;

  public StateMachineBuilder( StackState initialState ) {
    machine = new StateMachine<C>( initialState );
  }

  public static TransitionBuilder onEvent( StackEvent event ) {
    return new TransitionBuilder( event );
  }

  /**
   * The table takes every Transition created on this thread since the last build, not just the
   * arguments. Build only one machine per thread at a time.
   */
  public <C1 extends StateMachineContext> StateMachine<C1> addTransitions( Transition... transitions ) {
    for( Transition t : transitions ) {
      t.stateFrom = machine.initialState;
    }
    // Take over the transitions collected on this thread
    List<Transition> pendingTransitions = Transition.pending.get();
    // Clearing the list keeps these transitions out of the next machine built on this thread.
    Transition.pending.remove();
    machine.transitionTable = new TransitionTable( pendingTransitions, true );
    return (StateMachine<C1>) machine;
  }

  public static class TransitionBuilder {
    public StackEvent event;

    private TransitionBuilder( StackEvent event ) {
      this.event = event;
    }

    /**
     * Creating the transition also registers it in the thread's pending list.
     */
    public Transition to( StackState state ) {
      return new Transition( event, state, false );
    }
  }

}
