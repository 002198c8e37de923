package app.internal.synthetic.marker;

/**
 * Extra constructor parameter that only tells two overloads with the same other parameters
 * apart. It is never created; callers pass null.
 */
public final class ConstructorMarker {

    private ConstructorMarker() {
    }
}
