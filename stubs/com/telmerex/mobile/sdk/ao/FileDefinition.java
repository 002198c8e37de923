/* Stand-in for the TELMEREX mobile SDK's FileDefinition (not served): a file definition of a
 * project, named by the backend. */
package com.telmerex.mobile.sdk.ao;

public class FileDefinition {
    public final long projectId;
    public final String fileDefinitionName;

    public FileDefinition(long projectId, String name) {
        this.projectId = projectId;
        this.fileDefinitionName = name;
    }
}
