package ag.app.android.Service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.Collections;

import ag.app.android.AeroGuestApplication;
import ag.app.android.BackendTest;
import ag.app.android.View.Profile.ProfileFragment;
import ag.app.android.View.Profile.ProfileFragmentTest;

public class ShortCutServiceTest extends BackendTest {

    @Test
    public void loggingOutRemovesTheKeyShortcutFromTheLauncher() {
        ProfileFragment profile = ProfileFragmentTest.openProfile();
        AeroGuestApplication app = (AeroGuestApplication) profile.requireActivity().getApplication();
        // Android hands the bound service to the app's connection, which gives it the shortcut manager.
        ShortCutService service = Robolectric.buildService(ShortCutService.class).create().get();
        app.shortCutService = ((ShortCutService.SetupShortCutServiceBinder) service.onBind(new Intent(app, ShortCutService.class))).getService();
        app.shortCutService.shortCutManager = app.getSystemService(ShortcutManager.class);
        app.shortCutService.shortCutManager.addDynamicShortcuts(Collections.singletonList(new ShortcutInfo.Builder(app, "key")
                .setShortLabel("Room key").setIntent(new Intent(Intent.ACTION_VIEW).setPackage(app.getPackageName())).build()));
        assertEquals(1, app.shortCutService.shortCutManager.getDynamicShortcuts().size());

        profile.binding.logoutText.performClick();

        assertTrue(app.shortCutService.shortCutManager.getDynamicShortcuts().isEmpty());
    }
}
