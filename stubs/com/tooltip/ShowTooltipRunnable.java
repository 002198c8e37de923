/* Stand-in for ViHtarb Tooltip's show step (the library is not served): opens the popup at its anchor once the anchor
   is laid out. */
package com.tooltip;

public final class ShowTooltipRunnable implements Runnable {
    private final Tooltip tooltip;

    public ShowTooltipRunnable(Tooltip tooltip) {
        this.tooltip = tooltip;
    }

    @Override
    public void run() {
        if (tooltip.mAnchorView.isAttachedToWindow() && !tooltip.mPopupWindow.isShowing()) {
            tooltip.mPopupWindow.showAsDropDown(tooltip.mAnchorView);
        }
    }
}
