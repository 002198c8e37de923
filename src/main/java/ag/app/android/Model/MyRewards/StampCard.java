/*
 * Holds stamp card progress as a Serializable bean: a status string, the current and maximum stamp
 * counts, and a list of Images. The constructor or setters set each value, and getters return it
 * unchanged.
 */
package ag.app.android.Model.MyRewards;

import java.io.Serializable;
import java.util.List;

public class StampCard implements Serializable {
    private String Status;
    /**
     * Nothing keeps this within 0..MaximumValue; 12 with a maximum of 10 is stored as given.
     */
    private int CurrentValue;
    private int MaximumValue;
    /**
     * Stored and returned by reference, without copying.
     */
    private List<Images> Images;

    public StampCard() {

    }

    public String getStatus() {
        return Status;
    }

    public int getCurrentValue() {
        return CurrentValue;
    }

    public int getMaximumValue() {
        return MaximumValue;
    }

    public List<Images> getImages() {
        return Images;
    }

    public void setStatus(String status) {
        Status = status;
    }

    public void setCurrentValue(int currentValue) {
        CurrentValue = currentValue;
    }

    public void setMaximumValue(int maximumValue) {
        MaximumValue = maximumValue;
    }

    public void setImages(List<Images> images) {
        Images = images;
    }

    public StampCard(String status, int currentValue, int maximumValue, List<Images> images) {
        Status = status;
        CurrentValue = currentValue;
        MaximumValue = maximumValue;
        Images = images;
    }
}
