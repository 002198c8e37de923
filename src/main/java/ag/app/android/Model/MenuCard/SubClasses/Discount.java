/*
 * Groups Day windows into seven lists, one per weekday from mon to sun, each read and written on
 * its own. The no-argument constructor assigns nothing, so a day never set stays null rather than
 * empty. Check for null before iterating.
 */
package ag.app.android.Model.MenuCard.SubClasses;

import java.io.Serializable;
import java.util.List;

public class Discount implements Serializable {

    /**
     * Lists are kept as passed, not copied. Later changes a caller makes to a list it handed in
     * show up here too.
     */
    private List<Day> mon;
    private List<Day> tue;
    private List<Day> wed;
    private List<Day> thu;
    private List<Day> fri;
    private List<Day> sat;
    private List<Day> sun;

    public Discount() {
    }

    public List<Day> getFri() {
        return fri;
    }

    public List<Day> getMon() {
        return mon;
    }

    public List<Day> getSat() {
        return sat;
    }

    public List<Day> getSun() {
        return sun;
    }

    public List<Day> getThu() {
        return thu;
    }

    public List<Day> getTue() {
        return tue;
    }

    public List<Day> getWed() {
        return wed;
    }

    public void setFri(List<Day> fri) {
        this.fri = fri;
    }

    public void setMon(List<Day> mon) {
        this.mon = mon;
    }

    public void setSat(List<Day> sat) {
        this.sat = sat;
    }

    public void setSun(List<Day> sun) {
        this.sun = sun;
    }

    public void setThu(List<Day> thu) {
        this.thu = thu;
    }

    public void setTue(List<Day> tue) {
        this.tue = tue;
    }

    public void setWed(List<Day> wed) {
        this.wed = wed;
    }

    /**
     * Parameters run Monday to Sunday. All seven share one type, so passing two in the wrong order
     * compiles and moves one day's windows onto another day.
     */
    public Discount(List<Day> mon, List<Day> tue, List<Day> wed, List<Day> thu, List<Day> fri, List<Day> sat, List<Day> sun) {
        this.mon = mon;
        this.tue = tue;
        this.wed = wed;
        this.thu = thu;
        this.fri = fri;
        this.sat = sat;
        this.sun = sun;
    }
}
