/*
 * Scroll listener that shows or hides a room filter sheet's bottom shadow depending on whether its
 * scroll view has reached the end of its content. It reads and writes the fragment's
 * scrolledToBottom flag, so a fade runs only when that state changes, not on every scroll event.
 */
package ag.app.android.View.Components;

import ag.app.android.View.BookAStay.BookAStay.BookAStayRoomFilter.RoomFilterSheetFragment;

import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

import androidx.core.widget.NestedScrollView;

public final /* synthetic */ class RoomFilterScrollListener implements ViewTreeObserver.OnScrollChangedListener {
    public final /* synthetic */ int classId;
    public final /* synthetic */ Object fragment;

    public /* synthetic */ RoomFilterScrollListener(RoomFilterSheetFragment roomFilterSheetFragment) {
        this.classId = 1;
        this.fragment = roomFilterSheetFragment;
    }

    @Override // android.view.ViewTreeObserver.OnScrollChangedListener
    public final void onScrollChanged() {
        // The single constructor sets classId to 1, so only the default branch ever runs.
        switch (this.classId) {
            default: {
                RoomFilterSheetFragment fragment = (RoomFilterSheetFragment) this.fragment;
                int bottom = fragment.binding.crsScrollView.getChildAt(0).getBottom();
                int height = fragment.binding.crsScrollView.getHeight();
                // The bottom is reached when the child's bottom edge fits within scroll offset
                // plus viewport height. Example: child bottom 1200, height 800 and scrollY 400
                // give 1200 <= 1200, so at the bottom; at scrollY 399 it is not.
                if (bottom <= fragment.binding.crsScrollView.getScrollY() + height) {
                    // Already marked as at the bottom, so repeated scroll events do not restart
                    // the fade-out.
                    if (fragment.scrolledToBottom) {
                        return;
                    }
                    Animation animation = new AlphaAnimation(1.0F, 0.0F);
                    animation.setDuration(300L);
                    fragment.binding.crsShadow.startAnimation(animation);
                    fragment.binding.crsShadow.setVisibility(View.INVISIBLE);
                    fragment.scrolledToBottom = true;
                } else if (fragment.scrolledToBottom) {
                    Animation animation = new AlphaAnimation(0.0F, 1.0F);
                    animation.setDuration(300L);
                    fragment.binding.crsShadow.startAnimation(animation);
                    fragment.binding.crsShadow.setVisibility(View.VISIBLE);
                    fragment.scrolledToBottom = false;
                }
                return;
            }
        }
    }
}
