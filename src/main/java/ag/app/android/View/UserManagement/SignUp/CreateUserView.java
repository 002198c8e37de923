/*
 * Screen contract driven by CreateUserPresenter: login success, falling back to the login screen,
 * and hiding loading, plus errors through the inherited Error interface.
 */
package ag.app.android.View.UserManagement.SignUp;

import ag.app.android.Model.User.User;
import ag.app.android.mvp.View;

public interface CreateUserView extends View, ag.app.android.View.GenericInterfaces.Error{
    void userLoggedIn(User user);

    void showLoginScreen();

    void hideLoading();
}
