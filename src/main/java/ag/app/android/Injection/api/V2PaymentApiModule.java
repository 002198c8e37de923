package ag.app.android.Injection.api;

public class V2PaymentApiModule extends BaseApiModule
{
	/**
	 * Hands baseUrl to BaseApiModule, with no null or format check here.
	 */
	public V2PaymentApiModule(String baseUrl)
	{
		super(baseUrl);
	}
}
