package ag.app.android.Injection.api;

public class V6PaymentApiModule extends BaseApiModule
{
	/**
	 * Hands baseUrl to BaseApiModule, with no null or format check here.
	 */
	public V6PaymentApiModule(String baseUrl)
	{
		super(baseUrl);
	}
}
