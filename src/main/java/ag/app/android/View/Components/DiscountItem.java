/*
 * Row view that lists the discount hours for one weekday. The two-argument constructor inflates
 * the layout, requires five child views, wraps them in a QueryBuilder, and sets fonts outside
 * layout preview. setupDiscountItem then builds two parallel multi-line strings, one with the time
 * ranges and one with the matching discount labels. It puts them into binding.bestEffort and
 * binding.italic, and the day name into binding.fontWeights. When the day is today, all three
 * texts get a highlight colour.
 */
package ag.app.android.View.Components;

import ag.app.android.AeroGuestApplication;
import ag.app.android.Fonts.FontProvider;
import ag.app.android.Fonts.QueryBuilder;
import ag.app.android.Injection.DaggerIApplicationsComponent;
import ag.app.android.Model.MenuCard.SubClasses.Day;
import ag.app.android.R;
import ag.app.android.Utils.Utils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import ag.app.android.Utils.TextHelpers;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import javax.inject.Inject;

import androidx.viewbinding.ViewBindings;

public class DiscountItem extends LinearLayout {
    /**
     * Stays null when the one-argument constructor is used, because that constructor inflates
     * nothing.
     */
    public QueryBuilder binding;
    @SuppressWarnings("unused")
    @Inject
    public FontProvider fontProvider;

    /**
     * Builds no layout and sets no fonts, so only the two-argument constructor gives an item that
     * setupDiscountItem can fill.
     */
    @SuppressWarnings("unused")
    public DiscountItem(Context context) {
        super(context);
    }

    public DiscountItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        View view = inflater.inflate(R.layout.discount_hours_list_item, this, false);
        addView(view);

