/*
 * Declares the contract for the room-options screen: receive the upselling model with its upgrade
 * options, update the journey code name, and signal completion.
 */
package ag.app.android.View.Hotel.RoomUpselling.ChooseRoomOptions;

import ag.app.android.Model.RoomUpselling.RoomUpsellingModel;
import ag.app.android.Model.RoomUpselling.UpgradeRoomOptions;
import ag.app.android.mvp.View;

public interface ChooseRoomOptionsView extends View, ag.app.android.View.GenericInterfaces.Error {
    void setupOptions(RoomUpsellingModel roomUpsellingModel, UpgradeRoomOptions upgradeRoomOptions);
    void updateJourney(String codeName);
    void chooseRoomCompleted();

}
