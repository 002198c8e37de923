package ag.app.android.View.Profile;

/**
 * Result of uploading the chosen profile picture.
 */
public class ProfilePresenter$2 extends ProfilePictureCallback {

    public ProfilePresenter$2(ProfilePresenter presenter) {
        super(presenter);
    }
}
