/*
 * Gives the drawer a push-and-shrink effect. While the drawer slides, the view given to setContent
 * moves right and shrinks vertically in step with the slide. The activity's status bar switches
 * between a light-flagged look when closed and a darker look when open. The slide listener reads
 * the activity and view passed to setContent, so setContent is meant to be called before the
 * drawer moves.
 */
package ag.app.android.View.Components;

import ag.app.android.R;
import ag.app.android.Utils.Utils;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.animation.LinearInterpolator;

import androidx.drawerlayout.widget.DrawerLayout;

public class AgNavigationDrawer extends DrawerLayout {
    public View content;


    public Activity activity;

    public void setContent(Activity activity, View content) {
        this.activity = activity;
        this.content = content;
    }

    public AgNavigationDrawer(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Only onDrawerSlide does any work; the other three callbacks are empty.
        addDrawerListener(new DrawerListener() {
            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {
                if(content != null) {
                    float slideX = slideOffset * 240; // 240dp at full slide
                    float scaleFactor = 0.2f;
                    // Height shrinks linearly to 80% at full slide; for example, offset 0.5 gives
                    // 1 - 0.2 * 0.5 = 0.9.
                    float scalePercent = 1 - scaleFactor * slideOffset;
                    DisplayMetrics metrics = new DisplayMetrics();
                    activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
                    int widthPixels = metrics.widthPixels;
                    // The multiplier is the display density. For example, density 3 means a full
                    // slide moves 3 * 240 = 720 px.
                    content.animate()
                            .scaleY(scalePercent)
                            .translationX(getResources().getDisplayMetrics().density * slideX)
                            .setDuration(0).setInterpolator(new LinearInterpolator())
                            .start();
                }
                // Exactly zero means fully closed, and the light status bar flag is ORed in so the
                // existing flags are kept.
                if(slideOffset == 0) {
                    content.setSystemUiVisibility(content.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
                    activity.getWindow().setStatusBarColor(Utils.getColor(getContext(), R.color.wild_sand_grey_dark));
                }
                else {
                    // Any partial or full opening replaces every system UI flag with VISIBLE,
                    // which also clears the light status bar flag.
                    content.setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
                    activity.getWindow().setStatusBarColor(Utils.getColor(getContext(), R.color.AG_MenuDrawerGreyDark));
                }
            }

            @Override
            public void onDrawerOpened(View drawerView) {

            }

            @Override
            public void onDrawerClosed(View drawerView) {

            }

            @Override
            public void onDrawerStateChanged(int newState) {

            }


        });
    }
}
