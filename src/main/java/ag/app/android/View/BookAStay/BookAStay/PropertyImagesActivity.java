/*
 * Shows a full-screen gallery of a hotel's property images as a swipeable pager above a horizontal
 * thumbnail strip, reading them from the hotel database under the key PROPERTY_IMAGES. The pager
 * and the strip are fed the same image list by two adapters. Every page scroll moves the strip's
 * highlighted thumbnail, scrolls the strip and records the current index in the shared
 * PropertyImages object. Pressing back hands that index to the caller as the "result" extra.
 * onCreate must bind the views and fill the injected fields before the database read, since the
 * read goes through hotelDb.
 */
package ag.app.android.View.BookAStay.BookAStay;

import ag.app.android.AeroGuestApplication;
import ag.app.android.Control.Database.HotelDb;
import ag.app.android.Injection.DaggerIApplicationsComponent;
import ag.app.android.Model.Hotel.PropertyImages;
import ag.app.android.R;
import ag.app.android.Utils.AnimUtils;
import ag.app.android.Utils.Utils;
import ag.app.android.View.Base.BaseActivity;
import ag.app.android.View.Components.FullScreenNavbar;

import android.content.Intent;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.transition.Slide;
import android.transition.TransitionManager;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import ag.app.android.Utils.Jobs;
import com.cardinalcommerce.shared.cs.utils.l;

import java.util.List;

import javax.inject.Inject;

import androidx.viewbinding.ViewBindings;

public class PropertyImagesActivity extends BaseActivity implements PropertyImageViewPagerAdapter.PropertyImageListener, PropertyImagesAdapter.IBookAStayPropertyImagesAdapter {

    /**
     * Read from the database in onCreate; its image number follows the page shown and is returned
     * on back.
     */
    public PropertyImages propertyImages;
    public PropertyImageViewPagerAdapter pagerAdapter;
    public PropertyImagesAdapter recyclerAdapter;
    public LinearLayoutManager linearLayoutManager;
    /**
     * Set once in onCreate, and every view access in this class goes through it.
     */
    public l binding;
    /**
     * Filled by hand in onCreate from the application's component rather than by an inject call.
     */
    @Inject
    public HotelDb hotelDb;

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {
    }

    @Override
    public void onBackPressed() {
        // Reuses the launching intent as the result, so the caller gets its own extras back plus
        // the current image index under "result".
        Intent intent = getIntent();
        intent.putExtra("result", propertyImages.getImageNumber());
        // setResult must come before the dispatch and the finish, because the result is delivered
        // when the activity finishes.
        setResult(RESULT_OK, intent);
        getOnBackPressedDispatcher().onBackPressed();
        finishAfterTransition();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Holds the enter transition until the images are ready; the empty-list branch below is
        // where this class releases it.
        postponeEnterTransition();
        setTheme(R.style.PropertyImage_base);

        // Bind the layout views, failing on the first one that is missing
        View view = getLayoutInflater().inflate(R.layout.property_images_activity, null, false);
        l viewBinding = null;
        int missingId = R.id.image_list;
        RecyclerView imageList = (RecyclerView) ViewBindings.findChildViewById(view, R.id.image_list);
        if (imageList != null) {
            missingId = R.id.inner_main_image;
            ViewPager mainImage = (ViewPager) ViewBindings.findChildViewById(view, R.id.inner_main_image);
            if (mainImage != null) {
                missingId = R.id.inner_view_pager_count_indicator;
                TextView countIndicator = (TextView) ViewBindings.findChildViewById(view, R.id.inner_view_pager_count_indicator);
                if (countIndicator != null) {
                    missingId = R.id.inner_view_pager_size_indicator;
                    TextView sizeIndicator = (TextView) ViewBindings.findChildViewById(view, R.id.inner_view_pager_size_indicator);
                    if (sizeIndicator != null) {
                        ConstraintLayout root = (ConstraintLayout) view;
                        missingId = R.id.nav_bar;
                        FullScreenNavbar navBar = (FullScreenNavbar) ViewBindings.findChildViewById(view, R.id.nav_bar);
                        if (navBar != null) {
                            missingId = R.id.numbercounter;
                            LinearLayout numberCounter = (LinearLayout) ViewBindings.findChildViewById(view, R.id.numbercounter);
                            if (numberCounter != null) {
                                viewBinding = new l(root, imageList, mainImage, countIndicator, sizeIndicator, root, navBar, numberCounter);
                            }
                        }
                    }
                }
            }
        }
        // Example: if the pager is absent, missingId was last set to inner_main_image, so the
        // message names that resource.
        if (viewBinding == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
        }
        binding = viewBinding;
        setContentView(binding.getRoot());

        // Copies each dependency from the application's component into fields, including those
        // BaseActivity uses; the user database is fetched but not kept.
        DaggerIApplicationsComponent component = (DaggerIApplicationsComponent) ((AeroGuestApplication) getApplication()).component;
        preferences = component.preferences();
        oneSignalManager = component.oneSignalManager();
        fontProvider = component.fontProvider.get();
        v2SecurityApi = component.providesSecurityApiProvider.get();
        v2UserApi = component.providesUserApiV2Provider.get();
        agLogger = component.providesLoggerProvider.get();
        component.userDbProvider.get();
        hotelDb = component.hotelDbProvider.get();

        // Any read failure closes the gallery, since the code below expects propertyImages to be
        // set.
        PropertyImages images = null;
        try {
            images = (PropertyImages) hotelDb.db.getData("PROPERTY_IMAGES", PropertyImages.class);
        } catch (Exception e) {
            finish();
            return;
        }
        propertyImages = images;

        List<String> imageListGlide = propertyImages.getImages();
        if (!Utils.isCollectionEmpty(imageListGlide)) {
            // Both adapters share one list, so pager page N and thumbnail row N show the same
            // image.
            pagerAdapter = new PropertyImageViewPagerAdapter(imageListGlide, getBaseContext(), this, this);
            recyclerAdapter = new PropertyImagesAdapter(imageListGlide, getBaseContext(), this);

            ((ViewPager) binding.d).setAdapter(pagerAdapter);
            ((ViewPager) binding.d).setCurrentItem(propertyImages.getImageNumber());
            // Horizontal and not reversed, so row 0 sits at the left edge of the strip.
            linearLayoutManager = new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false);
            linearLayoutManager.setSmoothScrollbarEnabled(true);
            ((RecyclerView) binding.c).setLayoutManager(linearLayoutManager);
            ((RecyclerView) binding.c).setAdapter(recyclerAdapter);

            ((TextView) binding.f).setText(String.format(" / %s ", pagerAdapter.getCount()));
            ((TextView) binding.e).setText(String.format(" %s", ((ViewPager) binding.d).getCurrentItem()));

            ((ViewPager) binding.d).addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                    ((TextView) binding.e).setText(String.format(" %s", position + 1));
                    // Example: swiping from page 2 to page 3 gives position 3, so rows 2 and 3 are
                    // rebound to move the border. The strip then puts row 3 50 px from its left
                    // edge. The indicator reads " 4", since it is 1-based while positions are
                    // 0-based.
                    int checkedPosition = recyclerAdapter.checkedPosition;
                    if (checkedPosition != position) {
                        recyclerAdapter.checkedPosition = position;
                        recyclerAdapter.notifyItemChanged(checkedPosition);
                        recyclerAdapter.notifyItemRangeChanged(position, 1);
                    }
                    linearLayoutManager.scrollToPositionWithOffset(position, 50);
                    // Updated on every scroll so that onBackPressed returns the page last shown.
                    propertyImages.setImageNumber(position);
                }

