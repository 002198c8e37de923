package ag.app.android.View.Map;

import ag.app.android.View.Profile.Email.EmailFragment;

import android.view.View;

/**
 * Click listener of the email screen's save button, done as ClickActionListener does for the same
 * target.
 */
public final /* synthetic */ class EmailSaveClickListener implements View.OnClickListener {
    public final /* synthetic */ View.OnClickListener delegate;

    public /* synthetic */ EmailSaveClickListener(EmailFragment fragment) {
        this.delegate = new ClickActionListener(fragment);
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        this.delegate.onClick(view);
    }
}
