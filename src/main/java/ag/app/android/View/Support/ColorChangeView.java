/*
 * Lets a child screen switch the hosting sheet between its two color schemes.
 */
package ag.app.android.View.Support;

import ag.app.android.mvp.View;

public interface ColorChangeView extends View {
    void setDefaultColors();
    void setPrimaryColors();
}
