/*
 * Holds a program's terms text, a version number and whether the terms were accepted, all stored
 * as given.
 */
package ag.app.android.Model.MyRewards;

import java.io.Serializable;

public class ProgramTerms implements Serializable {

    private boolean Accepted;
    private String Terms;
    /**
     * Version is a double, so a value such as 2.5 is kept whole here. Member's
     * AcceptedTermsVersion is an int and can hold only 2 or 3.
     */
    private double Version;

    public ProgramTerms() {
    }

    public boolean getAccepted() {
        return Accepted;
    }

    public String getTerms() {
        return Terms;
    }

    public double getVersion() {
        return Version;
    }

    public void setAccepted(boolean accepted) {
        Accepted = accepted;
    }

    public void setTerms(String terms) {
        Terms = terms;
    }

    public void setVersion(double version) {
        Version = version;
    }

    public ProgramTerms(boolean accepted, String terms, double version) {
        Accepted = accepted;
        Terms = terms;
        Version = version;
    }
}
