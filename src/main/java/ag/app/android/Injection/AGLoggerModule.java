/*
 * Declares no fields or methods, so instances carry no state.
 */
package ag.app.android.Injection;

public class AGLoggerModule {
}
