/*
 * RecyclerView adapter that shows each Currency as a row with its code and name and reports taps
 * through CurrencyListener. onCreateViewHolder inflates and checks each row by hand, and the
 * holder applies fonts once when it is created. onBindViewHolder fills the text and a click
 * listener for each position. The currencies list is replaced whole, either through setCurrencies
 * or by a caller assigning the field and then notifying.
 */
package ag.app.android.View.Profile.Currency.ChooseCurrency;

import ag.app.android.Fonts.FontProvider;
import ag.app.android.Model.User.Currency.Currency;
import ag.app.android.R;
import ag.app.android.View.Components.LeftActionSharedClickListener;
import ag.app.android.aeroguest.databinding.CardListHeaderBinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import androidx.viewbinding.ViewBindings;

public class CurrencyAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final CurrencyListener listener;
    public List<Currency> currencies;
    public final FontProvider fontProvider;

    @Override
    public int getItemCount() {
        List<Currency> list = this.currencies;
        if (list != null) {
            return list.size();
        }
        return 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        Currency currency = this.currencies.get(i);
        CurrencyViewHolder currencyViewHolder = (CurrencyViewHolder) holder;
        // A null entry is skipped, which leaves the recycled holder's previous text and click
        // listener in place.
        if (currency != null) {
            currencyViewHolder.currencyCode.setText(currency.getCode());
            currencyViewHolder.name.setText(currency.getName());
            // The click listener is built from this adapter and the row's currency.
            currencyViewHolder.itemView.setOnClickListener(new LeftActionSharedClickListener(this, currency));
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.currency_fragment_list_item, viewGroup, false);
        // missingId tracks the view being checked, so the exception names the first one that is
        // absent. For example, a found code view with no name view reports
        // currency_list_item_name.
        int missingId = R.id.currency_list_item_code;
        TextView codeView = (TextView) ViewBindings.findChildViewById(view, R.id.currency_list_item_code);
        if (codeView != null) {
            missingId = R.id.currency_list_item_name;
            TextView nameView = (TextView) ViewBindings.findChildViewById(view, R.id.currency_list_item_name);
            if (nameView != null) {
                return new CurrencyViewHolder(new CardListHeaderBinding((ConstraintLayout) view, codeView, nameView, 1));
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
    }

    public void setCurrencies(List<Currency> list) {
        // Stores the given list reference and redraws every row.
        this.currencies = list;
        notifyDataSetChanged();
    }

    public class CurrencyViewHolder extends RecyclerView.ViewHolder {
        public TextView name;
        public TextView currencyCode;

        public CurrencyViewHolder(CardListHeaderBinding cardListHeaderBinding) {
            super(cardListHeaderBinding.rootView);
            this.name = cardListHeaderBinding.headerText;
            this.currencyCode = cardListHeaderBinding.bodyText;
            // Fonts are set once per holder, so rebinding a recycled row does not apply them
            // again.
            CurrencyAdapter.this.fontProvider.setFont(this.name, "Poppins-Regular");
            CurrencyAdapter.this.fontProvider.setFont(this.currencyCode, "Poppins-Regular");
        }
    }

    public interface CurrencyListener {
        void onCurrencySelected(Currency currency);
    }

    public CurrencyAdapter(List<Currency> list, FontProvider fontProvider2, CurrencyListener currencyListener) {
        this.currencies = list;
        this.fontProvider = fontProvider2;
        this.listener = currencyListener;
    }
}
