package ag.app.android.View.UserManagement.SignUp.SocialMedia.LinkedIn;

import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

public class LinkedInSheetCallback extends BottomSheetBehavior.BottomSheetCallback {

    public final LinkedInSheetFragment this$0;

    public LinkedInSheetCallback(LinkedInSheetFragment fragment) {
        this.this$0 = fragment;
    }

    public void onSlide(View view, float f) {
    }

    public void onStateChanged(View view, int i) {
        // 5 is BottomSheetBehavior.STATE_HIDDEN: the member swiped the sign-in away.
        if (i == 5) {
            this.this$0.dismiss();
        }
    }
}
