package ag.app.android.View.Map;

import ag.app.android.View.Profile.Email.EmailFragment;

import android.view.View;

/**
 * Click listener of the email screen's save button, done as ClickActionListener does for the same
 * target.
 */
public final /* synthetic */ class MapFragment$$ExternalSyntheticLambda2 implements View.OnClickListener {
    public final /* synthetic */ View.OnClickListener f$0;

    public /* synthetic */ MapFragment$$ExternalSyntheticLambda2(EmailFragment fragment) {
        this.f$0 = new ClickActionListener(fragment);
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        this.f$0.onClick(view);
    }
}