        // missingId is moved forward before each lookup, so the exception below names the first
        // child view that is missing.
        int missingId = R.id.savings_layout;
        LinearLayout savingsLayout = (LinearLayout) ViewBindings.findChildViewById(view, R.id.savings_layout);
        if (savingsLayout != null) {
            missingId = R.id.savings_text;
            TextView savingsText = (TextView) ViewBindings.findChildViewById(view, R.id.savings_text);
            if (savingsText != null) {
                missingId = R.id.time_of_day_layout;
                LinearLayout timeOfDayLayout = (LinearLayout) ViewBindings.findChildViewById(view, R.id.time_of_day_layout);
                if (timeOfDayLayout != null) {
                    missingId = R.id.time_of_day_text;
                    TextView timeOfDayText = (TextView) ViewBindings.findChildViewById(view, R.id.time_of_day_text);
                    if (timeOfDayText != null) {
                        missingId = R.id.weekday;
                        TextView weekday = (TextView) ViewBindings.findChildViewById(view, R.id.weekday);
                        if (weekday != null) {
                            binding = new QueryBuilder((ConstraintLayout) view, savingsLayout, savingsText, timeOfDayLayout, timeOfDayText, weekday);

                            // NOTE: Inject the dependencies for the view
                            if (isInEditMode())
                                return;

                            // Reached only outside layout preview; the application cast and font
                            // provider need a running app.
                            AeroGuestApplication aeroGuestApplication = (AeroGuestApplication) context.getApplicationContext();

                            fontProvider = ((DaggerIApplicationsComponent) aeroGuestApplication.component).fontProvider.get();


                            fontProvider.setFont((TextView) binding.fontWeights, "Poppins-Regular");
                            fontProvider.setFont((TextView) binding.italic, "Poppins-Bold");
                            fontProvider.setFont((TextView) binding.bestEffort, "Poppins-Regular");
                            return;
                        }
                    }
                }
            }
        }
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    public void setupDiscountItem(String currentDay, List<Day> discountHours)
    {
        // A null or empty list returns at once and leaves every text unchanged.
        if(Utils.isCollectionEmpty(discountHours))
            return;

        // Always true once the empty check above has passed.
        if (discountHours.size() >= 1) {
            Date date = Calendar.getInstance().getTime();
            SimpleDateFormat dayFormat = new SimpleDateFormat("EEEE", Locale.ENGLISH);
            // Today's weekday name in English, such as "Monday"; it is compared with currentDay to
            // decide on highlighting, so currentDay must use the same English names.
            String day = dayFormat.format(date.getTime());
            ((TextView) binding.fontWeights).setText(currentDay);

            StringBuilder textBuilder = new StringBuilder();
            StringBuilder discountBuilder = new StringBuilder();

            boolean addDay = true;

            // The two builders grow in step: each line added to textBuilder gets a matching
            // newline in discountBuilder, so the discount labels line up with the time ranges.
            for (Day d : discountHours) {
                if (TextHelpers.isBlank(d.getFrom()) || TextHelpers.isBlank(d.getTo())) {
                    // An entry with a blank start or end counts as closed. The closed label is
                    // skipped only when it is already the whole text so far, so a second closed
                    // entry after some ranges still adds another line.
                    if (!textBuilder.toString().equals(Utils.getString(getContext(), R.string.menuPay_closed))) {
                        if (textBuilder.length() > 0) {
                            textBuilder.append("\n");
                            discountBuilder.append("\n");
                        }
                        textBuilder.append(Utils.getString(getContext(), R.string.menuPay_closed));
                    }
                } else {
                    // Midnight is written as "24:00". This changes the caller's Day objects, so a
                    // second call with the same list sees the changed values.
                    if (d.getFrom().equals("00:00"))
                        d.setFrom("24:00");

                    if (d.getTo().equals("00:00"))
                        d.setTo("24:00");

                    // Equal times are skipped with no line at all; for example, "00:00" to "00:00"
                    // becomes "24:00" to "24:00" and adds nothing.
                    if (!d.getFrom().equals(d.getTo())) {
                        // addDay is true only on the first pass, so the first range has no leading
                        // newline and each later range starts a new line.
                        if (!addDay) {
                            if (d.getDiscount() != 0) {
                                discountBuilder.append("\n");
                                discountBuilder.append(Utils.getString(getContext(), R.string.common_save)).append(" ").append(d.getDiscount()).append("%");
                            } else {
                                discountBuilder.append("\n");

                                // A zero discount is padded with spaces, twice the builder's
                                // current length, before "0%". For example, if the builder holds 9
                                // characters after the newline, discountSpacing is 17 and the loop
                                // adds 18 spaces.
                                int discountSpacing = discountBuilder.length() * 2 - 1;// Pad with spaces based on the current length

                                for (int i = 0; i <= discountSpacing; i++)
                                    discountBuilder.append(" ");

                                discountBuilder.append(d.getDiscount()).append("%");
                            }

                            textBuilder.append("\n");
                            textBuilder.append(d.getFrom()).append(" - ").append(d.getTo());
                        } else {
                            if (d.getDiscount() != 0) {
                                discountBuilder.append(Utils.getString(getContext(), R.string.common_save)).append(" ").append(d.getDiscount()).append("%");
                            } else {
                                // On the first pass the builder is empty, so discountSpacing is
                                // -1, the loop runs zero times and "0%" is appended with no
                                // padding.
                                int discountSpacing = discountBuilder.length() * 2 - 1;// Pad with spaces based on the current length
                                for (int i = 0; i <= discountSpacing; i++)
                                    discountBuilder.append(" ");

                                discountBuilder.append(d.getDiscount()).append("%");
                            }

                            textBuilder.append(d.getFrom()).append(" - ").append(d.getTo());
                        }
                    }
                }

                // The same check is repeated on each pass with the same result; when currentDay is
                // not today, the colours are left as they were.
                if (day.equals(currentDay)) {
                    ((TextView) binding.fontWeights).setTextColor(Utils.getColor(getContext(), R.color.com_facebook_messenger_blue));
                    ((TextView) binding.italic).setTextColor(Utils.getColor(getContext(), R.color.com_facebook_messenger_blue));
                    ((TextView) binding.bestEffort).setTextColor(Utils.getColor(getContext(), R.color.com_facebook_messenger_blue));
                }

                // Cleared after every entry, including closed or skipped ones, so a range that
                // follows a skipped first entry still gets a leading newline.
                addDay = false;
            }


            ((TextView) binding.bestEffort).setText(textBuilder.toString());
            ((TextView) binding.italic).setText(discountBuilder.toString());
        }
    }

    /**
     * Has an empty body and changes nothing; highlighting is decided only inside
     * setupDiscountItem.
     */
    @SuppressWarnings("unused")
    public void setCurrentDay(boolean isCurrentDay) {
    }
}
