/*
 * Holds one time window, given as from and to strings, with a whole-number discount and bonus.
 * Discount keeps lists of these for each weekday. It is filled either by the no-argument
 * constructor and setters or by the four-argument constructor, and no value is checked.
 */
package ag.app.android.Model.MenuCard.SubClasses;

import java.io.Serializable;

public class Day implements Serializable {

    private String from;
    private String to;
    private int discount;
    private int bonus;

    public Day() {
    }

    public int getBonus() {
        return bonus;
    }

    public int getDiscount() {
        return discount;
    }

    public String getFrom() {
        return from;
    }

    public String getTo() {
        return to;
    }

    public void setBonus(int bonus) {
        this.bonus = bonus;
    }

    public void setDiscount(int discount) {
        this.discount = discount;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public void setTo(String to) {
        this.to = to;
    }

    /**
     * Arguments go in field order: from, to, discount, bonus. Swapping discount and bonus still
     * compiles, because both are int.
     */
    public Day(String from, String to, int discount, int bonus) {
        this.from = from;
        this.to = to;
        this.discount = discount;
        this.bonus = bonus;
    }
}
