package ag.app.android.View.BookAStay.BookAStay;

import ag.app.android.Event.ChangeDisplayMessage;
import ag.app.android.Event.OpenFilterToPageMessage;
import ag.app.android.R;
import ag.app.android.Utils.ScreenHelpers;
import ag.app.android.View.Base.BaseActivity;
import ag.app.android.View.Components.SortFilterSheetFragment;
import ag.app.android.View.Map.MapFragment;

import android.os.Bundle;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The hotel search on the map, opened from the hotel list. The map's list button returns to the
 * list and its filter button opens the sort and filter sheet for the map.
 */
public class BookAStayMapActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.book_a_stay_map_activity);
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.map_frame_layout, new MapFragment())
                    .commitAllowingStateLoss();
        }
    }

    // BaseActivity registers this screen on the event bus while it is resumed.
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onChangeDisplay(ChangeDisplayMessage message) {
        finish();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onOpenFilter(OpenFilterToPageMessage message) {
        Bundle bundle = new Bundle();
        bundle.putString("FilterContext", "Map");
        SortFilterSheetFragment sheet = new SortFilterSheetFragment();
        sheet.setArguments(bundle);
        ScreenHelpers.showBottomSheetFragment(sheet, getSupportFragmentManager());
    }
}
