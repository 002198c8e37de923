package ag.app.android.Integration.api;

/**
 * Declares no endpoints, so a proxy of it exposes no calls.
 */
public interface V2GuestApi {
}
