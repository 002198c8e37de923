/*
 * Captures ArrayList<Prediction> as a Gson TypeToken, so stored predictions deserialize with their
 * element type intact.
 */
package ag.app.android.Control;

import ag.app.android.Model.BookAStay.Prediction;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

public class StoredPredictionsTypeToken extends TypeToken<ArrayList<Prediction>> {
    public StoredPredictionsTypeToken(Preferences preferences) {
    }
}
