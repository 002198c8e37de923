/*
 * Sends the base URL unchanged to the BaseApiModule constructor.
 */
package ag.app.android.Injection.api;

public class UserApiModule extends BaseApiModule
{
	public UserApiModule(String baseUrl)
	{
		super(baseUrl);
	}
}
