/*
 * Wraps a list of Email entries in one Serializable object, keeping the list by reference; it
 * stays null after the no-argument constructor.
 */
package ag.app.android.Model.User;

import java.io.Serializable;
import java.util.List;

public class Emails implements Serializable {

    public List<Email> Emails;

    public Emails() {
    }

    public List<Email> getEmails() {
        return Emails;
    }

    public void setEmails(List<Email> emails) {
        Emails = emails;
    }

    public Emails(List<Email> emails) {
        Emails = emails;
    }
}
