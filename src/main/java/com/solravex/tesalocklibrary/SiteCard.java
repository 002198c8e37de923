package com.solravex.tesalocklibrary;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Date;
import java.util.Objects;

/**
 * Card information taken from a site.
 */

public class SiteCard implements Parcelable {

    /*  ID of Card, nullable.
     */
    public final Integer cardId;


    /*  Title of Card.
    */
    public String title;

    /*  Header logo of the site, only set once it has been loaded.
     */
    public String code;

    /*  Type of Card.
    */
    public Integer type;

    /*  Start Date of Card Validity Period, nullable.
     */
    public Date startDate;

    /*  End Date of Card Validity Period, nullable.
     */
    public Date endDate;

    /*  User name taken from the site.
     */
    public String address;

    /*  Card information taken from the site.
     */
    public String description;

    /*  True if the site has a key and the current time is within the validity period.
     */
    public boolean valid;

    /*  Remote site id.
     */
    public final String siteId;


    /**
     * Constructor to initialize a {@link SiteCard} with a given {@link TesaSite}'s information
     *
     * @param linked The site from which obtain information.
     */
    public SiteCard(final TesaSite linked) {
        Objects.requireNonNull(linked);
        // The card is the site's row: its id finds the site's keys again.
        cardId = linked.id;
        title = linked.name;
        // Stays null until the site's header logo has been loaded.
        code = linked.hasLoadedHeaderLogo ? linked.headerLogo : null;
        type = linked.type;
        startDate = linked.startDate;
        endDate = linked.endDate;
        address = linked.userName;
        description = linked.cardInfo;
        // Valid needs a key, and now must lie strictly between the bounds; a null bound is open.
        // Example: start 10:00, end 12:00, now 11:00 with a key gives true; at exactly 12:00 it is
        // false.
        valid = linked.key != null && (startDate == null || startDate.getTime() < new Date().getTime()) && (endDate == null || endDate.getTime() > new Date().getTime());
        siteId = linked.remoteId;

    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Nullable Integers are written as a presence byte, 0 or 1, then the int only if it is 1. The
     * Parcel constructor must read the fields in exactly this order. Dates are not written, so a
     * recreated card has null dates.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        if (cardId == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(cardId);
        }
        dest.writeString(siteId);
        dest.writeString(title);
        dest.writeString(code);
        dest.writeString(address);
        dest.writeString(description);
        if (type == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(type);
        }
        dest.writeByte((byte) (valid ? 1 : 0));
    }

    public static final Parcelable.Creator<SiteCard> CREATOR = new Parcelable.Creator<SiteCard>() {
        @Override
        public SiteCard createFromParcel(Parcel in) {
            return new SiteCard(in);
        }

        @Override
        public SiteCard[] newArray(int size) {
            return new SiteCard[size];
        }
    };

    /**
     * Recreates a {@link SiteCard} from a Parcel.
     *
     * @param in A Parcel to initialize the SiteCard.
     */
    public SiteCard(Parcel in) {
        if (in.readByte() == 0) {
            cardId = null;
        } else {
            cardId = in.readInt();
        }
        siteId = in.readString();
        title = in.readString();
        code = in.readString();
        address = in.readString();
        description = in.readString();
        if (in.readByte() == 0) {
            type = null;
        } else {
            type = in.readInt();
        }
        // The valid flag is restored as it was written, not checked again against the current
        // time.
        valid = in.readByte() != 0;
    }
}
