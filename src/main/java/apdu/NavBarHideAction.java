package apdu;

import ag.app.android.View.Components.NavBar;

/**
 * Enables the nav bar's support action again once the tap that opened support has passed.
 */
public final class NavBarHideAction implements Runnable {
    public final NavBar navBar;

    public NavBarHideAction(NavBar navBar) {
        this.navBar = navBar;
    }

    @Override
    public void run() {
        navBar.binding.supportAction.setEnabled(true);
    }
}
