package ag.app.android.View.MenuCard.Map;

import ag.app.android.Control.Database.MenuCardDb;
import ag.app.android.Control.Logging.AGLogger;
import ag.app.android.Control.Preferences;
import ag.app.android.Integration.api.ServiceApi;
import ag.app.android.mvp.BasePresenter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;

import javax.inject.Inject;

/**
 * Presenter of the restaurant map. MenuCardMapFragment fills the fields by hand and sends the
 * restaurant request itself; MapRestaurantsCallback takes the answer.
 */
public class MenuCardMapPresenter extends BasePresenter<MenuCardMapView> {

    @Inject
    public MenuCardDb menuCardDb;
    @Inject
    public ServiceApi serviceApi;
    @Inject
    public Preferences preferences;
    @Inject
    public AGLogger logger;

    @Inject
    public MenuCardMapPresenter() {
    }

    /**
     * Draws the vector drawable at its own size into a bitmap for a marker icon.
     */
    public BitmapDescriptor bitmapDescriptorFromVector(Context context, int vectorResId) {
        Drawable drawable = ContextCompat.getDrawable(context, vectorResId);
        int width = Math.max(drawable.getIntrinsicWidth(), 1);
        int height = Math.max(drawable.getIntrinsicHeight(), 1);
        drawable.setBounds(0, 0, width, height);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        drawable.draw(new Canvas(bitmap));
        return BitmapDescriptorFactory.fromBitmap(bitmap);
    }
}
