package ag.app.android.View.Components;

/**
 * Closes the checkmark's tooltip a while after a tap, if it is still open.
 */
public class CheckMarkWithBubbleRunnable implements Runnable {
    private final CheckMarkWithBubble checkMarkWithBubble;

    public CheckMarkWithBubbleRunnable(CheckMarkWithBubble checkMarkWithBubble) {
        this.checkMarkWithBubble = checkMarkWithBubble;
    }

    @Override
    public void run() {
        if (checkMarkWithBubble.tooltip != null && checkMarkWithBubble.tooltip.isShowing()) {
            checkMarkWithBubble.tooltip.dismiss();
        }
    }
}
