/*
 * Request body map for a COVID pass upload, holding one entry whose key is the CovidPass
 * verification type name and whose value is the base64 pass.
 */
package ag.app.android.View.Hotel.RegistrationCard;

import ag.app.android.Model.RegistrationCard.IdVerification;

import java.util.HashMap;

public class CovidPassUploadParams extends HashMap<String, String> {

    private final CovidPassportUploadPresenter presenter;
    private final String covidPassBase64;

    public CovidPassUploadParams(CovidPassportUploadPresenter presenter, String covidPassBase64) {
        super();
        this.presenter = presenter;
        this.covidPassBase64 = covidPassBase64;
        put(IdVerification.IdVerificationType.CovidPass.name(), covidPassBase64);
    }
}
