package apdu;

/**
 * Runs tasks after a delay and takes back tasks that have not run yet.
 */
public interface TaskScheduler {

    void schedule(Runnable task, long delayMillis);

    void cancelTask(Runnable task);

    void removeTask(Runnable task);
}
