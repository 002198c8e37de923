/*
 * Implements the app's top navigation bar as a ConstraintLayout that inflates nav_bar, keeps the
 * generated binding, and offers setters for title, body, left and right actions, tint and margins.
 * The constructor takes its dependencies from the application's Dagger component and applies
 * styled attributes. It also subscribes to EventBus, so a SupportMessageReply event updates the
 * support notification dot and its stored flag. Icon setters remember the last icon per side in
 * leftIcon and rightIcon and return early when nothing would change. Their click listeners are
 * wrapped in the shared click listener classes, which disable the tapped action for a short time.
 * Title and body changes are animated, and EventBus registration is repeated on attach and removed
 * on detach.
 */
package ag.app.android.View.Components;

import ag.app.android.AeroGuestApplication;
import ag.app.android.Control.Database.UserDb;
import ag.app.android.Control.Preferences;
import ag.app.android.Event.SupportMessageReply;
import ag.app.android.Fonts.FontProvider;
import ag.app.android.Injection.DaggerIApplicationsComponent;
import ag.app.android.Model.User.User;
import ag.app.android.R;
import ag.app.android.Utils.Utils;
import ag.app.android.View.Base.ForwardingOnClickListener;
import ag.app.android.aeroguest.databinding.NavBarBinding;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import ag.app.android.Utils.TextHelpers;

import com.amulyakhare.textdrawable.TextDrawable;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import apdu.DelayedUiAction;

public class NavBar extends ConstraintLayout
{
    /**
     * Public because LeftActionSharedClickListener and RightActionSharedClickListener reach into
     * it to disable leftAction and rightAction on a click.
     */
    public NavBarBinding binding;

    /**
     * These three fields are assigned by hand in the constructor from the component; in edit mode
     * they stay null, so methods that use them cannot run in the layout editor.
     */
    @Inject
    public Preferences preferences;

    @Inject public Context context;

    @Inject
    public FontProvider fontProvider;

    /**
     * Last icon applied to each side. The icon setters return early when asked for an equal icon
     * that is already shown, so repeating a call does not reload the image or reset the margins.
     */
    public Icons leftIcon;
    public Icons rightIcon;

    public View getNavBackground()
    {
        return binding.navBar;
    }

    /**
     * setLeftActionIcon draws profile, backArrow, menu, notification and close, and hides the left
     * icon for the rest; setRightActionIcon draws share, add, request and map, and hides the right
     * action for the rest.
     */
    public enum Icons
    {
        profile,
        backArrow,
        menu,
        notification,
        close,
        share,
        add,
        request,
        map
    }

    public interface listener
    {
        void setNavbarTitleHeader(String title);

        void setNavbarTitleBody(String body);

        void showText(boolean show, boolean transparent);
    }

    public NavBar(Context context)
    {
        // With null attributes every styled value is missing: title and right text come back null,
        // which leaves the title untouched and hides the right text, and showSupport falls back to
        // true.
        this(context, null);
    }

