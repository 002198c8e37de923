/*
 * Holds one membership record: the member's name, email and phone, the ids linking user, company
 * and program, and status, type, role and reward type as free strings. It also holds numbers such
 * as DiscountRatio and Income, plus one nested StampCard. Nothing is computed or checked; it is
 * filled by the 17-argument constructor or by the no-argument constructor and setters. Java
 * serialization of a Member also writes its StampCard, which must itself be serializable whenever
 * it is not null.
 */
package ag.app.android.Model.MyRewards;

import java.io.Serializable;

public class Member implements Serializable {

    private String EnrolledDate;
    private String MemberStatus;
    private String MemberType;
    private int DiscountRatio;
    /**
     * The field has the same name as its type. So inside this class an expression such as
     * StampCard.x refers to the field, while type positions such as the getter's return type still
     * mean the class.
     */
    private StampCard StampCard;
    private String RewardType;
    private String Role;
    private int Income;
    /**
     * Both accepted versions are int, while ProgramTerms keeps its Version as a double. Comparing
     * the two needs a conversion, and a terms version of 1.5 would lose its .5 if stored here.
     */
    private int AcceptedPrivacyVersion;
    private int AcceptedTermsVersion;
    private String MemberEmail;
    private String MemberPhonenumber;
    private String MemberName;
    /**
     * All four ids are plain strings with no format check. They are stored exactly as set, and
     * null is kept as null.
     */
    private String CompanyId;
    private String UserId;
    private String ProgramId;
    private String Id;

    public Member() {
    }

    public int getAcceptedPrivacyVersion() {
        return AcceptedPrivacyVersion;
    }

    public int getAcceptedTermsVersion() {
        return AcceptedTermsVersion;
    }

    public String getCompanyId() {
        return CompanyId;
    }

    public int getDiscountRatio() {
        return DiscountRatio;
    }

    public String getEnrolledDate() {
        return EnrolledDate;
    }

    public String getId() {
        return Id;
    }

    public int getIncome() {
        return Income;
    }

    public String getMemberEmail() {
        return MemberEmail;
    }

    public String getMemberName() {
        return MemberName;
    }

    public String getMemberPhonenumber() {
        return MemberPhonenumber;
    }

    public String getMemberStatus() {
        return MemberStatus;
    }

    public String getMemberType() {
        return MemberType;
    }

    public String getProgramId() {
        return ProgramId;
    }

    public String getRewardType() {
        return RewardType;
    }

    public String getRole() {
        return Role;
    }

    public StampCard getStampCard() {
        return StampCard;
    }

    public String getUserId() {
        return UserId;
    }

    public void setAcceptedPrivacyVersion(int acceptedPrivacyVersion) {
        AcceptedPrivacyVersion = acceptedPrivacyVersion;
    }

    public void setAcceptedTermsVersion(int acceptedTermsVersion) {
        AcceptedTermsVersion = acceptedTermsVersion;
    }

    public void setCompanyId(String companyId) {
        CompanyId = companyId;
    }

    public void setDiscountRatio(int discountRatio) {
        DiscountRatio = discountRatio;
    }

    public void setEnrolledDate(String enrolledDate) {
        EnrolledDate = enrolledDate;
    }

    public void setId(String id) {
        Id = id;
    }

    public void setIncome(int income) {
        Income = income;
    }

    public void setMemberEmail(String memberEmail) {
        MemberEmail = memberEmail;
    }

    public void setMemberName(String memberName) {
        MemberName = memberName;
    }

    public void setMemberPhonenumber(String memberPhonenumber) {
        MemberPhonenumber = memberPhonenumber;
    }

    public void setMemberStatus(String memberStatus) {
        MemberStatus = memberStatus;
    }

    public void setMemberType(String memberType) {
        MemberType = memberType;
    }

    public void setProgramId(String programId) {
        ProgramId = programId;
    }

    public void setRewardType(String rewardType) {
        RewardType = rewardType;
    }

    public void setRole(String role) {
        Role = role;
    }

    public void setStampCard(StampCard stampCard) {
        StampCard = stampCard;
    }

    public void setUserId(String userId) {
        UserId = userId;
    }

    /**
     * Arguments follow field declaration order. Runs of same-typed parameters, such as
     * memberEmail, memberPhonenumber, memberName, companyId, userId, programId and id, let a
     * swapped pair compile and silently mix up fields.
     */
    public Member(String enrolledDate, String memberStatus, String memberType,
                  int discountRatio, StampCard stampCard, String rewardType, String role,
                  int income, int acceptedPrivacyVersion, int acceptedTermsVersion,
                  String memberEmail, String memberPhonenumber, String memberName,
                  String companyId, String userId, String programId, String id) {
        EnrolledDate = enrolledDate;
        MemberStatus = memberStatus;
        MemberType = memberType;
        DiscountRatio = discountRatio;
        StampCard = stampCard;
        RewardType = rewardType;
        Role = role;
        Income = income;
        AcceptedPrivacyVersion = acceptedPrivacyVersion;
        AcceptedTermsVersion = acceptedTermsVersion;
        MemberEmail = memberEmail;
        MemberPhonenumber = memberPhonenumber;
        MemberName = memberName;
        CompanyId = companyId;
        UserId = userId;
        ProgramId = programId;
        Id = id;
    }
}
