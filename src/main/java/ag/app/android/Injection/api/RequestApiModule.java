/*
 * Stores nothing itself; it passes the base URL to BaseApiModule.
 */
package ag.app.android.Injection.api;

public class RequestApiModule extends BaseApiModule
{
	public RequestApiModule(String baseUrl)
	{
		super(baseUrl);
	}
}
