/* Stand-in for the TESA lock library's obfuscated class i (not served): its database helper as
 * the app reaches it; c() gives the DAO of the stored sites as j rows. */
package com.solravex.tesalocklibrary;

import android.content.Context;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.dao.DaoManager;

import java.sql.SQLException;

public final class i {
    public final DatabaseHelper helper;

    public i(Context context) {
        this.helper = new DatabaseHelper(context);
    }

    public Dao<j, Integer> c() throws SQLException {
        return DaoManager.createDao(helper.getConnectionSource(), j.class);
    }
}
