/* Stand-in for a Cardinal Mobile SDK internal class (private vendor SDK, not served): the EMVCo SDK's shared state. */
package com.cardinalcommerce.emvco.a.f;

public final class b {
    private static final b INSTANCE = new b();

    private b() {
    }

    public static b a() {
        return INSTANCE;
    }
}
