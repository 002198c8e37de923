/*
 * Shows an explanatory confirmation dialog before a runtime permission is requested, and asks the
 * system for the permission only after the user confirms. The injected context and fontProvider
 * are combined with parent and requestCode, which the caller sets, and parent must be set before
 * showPermissionDialog is called. The isCurrentlyShowing flag is set when the dialog opens and
 * cleared by either button, so a repeated call while the dialog is open does nothing.
 */
package ag.app.android.Control.ProminentDisclosure;

import ag.app.android.Control.Dialog.ConfirmationDialog;
import ag.app.android.Fonts.FontProvider;
import ag.app.android.R;
import ag.app.android.Utils.Utils;
import ag.app.android.View.Base.BaseActivity;

import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import javax.inject.Inject;

public class ProminentDisclosureHelper {

    @Inject
    public Context context;
    @Inject
    public FontProvider fontProvider;

    /**
     * Expected to be a Fragment or a BaseActivity, since it supplies the dialog's context and
     * receives the permission request; any other type is cast to BaseActivity when the dialog is
     * built.
     */
    public Object parent;
    /**
     * Passed with the permission request so the parent's result callback can tell this request
     * apart; defaults to 1.
     */
    public int requestCode = 1;
    
    public boolean isCurrentlyShowing = false;

    @Inject
    public ProminentDisclosureHelper() {
    }

    public boolean hasPermission(String permission) {
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    public final void showPermissionDialog(final String permission, String title) {
        // Nothing happens if this helper's dialog is already open or the permission is already
        // granted.
        if (!isCurrentlyShowing && ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
            isCurrentlyShowing = true;
            // A Fragment parent lends its own context; any other parent is cast to BaseActivity.
            ConfirmationDialog.Builder builder = new ConfirmationDialog.Builder(parent instanceof Fragment ? ((Fragment) parent).getContext() : (BaseActivity) parent, fontProvider);
            builder.image = Utils.getDrawable(context, R.drawable.ic_circle_with_exclamation_mark);
            builder.title = title;
            builder.confirmationText = Utils.getString(context, R.string.common_ok);
            builder.skipText = Utils.getString(context, R.string.common_dontAllow);
            builder.color = Utils.getColor(context, R.color.colorPrimary);
            builder.showSkipTextButton = true;
            builder.confirmationDialogListener = new ConfirmationDialog.IConfirmationDialogListener() {
                @Override
                public void onActionConfirmed() {
                    try {
                        isCurrentlyShowing = false;
                        // The flag is cleared before the request, so a later call can show the
                        // dialog again even if the request throws; a parent of any other type gets
                        // no request at all.
                        if (parent instanceof Fragment)
                            ((Fragment) parent).requestPermissions(new String[]{permission}, requestCode);
                        else if (parent instanceof BaseActivity)
                            ActivityCompat.requestPermissions((BaseActivity) parent, new String[]{permission}, requestCode);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onActionSkipped() {
                    // Declining only closes the dialog and asks the system for nothing.
                    isCurrentlyShowing = false;
                }
            };
            builder.show();
        }
    }
}
