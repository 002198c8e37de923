/*
 * Pairs an image URL string with an integer version. Both are stored as given; nothing here loads
 * the image or compares versions.
 */
package ag.app.android.Model.MyRewards;

import java.io.Serializable;

public class ProgramLogo implements Serializable {

    private int Version;
    private String ImageUrl;

    public ProgramLogo() {
    }

    public String getImageUrl() {
        return ImageUrl;
    }

    public int getVersion() {
        return Version;
    }

    public void setImageUrl(String imageUrl) {
        ImageUrl = imageUrl;
    }

    public void setVersion(int version) {
        Version = version;
    }

    public ProgramLogo(int version, String imageUrl) {
        Version = version;
        ImageUrl = imageUrl;
    }
}
