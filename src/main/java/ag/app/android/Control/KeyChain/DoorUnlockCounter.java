/*
 * Counts door unlocks inside a sliding 40-second window by keeping millisecond timestamps in a
 * PriorityQueue. getDoorUnlockCount creates the queue when it is missing, so it must run before
 * insertTimeStampCount.
 */
package ag.app.android.Control.KeyChain;

import android.util.Log;

import java.util.PriorityQueue;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class DoorUnlockCounter {

    /**
     * A natural-order PriorityQueue, so peek returns the oldest timestamp.
     */
    public PriorityQueue<Long> counterQueue;

    @Inject
    public DoorUnlockCounter() {}

    /**
     * Returns the number of items that are currently in the counter queue.
     * @return
     *      the number of items in the queue *after dropping all stamps older than 40 seconds.*
     */
    public int getDoorUnlockCount() {

        // A missing or empty queue is replaced with a new one, and the count is 0.
        if(counterQueue == null || counterQueue.isEmpty()) {
            counterQueue = new PriorityQueue<>();
        } else {
            long currentTimestamp = System.currentTimeMillis();
            // Drop any items older than 40 seconds
            while (counterQueue != null
                    && !counterQueue.isEmpty()
                    && ((currentTimestamp - counterQueue.peek().longValue()) > 40000)) {

                // With now = 100000, a head of 55000 (45000 ms old) is removed, but a head of
                // 60000 (exactly 40000 ms old) is kept.
                Long item = counterQueue.remove();
                Log.d("roomkeytest", "dropping item: " + item);
            }
        }

        return counterQueue.size();
    }

    /**
     * The loop keeps the largest, most recent stamp and returns the seconds until it is 40 s old.
     * For a stamp at now - 10000 this is 30000 ms, or 30. The result is 0 for an empty queue and
     * negative once the stamp has aged out. toSeconds truncates toward zero.
     */
    public long getSecondsFromFirstCount() {
        long earliestDate = 0;
        if(counterQueue != null && !counterQueue.isEmpty()) {
            Long[] queueArray = this.counterQueue.toArray(new Long[] {});
            for(long element : queueArray) {
                if(element > earliestDate) {
                    earliestDate = element;
                }
            }
            earliestDate = earliestDate - (System.currentTimeMillis() - 40000);
            earliestDate = TimeUnit.MILLISECONDS.toSeconds(earliestDate);
        }

        return earliestDate;
    }

    public void insertTimeStampCount(long count) {
        // Throws NullPointerException if getDoorUnlockCount has not yet created the queue.
        counterQueue.add(count);
    }
}
