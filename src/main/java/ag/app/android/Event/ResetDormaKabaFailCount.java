package ag.app.android.Event;

/**
 * Resets the count of failed DormaKaba unlocks.
 */
public class ResetDormaKabaFailCount {
}
