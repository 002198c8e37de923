package com.oblevex.justinmobile.obscured;

import java.util.ArrayList;
import java.util.List;

/**
 * A transition keyed by event and source state. The constructor adds it to the thread's pending
 * list, which StateMachineBuilder then takes over.
 */
public final class Transition2 {
  public static ThreadLocal<List<Transition2>> pending = new ThreadLocal<>();
  public StackState stateFrom;
  public StackEvent event;
  public StackState stateTo;
  public boolean internal;

  public Transition2(StackEvent event, StackState stateTo, boolean internal) {
    this.event = event;
    this.stateTo = stateTo;
    this.internal = internal;

    var pendingTransitions = pending.get();
    if ( pendingTransitions == null ) {
      pendingTransitions = new ArrayList<Transition2>();
      pending.set(pendingTransitions);
    }

    pendingTransitions.add(this);
  }

  /**
   * Chains transitions: a.from(b) makes b start at the state a ends in.
   */
  public Transition2 from( Transition2... fromTransitions ) {
    for( Transition2 t : fromTransitions ) {
      t.stateFrom = this.stateTo;
    }
    return this;
  }

  /**
   * stateTo is ignored, so one state and event can map to only one target. stateFrom must be set
   * before comparing or hashing.
   */
  @Override
  public boolean equals( Object obj ) {
    if ( this == obj ) {
      return true;
    }
    if ( obj == null || Transition2.class != obj.getClass() ) {
      return false;
    }
    Transition2 t = (Transition2) obj;
    if ( !event.equals( t.event ) ) {
      return false;
    }
    if ( !stateFrom.equals( t.stateFrom ) ) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int result = event.hashCode();
    result = 31 * result + stateFrom.hashCode();
    return result;
  }

  @Override
  public String toString() {
    return new StringBuilder( "Transition{" )
      .append( "event=" )
      .append( event )
      .append( ", stateFrom=" )
      .append( stateFrom )
      .append( ", stateTo=" )
      .append( stateTo )
      .append( '}' )
      .toString();
  }
}
