package ag.app.android.Model.BookAStay;

import java.io.Serializable;

public class UserInfoUpdate implements Serializable {

    private String UserId;
    private String BillId;
    private String FirstName;
    private String LastName;
    private String Email;
    private String PhoneNumber;
    private String PaymentType;
    private String Cvc;
    private String ProfileImageUrl;
    private String Source;
    private boolean AcceptedTerms;
    private String Comment;

    public UserInfoUpdate(String userId, String billId, String firstName, String lastName, String email, String phoneNumber, String paymentType, String cvc, String profileImageUrl, String source, boolean acceptedTerms, String comment) {
        this.UserId = userId;
        this.BillId = billId;
        this.FirstName = firstName;
        this.LastName = lastName;
        this.Email = email;
        this.PhoneNumber = phoneNumber;
        this.PaymentType = paymentType;
        this.Cvc = cvc;
        this.ProfileImageUrl = profileImageUrl;
        this.Source = source;
        this.AcceptedTerms = acceptedTerms;
        this.Comment = comment;
    }
}
