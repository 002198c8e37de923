package ag.app.android.Model.Hotel;

import java.io.Serializable;

public class Benefit implements Serializable {

    private String ActionUrl;
    private String SubTitle;
    private String ImageUrl;
    private String Title;
    private String Description;
    private String BenefitType;
    private Loyalty Loyalty;

    public String getActionUrl() {
        return ActionUrl;
    }

    public String getSubTitle() {
        return SubTitle;
    }

    public String getImageUrl() {
        return ImageUrl;
    }

    public String getTitle() {
        return Title;
    }

    public String getDescription() {
        return Description;
    }

    public String getBenefitType() {
        return BenefitType;
    }

    public Loyalty getLoyalty() {
        return Loyalty;
    }

    /**
     * The loyalty programme a rewards benefit leads to.
     */
    public static class Loyalty implements Serializable {
        private String ProgramId;

        public String getProgramId() {
            return ProgramId;
        }
    }
}
