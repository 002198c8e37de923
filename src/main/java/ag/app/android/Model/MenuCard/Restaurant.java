/*
 * Maps one restaurant record from JSON to a Serializable object, with a plain getter and setter
 * for each field. Gson @SerializedName annotations name the JSON key wherever it differs from the
 * field name. Gson fills the fields by reflection after creating the instance with the no-argument
 * constructor, while the large constructor assigns every field in one call instead. Distances,
 * coordinates, prices, ratings and person counts are kept as Strings, so callers parse them
 * themselves. noTips, booking and todayDiscount are ints that stay 0 when their key is absent.
 */
package ag.app.android.Model.MenuCard;

import ag.app.android.Model.MenuCard.SubClasses.Discount;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;

/**
 * Being Serializable means every non-transient field must hold serializable values when the object
 * is written. String, String arrays and HashMap qualify, but writing succeeds only if the Discount
 * in discounts and the List instances in imagesUrls and images are serializable too.
 */
public class Restaurant implements Serializable {

    /**
     * The entry_id key becomes Id. For example, {"entry_id":"42"} makes getId() return "42" as a
     * String, not a number.
     */
    @SerializedName("entry_id")
    private String Id;
    @SerializedName("title")
    private String title;
    private HashMap<String, String> type;
    @SerializedName("restaurant_key")
    private String restaurantKey;
    @SerializedName("url_title")
    private String urlTitle;
    private HashMap<String, String> status;
    @SerializedName("entry_date")
    private String entryDate;
    @SerializedName("edit_date")
    private String editDate;
    private String description;
    private String zip;
    /**
     * Read from the JSON key "1", while personsMax is read from "8". With {"1":"2","8":"10"},
     * getPersonsMin() returns "2" and getPersonsMax() returns "10". Changing these keys means
     * changing the annotations, not the field names.
     */
    @SerializedName("1")
    private String personsMin;
    /**
     * Has no annotation, so it binds to a key spelled imagesUrls. images, imagesRaw and appgallery
     * below bind to their own keys and are filled independently of this list.
     */
    private List<String> imagesUrls;
    private String website;
    @SerializedName("phone")
    private String phoneNumber;
    private String street;
    private String city;
    /**
     * A nested Discount object parsed from the discounts key. It stays null if the key is absent.
     */
    private Discount discounts;
    /**
     * Kept as text: {"distance_from_user_in_km":"1.5"} stores "1.5", which a caller turns into 1.5
     * with Double.parseDouble. That call throws on a null or non-numeric value.
     */
    @SerializedName("distance_from_user_in_km")
    private String distanceFromUserInKm;
    @SerializedName("distance_from_hotel_in_km")
    private String distanceFromHotelInKm;
    @SerializedName("8")
    private String personsMax;
    private String about;
    private String disclaimer;
    /**
     * Coordinates also stay Strings, read from location_long and location_lat. A caller needing
     * numbers must parse both and handle null.
     */
    @SerializedName("location_long")
    private String longitude;
    @SerializedName("location_lat")
    private String latitude;
    /**
     * The capital P in the field name does not matter for JSON, because the annotation fixes the
     * key as price_range.
     */
    @SerializedName("price_range")
    private String PriceRange;
    @SerializedName("reservation_required")
    private String reservationRequired;
    @SerializedName("discount_text")
    private String discountText;
    /**
     * logo, search_image, app_image and image are separate image references, each filled only from
     * its own key.
     */
    private String logo;
    @SerializedName("search_image")
    private String searchImage;
    @SerializedName("app_image")
    private String appImage;
    @SerializedName("avg_price")
    private String avgPrice;
    @SerializedName("alt_booking_url")
    private String altBookingUrl;
    @SerializedName("sort_field")
    private String sortField;
    @SerializedName("description_uk")
    private String descriptionUk;
    @SerializedName("discount_text_uk")
    private String discountTextUk;
    private String menu;
    private String promoter;
    private String currency;
    /**
     * An int, so a missing no_tips key leaves it 0, which cannot be told apart from an explicit 0.
     */
    @SerializedName("no_tips")
    private int noTips;
    @SerializedName("currency_sign")
    private String currencySign;
    private String keywords;
    /**
     * Bound to the key booking by name; it is 0 when absent, like the other int fields.
     */
    private int booking;
    private String image;
    private List<String> images;
    /**
     * These are String arrays here, while images and imagesUrls are Lists. Gson builds each of
     * them from a JSON array.
     */
    @SerializedName("images_raw")
    private String[] imagesRaw;
    @SerializedName("app_gallery")
    private String[] appgallery;
    private String[] deals;
    /**
     * rating and num_comments arrive as Strings, so a count like "12" must be parsed before any
     * arithmetic.
     */
    private String rating;
    /**
     * Capitalised name with no annotation, so under Gson's default naming it matches only a JSON
     * key spelled WebsiteToShow, not websiteToShow.
     */
    private String WebsiteToShow;
    @SerializedName("num_comments")
    private String numComments;
    /**
     * This and the following HashMap fields are filled from JSON objects keyed by string.
     * Iterating a HashMap does not follow the order the keys had in the JSON.
     */
    @SerializedName("kitchen_type")
    private HashMap<String, String> kitchenType;
    private HashMap<String, String> style;
    @SerializedName("prime_time")
    private HashMap<String, String> primeTime;
    /**
     * cuisines and kitchen_type come from separate keys into separate maps; nothing here merges
     * them.
     */
    private HashMap<String, String> cuisines;
    @SerializedName("prime_kitchen_type")
    private HashMap<String, String> primeKitchenType;
    private HashMap<String, String> openinghours;
    /**
     * Read from today_discount as an int; it is 0 when the key is missing.
     */
    @SerializedName("today_discount")
    private int todayDiscount;
    @SerializedName("distance_in_km")
    private String distanceInKm;

