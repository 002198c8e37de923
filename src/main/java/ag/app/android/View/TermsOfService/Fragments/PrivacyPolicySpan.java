/*
 * Makes the privacy-policy phrase clickable: a tap shows the cached policy text, or, when that
 * text is blank, shows the ProgressBar and has the presenter refetch the policy and display it.
 */
package ag.app.android.View.TermsOfService.Fragments;

import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import ag.app.android.Utils.TextHelpers;

@SuppressWarnings("WeakerAccess")
class PrivacyPolicySpan extends ClickableSpan {

    private final TermsOfServiceFragment owner;

    PrivacyPolicySpan(TermsOfServiceFragment termsOfServiceFragment) {
        this.owner = termsOfServiceFragment;
    }

    @Override
    public void onClick(@NonNull View v) {
        // Until the first policy fetch returns, privacyPolicy is null, so a tap throws here and
        // the exception is only logged.
        try {
            if (!TextHelpers.isBlank(owner.presenter.privacyPolicy.getPolicy())) {
                owner.showFragment(owner.presenter.privacyPolicy.getPolicy(), "POLICY");
            } else {
                ((ProgressBar) owner.binding.f).setVisibility(View.VISIBLE);
                owner.presenter.fetchPrivacyPolicy(true);
            }
        } catch (Exception e) {
            Log.d("TermsFragment: ", "Failed starting terms fragment");
        }
    }
}
