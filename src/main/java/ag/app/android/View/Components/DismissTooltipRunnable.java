/*
 * Closes the popup of a CheckMarkWithBubble's tooltip if it is showing. The tooltip is read when
 * the runnable runs, not when it is posted, and nothing happens if it is null.
 */
package ag.app.android.View.Components;

import com.tooltip.Tooltip;

public class DismissTooltipRunnable implements Runnable {

    public final CheckMarkWithBubble bubble;

    public DismissTooltipRunnable(final CheckMarkWithBubble bubble) {
        this.bubble = bubble;
    }

    @Override
    public void run() {
        Tooltip tooltip = bubble.tooltip;
        if(tooltip != null && tooltip.mPopupWindow.isShowing()) {
            bubble.tooltip.mPopupWindow.dismiss();
        }
    }
}
