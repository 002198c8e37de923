package ag.app.android.View.UserManagement.SignUp.SocialMedia.LinkedIn;

import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

public class LinkedInSheetCallback extends BottomSheetBehavior.BottomSheetCallback {

    public final LinkedInSheetFragment fragment;

    public LinkedInSheetCallback(LinkedInSheetFragment fragment) {
        this.fragment = fragment;
    }

    public void onSlide(View view, float f) {
    }

    public void onStateChanged(View view, int i) {
        // The member swiped the sign-in away.
        if (i == BottomSheetBehavior.STATE_HIDDEN) {
            this.fragment.dismiss();
        }
    }
}
