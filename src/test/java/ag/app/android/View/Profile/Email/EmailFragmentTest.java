package ag.app.android.View.Profile.Email;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.widget.LinearLayout;

import androidx.appcompat.widget.SwitchCompat;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;

import ag.app.android.BackendTest;
import ag.app.android.R;
import ag.app.android.View.Components.MaterialAGTextView;
import ag.app.android.View.Components.MaterialEditText;
import ag.app.android.View.Profile.Information.ContactInformationFragment.ContactInformationFragment;
import ag.app.android.View.Profile.Information.YourInformationActivityTest;
import ag.app.android.View.Profile.ProfileFragmentTest;
import ag.app.android.View.UserManagement.LogIn.LoginActivityTest;
import backend.Backend;

public class EmailFragmentTest extends BackendTest {

    static EmailFragment shown(ContactInformationFragment contact) {
        EmailFragment[] found = new EmailFragment[1];
        waitUntil(() -> contact.getChildFragmentManager().findFragmentById(R.id.contact_info_frame_layout) instanceof EmailFragment
                && (found[0] = (EmailFragment) contact.getChildFragmentManager().findFragmentById(R.id.contact_info_frame_layout)).getView() != null);
        return found[0];
    }

    /** Taps the contact screen's row of the address (the list is rebuilt from the stored user on resume). */
    static EmailFragment openAddress(ContactInformationFragment contact, String address) {
        LinearLayout rows = (LinearLayout) contact.binding.chooseRoomItemImage;
        MaterialAGTextView[] row = new MaterialAGTextView[1];
        waitUntil(() -> {
            for (int i = 0; i < rows.getChildCount(); i++) {
                if (address.equals(((MaterialAGTextView) rows.getChildAt(i)).getText())) row[0] = (MaterialAGTextView) rows.getChildAt(i);
            }
            return row[0] != null;
        });
        row[0].performClick();
        return shown(contact);
    }

    /** Adds the address from the contact screen's "add e-mail" header; returns the e-mail screen. */
    static EmailFragment add(ContactInformationFragment contact, String address, boolean primary) {
        contact.binding.chooseRoomItemHeader.performClick();
        EmailFragment email = shown(contact);
        ((MaterialEditText) email.binding.welcomeDescriptionText).setText(address);
        ((SwitchCompat) email.binding.hotelImage).setChecked(primary);
        ProfileFragmentTest.tap(email.binding.progressBar);
        return email;
    }

    /** One of the demo user's addresses as the backend holds it, or null. */
    static JsonObject backendEmail(String address) {
        JsonArray emails = JsonParser.parseString(ProfileFragmentTest.backendUser()).getAsJsonObject().getAsJsonArray("Emails");
        for (JsonElement e : emails) {
            if (address.equals(e.getAsJsonObject().get("Email").getAsString())) return e.getAsJsonObject();
        }
        return null;
    }

    static long mailsTo(String address) {
        return Backend.state().outbox().stream().filter(m -> m.startsWith("MAIL " + address + ":")).count();
    }

    @Test
    public void addsAnAddressWhichGetsAConfirmationMail() {
        ContactInformationFragment contact = YourInformationActivityTest.openContact();
        add(contact, "anna.work@example.com", false);
        waitUntil(() -> backendEmail("anna.work@example.com") != null);
        assertFalse(backendEmail("anna.work@example.com").get("Approved").getAsBoolean());
        waitUntil(() -> mailsTo("anna.work@example.com") == 1);
    }

    @Test
    public void anInvalidOrAlreadyAddedAddressIsRefused() {
        ContactInformationFragment contact = YourInformationActivityTest.openContact();
        EmailFragment email = add(contact, "anna.example.com", false);
        waitUntil(() -> LoginActivityTest.shows(email.requireActivity(), R.string.profile_invalidEmail));
        ((MaterialEditText) email.binding.welcomeDescriptionText).setText("anna@example.com");
        ProfileFragmentTest.tap(email.binding.progressBar);
        waitUntil(() -> LoginActivityTest.shows(email.requireActivity(), R.string.profile_emailAlreadyAdded));
        assertEquals(1, JsonParser.parseString(ProfileFragmentTest.backendUser()).getAsJsonObject().getAsJsonArray("Emails").size());
    }

    @Test
    public void makesAnAddressPrimary() {
        ContactInformationFragment contact = YourInformationActivityTest.openContact();
        add(contact, "anna.work@example.com", false);
        waitUntil(() -> backendEmail("anna.work@example.com") != null);
        contact.requireActivity().onBackPressed();
        EmailFragment email = openAddress(contact, "anna.work@example.com");
        ((SwitchCompat) email.binding.hotelImage).setChecked(true);
        ProfileFragmentTest.tap(email.binding.progressBar);
        waitUntil(() -> backendEmail("anna.work@example.com").get("Primary").getAsBoolean());
        assertFalse(backendEmail("anna@example.com").get("Primary").getAsBoolean());
    }

    @Test
    public void deletesAnAddress() {
        ContactInformationFragment contact = YourInformationActivityTest.openContact();
        EmailFragment email = openAddress(contact, "anna@example.com");
        ProfileFragmentTest.tap(email.binding.closeButtonImage);
        YourInformationActivityTest.confirmDialog();
        waitUntil(() -> backendEmail("anna@example.com") == null);
        waitUntil(() -> !(contact.getChildFragmentManager().findFragmentById(R.id.contact_info_frame_layout) instanceof EmailFragment));
    }

    @Test
    public void resendsTheConfirmationOfAnUnconfirmedAddress() {
        ContactInformationFragment contact = YourInformationActivityTest.openContact();
        add(contact, "anna.work@example.com", false);
        waitUntil(() -> mailsTo("anna.work@example.com") == 1);
        contact.requireActivity().onBackPressed();
        EmailFragment email = openAddress(contact, "anna.work@example.com");
        ProfileFragmentTest.tap(email.binding.welcomeText);
        waitUntil(() -> mailsTo("anna.work@example.com") == 2);
    }
}
