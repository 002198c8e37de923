/*
 * Describes one facility entry: its type, a header and a description each in plain and HTML form,
 * an image URL and an enabled flag. All fields are public and also have getters and setters, so
 * code can read or change them either way.
 */
package ag.app.android.Model.PoS;

import java.io.Serializable;

public class FacilityModel implements Serializable {
    /**
     * Minibar is the only constant. The Type field is a plain String, so nothing here ties its
     * value to this enum.
     */
    public enum FacilityTypes {
        Minibar
    }

    public String Type;
    public String Header;
    public String HeaderAsHTML;
    public String Description;
    public String DescriptionAsHTML;
    public String ImageUrl;
    /**
     * This is false after the no-argument constructor.
     */
    public boolean Enabled;

    public FacilityModel() {
    }

    public String getDescription() {
        return Description;
    }

    public String getDescriptionAsHTML() {
        return DescriptionAsHTML;
    }

    /**
     * Named getEnabled rather than isEnabled, unlike in MinibarItemModel.
     */
    public boolean getEnabled() {
        return Enabled;
    }

    public String getHeader() {
        return Header;
    }

    public String getHeaderAsHTML() {
        return HeaderAsHTML;
    }

    public String getImageUrl() {
        return ImageUrl;
    }

    public String getType() {
        return Type;
    }

    public void setDescription(String description) {
        Description = description;
    }

    public void setDescriptionAsHTML(String descriptionAsHTML) {
        DescriptionAsHTML = descriptionAsHTML;
    }

    public void setEnabled(boolean enabled) {
        Enabled = enabled;
    }

    public void setHeader(String header) {
        Header = header;
    }

    public void setHeaderAsHTML(String headerAsHTML) {
        HeaderAsHTML = headerAsHTML;
    }

    public void setImageUrl(String imageUrl) {
        ImageUrl = imageUrl;
    }

    public void setType(String type) {
        Type = type;
    }

    /**
     * The arguments follow the field order.
     */
    public FacilityModel(String type, String header, String headerAsHTML, String description, String descriptionAsHTML, String imageUrl, boolean enabled) {
        Type = type;
        Header = header;
        HeaderAsHTML = headerAsHTML;
        Description = description;
        DescriptionAsHTML = descriptionAsHTML;
        ImageUrl = imageUrl;
        Enabled = enabled;
    }
}
