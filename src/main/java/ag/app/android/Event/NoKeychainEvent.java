package ag.app.android.Event;

/**
 * The user has no keychain.
 */
public class NoKeychainEvent {
}
