/* Stand-in for the TESA lock library's obfuscated class j (not served): a stored site row as the
 * app reads it; q is the cross script link, r whether that script has been downloaded. */
package com.solravex.tesalocklibrary;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "sites")
public class j {
    @DatabaseField(generatedId = true) public Integer id;
    @DatabaseField(columnName = "crossScriptLink") public String q;
    @DatabaseField(columnName = "hasLoadedCrossScript") public boolean r;

    public j() {
    }
}
