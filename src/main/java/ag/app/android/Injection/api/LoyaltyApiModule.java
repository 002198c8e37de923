/*
 * Sends its base URL unchanged up to the BaseApiModule constructor.
 */
package ag.app.android.Injection.api;

public class LoyaltyApiModule extends BaseApiModule
{
	public LoyaltyApiModule(String baseUrl)
	{
		super(baseUrl);
	}
}
