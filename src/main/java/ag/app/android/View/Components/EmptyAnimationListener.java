/*
 * Animator listener whose constructor ignores its receipt layout argument and whose end callback
 * just defers to the adapter.
 */
package ag.app.android.View.Components;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

public class EmptyAnimationListener extends AnimatorListenerAdapter {

	public EmptyAnimationListener(ReceiptLayout receiptLayout) {}

	@Override
	public void onAnimationEnd(Animator animation) {
		super.onAnimationEnd(animation);
	}
}
