/*
 * Captures ArrayList<Prediction> as a Gson TypeToken, so the element type survives when a
 * prediction list is deserialized.
 */
package ag.app.android.Control;

import ag.app.android.Model.BookAStay.Prediction;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

public class PredictionArrayListTypeToken extends TypeToken<ArrayList<Prediction>> {
    public PredictionArrayListTypeToken(Preferences preferences) {
    }
}
