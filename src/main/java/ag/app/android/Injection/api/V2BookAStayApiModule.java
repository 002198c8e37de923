/*
 * Passes the given base URL unchanged to BaseApiModule's constructor.
 */
package ag.app.android.Injection.api;

public class V2BookAStayApiModule extends BaseApiModule {

	public V2BookAStayApiModule(String baseUrl) {
		super(baseUrl);
	}
}
