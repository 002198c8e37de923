package ag.app.android.Model.PoS;

import java.io.Serializable;
import java.util.List;

public class FacilityResponse implements Serializable {

    private List<FacilityModel> Facilities;

    public List<FacilityModel> getFacilities() {
        return Facilities;
    }
}
