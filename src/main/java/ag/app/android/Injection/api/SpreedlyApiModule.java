/*
 * Passes the supplied base URL directly into BaseApiModule's constructor.
 */
package ag.app.android.Injection.api;

public class SpreedlyApiModule extends BaseApiModule
{
	public SpreedlyApiModule(String baseUrl)
	{
		super(baseUrl);
	}
}
