/*
 * Holds one loyalty programme membership as a Serializable bean: ids, programme texts and logo, a
 * stamp or point card, a discount ratio, card actions, state strings and the hotels offered for a
 * stay. The same type also serves as a plain list row that carries only ListItemType and
 * ListItemContent, with every other field left at its default. Nested enums and three String
 * constants give fixed names for reward types, states, card actions and button states, but the
 * class itself never compares its fields against them. Apart from getHotelId and the null-guarding
 * getStampCards, every method stores or returns a field unchanged.
 */
package ag.app.android.Model.MyRewards;

import ag.app.android.Model.Hotel.Booking.BookingHotel;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class Reward implements Serializable {
    private String Id;
    private String ProgramId;
    private String UserId;
    private String MemberId;
    private String CompanyId;
    private String CreatedDate;
    private String RewardType;
    private String ProgramTitle;
    private ProgramLogo ProgramLogo;
    private String ProgramName;
    private String ProgramDescription;
    private String ProgramInformation;
    private String ProgramRewardColor;
    private String CardOrganizationName;
    private String ProgramType;
    /**
     * Holds action names as strings. The nested CardActions enum shares this field's name, but the
     * field holds List<String>, not enum values.
     */
    private List<String> CardActions;
    /**
     * A single stamp card, kept apart from the StampCards list below; nothing here keeps the two
     * in step.
     */
    private StampCard StampCard;
    private PointCard PointCard;
    private float DiscountRatio;
    private String UserState;
    private List<BookingHotel> BookAStayHotelList;
    private String CardStatus;
    /**
     * A plain flag set only by the full constructor or setHasChanges; no other setter here touches
     * it when a field changes.
     */
    private boolean hasChanges;
    private String ListItemContent;
    /**
     * Stays 0 unless a list-row constructor or setListItemType sets it; the full constructor
     * leaves it at 0.
     */
    private int ListItemType = 0;
    private String Terms;
    private String PrivacyPolicy;
    /**
     * Starts as an empty list, but setStampCards can replace it with null; getStampCards then
     * restores an empty one.
     */
    private List<StampCard> StampCards = new ArrayList<>();

    public Reward() {
    }

    /**
     * Returns the stored list itself, possibly null or empty; getHotelId guards both cases before
     * reading the first entry.
     */
    public List<BookingHotel> getBookAStayHotelList() {
        return BookAStayHotelList;
    }

    /**
     * The id of the programme's first book-a-stay hotel, the one "Book a stay" searches for; null
     * without hotels.
     */
    public String getHotelId() {
        return BookAStayHotelList == null || BookAStayHotelList.isEmpty() ? null : BookAStayHotelList.get(0).getHotelId();
    }


    public String getTerms() {
        return Terms;
    }

    public String getPrivacyPolicy() {
        return PrivacyPolicy;
    }

    public void setTerms(String terms) {
        Terms = terms;
    }

    public void setPrivacyPolicy(String privacyPolicy) {
        PrivacyPolicy = privacyPolicy;
    }

    public boolean isHasChanges() {
        return hasChanges;
    }

    /**
     * Sets every field except ListItemContent, ListItemType (stays 0) and StampCards (stays the
     * initial empty list). The three fully qualified parameter types are the same-package classes
     * ProgramLogo, StampCard and PointCard.
     */
    public Reward(String id, String programId, String userId, String memberId, String companyId, String createdDate,
                  String rewardType, String programTitle, ag.app.android.Model.MyRewards.ProgramLogo programLogo,
                  String programName, String programDescription, String programInformation, String programRewardColor,
                  String cardOrganizationName, String programType, List<String> cardActions,
                  ag.app.android.Model.MyRewards.StampCard stampCard, ag.app.android.Model.MyRewards.PointCard pointCard,
                  float discountRatio, String userState, List<BookingHotel> bookAStayHotelList,
                  String cardStatus, boolean hasChanges, String Terms, String privacyPolicy) {
        this.Terms = Terms;
        this.PrivacyPolicy = privacyPolicy;
        Id = id;
        ProgramId = programId;
        UserId = userId;
        MemberId = memberId;
        CompanyId = companyId;
        CreatedDate = createdDate;
        RewardType = rewardType;
        ProgramTitle = programTitle;
        ProgramLogo = programLogo;
        ProgramName = programName;
        ProgramDescription = programDescription;
        ProgramInformation = programInformation;
        ProgramRewardColor = programRewardColor;
        CardOrganizationName = cardOrganizationName;
        ProgramType = programType;
        CardActions = cardActions;
        StampCard = stampCard;
        PointCard = pointCard;
        DiscountRatio = discountRatio;
        UserState = userState;
        BookAStayHotelList = bookAStayHotelList;
        CardStatus = cardStatus;
        this.hasChanges = hasChanges;
    }

    /**
     * Builds a row with only ListItemType set: reference fields are null, DiscountRatio is 0,
     * hasChanges is false and StampCards is an empty list.
     */
    public Reward(int listItemType) {
        ListItemType = listItemType;
    }

    /**
     * Same as the one-argument form, but it also stores ListItemContent.
     */
    public Reward(int listItemType, String listItemContent) {
        ListItemType = listItemType;
        ListItemContent = listItemContent;
    }

    public List<StampCard> getStampCards() {

        // Replaces a null left by setStampCards(null) with a new list and stores it. Callers
        // therefore never get null, and items they add stay on this Reward, because the list
        // itself is returned rather than a copy.
        if (StampCards == null)
            StampCards = new ArrayList<>();

        return StampCards;
    }

    public String getCreatedDate() {
        return CreatedDate;
    }

    public String getId() {
        return Id;
    }

    public String getProgramId() {
        return ProgramId;
    }

    public String getUserId() {
        return UserId;
    }

    public String getMemberId() {
        return MemberId;
    }

    public String getCompanyId() {
        return CompanyId;
    }

    public String getRewardType() {
        return RewardType;
    }

    public String getProgramTitle() {
        return ProgramTitle;
    }

    public ag.app.android.Model.MyRewards.ProgramLogo getProgramLogo() {
        return ProgramLogo;
    }

    public String getProgramName() {
        return ProgramName;
    }

    public String getProgramDescription() {
        return ProgramDescription;
    }

    public String getProgramInformation() {
        return ProgramInformation;
    }

    public String getProgramRewardColor() {
        return ProgramRewardColor;
    }

    public String getCardOrganizationName() {
        return CardOrganizationName;
    }

    public String getProgramType() {
        return ProgramType;
    }

    public List<String> getCardActions() {
        return CardActions;
    }

    public ag.app.android.Model.MyRewards.StampCard getStampCard() {
        return StampCard;
    }

    public ag.app.android.Model.MyRewards.PointCard getPointCard() {
        return PointCard;
    }

    public float getDiscountRatio() {
        return DiscountRatio;
    }

    public String getUserState() {
        return UserState;
    }

    public String getCardStatus() {
        return CardStatus;
    }

    public void setCreatedDate(String createdDate) {
        CreatedDate = createdDate;
    }

    public void setId(String id) {
        Id = id;
    }

    public void setProgramId(String programId) {
        ProgramId = programId;
    }

    public void setUserId(String userId) {
        UserId = userId;
    }

    public void setMemberId(String memberId) {
        MemberId = memberId;
    }

    public void setCompanyId(String companyId) {
        CompanyId = companyId;
    }

    public void setRewardType(String rewardType) {
        RewardType = rewardType;
    }

    public void setProgramTitle(String programTitle) {
        ProgramTitle = programTitle;
    }

    public void setProgramLogo(ag.app.android.Model.MyRewards.ProgramLogo programLogo) {
        ProgramLogo = programLogo;
    }

    public void setProgramName(String programName) {
        ProgramName = programName;
    }

    public void setProgramDescription(String programDescription) {
        ProgramDescription = programDescription;
    }

    public void setProgramInformation(String programInformation) {
        ProgramInformation = programInformation;
    }

    public void setProgramRewardColor(String programRewardColor) {
        ProgramRewardColor = programRewardColor;
    }

    public void setCardOrganizationName(String cardOrganizationName) {
        CardOrganizationName = cardOrganizationName;
    }

    public void setProgramType(String programType) {
        ProgramType = programType;
    }

    public void setCardActions(List<String> cardActions) {
        CardActions = cardActions;
    }

    public void setStampCard(ag.app.android.Model.MyRewards.StampCard stampCard) {
        StampCard = stampCard;
    }

    public void setPointCard(ag.app.android.Model.MyRewards.PointCard pointCard) {
        PointCard = pointCard;
    }

    public void setDiscountRatio(float discountRatio) {
        DiscountRatio = discountRatio;
    }

    public void setUserState(String userState) {
        UserState = userState;
    }

    public void setBookAStayHotelList(List<BookingHotel> bookAStayHotelList) {
        BookAStayHotelList = bookAStayHotelList;
    }

    public void setCardStatus(String cardStatus) {
        CardStatus = cardStatus;
    }

    public void setHasChanges(boolean hasChanges) {
        this.hasChanges = hasChanges;
    }

    public String getListItemContent() {
        return ListItemContent;
    }

    public void setListItemContent(String listItemContent) {
        ListItemContent = listItemContent;
    }

    public int getListItemType() {
        return ListItemType;
    }

    public void setListItemType(int listItemType) {
        ListItemType = listItemType;
    }

    /**
     * Stores the given list as is, null included; getStampCards covers the null case.
     */
    public void setStampCards(List<StampCard> stampCards) {
        StampCards = stampCards;
    }

    /**
     * Four named states. UserState and CardStatus are plain Strings, and nothing in this class
     * checks them against these constants.
     */
    public enum LoyaltyState {
        Pending,
        Cancelled,
        Paused,
        Active
    }

    /**
     * Each constant equals the name() of the matching RewardType constant. For example, STAMP_CARD
     * equals RewardType.StampCard.name(), so either form can be compared with the RewardType
     * String field.
     */
    public static final String STAMP_CARD = "StampCard";
    public static final String DISCOUNT = "Discount";
    public static final String POINTS = "Points";

    public enum RewardType {
        StampCard,
        Discount,
        Points
    }

    /**
     * Shares its name with the List<String> field CardActions. That field holds strings, so
     * matching Share needs a text comparison against "Share".
     */
    public enum CardActions {
        Share,
        Cancel,
        Pause,
        Refer
    }

    /**
     * Tied to no field of this class, and no method here chooses among these values.
     */
    public enum ButtonState {
        Join,
        Book,
        ViewProgramDetails,
        Default
    }

}
