/* Stand-in for a Firebase Performance class (firebase-perf is not served); the code and its merged helper classes reach it. Performance monitoring does nothing observable here. */
package com.google.firebase.perf.transport;

public class RateLimiter {
    public final Limiter traceLimiter = new Limiter();
    public final Limiter networkLimiter = new Limiter();

    public static class Limiter {
        private boolean foreground;

        public void changeRate(boolean isForeground) {
            foreground = isForeground;
        }
    }
}
