/*
 * Gives BaseApiModule the base URL passed in, without modifying it.
 */
package ag.app.android.Injection.api;

public class KeychainApiModule extends BaseApiModule
{
	public KeychainApiModule(String baseUrl)
	{
		super(baseUrl);
	}
}
