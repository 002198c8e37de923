package ag.app.android.Model.RoomUpselling;

import java.io.Serializable;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;
import java.util.Set;

public class FeatureModel implements Serializable {

    private List<RoomFeature> RoomFeatures;
    private Set<RoomFeature> Features;
    private String Category;

    public FeatureModel(String category, List<RoomFeature> roomFeatures) {
        this.Category = category;
        this.RoomFeatures = roomFeatures;
    }

    public List<RoomFeature> getRoomFeatures() {
        return RoomFeatures;
    }

    /**
     * The features as a set; until one is set, the room features the model was built with.
     */
    public Set<RoomFeature> getFeatures() {
        return Features != null || RoomFeatures == null ? Features : new HashSet<>(RoomFeatures);
    }

    public void setFeatures(Set<RoomFeature> features) {
        this.Features = features;
    }

    public String getCategory() {
        return Category;
    }

    /**
     * Models of the same category are equal, so a set holds one model per category.
     */
    @Override
    public boolean equals(Object obj) {
        return obj instanceof FeatureModel && Objects.equals(Category, ((FeatureModel) obj).Category);
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(Category);
    }
}
