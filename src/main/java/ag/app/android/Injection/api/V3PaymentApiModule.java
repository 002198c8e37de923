package ag.app.android.Injection.api;

public class V3PaymentApiModule extends BaseApiModule
{
	/**
	 * Hands baseUrl to BaseApiModule, with no null or format check here.
	 */
	public V3PaymentApiModule(String baseUrl)
	{
		super(baseUrl);
	}
}
