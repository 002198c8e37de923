/*
 * Captures ArrayList<Prediction> as a Gson TypeToken, so searched predictions deserialize with
 * their element type intact.
 */
package ag.app.android.Control;

import ag.app.android.Model.BookAStay.Prediction;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

public class SearchedPredictionsTypeToken extends TypeToken<ArrayList<Prediction>> {
    public SearchedPredictionsTypeToken(Preferences preferences) {
    }
}