    /**
     * Gson creates instances through this no-argument constructor and then sets fields by
     * reflection. Every field not present in the JSON keeps its default: null for objects, 0 for
     * ints.
     */
    public Restaurant() {
    }

    public String getAbout() {
        return about;
    }

    public String getAltBookingUrl() {
        return altBookingUrl;
    }

    public String getAppImage() {
        return appImage;
    }

    /**
     * Returns the stored array itself, not a copy, so a caller writing into it changes this
     * object. The same holds for every array, List and HashMap getter here.
     */
    public String[] getAppgallery() {
        return appgallery;
    }

    public String getAvgPrice() {
        return avgPrice;
    }

    public int getBooking() {
        return booking;
    }

    public String getCity() {
        return city;
    }

    public HashMap<String, String> getCuisines() {
        return cuisines;
    }

    public String getCurrency() {
        return currency;
    }

    public String getCurrencySign() {
        return currencySign;
    }

    public String[] getDeals() {
        return deals;
    }

    public String getDescription() {
        return description;
    }

    public String getDescriptionUk() {
        return descriptionUk;
    }

    public String getDisclaimer() {
        return disclaimer;
    }

    public String getDiscountText() {
        return discountText;
    }

    public String getDiscountTextUk() {
        return discountTextUk;
    }

    /**
     * May return null when discounts was absent from the JSON; check it before reading its
     * members.
     */
    public Discount getDiscounts() {
        return discounts;
    }

    /**
     * The three distance strings come from three separate keys. None is derived from another or
     * from latitude and longitude.
     */
    public String getDistanceFromHotelInKm() {
        return distanceFromHotelInKm;
    }

    public String getDistanceFromUserInKm() {
        return distanceFromUserInKm;
    }

    public String getDistanceInKm() {
        return distanceInKm;
    }

    public String getEditDate() {
        return editDate;
    }

    public String getEntryDate() {
        return entryDate;
    }

    public String getId() {
        return Id;
    }

    public String getImage() {
        return image;
    }

    public List<String> getImages() {
        return images;
    }

    public String[] getImagesRaw() {
        return imagesRaw;
    }

    public List<String> getImagesUrls() {
        return imagesUrls;
    }

    public String getKeywords() {
        return keywords;
    }

    public HashMap<String, String> getKitchenType() {
        return kitchenType;
    }

    public String getLatitude() {
        return latitude;
    }

    public String getLogo() {
        return logo;
    }

    public String getLongitude() {
        return longitude;
    }

    public String getMenu() {
        return menu;
    }

    public int getNoTips() {
        return noTips;
    }

    public String getNumComments() {
        return numComments;
    }

    public HashMap<String, String> getOpeninghours() {
        return openinghours;
    }

    /**
     * Returns the raw text from key "8", for example "10". Integer.parseInt("10") gives 10, and
     * parsing throws if the value is null or not a whole number.
     */
    public String getPersonsMax() {
        return personsMax;
    }

