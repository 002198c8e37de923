/*
 * Profile screen contract: shows the user and a picture from a URL or a bitmap, plus errors.
 */
package ag.app.android.View.Profile;

import ag.app.android.Model.User.User;
import ag.app.android.mvp.View;

import android.graphics.Bitmap;

public interface ProfileView extends View, ag.app.android.View.GenericInterfaces.Error{


    void setImage(String imageUrl);

    void initView(final User user);

    void setImage( Bitmap bitmap);
}
