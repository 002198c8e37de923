/*
 * Fetches a site's logo with a GET to "site/logo/" followed by the site's remoteId.
 */
package com.solravex.tesalocklibrary;

public class LogoDownloadTask extends BaseWebServiceTask {
    public LogoDownloadTask(TesaSite site) {
        super("site/logo/" + site.remoteId, WebServiceTask.HttpMethod.GET);
    }
}
