package ag.app.android.Model.RoomUpselling;

import java.io.Serializable;
import java.util.List;

public class FeatureModel implements Serializable {

    private List<RoomFeature> RoomFeatures;
    private List<RoomFeature> Features;
    private String Category;

    public FeatureModel(String category, List<RoomFeature> features) {
        this.Category = category;
        this.Features = features;
    }

    public List<RoomFeature> getRoomFeatures() {
        return RoomFeatures;
    }

    public List<RoomFeature> getFeatures() {
        return Features;
    }

    public String getCategory() {
        return Category;
    }
}
