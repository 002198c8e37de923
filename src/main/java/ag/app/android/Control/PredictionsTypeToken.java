/*
 * Captures ArrayList<Prediction> as a Gson TypeToken, so Gson keeps the Prediction element type
 * when it reads a list back.
 */
package ag.app.android.Control;

import ag.app.android.Model.BookAStay.Prediction;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

public class PredictionsTypeToken extends TypeToken<ArrayList<Prediction>> {
    public PredictionsTypeToken(Preferences preferences) {
    }
}
