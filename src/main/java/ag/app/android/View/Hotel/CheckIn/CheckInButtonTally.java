/*
 * A string-to-count map bound to a check-in presenter, created holding CheckinButtonClick set to
 * one.
 */
package ag.app.android.View.Hotel.CheckIn;

import java.util.HashMap;

public class CheckInButtonTally extends HashMap<String,Integer> {

    private final CheckInPresenter presenter;

    public CheckInButtonTally(CheckInPresenter presenter){
        this.presenter = presenter;
        this.put("CheckinButtonClick",1);
    }
}
