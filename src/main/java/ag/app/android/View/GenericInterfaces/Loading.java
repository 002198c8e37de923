/*
 * View contract with paired calls to show and hide a loading indicator.
 */
package ag.app.android.View.GenericInterfaces;

import ag.app.android.mvp.View;

public interface Loading extends View {
    void showLoading();

    void hideLoading();
}
