package ag.app.android.Model.PoS;

import java.io.Serializable;
import java.util.List;

public class MiniBarResponse implements Serializable {

    private List<MinibarItemModel> Items;

    public List<MinibarItemModel> getItems() {
        return Items;
    }
}
