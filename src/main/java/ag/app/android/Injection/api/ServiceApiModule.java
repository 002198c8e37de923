/*
 * Forwards the base URL it is given to BaseApiModule, unchanged.
 */
package ag.app.android.Injection.api;

public class ServiceApiModule extends BaseApiModule
{
	public ServiceApiModule(String baseUrl)
	{
		super(baseUrl);
	}
}
