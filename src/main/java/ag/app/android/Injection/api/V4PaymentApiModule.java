package ag.app.android.Injection.api;

public class V4PaymentApiModule extends BaseApiModule
{
	/**
	 * Hands baseUrl to BaseApiModule, with no null or format check here.
	 */
	public V4PaymentApiModule(String baseUrl)
	{
		super(baseUrl);
	}
}
