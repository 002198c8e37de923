package ag.app.android.View.Profile.Information.AgEmail;

import static org.junit.Assert.assertEquals;

import androidx.fragment.app.Fragment;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import ag.app.android.BackendTest;
import ag.app.android.R;
import ag.app.android.View.Components.AgButton;
import ag.app.android.View.Components.MaterialAGTextView;
import ag.app.android.View.Components.MaterialEditText;
import ag.app.android.View.Profile.Information.AgEmail.AboutPage.AGEmailAboutPageFragment;
import ag.app.android.View.Profile.Information.AgEmail.Configure.AGEmailConfigurationFragment;
import ag.app.android.View.Profile.Information.ContactInformationFragment.ContactInformationFragment;
import ag.app.android.View.Profile.Information.YourInformationActivityTest;
import ag.app.android.View.Profile.ProfileFragmentTest;

public class AgEmailActivityTest extends BackendTest {

    static <T extends Fragment> T shown(AgEmailActivity activity, Class<T> type) {
        Object[] found = new Object[1];
        waitUntil(() -> type.isInstance(found[0] = activity.getSupportFragmentManager().findFragmentById(R.id.frame_layout))
                && ((Fragment) found[0]).getView() != null);
        return type.cast(found[0]);
    }

    /** From the contact screen's AG e-mail row: the about page, then the address to configure. */
    static AGEmailConfigurationFragment openConfiguration() {
        ContactInformationFragment contact = YourInformationActivityTest.openContact();
        MaterialAGTextView row = (MaterialAGTextView) contact.binding.rootView;
        waitUntil(() -> "anna.demo.0001@mail.example".equals(row.getText()));
        row.performClick();
        AgEmailActivity activity = next(contact.requireActivity(), AgEmailActivity.class);
        AGEmailAboutPageFragment about = shown(activity, AGEmailAboutPageFragment.class);
        ((MaterialAGTextView) about.binding.progressBar).performClick();
        return shown(activity, AGEmailConfigurationFragment.class);
    }

    @Test
    public void configuresTheForwardingAddress() {
        AGEmailConfigurationFragment configure = openConfiguration();
        ((MaterialEditText) configure.binding.c).setText("anna.cph@mail.example");
        ProfileFragmentTest.tap(configure.binding.h);
        waitUntil(() -> ShadowDialog.getLatestDialog() != null);
        YourInformationActivityTest.confirmDialog();
        waitUntil(() -> ProfileFragmentTest.backendUser().contains("\"Username\":\"anna.cph\""));
        waitUntil(() -> "anna.cph".equals(ProfileFragmentTest.preferences(configure.requireActivity()).getCurrentUser().getUsername()));
    }

    @Test
    public void theSaveDialogIsClosedWhenThePhoneIsTurned() {
        AGEmailConfigurationFragment configure = openConfiguration();
        ((MaterialEditText) configure.binding.c).setText("anna.cph@mail.example");
        ProfileFragmentTest.tap(configure.binding.h);
        waitUntil(() -> ShadowDialog.getLatestDialog() != null);
        android.app.Activity turned = configure.requireActivity();
        turned.recreate(); // the system builds the dialog again without its texts and listener
        waitUntil(turned::isDestroyed);
        waitUntil(() -> ShadowDialog.getShownDialogs().stream().noneMatch(android.app.Dialog::isShowing));
    }

    @Test
    public void aTooShortAddressCannotBeSaved() {
        AGEmailConfigurationFragment configure = openConfiguration();
        ((MaterialEditText) configure.binding.c).setText("ann@mail.example");
        assertEquals(false, ((android.view.View) ((AgButton) configure.binding.h).binding.agButton).isEnabled());
        assertEquals(android.view.View.VISIBLE, ((android.view.View) configure.binding.d).getVisibility());
    }

    @Test
    public void anEmptiedAddressCannotBeSaved() {
        AGEmailConfigurationFragment configure = openConfiguration();
        ((MaterialEditText) configure.binding.c).setText("");
        assertEquals(false, ((android.view.View) ((AgButton) configure.binding.h).binding.agButton).isEnabled());
    }
}
