package ag.app.android.View.Map;

/**
 * Callback for the place at the centre of the map area being searched; the place is stored as the
 * selected prediction, as PredictionCallback does.
 */
public class AroundLocationCallback extends PredictionCallback {

	public AroundLocationCallback(MapPresenter presenter) {
		super(presenter);
	}
}