    public NavBar(Context context, AttributeSet attrs)
    {
        super(context, attrs);

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated with attachToRoot false and then added, so the layout's root becomes a child of
        // this NavBar and is the view the binding is bound to.
        View view = inflater.inflate(R.layout.nav_bar, this, false);
        addView(view);

        binding = NavBarBinding.bind(view);

        // The layout editor gets only the inflated views: no component lookup, no EventBus
        // registration and no attribute handling.
        if (isInEditMode())
        {
            return;
        }

        // Casts the application and its component to these concrete types; any other Application
        // subclass throws ClassCastException here.
        DaggerIApplicationsComponent component = (DaggerIApplicationsComponent) ((AeroGuestApplication) context.getApplicationContext()).component;
        fontProvider = component.fontProvider.get();
        preferences = component.preferences();
        this.context = component.providesContextProvider.get();
        // obtained from the component but not kept
        UserDb userDb = component.userDbProvider.get();

        // Registered at construction; onAttachedToWindow checks isRegistered first, because
        // EventBus throws if the same subscriber registers twice.
        EventBus.getDefault().register(NavBar.this);

        // Read by position in R.styleable.NavBar: 0 title, 1 body, 3 right action text, 5 support
        // flag. Editing that styleable changes which attribute each index reads.
        TypedArray a = context.obtainStyledAttributes(attrs, ag.app.android.aeroguest.R.styleable.NavBar, 0, 0);

        String title = a.getString(0);
        String body = a.getString(1);

        String rightActionText = a.getString(3);

        // The support action shows by default; when the attribute is false, its visibility, the
        // dot and its click handler are left as the layout defines them.
        boolean showSupport = a.getBoolean(5, true);
        if (showSupport)
        {
            binding.supportAction.setVisibility(VISIBLE);
            binding.notificationDot.setVisibility(preferences.hasSupportNotification() ? VISIBLE : GONE);

            binding.supportAction.setOnClickListener(new ForwardingOnClickListener(this));
        }

        setActivityTitleHeader(title);
        setActivityTitleBody(body);
        setRightActionText(rightActionText);

        fontProvider.setFont(binding.rightActionText, "Poppins-Regular");
        fontProvider.setFont(binding.activityTitleHeader, "Poppins-Bold");
        fontProvider.setFont(binding.activityTitleBody, "Poppins-Bold");

        // Recycled only after the last read; the TypedArray must not be used afterwards.
        a.recycle();
    }

    /**
     * MAIN thread mode delivers the event on the UI thread, so the views can be changed here. The
     * flag is stored even when the support action is hidden, but the dot only shows while that
     * action is visible.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void showSupportNotification(SupportMessageReply event)
    {
        preferences.sharedPreferences.edit().putBoolean("SupportNotification", event.isHasMessages()).apply();
        binding.notificationDot.setVisibility(event.isHasMessages() && binding.supportAction.getVisibility() == VISIBLE ? VISIBLE : GONE);
    }

    /**
     * Hides only the icon view and disables the leftAction container, so the area stays in the
     * layout but takes no clicks.
     */
    public void hideLeftActionIcon()
    {
        binding.leftActionIcon.setVisibility(GONE);
        binding.leftAction.setEnabled(false);
    }

    /**
     * Unlike the left side, the whole rightAction is hidden, so a right action text disappears
     * too.
     */
    public void hideRightActionIcon()
    {
        binding.rightAction.setVisibility(GONE);
        binding.rightAction.setEnabled(false);
    }

    public void hideBody() {
        binding.activityTitleBody.setVisibility(GONE);
    }

    public void setActivityTitleBodyNoAnimations(String body) {
        binding.activityTitleBody.setText(body);
    }

    public void setActivityTitleCaps(boolean allCaps) {
        binding.activityTitleHeader.setAllCaps(allCaps);
        binding.activityTitleBody.setAllCaps(allCaps);
    }

    public void hideTitle() {
        binding.activityTitleHeader.setVisibility(GONE);
    }

    public void showBody() {
        binding.activityTitleBody.setVisibility(VISIBLE);
    }

    public void showRightActionIcon()
    {
        // The dot follows the stored flag here rather than the last event, and only while the
        // support action is visible.
        if (binding.supportAction.getVisibility() == VISIBLE)
        {
            binding.notificationDot.setVisibility(preferences.hasSupportNotification() ? VISIBLE : GONE);

        }

        binding.rightAction.setVisibility(VISIBLE);
        binding.rightAction.setEnabled(true);

    }

    public void showLeftActionIcon()
    {
        binding.leftActionIcon.setVisibility(VISIBLE);
        binding.leftAction.setEnabled(true);
    }

    public void showTitle() {
        binding.activityTitleHeader.setVisibility(VISIBLE);
    }

    public void showShadow(boolean show) {
        if (show) {
            binding.shadow.setVisibility(VISIBLE);
        } else {
            // INVISIBLE keeps the shadow's space in the layout, so hiding it does not shift other
            // views.
            binding.shadow.setVisibility(INVISIBLE);
        }
    }

    /**
     * vertical becomes the left margin and horizontal the right margin, both in dp, with zero top
     * and bottom: setMargins(16, 0) gives 16 dp on the left only. The new params replace
     * navbarContainer's existing ones, constraints included.
     */
    public void setMargins(int vertical, int horizontal) {
        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);

