package ag.app.android.Injection.api;

public class V2BroadcastApiModule extends BaseApiModule
{
	/**
	 * Hands baseUrl to BaseApiModule, with no null or format check here.
	 */
	public V2BroadcastApiModule(String baseUrl)
	{
		super(baseUrl);
	}
}
