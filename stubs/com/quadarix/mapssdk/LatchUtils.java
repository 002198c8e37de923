/* Stand-in for the QuadaRix indoor-maps SDK's LatchUtils (not served): waits on a latch through the SDK's ThreadUtils. */
package com.quadarix.mapssdk;

import java.util.concurrent.CountDownLatch;

public final class LatchUtils {
    private LatchUtils() {
    }

    public static void await(CountDownLatch latch) {
        ThreadUtils.awaitLatch(latch);
    }
}
