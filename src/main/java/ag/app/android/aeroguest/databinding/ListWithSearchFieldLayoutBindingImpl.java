/*
 * Concrete binding for list_with_search_field_layout with no variables or expressions. The
 * constructor collects the views into an array, hands them to the base class, tags the root and
 * marks the binding dirty. executeBindings then only clears that mark.
 */
package ag.app.android.aeroguest.databinding;

import ag.app.android.R;
import ag.app.android.View.Components.AgRecyclerView;
import ag.app.android.View.Components.NavBar;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;

import com.airbnb.lottie.LottieAnimationView;

public class ListWithSearchFieldLayoutBindingImpl extends ListWithSearchFieldLayoutBinding {

    /**
     * Maps each view id to its slot in the bindings array; for example, country_code_list goes to
     * slot 6, which the constructor casts to AgRecyclerView. Slot 0 is left for the root.
     */
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.calendar_drag, 1);
        sViewsWithIds.put(R.id.nav_bar, 2);
        sViewsWithIds.put(R.id.filter_field, 3);
        sViewsWithIds.put(R.id.search_bar_edit_text, 4);
        sViewsWithIds.put(R.id.country_code_loader, 5);
        sViewsWithIds.put(R.id.country_code_list, 6);
        sViewsWithIds.put(R.id.filler, 7);
    }

    public ListWithSearchFieldLayoutBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills an array of 8 slots from the view tree: the root plus the seven ids
        // above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, null, sViewsWithIds));
    }
    private ListWithSearchFieldLayoutBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (View) bindings[1]
            , (AgRecyclerView) bindings[6]
            , (LottieAnimationView) bindings[5]
            , (View) bindings[7]
            , (CardView) bindings[3]
            , (NavBar) bindings[2]
            , (EditText) bindings[4]
            );
        ((RelativeLayout) bindings[0]).setTag(null);
        // Tagging root with this binding lets data binding find the binding again from the view
        // alone.
        root.setTag(R.id.dataBinding, this);
        // Field initialisers run right after super returns, setting mDirtyFlags to all ones; this
        // call then replaces that with 0x2 and schedules a rebind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked, so no change is ever handled and this always returns
        // false.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }

    public long mDirtyFlags = 0xffffffffffffffffL;
}
