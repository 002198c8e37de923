/*
 * Shows one loyalty reward as a card. The constructor inflates loyalty_program_layout, looks up
 * each required child by id into a LoyaltyProgramLayoutBinding, and then applies fonts from the
 * FontProvider held by the application component. Callers pass a Reward and a context name to
 * setupReward. It first hides the default, points, stamps and discount sections and lets
 * setupRewardType reveal one of them in the Universe context. It then sets the action button from
 * the card status and fills in the title, description, colors and logo. The listener setters route
 * clicks to the button, the whole card and the see-more text, and the stamp adapter is rebuilt on
 * each stamp setup.
 */
package ag.app.android.View.Components;

import ag.app.android.AeroGuestApplication;
import ag.app.android.Fonts.FontProvider;
import ag.app.android.Injection.DaggerIApplicationsComponent;
import ag.app.android.Model.MyRewards.ProgramLogo;
import ag.app.android.Model.MyRewards.Reward;
import ag.app.android.R;
import ag.app.android.Utils.Utils;
import ag.app.android.View.Loyalty.MyRewardsUniverse.StampCardViewPagerAdapter;
import ag.app.android.aeroguest.databinding.AgListHeaderLeftBinding;
import ag.app.android.aeroguest.databinding.LoyaltyPointsLayoutBinding;
import ag.app.android.aeroguest.databinding.LoyaltyProgramLayoutBinding;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import ag.app.android.Utils.TripleViewBinding;
import ag.app.android.Utils.TextHelpers;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import ag.app.android.Utils.ProfileManager;

import java.math.BigDecimal;

import javax.inject.Inject;

import androidx.viewbinding.ViewBindings;

public class LoyaltyLayout extends LinearLayout {

    /**
     * Built once in the constructor and final, so every setter reads its views from the single
     * layout inflated there.
     */
    public final LoyaltyProgramLayoutBinding binding;

    /**
     * Set by hand from the application component in the constructor, not by an injector call in
     * this class, and left null when the view renders in edit mode.
     */
    @Inject
    public FontProvider fontProvider;

    /**
     * setupReward accepts only the names of these constants. List can fall back to the default
     * section, and Universe reveals the section for the reward type.
     */
    public enum LoyaltyContext {
        List,
        Universe
    }

    /**
     * setupStamp replaces this on each stamp-card setup, so it stays null until a StampCard reward
     * is set up in the Universe context.
     */
    public StampCardViewPagerAdapter viewPagerAdapter;

    public LoyaltyLayout(Context context) {
        this(context, null);
    }

