/*
 * Holds the current state and event of one state-machine run, plus a started flag with a latch
 * that opens once markStarted is called. It forwards events to the attached StateMachine, passing
 * itself so the machine can update its state. Each instance gets a name from a global counter, and
 * hashCode and toString use that name. The class is Serializable, so readObject rebuilds the
 * transient latch from the restored started flag. setMachine must be called before handleEvent or
 * sendEvent.
 */
package com.oblevex.justinmobile.obscured;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.Serializable;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicBoolean;

public class StateMachineContext implements Serializable {

  static {
    LogTag.tagFor( StateMachineContext.class );
  }

  private static final long serialVersionUID = 2324535129909715649L;
  /**
   * Shared counter behind the names; the first context is named "1:StateMachineContext", the next
   * "2:" plus its class name.
   */
  public static volatile long instanceCount = 1L;

  private StackState state;

  private StackEvent event;

  private final AtomicBoolean started = new AtomicBoolean( false );
  private transient CountDownLatch latch = new CountDownLatch( 1 );
  private final String name = String.valueOf( nextInstanceNumber() ) + ':' + getClass().getSimpleName();
  /**
   * Null until setMachine; dispatching before then throws NullPointerException.
   */
  private StateMachine machine;

  private static synchronized long nextInstanceNumber() {
    return instanceCount++;
  }

  private void readObject( ObjectInputStream in ) throws IOException, ClassNotFoundException {
    in.defaultReadObject();
    // The latch is transient, so it is recreated: already open (count 0) if the context had
    // started, otherwise closed until markStarted.
    latch = new CountDownLatch( started.get() ? 0 : 1 );
  }

  public StackState getState() {
    return state;
  }

  public void markStarted() {
    started.set( true );
    latch.countDown();
  }

  @Override
  public boolean equals( Object obj ) {
    if ( this == obj ) {
      return true;
    }
    if ( obj == null ) {
      return false;
    }
    if ( getClass() != obj.getClass() ) {
      return false;
    }
    StateMachineContext other = (StateMachineContext)obj;
    if ( name == other.name ) {
      return true;
    }
    return false;
  }

  @Override
  public int hashCode() {
    return this.name.hashCode();
  }

  @Override
  public String toString() {
    return name;
  }

  public void setState ( StackState state) {
    this.state = state;
  }

  /**
   * Returns false instead of throwing when the machine rejects the transition, so callers can test
   * whether the event applied.
   */
  public boolean handleEvent ( StackEvent event ) {
    boolean result = false;

    try {
      result = machine.dispatch( event, true, this );
    } catch ( InvalidTransitionException e ) {}

    return result;
  }

  public void setEvent ( StackEvent event ){
    this.event = event;
  }


    /**
     * Unlike handleEvent, this lets InvalidTransitionException reach the caller.
     */
    public void sendEvent ( StackEvent event ) throws InvalidTransitionException {
      machine.dispatch( event, false, this );
  }


  public void setMachine(StateMachine<? extends StateMachineContext> machine) {
    this.machine = machine;
  }

  public boolean isStarted () {
    return started.get();
  }
}
