/*
 * Forwards every task to one background thread from Executors.newSingleThreadExecutor, so tasks
 * run one at a time in submission order.
 */
package com.oblevex.justinmobile.obscured;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public class SingleThreadExecutor implements Executor {
  public Executor delegate;

  public SingleThreadExecutor() {
    this.delegate = Executors.newSingleThreadExecutor();
  }

  @Override
  public void execute( Runnable runnable ) {
    delegate.execute( runnable );
  }
}
