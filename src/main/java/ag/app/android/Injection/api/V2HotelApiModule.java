package ag.app.android.Injection.api;

public class V2HotelApiModule extends BaseApiModule
{
	/**
	 * Hands baseUrl to BaseApiModule, with no null or format check here.
	 */
	public V2HotelApiModule(String baseUrl)
	{
		super(baseUrl);
	}
}
