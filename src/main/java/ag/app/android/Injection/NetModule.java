/*
 * Has an empty body; NetModule_ProvideRetrofitBuilderFactory stores an instance of it.
 */
package ag.app.android.Injection;

public class NetModule
{
}
