/*
 * Presenter for the passport scan screen that starts two network calls and reformats dates.
 * processImageWithOCR sends an image to the OCR endpoint, and HandleScanCallback returns the
 * result to the view. uploadImage posts images to a booking's registration card, and
 * FinishScanCallback closes the scan. Both callbacks reach the view only through isViewAttached
 * and getView, and the error callback reads the injected context. The three date helpers take a
 * year-month-day string, optionally wrapped in braces, and rearrange its parts.
 */
package ag.app.android.View.Hotel.Passport;

import ag.app.android.Integration.api.V2UserApi;
import ag.app.android.Integration.api.VerifyHotelApi;
import ag.app.android.Model.RegistrationCard.VerifyRequest;
import ag.app.android.mvp.BasePresenter;

import android.content.Context;

import java.util.Map;

import javax.inject.Inject;

public class ScanPassportPresenter extends BasePresenter<ScanPassportView> {

    @Inject
    public V2UserApi userApi;
    @Inject
    public VerifyHotelApi verifyHotelApi;
    @Inject
    public Context context;

    @Inject
    public ScanPassportPresenter() {
    }

    public String expiryDate;
    public String dateOfBirth;

    /**
     * Sends the cropped machine readable zone to the OCR; HandleScanCallback hands the parsed
     * passport to the view.
     */
    public void processImageWithOCR(String base64Image) {
        userApi.checkOCR(new OCRRequest(base64Image)).enqueue(new HandleScanCallback(this));
    }

    /**
     * Attaches the passport photo to the booking's registration card; FinishScanCallback ends the
     * scan.
     */
    public void uploadImage(String userId, String bookingId, Map<String, String> images) {
        verifyHotelApi.uploadImageToRegistrationCard(userId, bookingId, new VerifyRequest(images)).enqueue(new FinishScanCallback(this));
    }

    /**
     * Turns year-month-day into day-month-year. For example, "{2031-04-15}" splits into 2031, 04
     * and 15 and becomes "15-04-2031". Only the first two characters of the day part are used, so
     * "15T00:00" still gives 15, and a day below 10 keeps its two-character text, such as "05".
     * Non-numeric parts print the error and return null, but input with fewer than three parts
     * throws ArrayIndexOutOfBoundsException, which this catch does not handle.
     */
    public String formatDates(String date) {
        try {
            date = date.replace("{", "");
            date = date.replace("}", "");
            String[] parts = date.split("-");
            int day = Integer.parseInt(parts[2].substring(0, 2));

            String DateFomat = String.format("%s", day);
            if (day < 10) DateFomat = String.format("%s", parts[2].substring(0, 2));
            date = DateFomat + "-";

            int month = Integer.parseInt(parts[1]);
            String monthFormat = parts[1];
            if (month < 10) monthFormat = String.format("%s", parts[1]);
            date += monthFormat;
            date += "-";

            // Only validates that the year is numeric
            Integer.parseInt(parts[0]);
            date += parts[0];
            return date;
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Builds the six-character YYMMDD form from a year-month-day string; for example,
     * "{2031-04-15}" becomes "31" + "04" + "15" = "310415". Both branches append the month text as
     * given. Parsing the month only stops non-numeric input, with a NumberFormatException that is
     * not caught.
     */
    public String formatExpiryDateForNfc(String date) {
        date = date.replace("{", "");
        date = date.replace("}", "");
        String []parts = date.split("-");
        String MRZFormat;
        int month = Integer.parseInt(parts[1]);
        MRZFormat = parts[0].substring(2);
        String monthFomat = String.format("%s", parts[1]);
        if(month < 10) {
            monthFomat = String.format("%s", parts[1]);
            MRZFormat+= monthFomat;
        }else{
            MRZFormat+= monthFomat;
        }
        MRZFormat  += parts[2].substring(0,2);
        return MRZFormat;
    }

    /**
     * Builds YYMMDD with no numeric checks; for example, "1990-07-03" becomes "90" + "07" + "03" =
     * "900703".
     */
    public String formatDateOfBirthForNfc(String date) {
        date = date.replace("{", "");
        date = date.replace("}", "");
        String []parts = date.split("-");
        String MRZFormat;
        MRZFormat = parts[0].substring(2)+parts[1];
        MRZFormat+= parts[2].substring(0,2);
        return MRZFormat;
    }
}
