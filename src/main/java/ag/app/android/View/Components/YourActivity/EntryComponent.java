/*
 * A LinearLayout that shows a date, a column of reward activity rows and a set of tinted line and
 * circle views. The constructors inflate the layout, check its five child views, wrap them in a
 * QueryBuilder, and take the font provider and a Context from the application's Dagger component.
 * addActivity then sets the date, appends one ActivityEntry row whose texts depend on the reward
 * and bonus type, and applies fonts, text colours, the program colour and any requested hiding.
 */
package ag.app.android.View.Components.YourActivity;

import ag.app.android.AeroGuestApplication;
import ag.app.android.Fonts.FontProvider;
import ag.app.android.Fonts.QueryBuilder;
import ag.app.android.Injection.DaggerIApplicationsComponent;
import ag.app.android.Model.MyRewards.Entry;
import ag.app.android.Model.MyRewards.Reward;
import ag.app.android.R;
import ag.app.android.Utils.DateUtils;
import ag.app.android.Utils.Utils;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import ag.app.android.Utils.TextHelpers;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.inject.Inject;

import androidx.viewbinding.ViewBindings;

public class EntryComponent extends LinearLayout {
    @Inject
    public FontProvider fontProvider;
    @Inject
    public Context context;

    /**
     * Built in the constructor from the five child views; addActivity reaches them through its
     * italic, weight, width, fontWeights and bestEffort fields, cast to the types it needs.
     */
    public QueryBuilder binding;

    /**
     * Delegates with null attributes so that inflation, binding and component lookup happen in one
     * place.
     */
    public EntryComponent(Context context) {
        this(context, null);
    }

    /**
     * Needs a constructor that ran outside the layout editor, because fontProvider and context are
     * set only there. Each call appends one more row to the weight layout, while a non-blank
     * created date replaces the date text.
     */
    public void addActivity(boolean hideDate, boolean isLast, Entry entry, Reward reward) {

        // Date
        if (!TextHelpers.isBlank(entry.getCreatedDate())) {
            // Parses the created date as year-month-day; if parsing fails, the error is logged and
            // a null date is passed to DateUtils.formatDate.
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
            Date date;
            try {
                date = format.parse(entry.getCreatedDate());
            } catch (ParseException e) {
                Log.e("DateUtils", "", e);
                date = null;
            }
            ((TextView) binding.italic).setText(DateUtils.formatDate(date, "EEE, MMM d, yyyy"));
        }

        // Activity
        ActivityEntry activityComponent = new ActivityEntry(context);
        ((LinearLayout) binding.weight).addView(activityComponent);

        // A blank reward type hides the amount view and leaves the event text as inflated.
        if (TextHelpers.isBlank(entry.getRewardType())) {
            activityComponent.getBinding().eventContent.setVisibility(View.GONE);
        } else {
            // valueOf throws IllegalArgumentException for an unrecognised reward type. Like a
            // blank type, it hides the amount view.
            Entry.RewardType rewardType = null;
            try {
                rewardType = Entry.RewardType.valueOf(entry.getRewardType());
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
                activityComponent.getBinding().eventContent.setVisibility(View.GONE);
            }

            // Only Points fills the row; any other recognised type leaves both texts as inflated,
            // with the amount view still visible.
            if (rewardType != null) switch (rewardType) {
                case Points:
                    String title = reward.getProgramName();
                    // Empty when no bonus type is given; the entry's own text for unknown types
                    String pointText = "";
                    if (!TextHelpers.isBlank(entry.getBonusPoint())) {
                        try {
                            // Share, Refer and Welcome insert the program name into their string;
                            // the other named cases take no argument.
                            switch (Entry.BonusPoint.valueOf(entry.getBonusPoint())) {
                                case Share:
                                    pointText = Utils.getString(getContext(), R.string.loyalty_share_title, title);
                                    break;
                                case Cancel:
                                    pointText = Utils.getString(getContext(), R.string.loyalty_cancel_title);
                                    break;
                                case Pause:
                                    pointText = Utils.getString(getContext(), R.string.loyalty_pause_title);
                                    break;
                                case Refer:
                                    pointText = Utils.getString(getContext(), R.string.loyalty_refer_title, title);
                                    break;
                                case Welcome:
                                    pointText = Utils.getString(getContext(), R.string.loyalty_welcome_title, title);
                                    break;
                                case CheckInRoom:
                                    pointText = Utils.getString(getContext(), R.string.loyalty_checkInRoom_title);
                                    break;
                                case AdditionalBillItems:
                                    pointText = Utils.getString(getContext(), R.string.loyalty_additionalBillItems_title);
                                    break;
                                default:
                                    pointText = entry.getText();
                                    break;
                            }
                        } catch (IllegalArgumentException e) {
                            e.printStackTrace();
                            pointText = entry.getText();
                        }
                    }
                    activityComponent.getBinding().eventText.setText(pointText);
                    // Zero takes the plus string. The number is shown without its sign: -5 formats as
                    // common_minus, a space, then "5".
                    activityComponent.getBinding().eventContent.setText(entry.getPointAmount() < 0 ? String.format("%s %s", context.getString(R.string.common_minus), Math.abs(entry.getPointAmount())) : String.format("%s %s", context.getString(R.string.common_plus), entry.getPointAmount()));
                    break;
                default:
                    break;
            }
        }

        // Passes the whole row to setFont, after the row's constructor has already set
        // Poppins-Regular on each of its text views.
        fontProvider.setFont(activityComponent, "Poppins-Regular");
        // Text colours are set for every reward type, including rows whose amount view is hidden.
        activityComponent.getBinding().eventText.setTextColor(Utils.getColor(context, R.color.AG_MineShaftBlack));
        activityComponent.getBinding().eventContent.setTextColor(Utils.getColor(context, R.color.AG_MineShaftBlack));

        // Circle
        if (reward.getProgramRewardColor() != null) {
            ((View) binding.width).setBackgroundColor(Color.parseColor(reward.getProgramRewardColor()));
            ((View) binding.fontWeights).setBackgroundColor(Color.parseColor(reward.getProgramRewardColor()));
            ((ImageView) binding.bestEffort).setColorFilter(Color.parseColor(reward.getProgramRewardColor()));
        }

        // Hiding comes after colouring, so the colour is set even on a view that is then hidden.
        if (hideDate) ((View) binding.width).setVisibility(GONE);
        if (isLast) ((View) binding.fontWeights).setVisibility(GONE);
    }

