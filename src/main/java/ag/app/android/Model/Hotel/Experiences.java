package ag.app.android.Model.Hotel;

import java.io.Serializable;
import java.util.List;

public class Experiences implements Serializable {

    private List<Experience> Experiences;

    public Experiences(List<Experience> experiences) {
        this.Experiences = experiences;
    }
}
