/*
 * Shows a check-in to check-out range as one line of text in an inflated filter layout and keeps
 * both dates for callers to read back. The two-argument constructor inflates the layout, takes the
 * font provider from the application component and sets fonts; setDate then stores the dates and
 * writes the formatted range into the date text view.
 */
package ag.app.android.View.Components.Hotelbeds.Filters;

import ag.app.android.AeroGuestApplication;
import ag.app.android.Fonts.FontProvider;
import ag.app.android.Injection.DaggerIApplicationsComponent;
import ag.app.android.R;
import ag.app.android.Utils.DateUtils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import java.util.Date;

import javax.inject.Inject;

public class DateFilter extends LinearLayout {
    public TextView checkInText;
    public TextView checkInDateTextView;

    public Date checkInDate;
    public Date checkOutDate;

    /**
     * Assigned by hand in the two-argument constructor from the application's Dagger component; no
     * injection call is made in this class.
     */
    @Inject
    public FontProvider fontProvider;
    public DateFilterListener listener;

    /**
     * Only passes through to LinearLayout. The layout, the view fields and the fonts are set up
     * only by the two-argument constructor.
     */
    public DateFilter(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public DateFilter(Context context, AttributeSet attrs) {
        super(context, attrs);
        try {
            FragmentActivity activity = (FragmentActivity) context;
        } catch (Exception e) {
        }
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.hotelbeds_date_filter, this, true);

        // The layout preview gets the inflated views but skips the application cast and the font
        // setup, which need the running app.
        if (isInEditMode())
            return;

        fontProvider = ((DaggerIApplicationsComponent) ((AeroGuestApplication) context.getApplicationContext()).component).fontProvider
                .get();

        checkInText = findViewById(R.id.check_in_filter_date_text);
        checkInDateTextView = findViewById(R.id.check_in_filter_date);


        fontProvider.setFont(checkInText, "Poppins-Regular");
        fontProvider.setFont(checkInText, "Poppins-Regular");
        fontProvider.setFont(checkInDateTextView, "Poppins-Regular");
    }

    public Date getCheckInDate() {
        return checkInDate;
    }

    public Date getCheckOutDate() {
        return checkOutDate;
    }

    /**
     * If either date is null the call is ignored, and the earlier dates and text stay. Otherwise
     * the text is both dates, each formatted with the "dd MMM" pattern, joined by " - ".
     */
    public void setDate(Date checkInDate, Date checkOutDate) {
        if (checkInDate == null || checkOutDate == null)
            return;
        this.checkInDate = checkInDate;
        this.checkOutDate = checkOutDate;
        String checkInDateString = String.format("%s %s %s", DateUtils.formatDate(checkInDate, "dd MMM"), "-",
                DateUtils.formatDate(checkOutDate, "dd MMM"));
        checkInDateTextView.setText(checkInDateString);
    }


    public interface DateFilterListener {
        void onCheckInOutDatesChanged(Date startDate, Date endDate);
    }


}
