package ag.app.android.View.Navigation;

import android.view.View;

/**
 * Click actions of the home screen; the id picks the action.
 */
public class NavigationDrawerClickListener implements View.OnClickListener {

    public final NavigationDrawerActivity activity;
    public final int classId;

    public NavigationDrawerClickListener(NavigationDrawerActivity activity, int classId) {
        this.activity = activity;
        this.classId = classId;
    }

    @Override
    public void onClick(View view) {
        switch (classId) {
            // Closes the profile that sits on top of the current tab.
            case 2:
                activity.closeTopScreen();
                break;
        }
    }
}
