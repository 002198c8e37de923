/*
 * Runs tasks on the calling thread without nesting. A task submitted while another runs is only
 * queued, and the outer loop runs it afterwards, newest first, since it removes the last element.
 */
package com.oblevex.justinmobile.obscured;

import java.util.ArrayList;
import java.util.concurrent.Executor;

public class QueuedExecutor implements Executor {
  public ArrayList<Runnable> queue = new ArrayList<Runnable>();
  public boolean draining = false;

  @Override
  public void execute(Runnable event) {
    queue.add(event);

    if (!draining) {
      while (queue.isEmpty() == false) {
        var runnable = queue.remove(queue.size()-1);
        draining = true;

        runnable.run();

        draining = false;
      }
    }
  }
}
