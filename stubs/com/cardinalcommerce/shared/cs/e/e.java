/* Stand-in for a Cardinal Mobile SDK internal class (private vendor SDK, not served). The first commit's code uses this
   name as a view-binding holder: ten views or bindings in a..j, the first one being the root. */
package com.cardinalcommerce.shared.cs.e;

import android.view.View;

public class e {
    public final View root;
    public final Object a, b, c, d, e, f, g, h, i, j;

    public e(View a, Object b, Object c, Object d, Object e, Object f, Object g, Object h, Object i, Object j) {
        this.root = a;
        this.a = a;
        this.b = b;
        this.c = c;
        this.d = d;
        this.e = e;
        this.f = f;
        this.g = g;
        this.h = h;
        this.i = i;
        this.j = j;
    }

    /** The root view, as the caller's type. */
    @SuppressWarnings("unchecked")
    public <T extends View> T getRoot() {
        return (T) root;
    }
}
