package ag.app.android.View.Components;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

/**
 * Listener for the receipt's slide up: the receipt stays visible where the slide ended.
 */
public class ReceiptLayoutAnimationListener extends AnimatorListenerAdapter {
    private final ReceiptLayout receiptLayout;

    public ReceiptLayoutAnimationListener(ReceiptLayout receiptLayout) {
        this.receiptLayout = receiptLayout;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        receiptLayout.binding.receiptOverallLayout.setVisibility(View.VISIBLE);
    }
}
