package ag.app.android.Injection.api;

public class V5PaymentApiModule extends BaseApiModule
{
	/**
	 * Hands baseUrl to BaseApiModule, with no null or format check here.
	 */
	public V5PaymentApiModule(String baseUrl)
	{
		super(baseUrl);
	}
}
