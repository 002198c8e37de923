/*
 * View contract letting a presenter ask the screen to restore its list position.
 */
package ag.app.android.View.GenericInterfaces;

import ag.app.android.mvp.View;

public interface ListState extends View {

    void restoreListState();

}
