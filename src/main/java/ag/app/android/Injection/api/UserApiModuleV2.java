/*
 * Forwards its base URL to BaseApiModule exactly as it was passed.
 */
package ag.app.android.Injection.api;

public class UserApiModuleV2 extends BaseApiModule
{
	public UserApiModuleV2(String baseUrl)
	{
		super(baseUrl);
	}
}