    public LoyaltyLayout(Context context, AttributeSet attrs) {
        super(context, attrs);

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The view is inflated with attachToRoot false and then added explicitly, so the inflated
        // root becomes the only child of this LinearLayout.
        View view = inflater.inflate(R.layout.loyalty_program_layout, this, false);
        addView(view);

        // Bind the inflated views by hand, failing on the first missing id
        ImageView backgroundFlair = (ImageView) ViewBindings.findChildViewById(view, R.id.background_flair);
        if (backgroundFlair == null)
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(R.id.background_flair)));

        Space bottomFillerView = (Space) ViewBindings.findChildViewById(view, R.id.bottom_filler_view);
        if (bottomFillerView == null)
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(R.id.bottom_filler_view)));

        TextView contentText = (TextView) ViewBindings.findChildViewById(view, R.id.content_text);
        if (contentText == null)
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(R.id.content_text)));

        RelativeLayout imageLayout = (RelativeLayout) ViewBindings.findChildViewById(view, R.id.image_layout);
        if (imageLayout == null)
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(R.id.image_layout)));

        View defaultLayoutView = ViewBindings.findChildViewById(view, R.id.loyalty_default_layout);
        if (defaultLayoutView == null)
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(R.id.loyalty_default_layout)));

        TextView seeMoreText = (TextView) ViewBindings.findChildViewById(defaultLayoutView, R.id.see_more_text);
        if (seeMoreText == null)
            throw new NullPointerException("Missing required view with ID: ".concat(defaultLayoutView.getResources().getResourceName(R.id.see_more_text)));

        AgListHeaderLeftBinding defaultLayoutBinding = new AgListHeaderLeftBinding((LinearLayout) defaultLayoutView, seeMoreText, 1);

        View discountLayoutView = ViewBindings.findChildViewById(view, R.id.loyalty_discount_layout);
        if (discountLayoutView == null)
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(R.id.loyalty_discount_layout)));

        LinearLayout discountLayout = (LinearLayout) discountLayoutView;

        TextView discountPercentText = (TextView) ViewBindings.findChildViewById(discountLayoutView, R.id.discount_percent_text);
        if (discountPercentText == null)
            throw new NullPointerException("Missing required view with ID: ".concat(discountLayoutView.getResources().getResourceName(R.id.discount_percent_text)));

        TextView discountText = (TextView) ViewBindings.findChildViewById(discountLayoutView, R.id.discount_text);
        if (discountText == null)
            throw new NullPointerException("Missing required view with ID: ".concat(discountLayoutView.getResources().getResourceName(R.id.discount_text)));

        TripleViewBinding discountLayoutBinding = new TripleViewBinding(discountLayout, discountLayout, discountPercentText, discountText);

        View pointsLayoutView = ViewBindings.findChildViewById(view, R.id.loyalty_points_layout);
        if (pointsLayoutView == null)
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(R.id.loyalty_points_layout)));

        TextView totalPointsContent = (TextView) ViewBindings.findChildViewById(pointsLayoutView, R.id.total_points_content);
        if (totalPointsContent == null)
            throw new NullPointerException("Missing required view with ID: ".concat(pointsLayoutView.getResources().getResourceName(R.id.total_points_content)));

        TextView totalPointsText = (TextView) ViewBindings.findChildViewById(pointsLayoutView, R.id.total_points_text);
        if (totalPointsText == null)
            throw new NullPointerException("Missing required view with ID: ".concat(pointsLayoutView.getResources().getResourceName(R.id.total_points_text)));

        LoyaltyPointsLayoutBinding pointsLayoutBinding = new LoyaltyPointsLayoutBinding((LinearLayout) pointsLayoutView, totalPointsContent, totalPointsText, 0);

        View stampsLayoutView = ViewBindings.findChildViewById(view, R.id.loyalty_stamps_layout);
        if (stampsLayoutView == null)
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(R.id.loyalty_stamps_layout)));

        ViewPager stampCardViewpager = (ViewPager) ViewBindings.findChildViewById(stampsLayoutView, R.id.stamp_card_viewpager);
        if (stampCardViewpager == null)
            throw new NullPointerException("Missing required view with ID: ".concat(stampsLayoutView.getResources().getResourceName(R.id.stamp_card_viewpager)));

        LinearLayout stampsLayout = (LinearLayout) stampsLayoutView;
        ProfileManager stampsLayoutBinding = new ProfileManager(stampsLayout, stampCardViewpager, stampsLayout);

        AgButton myRewardsCardButton = (AgButton) ViewBindings.findChildViewById(view, R.id.my_rewards_card_button);
        if (myRewardsCardButton == null)
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(R.id.my_rewards_card_button)));

        ImageView rewardImage = (ImageView) ViewBindings.findChildViewById(view, R.id.reward_image);
        if (rewardImage == null)
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(R.id.reward_image)));

        CardView rewardStatusCard = (CardView) ViewBindings.findChildViewById(view, R.id.reward_status_card);
        if (rewardStatusCard == null)
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(R.id.reward_status_card)));

        // The inflated root is passed to the binding constructor twice, once as its root and once
        // among its child views.
        LinearLayout rootLayout = (LinearLayout) view;

        TextView statusText = (TextView) ViewBindings.findChildViewById(view, R.id.status_text);
        if (statusText == null)
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(R.id.status_text)));

        TextView titleText = (TextView) ViewBindings.findChildViewById(view, R.id.title_text);
        if (titleText == null)
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(R.id.title_text)));

        binding = new LoyaltyProgramLayoutBinding(rootLayout, backgroundFlair, bottomFillerView, contentText, imageLayout,
                defaultLayoutBinding, discountLayoutBinding, pointsLayoutBinding, stampsLayoutBinding, myRewardsCardButton,
                rewardImage, rewardStatusCard, rootLayout, statusText, titleText);

        // Layout editors render without the running application, so the method stops before
        // reaching the component. Fonts then keep their XML defaults and fontProvider stays null.
        if (isInEditMode()) {
            return;
        }

        // The application context must be an AeroGuestApplication whose component is a
        // DaggerIApplicationsComponent, or these casts throw ClassCastException.
        DaggerIApplicationsComponent component = (DaggerIApplicationsComponent) ((AeroGuestApplication) context.getApplicationContext()).component;
        fontProvider = component.fontProvider.get();
        component.providesLoggerProvider.get();

        // The status and content texts get the regular weight. The title, both discount texts, the
        // points total and the see-more header get the bold weight.
        fontProvider.setFont(statusText, "Poppins-Regular");
        fontProvider.setFont(binding.titleText, "Poppins-Bold");
        fontProvider.setFont(binding.contentText, "Poppins-Regular");

        fontProvider.setFont((TextView) binding.loyaltyDiscountLayout.mIndexedVariables, "Poppins-Bold");
        fontProvider.setFont((TextView) binding.loyaltyDiscountLayout.solverVariablePool, "Poppins-Bold");

        fontProvider.setFont(binding.loyaltyPointsLayout.totalPointsText, "Poppins-Bold");

        fontProvider.setFont(binding.loyaltyDefaultLayout.headerListText, "Poppins-Bold");
    }

    public LoyaltyProgramLayoutBinding getBinding() {
        return binding;
    }

    /**
     * The button call comes first, so it has already run if Color.parseColor then rejects the
     * string. In that case the card background keeps its previous color and the exception is only
     * printed.
     */
    private void setColors(String programRewardColor) {
        try {
            binding.myRewardsCardButton.setColor(programRewardColor);
            binding.rewardStatusCard.setCardBackgroundColor(Color.parseColor(programRewardColor));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A null listener is allowed: the button still gets a wrapper, and that wrapper does nothing
     * on click.
     */
    public void setButtonListener(OnClickListener buttonListener) {
        binding.myRewardsCardButton.setOnClickListener(v -> {
            if (buttonListener != null) buttonListener.onClick(v);
        });
    }

    /**
     * Clicks on the whole card are registered on binding.rewardsCardLayout instead of on this
     * outer view.
     */
    @Override
    public void setOnClickListener(OnClickListener l) {
        binding.rewardsCardLayout.setOnClickListener(l);
    }

    /**
     * Uses the same null-tolerant wrapping as setButtonListener, applied to the header text of the
     * default section.
     */
    public void setSeeMoreClickListener(OnClickListener clickListener) {
        binding.loyaltyDefaultLayout.headerListText.setOnClickListener(view -> {
            if (clickListener != null) clickListener.onClick(view);
        });
    }

    private void setupGeneralInformation(Reward reward) {
        try {
            String title = "";

            if (!TextHelpers.isBlank(reward.getCardOrganizationName()))
                title += reward.getCardOrganizationName();

            // The title falls back in order: the program title if it is not blank, else the
            // organization name, else an empty string. A blank program title with a non-blank
            // organization name therefore shows the organization name.
            title = !TextHelpers.isBlank(reward.getProgramTitle()) ? reward.getProgramTitle() : title;

            binding.titleText.setText(title);

            // A blank description leaves contentText unchanged, so a reused view keeps the
            // previous reward's description.
            if (!TextHelpers.isBlank(reward.getProgramDescription()))
                binding.contentText.setText(reward.getProgramDescription().toUpperCase());

        } catch (Exception e) {
            // Any exception, such as one from a null reward, is only printed, and whatever was
            // already set stays.
            e.printStackTrace();
        }
    }

    /**
     * Loads only when a logo with a non-blank URL exists; otherwise rewardImage keeps its current
     * drawable. The no-image drawable is used both while loading and when the load fails.
     */
    private void setupRewardImage(ProgramLogo programLogo) {
        if (programLogo != null && !TextHelpers.isBlank(programLogo.getImageUrl())) {
            Drawable defaultImage = Utils.getDrawable(getContext(), R.drawable.ic_no_image);

            Glide.with(getContext())
                    .load(programLogo.getImageUrl())
                    .apply(new RequestOptions()
                            .centerCrop()
                            .placeholder(defaultImage)
                            .error(defaultImage))
                    .into(binding.rewardImage);
        }
    }

    /**
     * context must be the exact name of a LoyaltyContext constant. Any other string makes
     * LoyaltyContext.valueOf throw IllegalArgumentException, because that call sits outside the
     * try block. Nothing after the section hiding runs in that case.
     */
    public void setupReward(Reward reward, String context) {

        // Every section is hidden first, so a reused view never shows a section left over from a
        // previous reward. At most one section is shown again below.
        binding.loyaltyDefaultLayout.getRoot().setVisibility(View.GONE);
        binding.loyaltyPointsLayout.getRoot().setVisibility(View.GONE);
        binding.loyaltyStampsLayout.getRoot().setVisibility(View.GONE);
        binding.loyaltyDiscountLayout.getRoot().setVisibility(View.GONE);

        switch (LoyaltyContext.valueOf(context)) {
            case List:
                break;
            case Universe:
                setupRewardType(reward);
                break;
        }

        try {
            // This status step runs after setupRewardType, so its button visibility overrides the
            // hide done there for a StampCard reward. An unknown status makes valueOf throw; the
            // catch prints it and the button keeps its state.
            Reward.LoyaltyState loyaltyState = Reward.LoyaltyState.valueOf(reward.getCardStatus());

            switch (loyaltyState) {
                // Covers Active and any state not listed below. A reward with hotels gets a
                // book-a-stay button. Otherwise the button is hidden, and the default section is
                // shown only in the List context.
                default:
                    if (!Utils.isCollectionEmpty(reward.getBookAStayHotelList())) {
                        binding.myRewardsCardButton.setVisibility(View.VISIBLE);
                        binding.myRewardsCardButton.setButtonText(Utils.getString(getContext(), R.string.menu_bookAStay));
                        binding.myRewardsCardButton.setButtonIcon(Utils.getDrawable(getContext(), R.drawable.ic_book_again));
                    } else {
                        binding.myRewardsCardButton.setVisibility(View.GONE);
                        if (context.equals(LoyaltyContext.List.name()))
                            binding.loyaltyDefaultLayout.getRoot().setVisibility(View.VISIBLE);
                        else
                            binding.loyaltyDefaultLayout.getRoot().setVisibility(View.GONE);
                    }
                    break;
                // Pending, Cancelled and Paused all show the join button, and its icon is not
                // changed here.
                case Pending:
                case Cancelled:
                case Paused:
                    binding.myRewardsCardButton.setVisibility(View.VISIBLE);
                    binding.myRewardsCardButton.setButtonText(Utils.getString(getContext(), R.string.myRewards_joinProgram));
                    break;
            }
        } catch (IllegalArgumentException ex) {
            ex.printStackTrace();
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }

        // These calls run after the status step and outside its try block, so title, colors and
        // logo are applied even when the status is unknown.
        setupGeneralInformation(reward);

        setColors(reward.getProgramRewardColor());

        setupRewardImage(reward.getProgramLogo());
    }

    /**
     * An unknown reward type throws IllegalArgumentException, and so does an unknown card status
     * inside setupPointsRewardType. Both are caught and printed here, leaving the sections as
     * setupReward hid them.
     */
    private void setupRewardType(Reward reward) {
        try {
            Reward.RewardType rewardType = Reward.RewardType.valueOf(reward.getRewardType());

            switch (rewardType) {
                case StampCard:
                    binding.myRewardsCardButton.setVisibility(View.GONE);
                    binding.loyaltyStampsLayout.getRoot().setVisibility(View.VISIBLE);

                    setupStamp(reward);
                    break;
                // The ratio's string form is shifted two decimal places and truncated to an int,
                // then shown with "%" through common_two_dynamic_words. A ratio of 0.15 becomes
                // "0.15" and then 15, while 0.125 gives 12.
                case Discount:
                    binding.loyaltyDiscountLayout.getRoot().setVisibility(View.VISIBLE);
                    ((TextView) binding.loyaltyDiscountLayout.mIndexedVariables).setText(Utils.getString(getContext(), R.string.loyalty_discount_header));
                    ((TextView) binding.loyaltyDiscountLayout.solverVariablePool).setText(Utils.getString(getContext(), R.string.common_two_dynamic_words, new BigDecimal(String.valueOf(reward.getDiscountRatio())).movePointRight(2).intValue(), "%"));
                    break;
                case Points:
                    setupPointsRewardType(reward);
                    break;
            }
        } catch (IllegalArgumentException ex) {
            ex.printStackTrace();
        }
    }

    /**
     * The stamp color starts at golden_yellow and is replaced by the program color when
     * Color.parseColor accepts it. A bad or null color is printed and the default stays.
     */
    private void setupStamp(Reward reward) {
        int stampColor = 0;
        try {
            stampColor = Utils.getColor(getContext(), R.color.golden_yellow);

            try {
                stampColor = Color.parseColor(reward.getProgramRewardColor());
            } catch (Exception e) {
                e.printStackTrace();
            }
            ((ViewPager) binding.loyaltyStampsLayout.profileCache).setClipToPadding(false);
            ((ViewPager) binding.loyaltyStampsLayout.profileCache).setPadding(Utils.convertPxToDp(16, getContext()), 0, Utils.convertPxToDp(16, getContext()), 0);

            // The adapter is built on each call, so it carries the cards and color of the reward
            // passed here.
            viewPagerAdapter = new StampCardViewPagerAdapter(reward, reward.getStampCards(), getContext(), stampColor);

            // The adapter is attached only when there are stamp cards. With none, the pager keeps
            // whatever adapter it had, while viewPagerAdapter already holds the new one.
            if (!Utils.isCollectionEmpty(reward.getStampCards()))
                ((ViewPager) binding.loyaltyStampsLayout.profileCache).setAdapter(viewPagerAdapter);

        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * Active and Pending show the balance in the dark color, and Paused and Cancelled in
     * lavender_grey; a state not listed leaves the color unchanged. The section is then shown and
     * the balance written as a plain integer, so 1200 becomes "1200".
     */
    private void setupPointsRewardType(Reward reward) {
        switch (Reward.LoyaltyState.valueOf(reward.getCardStatus())) {
            case Active:
            case Pending:
                binding.loyaltyPointsLayout.totalPointsContent.setTextColor(Utils.getColor(getContext(), R.color.AG_MineShaftBlack));
                break;
            case Paused:
            case Cancelled:
                binding.loyaltyPointsLayout.totalPointsContent.setTextColor(Utils.getColor(getContext(), R.color.lavender_grey));
                break;
        }

        binding.loyaltyPointsLayout.getRoot().setVisibility(View.VISIBLE);
        binding.loyaltyPointsLayout.totalPointsContent.setText(Integer.toString(reward.getPointCard().getBalance()));
    }
}
