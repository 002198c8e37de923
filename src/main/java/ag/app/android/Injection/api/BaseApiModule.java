package ag.app.android.Injection.api;

/**
 * Holds the base URL its module's Retrofit APIs are built against.
 */
public class BaseApiModule
{
	public final String baseUrl;

	public BaseApiModule(String baseUrl)
	{
		this.baseUrl = baseUrl;
	}
}
