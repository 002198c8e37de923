/*
 * Wraps a list of KitchenType entries. The SerializedName annotation makes Gson read and write the
 * JSON key kitchen_types for kitchenTypeList, so the field can be renamed but the annotation value
 * must match the JSON.
 */
package ag.app.android.Model.MenuCard.SubClasses;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class KitchenTypes implements Serializable {

    @SerializedName("kitchen_types")
    private List<KitchenType> kitchenTypeList;

    public KitchenTypes() {
    }

    public List<KitchenType> getKitchenTypeList() {
        return kitchenTypeList;
    }

    public void setKitchenTypeList(List<KitchenType> kitchenTypeList) {
        this.kitchenTypeList = kitchenTypeList;
    }

    public KitchenTypes(List<KitchenType> kitchenTypeList) {
        this.kitchenTypeList = kitchenTypeList;
    }
}