                @Override
                public void onPageSelected(int position) {
                }

                @Override
                public void onPageScrollStateChanged(int state) {
                }
            });
        } else {
            // No image load will start the transition postponed above
            startPostponedEnterTransition();
        }
        // Runs whether or not there are images, so the strip animates in even when it is empty.
        showImages();

        // The colour set at the end of onCreate replaces this one.
        getWindow().setStatusBarColor(Utils.getColor(this, R.color.default_background_color));
        ((FullScreenNavbar) binding.h).setOnCloseButtonClickedListener(v -> {
            // Closing with the button skips onBackPressed, so no "result" extra is set.
            finish();
        });

        //Activity status bar customization, draw a solid status bar background
        Window w = getWindow();
        // Clearing translucency and asking to draw the bar background are what let
        // setStatusBarColor take effect.
        w.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        w.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        w.setStatusBarColor(Utils.getColor(this, R.color.AG_MineShaftBlack));
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState, @NonNull PersistableBundle outPersistentState) {
        super.onSaveInstanceState(outState, outPersistentState);
        // Stores the pager's current page under "page".
        outState.putInt("page", ((ViewPager) binding.d).getCurrentItem());
    }

    /**
     * Slides the thumbnail strip up and fades in two views from the nav bar's own binding through
     * AnimUtils.
     */
    public final void showImages() {
        startImageRecyclerAnimation(AnimationUtils.loadAnimation(this, R.anim.sheet_slide_up), View.VISIBLE);
        FullScreenNavbar navBar = (FullScreenNavbar) binding.h;
        AnimUtils.animateVisibility((CardView) ((Jobs) navBar.binding.benefitsLayout).jobs, View.VISIBLE, navBar.getContext());
        AnimUtils.animateVisibility((ConstraintLayout) navBar.binding.benefitsTitle, View.VISIBLE, navBar.getContext());
    }

    /**
     * Runs two animations together on the strip. One is a 500 ms bottom Slide transition that
     * catches the visibility change made below; the other is the given view animation, started
     * directly.
     */
    public final void startImageRecyclerAnimation(Animation sheetSlideUp, int visibility) {
        // Start the inner animation
        Slide transition = new Slide(Gravity.BOTTOM);
        transition.setDuration(500);
        transition.addTarget((RecyclerView) binding.c);
        // Must run before setVisibility, since the transition records the layout at this point and
        // animates the change made after it.
        TransitionManager.beginDelayedTransition(binding.getRoot(), transition);

        ((RecyclerView) binding.c).startAnimation(sheetSlideUp);
        ((RecyclerView) binding.c).setVisibility(visibility);
    }

}
