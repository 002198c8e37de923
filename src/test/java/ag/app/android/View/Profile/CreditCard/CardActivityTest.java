package ag.app.android.View.Profile.CreditCard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import ag.app.android.BackendTest;
import ag.app.android.View.Components.AgButton;
import ag.app.android.View.Components.AgTextButton;
import ag.app.android.View.Components.MaterialEditText;
import ag.app.android.View.Locker.LockerActivityTest;
import ag.app.android.View.Payment.AddCard.AddCardContentFragment;
import ag.app.android.View.Profile.CreditCard.CardList.AllCardsFragment;
import ag.app.android.View.Profile.CreditCard.CardList.CardAdapter;
import ag.app.android.View.Profile.CreditCard.EditCard.EditCardFragment;
import backend.Backend;

public class CardActivityTest extends BackendTest {

    /** Profile > Payment methods: the card screen the profile opens. */
    static CardActivity openCards() {
        return Robolectric.buildActivity(CardActivity.class).setup().get();
    }

    static AllCardsFragment list(CardActivity cards) {
        return (AllCardsFragment) cards.getSupportFragmentManager().findFragmentById(ag.app.android.R.id.frame_layout);
    }

    /** Taps the add icon and types the card into the form step by step. */
    static AddCardContentFragment typeCard(CardActivity cards, String number, String name, String expiry, String cvc) {
        AllCardsFragment list = list(cards);
        list.onAddCardClicked();
        waitUntil(() -> list.getChildFragmentManager().findFragmentById(ag.app.android.R.id.all_cards_list_frame_layout) != null);
        return type((AddCardContentFragment) list.getChildFragmentManager()
                .findFragmentById(ag.app.android.R.id.all_cards_list_frame_layout), number, name, expiry, cvc);
    }

    /** Types the card's number, name, expiry and CVC into the add-card form step by step. */
    public static AddCardContentFragment type(AddCardContentFragment form, String... values) {
        MaterialEditText input = (MaterialEditText) form.binding.d;
        for (int i = 0; i < values.length; i++) {
            int step = i;
            waitUntil(() -> form.currentPosition == step && (step < 3 || form.cardBackFragment.binding != null));
            input.getEditText().setText(values[i]);
            waitUntil(() -> ((View) ((AgButton) form.binding.c).binding.agButton).isEnabled() || form.currentPosition == 3);
            ((View) ((AgButton) form.binding.c).binding.agButton).performClick();
        }
        return form;
    }

    @Test
    public void addsACardThroughTheTokeniserAndListsIt() {
        signIn();
        CardActivity cards = openCards();
        typeCard(cards, "4111111111111111", "ANNA DEMO", "12/30", "123");
        waitUntil(() -> Backend.records("cards").size() == 1);
        waitUntil(() -> list(cards).cardAdapter != null && list(cards).cardAdapter.creditCards.size() == 1
                && list(cards).cardAdapter.creditCards.get(0).getMaskedNumber() != null);
        assertTrue(list(cards).cardAdapter.creditCards.get(0).getMaskedNumber().endsWith("1111"));
    }

    @Test
    public void aUserWithoutCardsSeesTheNoCardsPlaceholder() {
        signIn();
        CardActivity cards = openCards();
        waitUntil(() -> list(cards).cardAdapter != null);
        assertEquals(1, list(cards).cardAdapter.creditCards.size());
        assertEquals(1, list(cards).cardAdapter.creditCards.get(0).getListType());
        assertEquals(View.GONE, ((View) list(cards).binding.mIndexedVariables).getVisibility());
    }

    /** Adds a card for the signed-in user through Profile > Payment methods, as a guest does before paying. */
    public static void addCard(String number) {
        int before = Backend.records("cards").size();
        CardActivity cards = openCards();
        typeCard(cards, number, "ANNA DEMO", "12/30", "123");
        waitUntil(() -> Backend.records("cards").size() == before + 1);
        waitUntil(() -> primary().contains(number.substring(12))); // the form stores a new card as the primary one
        cards.finish();
    }

    static boolean nextEnabled(AddCardContentFragment form) {
        return ((View) ((AgButton) form.binding.c).binding.agButton).isEnabled();
    }

    @Test
    public void anInvalidNumberIsRefusedByTheTokeniserAndNothingIsStored() {
        signIn();
        CardActivity cards = openCards();
        AddCardContentFragment form = typeCard(cards, "4111111111111112", "ANNA DEMO", "12/30", "123");
        TextView error = (TextView) form.binding.e;
        waitUntil(() -> error.getVisibility() == View.VISIBLE);
        assertEquals(0, Backend.records("cards").size());
    }

