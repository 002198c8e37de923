/*
 * Makes the terms-and-conditions phrase clickable: a tap shows the cached terms text, or, when
 * that text is blank, shows the ProgressBar and has the presenter refetch the terms and display
 * them.
 */
package ag.app.android.View.TermsOfService.Fragments;

import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import ag.app.android.Utils.TextHelpers;

class TermsAndConditionsSpan extends ClickableSpan {

    private final TermsOfServiceFragment owner;

    TermsAndConditionsSpan(TermsOfServiceFragment termsOfServiceFragment) {
        this.owner = termsOfServiceFragment;
    }

    @Override
    public void onClick(@NonNull View v) {
        // Until the first terms fetch returns, termsAndConditions is null, so a tap throws here
        // and the exception is only logged.
        try {
            if (!TextHelpers.isBlank(owner.presenter.termsAndConditions.getTermsConditions())) {
                owner.showFragment(owner.presenter.termsAndConditions.getTermsConditions(), "TERMSANDCONDITIONS");
            } else {
                ((ProgressBar) owner.binding.f).setVisibility(View.VISIBLE);
                owner.presenter.fetchTermsAndConditions(true);
            }
        } catch (Exception e) {
            Log.d("TermsFragment", "Failed starting terms fragment");
        }
    }
}
