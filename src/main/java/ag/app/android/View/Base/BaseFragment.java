/*
 * Lets a plain fragment satisfy the view, success and error contracts by passing each call to its
 * hosting activity, which it casts to BaseActivityView. Error and success messages reuse the
 * snackbar path and differ only in the mode string they send.
 */
package ag.app.android.View.Base;

import ag.app.android.View.GenericInterfaces.Success;
import ag.app.android.mvp.View;

import androidx.fragment.app.Fragment;

public class BaseFragment extends Fragment implements BaseView, View,Success,ag.app.android.View.GenericInterfaces.Error {
    @Override
    public void showSnackbar(String message, String mode) {
        // If the fragment is detached, getActivity() returns null, and the call then throws; a
        // host that is not a BaseActivityView fails the cast. Either exception is printed and the
        // message is dropped.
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
        // The mode string picks the activity's error style; showSuccess sends "SuccessSnackBar"
        // instead.
        showSnackbar(error,"ErrorSnackBar");
    }

    @Override
    public void showSuccess(String message) {
        showSnackbar(message,"SuccessSnackBar");
    }

    @Override
    public void addAdditionalSupportInformation(String key, String value) {
        // Support information goes through the same cast as the snackbar, so it is lost without
        // error when no suitable activity is attached.
        try {
            ((BaseActivityView)getActivity()).addAdditionalSupportInformation(key, value);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void setSupportFeatureContext(String name) {
        try {
            ((BaseActivityView)getActivity()).setSupportFeatureContext(name);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
