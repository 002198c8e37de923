package ag.app.android.Utils;

/**
 * Asset pack status check used when a pack's state bundle arrives.
 */
public final class AssetPackStatusCheck {

    private AssetPackStatusCheck() {
    }

    /**
     * True when the stored status is final (4 completed, 5 failed, 6 canceled) and the reported
     * status differs from it, i.e. the report must not replace the stored state.
     */
    public static boolean isFinalAndChanged(int storedStatus, int reportedStatus) {
        if (storedStatus == reportedStatus) {
            return false;
        }
        return storedStatus == 4 || storedStatus == 5 || storedStatus == 6;
    }
}