        layoutParams.setMargins(Utils.convertDpToPixel(vertical, context), 0, Utils.convertDpToPixel(horizontal, context), 0);

        binding.navbarContainer.setLayoutParams(layoutParams);
        this.invalidate();
        this.requestLayout();
    }

    public String getActivityTitle() {
        return binding.activityTitleHeader.getText().toString();
    }

    public void setActivityTitleHeaderNoAnimations(String header) {
        binding.activityTitleHeader.setText(header);
    }

    /**
     * A null header leaves the current title, and an unchanged one is skipped so it does not
     * animate again. Blank text fades out and other text fades in; the text is set right after the
     * animation starts, so the animation runs on the new text.
     */
    public void setActivityTitleHeader(String header) {
        if (header == null) {
            return;
        }

        if (!binding.activityTitleHeader.getText().toString().equals(header)) {
            Animation animation;
            if (TextHelpers.isBlank(header)) {
                animation = AnimationUtils.loadAnimation(context, R.anim.fade_out);
            } else {
                animation = AnimationUtils.loadAnimation(context, R.anim.fade_in);
            }
            binding.activityTitleHeader.startAnimation(animation);
            binding.activityTitleHeader.setText(header);
            binding.activityTitleHeader.requestLayout();
        }
    }

    /**
     * Visibility is set from the new body before the equality check, so even an unchanged body has
     * its visibility corrected.
     */
    public void setActivityTitleBody(String body) {

        if (TextHelpers.isBlank(body)) {
            binding.activityTitleBody.setVisibility(GONE);
        } else {
            binding.activityTitleBody.setVisibility(VISIBLE);
        }

        // Plain string equality: setting "" while the view shows "" returns here, but null against
        // "" does not, and falls through to the blank-to-blank branch.
        if (binding.activityTitleBody.getText().toString().equals(body)) {
            return;
        }

        // Old body not blank: slide it out, set the new text at once and post
        // DelayedUiAction for when the slide-out duration ends.
        if (!TextHelpers.isBlank(binding.activityTitleBody.getText().toString()))
        {
            // showBody makes the view visible even when the new body is blank, overriding the GONE
            // set above.
            showBody();
            Animation animation = AnimationUtils.loadAnimation(context, R.anim.slide_out_top);
            binding.activityTitleBody.setText(body);
            binding.activityTitleBody.postOnAnimationDelayed(new DelayedUiAction(this), animation.getDuration());
            binding.activityTitleBody.startAnimation(animation);
        }
        else if (TextHelpers.isBlank(body))
        {

            // Both old and new text are blank, for example "" replaced by null: the slide-out
            // runs, and the view is hidden only when it ends, so the animation stays visible.
            Animation animation = AnimationUtils.loadAnimation(context, R.anim.slide_out_top);
            binding.activityTitleBody.startAnimation(animation);
            binding.activityTitleBody.setText(body);

            animation.setAnimationListener(new Animation.AnimationListener()
            {
                @Override
                public void onAnimationStart(Animation animation)
                {

                }

                @Override
                public void onAnimationEnd(Animation animation)
                {
                    hideBody();
                }

                @Override
                public void onAnimationRepeat(Animation animation)
                {

                }
            });

        }
        else
        {
            showBody();
            // Old text blank and new text not blank: the body fades in with the new text.
            Animation animation = AnimationUtils.loadAnimation(context, R.anim.fade_in);
            binding.activityTitleBody.startAnimation(animation);
            binding.activityTitleBody.setText(body);
        }
    }

    /**
     * Clicks go through LeftActionSharedClickListener, which disables leftAction, calls the
     * listener and posts a follow-up after 800 ms.
     */
    public void setLeftActionIconClickListener(final View.OnClickListener listener)
    {
        binding.leftAction.setOnClickListener(new LeftActionSharedClickListener(this, listener));

        // Re-enables leftAction in case hideLeftActionIcon or an earlier guarded click left it
        // disabled.
        binding.leftAction.setEnabled(true);
    }

    public void setRightActionText(String rightActionTextString)
    {
        // Null hides only the text view; rightAction and the icon keep their state. Any other
        // value shows rightAction as text, hides the icon and leaves rightIcon unchanged.
        if (rightActionTextString == null)
        {
            binding.rightActionText.setVisibility(GONE);
            return;
        }

        binding.rightAction.setVisibility(VISIBLE);
        binding.rightActionIcon.setVisibility(GONE);
        binding.rightActionText.setVisibility(VISIBLE);
        binding.rightActionText.setText(rightActionTextString);
    }

    public void setRightActionTextBold()
    {
        fontProvider.setFont(binding.rightActionText, "Poppins-Bold");
    }

    public void setRightActionTextColor(String rightActionTextColorCode)
    {
        // Color.parseColor throws on a null or unrecognised string; the exception is swallowed and
        // the old colour stays.
        try
        {
            binding.rightActionText.setTextColor(Color.parseColor(rightActionTextColorCode));
        }
        catch (Exception ignored)
        {
        }
    }

    public void setRightActionTextColor(int color)
    {
        try
        {
            binding.rightActionText.setTextColor(color);
        }
        catch (Exception ignored)
        {
        }
    }

    /**
     * The icon is shown and the listener attached before the same-icon check, so a new listener
     * takes effect even when the icon is unchanged. A null listener keeps the previous one. icon
     * must not be null: leftIcon is set to it, and the switch then throws NullPointerException,
     * which the catch does not cover.
     */
    public void setLeftActionIcon(final Icons icon, final OnClickListener listener)
    {
        // 34 dp is the profile image size, and 44 dp the square for the close and back icons.
        int width = Utils.convertDpToPixel(34F, getContext());
        int squareSize = Utils.convertDpToPixel(44F, getContext());

        showLeftActionIcon();

        //on click listener to the icon
        if (listener != null) {
            setLeftActionIconClickListener(listener);
        }

        if (leftIcon != null && leftIcon.equals(icon)) {
            return;
        }

        //Determine the view of the icon
        leftIcon = icon;
        try {
            switch (icon) {
                case close:
                    // close and backArrow use 4 dp side margins and profile 16 dp on the left;
                    // menu and notification keep whatever margins the previous icon set.
                    setMargins(4, 4);

                    Glide.with(this).load(Utils.getDrawable(getContext(), R.drawable.ic_close_button)).override(squareSize, squareSize).into(binding.leftActionIcon);
                    break;
                case backArrow:
                    setMargins(4, 4);
                    Glide.with(this).load(Utils.getDrawable(getContext(), R.drawable.ic_back_button)).override(squareSize, squareSize).into(binding.leftActionIcon);
                    break;
                case menu:
                    binding.leftActionIcon.setImageDrawable(Utils.getDrawable(getContext(), R.drawable.ic_menu_open));
                    break;
                case notification:
                    binding.leftActionIcon.setImageDrawable(Utils.getDrawable(getContext(), R.drawable.circle_red));
                    break;
                case profile:
                    setMargins(16, 0);
                    // The initials drawable is built first so it serves both as the direct image
                    // and as Glide's error fallback.
                    final User user = preferences.getCurrentUser();

                    TextDrawable textDefaultDrawable = TextDrawable.builder().beginConfig().width(width).height(width).font(Utils.getFont(getContext(), R.font.poppins_bold)).textColor(Utils.getColor(getContext(), R.color.AG_White)).endConfig().buildRound(getLetterToDefaultImage(user), ContextCompat.getColor(context, R.color.iron));

                    // A blank profile URL skips Glide and shows the initials at once.
                    if (!TextHelpers.isBlank(user.getProfileUrl()))
                    {


                        Glide.with(this).load(user.getProfileUrl()).apply(RequestOptions.circleCropTransform()).override(width, width).error(textDefaultDrawable).transition(DrawableTransitionOptions.withCrossFade()).into(binding.leftActionIcon);
                    }
                    else
                    {
                        binding.leftActionIcon.setImageDrawable(textDefaultDrawable);
                    }
                    break;
                case share:
                case add:
                case request:
                case map:
                default:
                    // These icons belong on the right side only. The left icon is hidden and
                    // leftAction disabled, undoing showLeftActionIcon above, while leftIcon still
                    // records the requested icon.
                    hideLeftActionIcon();
                    break;
            }
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * Same as the two-argument form, except that Glide is tied to the activity's lifecycle and
     * nothing is loaded once the activity is destroyed or finishing.
     */
    public void setLeftActionIcon(Activity activity, final Icons icon, final OnClickListener clickListener) {
        int width = Utils.convertDpToPixel(34F, getContext());
        int squareSize = Utils.convertDpToPixel(44F, getContext());

        showLeftActionIcon();

        //on click listener to the icon
        if (clickListener != null) {
            setLeftActionIconClickListener(clickListener);
        }

        if (leftIcon != null && leftIcon.equals(icon)) {
            return;
        }

        //Determine the view of the icon
        leftIcon = icon;
        // leftIcon is already updated when this returns, so a later call with the same icon stops
        // at the check above without loading anything.
        if (activity.isDestroyed() || activity.isFinishing()) {
            return;
        }
        try {
            switch (icon) {
                case close:
                    setMargins(4, 4);
                    // Taking the request manager from the retriever for the activity is what
                    // Glide.with(activity) does, so requests stop with the activity.
                    Glide.get(activity).getRequestManagerRetriever().get(activity).load(Utils.getDrawable(getContext(), R.drawable.ic_close_button)).override(squareSize, squareSize).into(binding.leftActionIcon);
                    break;
                case backArrow:
                    setMargins(4, 4);
                    Glide.get(activity).getRequestManagerRetriever().get(activity).load(Utils.getDrawable(getContext(), R.drawable.ic_back_button)).override(squareSize, squareSize).into(binding.leftActionIcon);
                    break;
                case menu:
                    binding.leftActionIcon.setImageDrawable(Utils.getDrawable(getContext(), R.drawable.ic_menu_open));
                    break;
                case notification:
                    binding.leftActionIcon.setImageDrawable(Utils.getDrawable(getContext(), R.drawable.circle_red));
                    break;
                case profile:
                    setMargins(16, 0);
                    final User user = preferences.getCurrentUser();

                    TextDrawable textDefaultDrawable = TextDrawable.builder().beginConfig().width(width).height(width).font(Utils.getFont(getContext(), R.font.poppins_bold)).textColor(Utils.getColor(getContext(), R.color.AG_White)).endConfig()
                            .buildRound(getLetterToDefaultImage(user), ContextCompat.getColor(context, R.color.iron));

                    if (!TextHelpers.isBlank(user.getProfileUrl())) {

                        Glide.get(activity).getRequestManagerRetriever().get(activity).load(user.getProfileUrl()).apply(RequestOptions.circleCropTransform()).override(width, width).error(textDefaultDrawable)
                                .transition(DrawableTransitionOptions.withCrossFade()).into(binding.leftActionIcon);
                    } else {
                        binding.leftActionIcon.setImageDrawable(textDefaultDrawable);
                    }
                    break;
                case share:
                case add:
                case request:
                case map:
                default:
                    hideLeftActionIcon();
                    break;
            }
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds lowercase initials from the first letters of the first and last names. "Anna" and
     * "Smith" give "as", a missing last name gives just "a", and no names give "". currentUser
     * must not be null.
     */
    public final String getLetterToDefaultImage(User currentUser) {
        String letterToDefault = "";
        if (currentUser.getFirstName() != null && !currentUser.getFirstName().isEmpty()) {
            letterToDefault = String.valueOf(currentUser.getFirstName().charAt(0));
        }

        if (currentUser.getLastName() != null && !currentUser.getLastName().isEmpty()) {
            letterToDefault += String.valueOf(currentUser.getLastName().charAt(0));
        }
        letterToDefault = letterToDefault.toLowerCase();
        return letterToDefault;
    }

    public void setSupportActionIcon(Drawable icon) {
        // Loads the drawable at 30 dp square.
        Glide.with(this).load(icon).override(Utils.convertDpToPixel(30F, getContext()), Utils.convertDpToPixel(30F, getContext())).into(binding.supportActionIcon);
    }

    /**
     * Sets the icon first, then always replaces the listener, even when the icon was unchanged.
     */
    public void setRightActionIcon(Icons rightIconType, final OnClickListener listener) {
        setRightActionIcon(rightIconType);
        setRightIconClickListener(listener);
    }

    public void setRightIconClickListener(final OnClickListener listener) {
        // Clicks go through RightActionSharedClickListener, which disables rightAction, calls
        // the listener and posts a follow-up after 800 ms.
        binding.rightAction.setOnClickListener(new RightActionSharedClickListener(this, listener));

        binding.rightAction.setEnabled(true);
    }

    /**
     * Null hides rightAction and leaves rightIcon as it was. The early return needs the same icon
     * with the icon layout already showing, so after setRightActionText or hideRightActionIcon the
     * same icon loads again.
     */
    public void setRightActionIcon(Icons rightIconType) {

        if (rightIconType == null) {
            binding.rightAction.setVisibility(GONE);
            return;
        }

        if (rightIcon != null && rightIcon.equals(rightIconType) && binding.rightAction.getVisibility() == VISIBLE
                && binding.rightActionIcon.getVisibility() == VISIBLE && binding.rightActionText.getVisibility() == GONE) {
            return;
        }

        rightIcon = rightIconType;

        binding.rightActionText.setVisibility(GONE);
        binding.rightActionIcon.setVisibility(VISIBLE);
        binding.rightAction.setVisibility(VISIBLE);

        try {
            // Sizes differ per icon: share 44 dp, add 16 dp, request and map 24 dp.
            switch (rightIcon) {
                case share:
                    Glide.with(this).load(Utils.getDrawable(getContext(), R.drawable.ic_share)).override(Utils.convertDpToPixel(44F, getContext()), Utils.convertDpToPixel(44F, getContext())).into(binding.rightActionIcon);
                    break;
                case add:
                    Glide.with(this).load(Utils.getDrawable(getContext(), R.drawable.ic_plus)).override(Utils.convertDpToPixel(16F, getContext()), Utils.convertDpToPixel(16F, getContext())).into(binding.rightActionIcon);
                    break;
                case request:
                    Glide.with(this).load(Utils.getDrawable(getContext(), R.drawable.ic_new_request_symbol)).override(Utils.convertDpToPixel(24F, getContext()), Utils.convertDpToPixel(24F, getContext())).into(binding.rightActionIcon);
                    break;
                case map:
                    Glide.with(this).load(Utils.getDrawable(getContext(), R.drawable.ic_map)).override(Utils.convertDpToPixel(24F, getContext()), Utils.convertDpToPixel(24F, getContext())).into(binding.rightActionIcon);
                    break;
                default:
                    // Left-only icons hide the whole right action, while rightIcon keeps the
                    // requested value.
                    binding.rightAction.setVisibility(GONE);
                    break;
            }
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * The colour filter also applies to Glide-loaded images, such as the profile photo on the
     * left.
     */
    public void setTint(int color)
    {
        binding.activityTitleHeader.setTextColor(color);
        binding.activityTitleBody.setTextColor(color);

        binding.rightActionIcon.setColorFilter(color);
        binding.leftActionIcon.setColorFilter(color);
        binding.supportActionIcon.setColorFilter(color);
    }

    /**
     * Tints only the left action icon.
     */
    public void setLeftIconColor(int color) {
        binding.leftActionIcon.setColorFilter(color);
    }

    public void setTransparent(boolean isTransparent)
    {
        // Transparent bars get white text and icons; others get black.
        if (isTransparent)
        {
            setTint(Utils.getColor(getContext(), R.color.AG_White));
        }
        else
        {
            setTint(Utils.getColor(getContext(), R.color.AG_Black));
        }
    }

    @Override
    public void setBackgroundColor(int color) {
        // Colours the inner navBar view, so this layout's own background is left as it is.
        binding.navBar.setBackgroundColor(color);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Re-registers after a detach; the isRegistered check avoids a second registration on top
        // of the one done in the constructor.
        if (!isInEditMode() && !EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Unregistered before super, so no event updates the views of a detached bar; the next
        // attach registers again.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDetachedFromWindow();
    }

    public NavBarBinding getBinding() {
        return binding;
    }
}
