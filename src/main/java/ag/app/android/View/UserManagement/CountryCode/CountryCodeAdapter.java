/*
 * RecyclerView adapter that shows a mixed list of CountryCode entries as header rows and country
 * rows. getItemViewType sends entries whose type is 0 to the header layout and everything else to
 * the country layout. onBindViewHolder chooses the text for a country row from countryCodeContext,
 * which must name a CountryCodeFragment.CountryCodeContexts constant. A click on a country row
 * passes that entry to the listener. CountryCodeFragment replaces countryCodeList while filtering
 * and calls notifyDataSetChanged, so the adapter always shows whatever list it holds at that
 * moment.
 */
package ag.app.android.View.UserManagement.CountryCode;

import ag.app.android.Fonts.FontProvider;
import ag.app.android.Model.User.CountryCode.CountryCode;
import ag.app.android.R;
import ag.app.android.Utils.Utils;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import ag.app.android.Utils.TripleViewBinding;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import ag.app.android.Utils.TextHelpers;

import com.onesignal.TrackFirebaseAnalytics;

import java.util.List;

import androidx.viewbinding.ViewBindings;

public class CountryCodeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{

    /**
     * The list of {@link CountryCode}s to show
     */
    public List<CountryCode> countryCodeList;
    /**
     * Receives the entry behind each clicked country row.
     */
    public final CountryCodeListener listener;
    public final FontProvider fontProvider;
    /**
     * Parsed with valueOf on every country-row bind; any string that is not an enum constant name
     * throws IllegalArgumentException.
     */
    public final String countryCodeContext;

    public CountryCodeAdapter(List<CountryCode> items, CountryCodeListener listener, FontProvider fontProvider, String countryCodeContext) {
        countryCodeList = items;
        this.listener = listener;
        this.fontProvider = fontProvider;
        this.countryCodeContext = countryCodeContext;
    }

    @Override
    public int getItemCount() {
            // A null list counts as zero rows.
            return countryCodeList != null ? countryCodeList.size() : 0;
    }

