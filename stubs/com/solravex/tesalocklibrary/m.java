/* Stand-in for the TESA lock library's obfuscated class m (not served), which the app uses as Merlin's registrar:
 * it holds the three registers of connect, disconnect and bind callbacks. */
package com.solravex.tesalocklibrary;

import com.novoda.merlin.Bindable;
import com.novoda.merlin.Connectable;
import com.novoda.merlin.Disconnectable;
import com.novoda.merlin.Register;

public class m {
    public final Register<Connectable> a_4;
    public final Register<Disconnectable> b;
    public final Register<Bindable> c;

    public m(Register<Connectable> connectables, Register<Disconnectable> disconnectables, Register<Bindable> bindables) {
        this.a_4 = connectables;
        this.b = disconnectables;
        this.c = bindables;
    }

    public Register<Connectable> connectables() {
        return a_4;
    }

    public Register<Disconnectable> disconnectables() {
        return b;
    }

    public Register<Bindable> bindables() {
        return c;
    }
}
