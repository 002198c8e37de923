package ag.app.android.mvp;

/**
 * Marker for the screens a presenter can be attached to.
 */
public interface View {
}
