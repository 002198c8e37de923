package ag.app.android.Injection.api;

public class V3BookingApiModule extends BaseApiModule
{
	/**
	 * Hands baseUrl to BaseApiModule, with no null or format check here.
	 */
	public V3BookingApiModule(String baseUrl)
	{
		super(baseUrl);
	}
}