    @Test
    public void anExpiredDateOrAShortCvcKeepsNextDisabled() {
        signIn();
        CardActivity cards = openCards();
        AllCardsFragment list = list(cards);
        list.onAddCardClicked();
        waitUntil(() -> list.getChildFragmentManager().findFragmentById(ag.app.android.R.id.all_cards_list_frame_layout) != null);
        AddCardContentFragment form = (AddCardContentFragment) list.getChildFragmentManager()
                .findFragmentById(ag.app.android.R.id.all_cards_list_frame_layout);
        form.currentPosition = 2;
        form.handleCurrentPosition();
        MaterialEditText input = (MaterialEditText) form.binding.d;
        input.getEditText().setText("01/20");
        assertTrue(!nextEnabled(form));
        input.getEditText().setText("");
        input.getEditText().setText("12/30");
        assertTrue(nextEnabled(form));
        form.currentPosition = 3;
        form.handleCurrentPosition();
        waitUntil(() -> form.cardBackFragment.binding != null);
        input.getEditText().setText("12");
        assertTrue(!nextEnabled(form));
    }

    /** Opens the edit screen of the listed card whose number ends with the digits. */
    static EditCardFragment editCard(CardActivity cards, String lastDigits) {
        AllCardsFragment list = list(cards);
        RecyclerView rv = (RecyclerView) list.binding.solverVariablePool;
        int[] at = {-1};
        waitUntil(() -> {
            rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            rv.layout(0, 0, 1080, 1920);
            if (list.cardAdapter == null) return false;
            for (int i = 0; i < list.cardAdapter.creditCards.size(); i++) {
                String number = list.cardAdapter.creditCards.get(i).getMaskedNumber();
                if (number != null && number.endsWith(lastDigits)) at[0] = i;
            }
            return at[0] >= 0 && rv.findViewHolderForAdapterPosition(at[0]) instanceof CardAdapter.CardViewHolder;
        });
        Object before = list.getChildFragmentManager().findFragmentById(ag.app.android.R.id.all_cards_list_frame_layout); // an edit screen still closing
        ((CardAdapter.CardViewHolder) rv.findViewHolderForAdapterPosition(at[0])).editCardText.performClick();
        waitUntil(() -> {
            Object edit = list.getChildFragmentManager().findFragmentById(ag.app.android.R.id.all_cards_list_frame_layout);
            return edit instanceof EditCardFragment && edit != before;
        });
        return (EditCardFragment) list.getChildFragmentManager().findFragmentById(ag.app.android.R.id.all_cards_list_frame_layout);
    }

    /** The masked number of the user's primary card on the server. */
    static String primary() {
        for (String c : Backend.records("cards")) {
            com.google.gson.JsonObject card = com.google.gson.JsonParser.parseString(c).getAsJsonObject();
            if (card.get("IsPrimary").getAsBoolean()) return card.get("MaskedNumber").getAsString();
        }
        return "";
    }

    @Test
    public void turningThePrimarySwitchOffShowsItOffWhenTheCardIsOpenedAgain() {
        signIn();
        addCard("4111111111111111");
        CardActivity cards = openCards();
        EditCardFragment edit = editCard(cards, "1111");
        ((SwitchCompat) edit.binding.h).setChecked(false);
        LockerActivityTest.tap((View) edit.binding.i);
        waitUntil(() -> primary().isEmpty() && !edit.isAdded());
        assertFalse(((SwitchCompat) editCard(cards, "1111").binding.h).isChecked());
    }

    @Test
    public void makesTheFirstCardPrimaryAgainAndDeletesTheSecond() {
        signIn();
        addCard("4111111111111111");
        addCard("5555555555554444");
        CardActivity cards = openCards();

        EditCardFragment edit = editCard(cards, "1111");
        ((SwitchCompat) edit.binding.h).setChecked(true);
        LockerActivityTest.tap((View) edit.binding.i);
        waitUntil(() -> primary().contains("1111") && !edit.isAdded()); // saved, and the edit screen closed

        EditCardFragment second = editCard(cards, "4444");
        ((View) ((AgTextButton) second.binding.e).binding.arrayRowPool).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        LockerActivityTest.tap(confirm.findViewById(ag.app.android.R.id.dialog_confirm_button));
        waitUntil(() -> Backend.records("cards").size() == 1);
        assertTrue(primary().contains("1111"));
        waitUntil(() -> list(cards).cardAdapter.creditCards.size() == 1);
    }
}
