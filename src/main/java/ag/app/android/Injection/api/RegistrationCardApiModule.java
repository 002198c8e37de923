/*
 * Relays the constructor's base URL directly to BaseApiModule unchanged.
 */
package ag.app.android.Injection.api;

public class RegistrationCardApiModule extends BaseApiModule {

	public RegistrationCardApiModule(String baseUrl) {
		super(baseUrl);
	}
}