    public String getPersonsMin() {
        return personsMin;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public String getPriceRange() {
        return PriceRange;
    }

    public HashMap<String, String> getPrimeKitchenType() {
        return primeKitchenType;
    }

    public HashMap<String, String> getPrimeTime() {
        return primeTime;
    }

    public String getPromoter() {
        return promoter;
    }

    public String getRating() {
        return rating;
    }

    public String getReservationRequired() {
        return reservationRequired;
    }

    public String getRestaurantKey() {
        return restaurantKey;
    }

    public String getSearchImage() {
        return searchImage;
    }

    public String getSortField() {
        return sortField;
    }

    public HashMap<String, String> getStatus() {
        return status;
    }

    public String getStreet() {
        return street;
    }

    public HashMap<String, String> getStyle() {
        return style;
    }

    public String getTitle() {
        return title;
    }

    public int getTodayDiscount() {
        return todayDiscount;
    }

    public HashMap<String, String> getType() {
        return type;
    }

    public String getUrlTitle() {
        return urlTitle;
    }

    public String getWebsite() {
        return website;
    }

    /**
     * Null unless the JSON carries the exact key WebsiteToShow or setWebsiteToShow has been
     * called.
     */
    public String getWebsiteToShow() {
        return WebsiteToShow;
    }

    public String getZip() {
        return zip;
    }

    public void setAbout(String about) {
        this.about = about;
    }

    public void setAltBookingUrl(String altBookingUrl) {
        this.altBookingUrl = altBookingUrl;
    }

    public void setAppImage(String appImage) {
        this.appImage = appImage;
    }

    /**
     * Stores the given array reference, so later writes to it by the caller show up here. The same
     * goes for the other array, List and HashMap setters.
     */
    public void setAppgallery(String[] appgallery) {
        this.appgallery = appgallery;
    }

    public void setAvgPrice(String avgPrice) {
        this.avgPrice = avgPrice;
    }

    public void setBooking(int booking) {
        this.booking = booking;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setCuisines(HashMap<String, String> cuisines) {
        this.cuisines = cuisines;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public void setCurrencySign(String currencySign) {
        this.currencySign = currencySign;
    }

    public void setDeals(String[] deals) {
        this.deals = deals;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setDescriptionUk(String descriptionUk) {
        this.descriptionUk = descriptionUk;
    }

    public void setDisclaimer(String disclaimer) {
        this.disclaimer = disclaimer;
    }

    public void setDiscountText(String discountText) {
        this.discountText = discountText;
    }

    public void setDiscountTextUk(String discountTextUk) {
        this.discountTextUk = discountTextUk;
    }

    /**
     * Accepts null, which later callers of getDiscounts receive unchanged.
     */
    public void setDiscounts(Discount discounts) {
        this.discounts = discounts;
    }

    public void setDistanceFromHotelInKm(String distanceFromHotelInKm) {
        this.distanceFromHotelInKm = distanceFromHotelInKm;
    }

    public void setDistanceFromUserInKm(String distanceFromUserInKm) {
        this.distanceFromUserInKm = distanceFromUserInKm;
    }

    public void setDistanceInKm(String distanceInKm) {
        this.distanceInKm = distanceInKm;
    }

    public void setEditDate(String editDate) {
        this.editDate = editDate;
    }

    public void setEntryDate(String entryDate) {
        this.entryDate = entryDate;
    }

    public void setId(String id) {
        Id = id;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setImages(List<String> images) {
        this.images = images;
    }

    public void setImagesRaw(String[] imagesRaw) {
        this.imagesRaw = imagesRaw;
    }

    public void setImagesUrls(List<String> imagesUrls) {
        this.imagesUrls = imagesUrls;
    }

    public void setKeywords(String keywords) {
        this.keywords = keywords;
    }

    public void setKitchenType(HashMap<String, String> kitchenType) {
        this.kitchenType = kitchenType;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public void setMenu(String menu) {
        this.menu = menu;
    }

    public void setNoTips(int noTips) {
        this.noTips = noTips;
    }

    public void setNumComments(String numComments) {
        this.numComments = numComments;
    }

    public void setOpeninghours(HashMap<String, String> openinghours) {
        this.openinghours = openinghours;
    }

    public void setPersonsMax(String personsMax) {
        this.personsMax = personsMax;
    }

    public void setPersonsMin(String personsMin) {
        this.personsMin = personsMin;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public void setPriceRange(String priceRange) {
        PriceRange = priceRange;
    }

    public void setPrimeKitchenType(HashMap<String, String> primeKitchenType) {
        this.primeKitchenType = primeKitchenType;
    }

    public void setPrimeTime(HashMap<String, String> primeTime) {
        this.primeTime = primeTime;
    }

    public void setPromoter(String promoter) {
        this.promoter = promoter;
    }

    public void setRating(String rating) {
        this.rating = rating;
    }

    public void setReservationRequired(String reservationRequired) {
        this.reservationRequired = reservationRequired;
    }

    public void setRestaurantKey(String restaurantKey) {
        this.restaurantKey = restaurantKey;
    }

    public void setSearchImage(String searchImage) {
        this.searchImage = searchImage;
    }

    public void setSortField(String sortField) {
        this.sortField = sortField;
    }

    public void setStatus(HashMap<String, String> status) {
        this.status = status;
    }

    public void setStreet(String street) {
        this.street = street;
    }

    public void setStyle(HashMap<String, String> style) {
        this.style = style;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTodayDiscount(int todayDiscount) {
        this.todayDiscount = todayDiscount;
    }

    public void setType(HashMap<String, String> type) {
        this.type = type;
    }

    public void setUrlTitle(String urlTitle) {
        this.urlTitle = urlTitle;
    }

    public void setWebsite(String website) {
        this.website = website;
    }

    public void setWebsiteToShow(String websiteToShow) {
        WebsiteToShow = websiteToShow;
    }

    public void setZip(String zip) {
        this.zip = zip;
    }

    /**
     * Assigns each argument to its field with no copying, checks or parsing, so nulls and shared
     * references are kept exactly as passed. Gson does not call this constructor while it can use
     * the no-argument one.
     */
    public Restaurant(String id, String title, HashMap<String, String> type, int todayDiscount, String restaurantKey, String urlTitle, HashMap<String, String> status, String entryDate, String editDate, String description, String zip, String personsMin, List<String> imagesUrls, String website, String phoneNumber, String street, String city, Discount discounts, String distanceFromUserInKm, String distanceFromHotelInKm, String personsMax, String about, String disclaimer, String longitude, String latitude, String priceRange, String reservationRequired, String discountText, String logo, String searchImage, String appImage, String avgPrice, String altBookingUrl, String sortField, String descriptionUk, String discountTextUk, String menu, String promoter, String currency, int noTips, String currencySign, String keywords, int booking, String image, List<String> images, String[] imagesRaw, String[] appgallery, String[] deals, String rating, String websiteToShow, String numComments, HashMap<String, String> kitchenType, HashMap<String, String> style, HashMap<String, String> primeTime, HashMap<String, String> cuisines, HashMap<String, String> primeKitchenType, HashMap<String, String> openinghours, int todayDiscount1, String distanceInKm) {
        Id = id;
        this.title = title;
        this.type = type;
        this.restaurantKey = restaurantKey;
        this.urlTitle = urlTitle;
        this.status = status;
        this.entryDate = entryDate;
        this.editDate = editDate;
        this.description = description;
        this.zip = zip;
        this.personsMin = personsMin;
        this.imagesUrls = imagesUrls;
        this.website = website;
        this.phoneNumber = phoneNumber;
        this.street = street;
        this.city = city;
        this.discounts = discounts;
        this.distanceFromUserInKm = distanceFromUserInKm;
        this.distanceFromHotelInKm = distanceFromHotelInKm;
        this.personsMax = personsMax;
        this.about = about;
        this.disclaimer = disclaimer;
        this.longitude = longitude;
        this.latitude = latitude;
        PriceRange = priceRange;
        this.reservationRequired = reservationRequired;
        this.discountText = discountText;
        this.logo = logo;
        this.searchImage = searchImage;
        this.appImage = appImage;
        this.avgPrice = avgPrice;
        this.altBookingUrl = altBookingUrl;
        this.sortField = sortField;
        this.descriptionUk = descriptionUk;
        this.discountTextUk = discountTextUk;
        this.menu = menu;
        this.promoter = promoter;
        this.currency = currency;
        this.noTips = noTips;
        this.currencySign = currencySign;
        this.keywords = keywords;
        this.booking = booking;
        this.image = image;
        this.images = images;
        this.imagesRaw = imagesRaw;
        this.appgallery = appgallery;
        this.deals = deals;
        this.rating = rating;
        WebsiteToShow = websiteToShow;
        this.numComments = numComments;
        this.kitchenType = kitchenType;
        this.style = style;
        this.primeTime = primeTime;
        this.cuisines = cuisines;
        this.primeKitchenType = primeKitchenType;
        this.openinghours = openinghours;
        this.todayDiscount = todayDiscount1;
        this.distanceInKm = distanceInKm;
    }
}
