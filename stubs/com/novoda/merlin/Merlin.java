/* Stand-in for novoda Merlin's Merlin (Merlin is not served): holds the service binder and the registrar of callbacks. */
package com.novoda.merlin;

import com.solravex.tesalocklibrary.m;

public class Merlin {
    public final MerlinServiceBinder merlinServiceBinder;
    public final m registrar;

    public Merlin(MerlinServiceBinder merlinServiceBinder, m registrar) {
        this.merlinServiceBinder = merlinServiceBinder;
        this.registrar = registrar;
    }
}
