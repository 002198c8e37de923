/* Stand-in for ViHtarb Tooltip's show step (the library is not served): opens the popup at its anchor once the anchor
   is laid out. */
package com.tooltip;

public final class Tooltip$2 implements Runnable {
    private final Tooltip tooltip;

    public Tooltip$2(Tooltip tooltip) {
        this.tooltip = tooltip;
    }

    @Override
    public void run() {
        if (tooltip.mAnchorView.isAttachedToWindow() && !tooltip.mPopupWindow.isShowing()) {
            tooltip.mPopupWindow.showAsDropDown(tooltip.mAnchorView);
        }
    }
}
