/*
 * Declares the data-binding type for list_with_search_field_layout: public references to the list,
 * loader, nav bar and search field, plus an inflate helper that lets DataBindingUtil create the
 * concrete binding.
 */
package ag.app.android.aeroguest.databinding;

import ag.app.android.R;
import ag.app.android.View.Components.AgRecyclerView;
import ag.app.android.View.Components.NavBar;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;

public abstract class ListWithSearchFieldLayoutBinding extends ViewDataBinding {
  @NonNull
  public final AgRecyclerView countryCodeList;

  @NonNull
  public final LottieAnimationView countryCodeLoader;

  @NonNull
  public final NavBar navBar;

  @NonNull
  public final EditText searchBarEditText;

  /**
   * The first three arguments go to ViewDataBinding; _localFieldCount is the number of observable
   * fields the binding tracks, and the concrete subclass passes 0.
   */
  public ListWithSearchFieldLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View calendarDrag, AgRecyclerView countryCodeList, LottieAnimationView countryCodeLoader,
      View filler, CardView filterField, NavBar navBar, EditText searchBarEditText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.countryCodeList = countryCodeList;
    this.countryCodeLoader = countryCodeLoader;
    this.navBar = navBar;
    this.searchBarEditText = searchBarEditText;
  }

  /**
   * Inflates the layout without a binding component; when attached to the root, the views
   * added to it are bound.
   */
  @NonNull
  public static ListWithSearchFieldLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Passing null as the component, rather than calling the overload without one, means no
    // default binding component is applied.
    return DataBindingUtil.inflate(inflater, R.layout.list_with_search_field_layout, root,
        attachToRoot, (DataBindingComponent) null);
  }
}
