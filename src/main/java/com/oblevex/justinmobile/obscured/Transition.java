/*
 * Describes one edge of a state machine: an event leading from stateFrom to stateTo. Each new
 * Transition registers itself in a per-thread pending list, which
 * StateMachineBuilder.addTransitions takes and clears to build its table. So every transition
 * built on a thread since the last build ends up in the next table. from() chains edges by setting
 * the source state of later transitions, and equality ignores the target.
 */
package com.oblevex.justinmobile.obscured;

import java.util.ArrayList;
import java.util.List;

public final class Transition {
  public static ThreadLocal<List<Transition>> pending = new ThreadLocal<>();
  public StackState stateFrom;
  public StackEvent event;
  public StackState stateTo;
  public boolean internal;

  public Transition(StackEvent event, StackState stateTo, boolean internal) {
    this.event = event;
    this.stateTo = stateTo;
    this.internal = internal;

    // The list is created lazily on first use per thread and shared by all transitions built there
    // until it is taken.
    var pendingTransitions = pending.get();
    if ( pendingTransitions == null ) {
      pendingTransitions = new ArrayList<Transition>();
      pending.set(pendingTransitions);
    }

    pendingTransitions.add(this);
  }

  /**
   * Makes the given transitions start where this one ends, e.g.
   * onEvent(a).to(S2).from(onEvent(b).to(S3)) gives b the source state S2.
   */
  public Transition from( Transition... fromTransitions ) {
    for( Transition t : fromTransitions ) {
      t.stateFrom = this.stateTo;
    }
    return this;
  }

  /**
   * Equality and hashCode use only event and stateFrom, so two edges for the same event out of the
   * same state count as equal even with different targets.
   */
  @Override
  public boolean equals( Object obj ) {
    if ( this == obj ) {
      return true;
    }
    if ( obj == null || Transition.class != obj.getClass() ) {
      return false;
    }
    Transition t = (Transition) obj;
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
