/*
 * Passes the base URL it receives to BaseApiModule untouched.
 */
package ag.app.android.Injection.api;

public class PoSApiModule extends BaseApiModule
{
	public PoSApiModule(String baseUrl)
	{
		super(baseUrl);
	}
}
