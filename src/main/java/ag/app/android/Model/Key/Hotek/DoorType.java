/*
 * Five door kinds; their ordinals run from Room at 0 to Spa at 4.
 */
package ag.app.android.Model.Key.Hotek;

public enum DoorType
{
    Room,
    Front,
    Main,
    Fitness,
    Spa

}
