/*
 * Works like UtilsRunnable: five deferred actions share one Runnable, each constructor filling
 * f$0, f$1 and classId, and run() casting the slots back by that id. The actions show the soft
 * keyboard for a field, pass a string to the hotel activity's setAction, preview and upload a
 * profile picture, stamp and clear ViewTransition tags on views, and take a memory reading.
 */
package ag.app.android.Utils;

import ag.app.android.View.Hotel.HotelUniverse.HotelUniverseActivity;
import ag.app.android.View.Profile.ProfilePresenter;
import ag.app.android.View.Profile.ProfilePictureCallback;

import android.graphics.Bitmap;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import androidx.constraintlayout.motion.widget.ViewTransition;

import com.google.firebase.perf.logging.AndroidLogger;
import com.google.firebase.perf.session.gauges.MemoryGaugeCollector;
import com.google.firebase.perf.util.Timer;
import com.google.firebase.perf.v1.AndroidMemoryReading;

import java.io.File;
import java.lang.reflect.Field;
import java.util.Objects;

public final /* synthetic */ class UtilsUiRunnable implements Runnable {
    public final /* synthetic */ int classId;
    public final /* synthetic */ Object f$0;
    public final /* synthetic */ Object f$1;

    public /* synthetic */ UtilsUiRunnable(InputMethodManager inputMethodManager, EditText editText) {
        classId = 0;
        this.f$0 = inputMethodManager;
        this.f$1 = editText;
    }

    @Override
    public final void run() {
        switch (classId) {
            case 0:
                ((InputMethodManager) f$0).showSoftInput((EditText) f$1, InputMethodManager.SHOW_IMPLICIT);
                return;
            case 1:
                ((HotelUniverseActivity) f$0).setAction((String) f$1);
                return;
            case 2:
                ProfilePresenter profilePresenter = (ProfilePresenter) f$0;
                File file = (File) f$1;
                Objects.requireNonNull(profilePresenter);
                // Encodes the file once and uses the same Base64 text for the local preview and
                // the upload; a failure while decoding or showing the preview is printed and does
                // not stop the upload. The preview is set only while the presenter still has its
                // view attached.
                String imageFileToBase64 = Utils.imageFileToBase64(file);
                try {
                    Bitmap base64DecodeBitmap = Utils.base64DecodeBitmap(imageFileToBase64);
                    if (profilePresenter.isViewAttached()) {
                        profilePresenter.getView().setImage(base64DecodeBitmap);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The server's reply is handled by a ProfilePictureCallback bound to this
                // presenter.
                profilePresenter.v2UserApi.uploadProfilePicture(profilePresenter.user.getUserId(), imageFileToBase64).enqueue(new ProfilePictureCallback(profilePresenter));
                return;
            case 3:
                ViewTransition viewTransition = (ViewTransition) f$0;
                View[] viewArr = (View[]) f$1;
                // Tag ids come from ViewTransition's private fields, and -1 skips that step. Each
                // view gets the current System.nanoTime under the set tag, then the clear tag is
                // removed, so if both ids were equal the tag would end up null.
                int mSetsTag = tagId(viewTransition, "mSetsTag");
                int mClearsTag = tagId(viewTransition, "mClearsTag");
                if (mSetsTag != -1) {
                    for (View tag : viewArr) {
                        tag.setTag(mSetsTag, Long.valueOf(System.nanoTime()));
                    }
                }
                if (mClearsTag != -1) {
                    for (View tag2 : viewArr) {
                        tag2.setTag(mClearsTag, null);
                    }
                    return;
                }
                return;
            default:
                // Takes one memory reading stamped by the timer and keeps it only if it is
                // non-null.
                MemoryGaugeCollector memoryGaugeCollector = (MemoryGaugeCollector) f$0;
                Timer timer = (Timer) f$1;
                AndroidLogger androidLogger = MemoryGaugeCollector.logger;
                AndroidMemoryReading syncCollectMemoryMetric = memoryGaugeCollector.syncCollectMemoryMetric(timer);
                if (syncCollectMemoryMetric != null) {
                    memoryGaugeCollector.memoryMetricReadings.add(syncCollectMemoryMetric);
                    return;
                }
                return;
        }
    }

    /**
     * ViewTransition keeps its tag ids private; -1, its "no tag" value, when one cannot be read.
     */
    private static int tagId(ViewTransition viewTransition, String name) {
        // The field is looked up on each call; setAccessible lets getInt read it although it is
        // private.
        try {
            Field field = ViewTransition.class.getDeclaredField(name);
            field.setAccessible(true);
            return field.getInt(viewTransition);
        } catch (ReflectiveOperationException e) {
            return -1;
        }
    }

    public /* synthetic */ UtilsUiRunnable(HotelUniverseActivity hotelUniverseActivity, String str) {
        classId = 1;
        this.f$0 = hotelUniverseActivity;
        this.f$1 = str;
    }

    public /* synthetic */ UtilsUiRunnable(ProfilePresenter profilePresenter, File file) {
        classId = 2;
        this.f$0 = profilePresenter;
        this.f$1 = file;
    }

    public /* synthetic */ UtilsUiRunnable(ViewTransition viewTransition, View[] viewArr) {
        classId = 3;
        this.f$0 = viewTransition;
        this.f$1 = viewArr;
    }

    public /* synthetic */ UtilsUiRunnable(MemoryGaugeCollector memoryGaugeCollector, Timer timer) {
        classId = 4;
        this.f$0 = memoryGaugeCollector;
        this.f$1 = timer;
    }
}
