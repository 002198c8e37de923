/*
 * Saves a received prediction into the current user's stored book-a-stay filter: the filter is
 * read from the presenter's preferences, given the prediction and written back under the same user
 * id. Any exception on that path, such as a missing user or filter, is printed and dropped, and
 * both error callbacks do nothing.
 */
package ag.app.android.View.Map;

import ag.app.android.Control.Preferences;
import ag.app.android.Integration.api.ApiCallback;
import ag.app.android.Integration.api.ApiError;
import ag.app.android.Model.BookAStay.BookAStayFilter;
import ag.app.android.Model.BookAStay.Prediction;
import ag.app.android.Model.Response.ServerErrorResponse;

public class PredictionCallback extends ApiCallback {
	private final MapPresenter presenter;

	public PredictionCallback(MapPresenter presenter) {
		this.presenter = presenter;
	}

	@Override
	public void onSuccess(Object predictionResponse) {
		Prediction prediction = (Prediction) predictionResponse;
		try {
			Preferences preferences = presenter.preferences;
			BookAStayFilter selectedBookAStayFilter = preferences.getSelectedBookAStayFilter(preferences.getCurrentUser().getUserId());
			selectedBookAStayFilter.setPrediction(prediction);
			Preferences currentPreferences = presenter.preferences;
			currentPreferences.setSelectedBookAStayFilter(currentPreferences.getCurrentUser().getUserId(), selectedBookAStayFilter);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onCustomServerError(ServerErrorResponse error) {

	}

	@Override
	public void onError(ApiError apiError) {

	}
}
