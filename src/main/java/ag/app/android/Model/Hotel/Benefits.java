package ag.app.android.Model.Hotel;

import java.io.Serializable;
import java.util.List;

public class Benefits implements Serializable {

    private List<Benefit> Benefits;

    public Benefits(List<Benefit> benefits) {
        this.Benefits = benefits;
    }
}
