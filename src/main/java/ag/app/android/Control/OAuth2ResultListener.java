package ag.app.android.Control;

/**
 * Receiver of the LinkedIn OAuth2 tasks' results; the tasks cast it back to the sheet that started
 * them.
 */
public interface OAuth2ResultListener {
}
