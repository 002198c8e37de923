/*
 * Serializable request body carrying one base64-encoded image for the OCR call; the no-argument
 * constructor leaves the image null.
 */
package ag.app.android.View.Hotel.Passport;

import java.io.Serializable;

public class OCRRequest implements Serializable {

    public OCRRequest() {
    }

    public OCRRequest(String base64Image) {
        this.ImageBase64 = base64Image;
    }

    private String ImageBase64;
}
