/*
 * Keeps the fragment's page counter text and its pageNr in step with the image pager.
 */
package ag.app.android.View.Hotel.RoomUpselling.ChooseRoomDetails;

import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

public class ImagePageChangeListener implements ViewPager.OnPageChangeListener {
    public final ChooseRoomDetailsFragment fragment;

    public ImagePageChangeListener(ChooseRoomDetailsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        ((TextView)this.fragment.binding.passwordField).setText(String.format(" %s", new Object[]{position + 1}));
        this.fragment.pageNr = position;
    }

    @Override
    public void onPageSelected(int position) {
    }

}
