/*
 * Describes one minibar item: text in plain and HTML form, an image URL, an enabled flag, an id,
 * and a price stored as an integer count over a denominator together with a currency string.
 * getPriceForItem is the only method that combines fields; it divides Price by PriceDenominator to
 * get the unit price.
 */
package ag.app.android.Model.PoS;

import java.io.Serializable;

public class MinibarItemModel implements Serializable {
    private String Header;
    private String Description;
    private String ImageUrl;
    private String PriceCurrency;
    /**
     * Price and PriceDenominator are ints that default to 0, so an instance made by the
     * no-argument constructor has a denominator of 0 until one is set.
     */
    private int Price;
    private int PriceDenominator;
    private boolean Enabled;
    private String ItemId;
    private String HeaderAsHTML;
    private String DescriptionAsHTML;

    public MinibarItemModel() {
    }

    public String getDescription() {
        return Description;
    }

    public String getDescriptionAsHTML() {
        return DescriptionAsHTML;
    }

    public String getHeader() {
        return Header;
    }

    public String getHeaderAsHTML() {
        return HeaderAsHTML;
    }

    public String getImageUrl() {
        return ImageUrl;
    }

    public String getItemId() {
        return ItemId;
    }

    public int getPrice() {
        return Price;
    }

    public String getPriceCurrency() {
        return PriceCurrency;
    }

    public int getPriceDenominator() {
        return PriceDenominator;
    }


    /**
     * The price in whole units: a Price of 1050 with a PriceDenominator of 100 gives 10.5.
     */
    public double getPriceForItem() {
        // The cast happens before the division, so the division is done in floating point and
        // keeps the fraction; without it, 1050 / 100 would give 10. A PriceDenominator of 0 yields
        // Infinity, or NaN when Price is also 0, rather than throwing an exception.
        return (double) Price / PriceDenominator;
    }

    public boolean isEnabled() {
        return Enabled;
    }

    public void setDescription(String description) {
        Description = description;
    }

    public void setDescriptionAsHTML(String descriptionAsHTML) {
        DescriptionAsHTML = descriptionAsHTML;
    }

    public void setEnabled(boolean enabled) {
        Enabled = enabled;
    }

    public void setHeader(String header) {
        Header = header;
    }

    public void setHeaderAsHTML(String headerAsHTML) {
        HeaderAsHTML = headerAsHTML;
    }

    public void setImageUrl(String imageUrl) {
        ImageUrl = imageUrl;
    }

    public void setItemId(String itemId) {
        ItemId = itemId;
    }

    public void setPrice(int price) {
        Price = price;
    }

    public void setPriceCurrency(String priceCurrency) {
        PriceCurrency = priceCurrency;
    }

    public void setPriceDenominator(int priceDenominator) {
        PriceDenominator = priceDenominator;
    }

    /**
     * Takes price before priceDenominator, and both come after priceCurrency.
     */
    public MinibarItemModel(String header, String description, String imageUrl, String priceCurrency, int price, int priceDenominator, boolean enabled, String itemId, String headerAsHTML, String descriptionAsHTML) {
        Header = header;
        Description = description;
        ImageUrl = imageUrl;
        PriceCurrency = priceCurrency;
        Price = price;
        PriceDenominator = priceDenominator;
        Enabled = enabled;
        ItemId = itemId;
        HeaderAsHTML = headerAsHTML;
        DescriptionAsHTML = descriptionAsHTML;
    }
}
