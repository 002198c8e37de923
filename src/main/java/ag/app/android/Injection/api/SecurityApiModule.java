/*
 * Hands its base URL string on to BaseApiModule's constructor unchanged.
 */
package ag.app.android.Injection.api;

public class SecurityApiModule extends BaseApiModule
{
	public SecurityApiModule(String baseUrl)
	{
		super(baseUrl);
	}
}
