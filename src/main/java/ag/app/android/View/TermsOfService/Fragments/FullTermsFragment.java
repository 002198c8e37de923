package ag.app.android.View.TermsOfService.Fragments;

import ag.app.android.R;
import ag.app.android.View.Base.BaseFragment;
import ag.app.android.View.Components.NavBar;

import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBindings;

/**
 * Shows the full text of a policy, given as HTML in the "CONTENTKEY" argument, over the screen that
 * added it. Back removes it again.
 */
public class FullTermsFragment extends BaseFragment {

    public NavBar navBar;
    public TextView contentText;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.full_terms_fragment, container, false);
        int missingId = R.id.nav_bar;
        navBar = (NavBar) ViewBindings.findChildViewById(root, R.id.nav_bar);
        if (navBar != null) {
            missingId = R.id.full_terms_text;
            contentText = (TextView) ViewBindings.findChildViewById(root, R.id.full_terms_text);
        }
        if (contentText == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(missingId)));
        }

        navBar.setLeftActionIcon(NavBar.Icons.backArrow, v -> getParentFragmentManager().popBackStack());

        String content = getArguments() != null ? getArguments().getString("CONTENTKEY") : null;
        // Without content the page stays empty.
        if (content != null) {
            contentText.setText(Html.fromHtml(content, Html.FROM_HTML_MODE_COMPACT));
        }
        return root;
    }
}
