/*
 * Gives bottom sheet dialogs the same delegation the plain base fragment has: every snackbar,
 * error, success and support call is passed to the hosting activity as a BaseActivityView. The
 * class is abstract, so each concrete sheet extends it and adds its own content.
 */
package ag.app.android.View.Base;

import ag.app.android.View.GenericInterfaces.Success;
import ag.app.android.mvp.View;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

public abstract class BaseSheetFragment extends BottomSheetDialogFragment implements BaseView, View,Success,ag.app.android.View.GenericInterfaces.Error {
    @Override
    public void showSnackbar(String message, String mode) {
        // A null activity or one of another type raises an exception here; it is printed and the
        // snackbar is not shown.
        try {
            ((BaseActivityView)getActivity()).showSnackbar(message,mode);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void showSnackbar(String message, int background, int foreground, boolean manualCancel) {
        try {
            ((BaseActivityView)getActivity()).showSnackbar(message,background,foreground,manualCancel);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void showError(String error) {
        // Errors and successes differ only in the mode string handed to the activity's snackbar.
        showSnackbar(error,"ErrorSnackBar");
    }

    @Override
    public void showSuccess(String message) {
        showSnackbar(message,"SuccessSnackBar");
    }

    @Override
    public void addAdditionalSupportInformation(String key, String value) {
        try {
            ((BaseActivityView)getActivity()).addAdditionalSupportInformation(key, value);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void setSupportFeatureContext(String name) {
        // As with the snackbar calls, a failed cast or a missing activity only prints the
        // exception.
        try {
            ((BaseActivityView)getActivity()).setSupportFeatureContext(name);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