    public EntryComponent(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated with attachToRoot false and then added as the only child, so the QueryBuilder
        // wraps the inflated ConstraintLayout root rather than this LinearLayout.
        View view = inflater.inflate(R.layout.your_activity_component, this,false);
        addView(view);

        // Bind the child views, remembering which one is missing
        int missingId = R.id.circle_line;
        View circleLine = ViewBindings.findChildViewById(view, R.id.circle_line);
        if (circleLine != null) {
            missingId = R.id.date;
            TextView dateView = (TextView) ViewBindings.findChildViewById(view, R.id.date);
            if (dateView != null) {
                missingId = R.id.events_layout;
                LinearLayout eventsLayout = (LinearLayout) ViewBindings.findChildViewById(view, R.id.events_layout);
                if (eventsLayout != null) {
                    missingId = R.id.progress_circle;
                    ImageView progressCircle = (ImageView) ViewBindings.findChildViewById(view, R.id.progress_circle);
                    if (progressCircle != null) {
                        missingId = R.id.top_circle_line;
                        View topCircleLine = ViewBindings.findChildViewById(view, R.id.top_circle_line);
                        if (topCircleLine != null) {
                            binding = new QueryBuilder((ConstraintLayout) view, circleLine, dateView, eventsLayout, progressCircle, topCircleLine);

                            // In the layout editor the binding exists but fontProvider and context
                            // stay null, so addActivity cannot run there.
                            if (isInEditMode()) return;

                            DaggerIApplicationsComponent component = (DaggerIApplicationsComponent) ((AeroGuestApplication) context.getApplicationContext()).component;

                            fontProvider = component.fontProvider.get();
                            // Assigns the field rather than the constructor argument that shadows
                            // it; addActivity uses this field for the row, strings and colours.
                            this.context = component.providesContextProvider.get();

                            fontProvider.setFont((TextView) binding.italic, "Poppins-Bold");
                            return;
                        }
                    }
                }
            }
        }
        // Reached when any lookup returned null; missingId names the first absent view, for
        // example date when circle_line was found but date was not.
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
