/*
 * Passes its base URL string unchanged to the BaseApiModule constructor.
 */
package ag.app.android.Injection.api;

public class ApexxFintechApiModule extends BaseApiModule
{
	public ApexxFintechApiModule(String baseUrl)
	{
		super(baseUrl);
	}
}
