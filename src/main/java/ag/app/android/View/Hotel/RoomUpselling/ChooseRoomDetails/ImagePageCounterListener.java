/*
 * Keeps the fragment's page counter text and pageNr in step with the image pager as it scrolls,
 * leaving the settle and selection callbacks empty.
 */
package ag.app.android.View.Hotel.RoomUpselling.ChooseRoomDetails;

import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

/**
 * Same behaviour as ImagePageChangeListener.
 */
public class ImagePageCounterListener implements ViewPager.OnPageChangeListener {
    public final ChooseRoomDetailsFragment fragment;

    public ImagePageCounterListener(ChooseRoomDetailsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        ((TextView)this.fragment.binding.passwordField).setText(String.format(" %s", position + 1));
        this.fragment.pageNr = position;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageSelected(int position) {
    }

}
