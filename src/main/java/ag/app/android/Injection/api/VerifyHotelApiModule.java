package ag.app.android.Injection.api;

public class VerifyHotelApiModule extends BaseApiModule
{
	/**
	 * Hands baseUrl to BaseApiModule, with no null or format check here.
	 */
	public VerifyHotelApiModule(String baseUrl)
	{
		super(baseUrl);
	}
}
