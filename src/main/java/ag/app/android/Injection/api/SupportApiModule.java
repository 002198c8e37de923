/*
 * Gives the received base URL to BaseApiModule without any changes.
 */
package ag.app.android.Injection.api;

public class SupportApiModule extends BaseApiModule
{
	public SupportApiModule(String baseUrl)
	{
		super(baseUrl);
	}
}
