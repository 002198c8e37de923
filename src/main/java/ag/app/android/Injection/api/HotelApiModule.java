/*
 * Forwards the given base URL straight to the BaseApiModule constructor.
 */
package ag.app.android.Injection.api;

public class HotelApiModule extends BaseApiModule
{
	public HotelApiModule(String baseUrl)
	{
		super(baseUrl);
	}
}
