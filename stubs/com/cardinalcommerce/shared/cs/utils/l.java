/* Stand-in for a Cardinal Mobile SDK internal class (private vendor SDK, not served). The first commit's code uses this
   name as a view-binding holder: eight views or bindings in b..i, the first one being the root. */
package com.cardinalcommerce.shared.cs.utils;

import android.view.View;

public class l {
    public final View root;
    public final Object b, c, d, e, f, g, h, i;

    public l(View b, Object c, Object d, Object e, Object f, Object g, Object h, Object i) {
        this.root = b;
        this.b = b;
        this.c = c;
        this.d = d;
        this.e = e;
        this.f = f;
        this.g = g;
        this.h = h;
        this.i = i;
    }

    /** The root view, as the caller's type. */
    @SuppressWarnings("unchecked")
    public <T extends View> T getRoot() {
        return (T) root;
    }
}
