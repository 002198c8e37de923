package ag.app.android.Injection.api;

public class V3HotelApiModule extends BaseApiModule
{
	/**
	 * Hands baseUrl to BaseApiModule, with no null or format check here.
	 */
	public V3HotelApiModule(String baseUrl)
	{
		super(baseUrl);
	}
}
