/*
 * Holds the outcome of a login: an identifier, a context string, a boolean result and a list of
 * Sessions objects, each exposed by a plain getter and setter.
 */
package ag.app.android.Model.Login;

import java.util.List;

public class LoginCredential {

    private String Identifier;
    private String Context;
    private boolean Result;
    /**
     * The field shares its name with its element type Sessions. In expressions such as the
     * assignment in setSessions, the bare name resolves to this field, not to the type.
     */
    private List<Sessions> Sessions;

    public LoginCredential() {
    }

    public String getContext() {
        return Context;
    }

    public String getIdentifier() {
        return Identifier;
    }

    public boolean getResult() {
        return Result;
    }

    public List<Sessions> getSessions() {
        return Sessions;
    }

    public void setContext(String context) {
        Context = context;
    }

    public void setIdentifier(String identifier) {
        Identifier = identifier;
    }

    public void setResult(boolean result) {
        Result = result;
    }

    public void setSessions(List<Sessions> sessions) {
        Sessions = sessions;
    }

    public LoginCredential(String identifier, String context, boolean result, List<Sessions> sessions) {
        Identifier = identifier;
        Context = context;
        Result = result;
        Sessions = sessions;
    }
}
