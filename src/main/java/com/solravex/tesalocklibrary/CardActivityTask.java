package com.solravex.tesalocklibrary;

import android.content.Context;

/**
 * A task that requests the last activity of the logged in user from the webservices.
 *
 */
public class CardActivityTask extends BaseWebServiceTask {
    public CardActivityTask(Context c) {
        // The user id is read once, when the task is built.
        super("user/lastActivity/" + SessionStore.getUserId(c), WebServiceTask.HttpMethod.GET);
    }
}
