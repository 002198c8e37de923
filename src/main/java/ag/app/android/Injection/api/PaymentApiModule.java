/*
 * Supplies BaseApiModule with the base URL exactly as received.
 */
package ag.app.android.Injection.api;

public class PaymentApiModule extends BaseApiModule {

	public PaymentApiModule(String baseUrl) {
		super(baseUrl);
	}
}
