package ag.app.android.View.Locker;

/**
 * Steps of the locker rental the screens ask the locker activity to go to.
 */
public enum LockerNavigation {
    // After the amount of lockers: the lockers of the chosen area are assigned
    LockerChooseHeightFragment
}
