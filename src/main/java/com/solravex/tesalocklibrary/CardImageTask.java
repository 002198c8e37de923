/*
 * Stores a downloaded site logo and then broadcasts the site as a changed card. After the
 * superclass handles the JSON reply, the stored copy of the site is looked up by remote id. If the
 * reply has an "img" value and the site is stored, the decoded image is written to a private file
 * named after the site's header logo. The site is then marked as having its logo and saved. The
 * single-card broadcast follows, and errors are only printed.
 */
package com.solravex.tesalocklibrary;

import android.content.Context;
import android.util.Base64;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.sql.SQLException;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stores the site logo returned by the webservice and broadcasts the updated card.
 */
public final class CardImageTask extends LogoDownloadTask {
    public final TesaSite site;
    public final Context context;

    /**
     * The first site goes to the download superclass, while site1 is the one looked up, updated
     * and broadcast.
     */
    public CardImageTask(TesaSite site, TesaSite site1, Context context) {
        super(site);
        this.site = site1;
        this.context = context;
    }

    @Override
    public void onPostExecute(Object o) {
        JSONObject result = (JSONObject) o;
        super.onPostExecute(result);
        ArrayList<SiteCard> cl = new ArrayList<>();
        cl.add(new SiteCard(site));
        DatabaseHelper db = new DatabaseHelper(context);

        try {
            TesaSite fs = db.findSite(site.remoteId);
            // Without an "img" key or a stored site nothing is written or saved, but the card is
            // still broadcast below.
            if(result.has("img") && fs != null) {
                String img = result.getString("img");
                String[] imgParts= img.split(",");
                // MODE_PRIVATE replaces any earlier file of the same name instead of appending to
                // it.
                FileOutputStream fos = context.openFileOutput(site.headerLogo, Context.MODE_PRIVATE);
                try {
                    // Only the text after the first comma of the image string is base64-decoded.
                    byte[] encodeByte=Base64.decode(imgParts[1], Base64.DEFAULT);
                    fos.write(encodeByte);
                } finally {
                    // Closing in finally releases the file even when the write throws, before the
                    // exception reaches the catch clauses below.
                    fos.close();
                }
                fs.hasLoadedHeaderLogo = true;
                fs.headerLogo = site.headerLogo;
                db.saveSite(fs);
            }
            // Runs only when nothing above threw, so a failed write or save means no broadcast.
            TESALockLib.broadcastCards(context, cl);
        } catch (SQLException | JSONException | FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // The helper is closed on every path, including exceptions not caught here.
            db.close();
        }
    }
}
