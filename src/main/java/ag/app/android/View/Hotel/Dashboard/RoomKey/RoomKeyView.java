/*
 * Contract that the room key presenters drive: screens for key states such as no keys, pickup at
 * reception, revoked, loader and fixing key; ready signals for each provider; unlock progress and
 * results; broadcast receiver registration; and access to the activity and application.
 */
package ag.app.android.View.Hotel.Dashboard.RoomKey;

import ag.app.android.AeroGuestApplication;
import ag.app.android.mvp.View;

import android.app.Activity;

public interface RoomKeyView extends View, ag.app.android.View.GenericInterfaces.Error {

    void showPickupKeyAtReception();

    void showUnlockingDoors(int animationSlowDuration);

    void bluetoothReady();

    void showKeysRevoked();

    void showNoInternetFound();

    void showActivateKey();

    void showNoKeysFound();

    /**
     * RoomKeyPresenter passes -1 while it has no cached site.
     */
    void showKeysPercentageLoader(int position);

    void registerBroadcastReceivers();

    void showAssaAbloyLogoImage();

    void startUnlocking();

    void doorUnlocked();

    void doorUnlockedError(String errorMsg);

    void doorUnlockedNoBluetooth();

    void doorUnlockedErrorNoBluetooth(String errorMsg);

    Activity getViewActivity();

    void addSupportAdditionalInfo(String keychain, String provider);

    AeroGuestApplication getAppContext();

    void dormaKabaKeyReady();

    void saltoKeyReady();

    void TesaKeyReady();

    void startUnlockDoorAnimationOnly();

    /**
     * Called with false once the Salto countdown finishes.
     */
    void showFixingKey(boolean show);

    void showNoKeyIntegrationOnHotel();

    void showKeyInfoVideoReady(boolean visible);

    void showNoLocationActive();

    void vibrate(int key_length);

    void postDoorUnlockSession(String action);
}