    /**
     * Returns 0 for header rows and 1 for country rows.
     */
    @Override
    public int getItemViewType(int position) {
        // Empty lists and null entries fall back to the country-row layout.
        if(Utils.isCollectionEmpty(countryCodeList) || countryCodeList.get(position) == null) return 1;

        // Only type 0 marks a header; any other type, such as 1, gives a country row.
        switch (countryCodeList.get(position).getType()) {
            case 0:
                return 0;
            default:
                return 1;
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // The header row needs only its header text view; without it, an exception names the
        // missing id.
        if (viewType == 0) {
            View headerView = inflater.inflate(R.layout.list_header_item, parent, false);
            TextView headerText = (TextView) ViewBindings.findChildViewById(headerView, R.id.header_text);
            if (headerText == null) {
                throw new NullPointerException("Missing required view with ID: "
                        .concat(headerView.getResources().getResourceName(R.id.header_text)));
            }
            TrackFirebaseAnalytics binding = new TrackFirebaseAnalytics((LinearLayout) headerView, headerText);
            return new HeaderViewHolder(binding);
        } else {
            // Bind the item views, failing with the id of the first missing view
            View itemView = inflater.inflate(R.layout.country_code_fragment_list_item, parent, false);
            // missingId tracks the lookup in progress, so the exception below names the first of
            // the three text views that is absent.
            int missingId = R.id.country_code_denonym_text;
            TextView demonymText = (TextView) ViewBindings.findChildViewById(itemView, R.id.country_code_denonym_text);
            if (demonymText != null) {
                missingId = R.id.country_code_list_item_code;
                TextView codeText = (TextView) ViewBindings.findChildViewById(itemView, R.id.country_code_list_item_code);
                if (codeText != null) {
                    missingId = R.id.country_code_native_text;
                    TextView nativeText = (TextView) ViewBindings.findChildViewById(itemView, R.id.country_code_native_text);
                    if (nativeText != null) {
                        // Reached only when all three text views exist; otherwise control falls
                        // through to the throw.
                        return new ItemViewHolder(new TripleViewBinding((ConstraintLayout) itemView, demonymText, codeText, nativeText));
                    }
                }
            }
            throw new NullPointerException("Missing required view with ID: "
                    .concat(itemView.getResources().getResourceName(missingId)));
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The view type is recomputed from the data here, so the cast below matches the holder
        // created for this position.
        int viewType = getItemViewType(position);
        CountryCode currentCountryCode = countryCodeList.get(position);

        if(viewType == 0) {
            ((HeaderViewHolder)holder).headerText.setText(currentCountryCode.getName());
        } else {
            ItemViewHolder body = (ItemViewHolder)holder;
            // Each bind converts the context string to its enum constant.
            switch (CountryCodeFragment.CountryCodeContexts.valueOf(countryCodeContext)) {
                // Nationality rows show the demonym and hide the calling code with INVISIBLE,
                // which keeps the row layout unchanged.
                case Nationality:
                    body.countryName.setText(currentCountryCode.getDemonym());
                    body.countryCode.setVisibility(View.INVISIBLE);
                    break;
                // Country rows show only the name; the calling-code view's text and visibility are
                // not touched.
                case Country:
                    body.countryName.setText(currentCountryCode.getName());
                    break;
                // CountryCode and CompanyCountry rows show the name and, when one exists, the
                // first calling code with its prefix.
                default:
                    body.countryName.setText(currentCountryCode.getName());
                    if(!Utils.isCollectionEmpty(currentCountryCode.getCallingCodes())) {
                        body.countryCode.setVisibility(View.VISIBLE);
                        body.countryCode.setText(currentCountryCode.getFirstCallingCodeWithPrefix());
                    } else {
                        body.countryCode.setText("");
                    }
                    break;
            }
            // The native name is set only when it is not blank, so a blank name clears the text
            // view.
            if (!TextHelpers.isBlank(currentCountryCode.getNativeName())) {
                body.nativeText.setText(currentCountryCode.getNativeName());
            } else {
                body.nativeText.setText("");
            }


            // The entry is read when the click happens, from the list the adapter holds at that
            // time, using the position from this bind.
            body.mView.setOnClickListener(view -> {
                CountryCode clickedCountryCode = countryCodeList.get(position);
                listener.onCountryCodeListItemClicked(clickedCountryCode);
            });
        }

    }

    /**
     * This is an inner class rather than a static one, so it can use the adapter's fontProvider.
     */
    public class HeaderViewHolder extends RecyclerView.ViewHolder {
        public TextView headerText;

        public HeaderViewHolder(TrackFirebaseAnalytics binding) {
            super(binding.getRoot());
            // The header text view is taken from the binding's appContext field.
            this.headerText = (TextView) binding.appContext;
            fontProvider.setFont(this.headerText, "Poppins-Bold");
        }
    }

    /**
     * Holds a country row's three text views and applies the regular font to each once, when the
     * holder is created.
     */
    public class ItemViewHolder extends RecyclerView.ViewHolder {
        public final View mView;
        public TextView countryName, countryCode, nativeText;

        public ItemViewHolder(TripleViewBinding binding) {
            // The binding root is the whole row; it is stored in mView as the click target.
            super(binding.getRoot_3());
            mView = binding.getRoot_3();
            countryCode = (TextView) binding.solverVariablePool;
            countryName = (TextView) binding.arrayRowPool;
            nativeText = (TextView) binding.mIndexedVariables;

            fontProvider.setFont(countryCode, "Poppins-Regular");
            fontProvider.setFont(countryName, "Poppins-Regular");
            fontProvider.setFont(nativeText, "Poppins-Regular");
        }

        @NonNull
        @Override
        public String toString() {
            // Adds the displayed calling-code text to the default holder description.
            return super.toString() + " '" + countryCode.getText() + "'";
        }
    }

    public interface CountryCodeListener {
        /**
         * After an item is clicked, the country code is returned to the interface
         */
        void onCountryCodeListItemClicked(CountryCode countryCode);
    }
}
