/*
 * Displays a list of Calendar objects as rows. Each row has a color dot tinted with the calendar's
 * color, its display name, and a check mark that shows only while the calendar is checked. Tapping
 * a row flips that Calendar's checked flag in place and rebinds the row. When the listener is a
 * CalendarSettingsContentFragment, the tap also has it re-evaluate its button state. The list is
 * shared by reference: the fragment reads the same adapter.calendars to decide whether anything is
 * checked, so a toggle made here is seen there at once.
 */
package ag.app.android.View.Profile.CalendarSettings;

import ag.app.android.Fonts.FontProvider;
import ag.app.android.Model.User.Calendar.Calendar;
import ag.app.android.R;
import ag.app.android.aeroguest.databinding.FloorTextBinding;

import android.content.Context;
import android.content.res.ColorStateList;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import ag.app.android.Utils.TextHelpers;

import java.util.List;

import androidx.viewbinding.ViewBindings;

public class CalendarSettingsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public final Context context;
    public final FontProvider fontProvider;
    public final CalendarSettingsView listener;
    /**
     * Held by reference and changed in place through setChecked; getItemCount treats a null list
     * as empty.
     */
    public final List<Calendar> calendars;

    public CalendarSettingsAdapter(List<Calendar> calendars, Context context, FontProvider fontProvider,
                            CalendarSettingsView listener) {
        this.calendars = calendars;
        this.context = context;
        this.fontProvider = fontProvider;
        this.listener = listener;
    }

    /**
     * Inflates one row without attaching it, since RecyclerView attaches rows itself. It throws
     * NullPointerException naming the first of the three child views that the row layout lacks.
     * The row's root must be a ConstraintLayout for the cast below.
     */
    @Override
    public @NonNull RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(this.context);
        View view = layoutInflater.inflate(R.layout.calendar_settings_item, parent, false);
        // Look up the item's child views; the id of the first missing one is reported
        int missingId = R.id.calendar_color_dot;
        ImageView colorDot = (ImageView) ViewBindings.findChildViewById(view, R.id.calendar_color_dot);
        if (colorDot != null) {
            missingId = R.id.calendar_text;
            TextView calendarText = (TextView) ViewBindings.findChildViewById(view, R.id.calendar_text);
            if (calendarText != null) {
                missingId = R.id.check_mark;
                ImageView checkMark = (ImageView) ViewBindings.findChildViewById(view, R.id.check_mark);
                if (checkMark != null) {
                    ConstraintLayout rootLayout = (ConstraintLayout) view;
                    FloorTextBinding calendarSettingsItemBinding = new FloorTextBinding(rootLayout, colorDot,
                            calendarText, checkMark, rootLayout);
                    return new CalendarViewHolder(calendarSettingsItemBinding);
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: "
                .concat(view.getResources().getResourceName(missingId)));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        Calendar calendar = this.calendars.get(position);
        // A null entry returns without touching the holder.
        if (calendar == null) {
            return;
        }
        CalendarViewHolder calendarViewHolder = (CalendarViewHolder) holder;
        // Holders are recycled, so a blank name must overwrite the text of whatever row this
        // holder showed before.
        if (!TextHelpers.isBlank(calendar.getDisplayName())) {
            calendarViewHolder.calendarText.setText(calendar.getDisplayName());
        } else {
            calendarViewHolder.calendarText.setText("");
        }
        // INVISIBLE rather than GONE keeps the check mark's space, so the row's layout does not
        // change when it is toggled.
        if (calendar.isChecked()) {
            calendarViewHolder.checkMark.setVisibility(View.VISIBLE);
        } else {
            calendarViewHolder.checkMark.setVisibility(View.INVISIBLE);
        }
        calendarViewHolder.colorDot.setImageTintList(ColorStateList.valueOf(calendar.getColor()));
        // The lambda captures this bind's calendar and position; notifyItemChanged(position) makes
        // onBindViewHolder run again for that row so the check mark follows the new flag.
        calendarViewHolder.itemTopView.setOnClickListener(view -> {
            calendar.setChecked(!calendar.isChecked());
            notifyItemChanged(position);
            if (listener instanceof CalendarSettingsContentFragment) {
                ((CalendarSettingsContentFragment) listener).checkForMarkedCalendars();
            }
        });
    }

    @Override
    public int getItemCount() {
        return this.calendars != null ? this.calendars.size() : 0;
    }

    /**
     * Inner rather than static so that its constructor can use the adapter's fontProvider; the
     * font is set once per created holder, not on every bind.
     */
    public class CalendarViewHolder extends RecyclerView.ViewHolder {

        public ImageView colorDot;
        public TextView calendarText;
        public ImageView checkMark;
        public ConstraintLayout itemTopView;

        public CalendarViewHolder(FloorTextBinding binding) {
            super(binding.getRoot());
            this.colorDot = (ImageView) binding.floorLayout;
            this.calendarText = (TextView) binding.floorNumber;
            this.checkMark = (ImageView) binding.roomAmount;
            this.itemTopView = (ConstraintLayout) binding.textLayout;
            fontProvider.setFont(calendarText, "Poppins-Medium");
        }
    }
}
