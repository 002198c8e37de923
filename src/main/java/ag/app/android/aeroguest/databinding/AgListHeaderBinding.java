/*
 * Binds two small layouts that share one shape, a LinearLayout root with a single required
 * TextView. The list header and the facility list item both use this one class, and classId (0 or
 * 1) records which inflate method built the instance. Each inflate method inflates its layout,
 * attaches it to parent if asked, looks up its TextView and fails fast if that view is absent.
 */
package ag.app.android.aeroguest.databinding;

import ag.app.android.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBindings;

public final class AgListHeaderBinding {
    // 0: list header layout, 1: facility list item layout.
    public final int classId;
    @NonNull
    public final LinearLayout getRoot() {
        // Both branches return rootView, so the root is the same field for either classId.
        switch (classId) {
            case 0:
                return rootView;
            default:
                return rootView;
        }
    }
    @NonNull
    public final TextView headerListText;
    @NonNull
    public final LinearLayout rootView;
    public AgListHeaderBinding(@NonNull LinearLayout rootView, @NonNull TextView headerListText, int classId) {
        this.classId = classId;
        // Both paths assign the same values, so classId only records where the binding came from
        // and does not change what is stored.
        if (classId != 1) {
            this.rootView = rootView;
            this.headerListText = headerListText;
            return;
        }
        this.rootView = rootView;
        this.headerListText = headerListText;
    }

    @NonNull
    public static AgListHeaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The layout is always inflated unattached and then added by hand. When attachToParent is
        // true, parent must be non-null, because addView is called on it.
        View root = inflater.inflate(R.layout.ag_list_header, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        TextView textView = (TextView) ViewBindings.findChildViewById(root, R.id.header_list_text);
        if (textView == null) {
            // The error message uses the resource name of the id rather than its number, so a
            // broken layout reports which view is missing.
            String missingId = root.getResources().getResourceName(R.id.header_list_text);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        // The cast requires the layout's top element to be a LinearLayout. Otherwise it throws
        // ClassCastException.
        return new AgListHeaderBinding((LinearLayout) root, textView, 0);
    }

    @NonNull
    public static AgListHeaderBinding inflateFacilityItem(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The same steps as inflate, but for the facility item layout, whose TextView is looked up
        // under the facility_name id.
        View root = inflater.inflate(R.layout.facility_list_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        TextView textView = (TextView) ViewBindings.findChildViewById(root, R.id.facility_name);
        if (textView == null) {
            String missingId = root.getResources().getResourceName(R.id.facility_name);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        return new AgListHeaderBinding((LinearLayout) root, textView, 1);
    }

}
