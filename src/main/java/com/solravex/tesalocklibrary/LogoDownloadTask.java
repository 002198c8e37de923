package com.solravex.tesalocklibrary;

/**
 * Requests "site/logo/<remoteId>" with GET under "TESA/ws/".
 */
public class LogoDownloadTask extends BaseWebServiceTask {
    public LogoDownloadTask(Site2 site) {
        super("site/logo/" + site.remoteId, WebServiceTask.HttpMethod.GET);
    }
}
