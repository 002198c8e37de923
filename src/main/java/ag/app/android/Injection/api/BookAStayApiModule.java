/*
 * Hands the base URL to BaseApiModule's constructor without changing it.
 */
package ag.app.android.Injection.api;

public class BookAStayApiModule extends BaseApiModule {

	public BookAStayApiModule(String baseUrl) {
		super(baseUrl);
	}
}
