package ag.app.android.Model.Hotel;

import java.io.Serializable;
import java.util.List;

public class PropertyImages implements Serializable {

    private int ImageNumber;
    private List<String> Images;

    public PropertyImages(List<String> images) {
        this.Images = images;
    }

    public int getImageNumber() {
        return ImageNumber;
    }

    public void setImageNumber(int imageNumber) {
        this.ImageNumber = imageNumber;
    }

    public List<String> getImages() {
        return Images;
    }
}
