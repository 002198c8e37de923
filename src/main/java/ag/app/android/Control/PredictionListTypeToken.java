/*
 * Captures ArrayList<Prediction> as a Gson TypeToken, so Gson can rebuild a prediction list with
 * typed elements.
 */
package ag.app.android.Control;

import ag.app.android.Model.BookAStay.Prediction;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

public class PredictionListTypeToken extends TypeToken<ArrayList<Prediction>> {
    public PredictionListTypeToken(Preferences preferences) {
    }
}
