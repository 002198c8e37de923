/*
 * Describes one image by its string, a position index and a version number, each stored unchanged.
 */
package ag.app.android.Model.MyRewards;

import java.io.Serializable;

public class Images implements Serializable {
    /**
     * OrderIndex is only stored. Nothing here sorts by it, so a list of Images keeps the order it
     * was built in unless the caller sorts it.
     */
    private int OrderIndex;
    private String Image;
    private int Version;

    public Images() {}

    public String getImage() {
        return Image;
    }

    public int getOrderIndex() {
        return OrderIndex;
    }

    public int getVersion() {
        return Version;
    }

    public void setImage(String image) {
        Image = image;
    }

    public void setOrderIndex(int orderIndex) {
        OrderIndex = orderIndex;
    }

    public void setVersion(int version) {
        Version = version;
    }

    public Images(int orderIndex, String image, int version) {
        OrderIndex = orderIndex;
        Image = image;
        Version = version;
    }
}
