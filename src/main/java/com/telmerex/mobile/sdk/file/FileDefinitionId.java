/*
 * Identifies a named file definition within a project and derives a digest string from the pair.
 * The constructor stores the project id and name, then hashes the project id bytes followed by the
 * name's bytes, once, into that digest. equals and hashCode look only at projectId and
 * fileDefinitionName, so the digest plays no part in map or set lookups.
 */
package com.telmerex.mobile.sdk.file;

import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import com.telmerex.mobile.sdk.core.LCMDecoder;

/**
 * A simple tuple to identify resource definitions within a project.
 */
public final class FileDefinitionId {
    public long projectId;
    public String fileDefinitionName;
    /**
     * Set only by the constructor from the values passed in; changing projectId or
     * fileDefinitionName afterwards leaves it as it was.
     */
    public String digest;

    /**
     * Creates a new FileDefinitionId with the given project id and file definition name.
     *
     * @param projectId Project Identifier
     * @param definitionName File Definition name
     */
    public FileDefinitionId(long projectId, String definitionName) {
        this.projectId = projectId;
        this.fileDefinitionName = definitionName;

        // Digest is SHA-256 over the project id bytes followed by the UTF-8 encoded name
        byte[] projectSection = LCMDecoder.longToBytes(this.projectId);
        byte[] nameSection;
        try {
            // Calling getBytes on a null name throws, so the constructor needs a non-null
            // definition name.
            nameSection = this.fileDefinitionName.getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            // Reached only if the runtime lacks UTF-8; the platform default charset then decides
            // the name bytes, so the digest could differ between platforms.
            nameSection = this.fileDefinitionName.getBytes(Charset.defaultCharset());
        }
        // Project bytes go first and name bytes after them; swapping the order would produce a
        // different digest for the same pair.
        byte[] joinedArray = new byte[projectSection.length + nameSection.length];
        System.arraycopy(projectSection, 0, joinedArray, 0, projectSection.length);
        System.arraycopy(nameSection, 0, joinedArray, projectSection.length, nameSection.length);

        try {
            MessageDigest digestGen = MessageDigest.getInstance("SHA-256");
            digestGen.update(joinedArray);
            joinedArray = digestGen.digest();
        } catch (NoSuchAlgorithmException e1) {
        }

        // If SHA-256 is unavailable the exception is ignored and joinedArray still holds the
        // unhashed concatenation, which is then converted instead.
        this.digest = LCMDecoder.bytesToString(joinedArray);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (null == obj) {
            return false;
        }
        if (FileDefinitionId.class != obj.getClass()) {
            return false;
        }
        FileDefinitionId other = (FileDefinitionId)obj;
        if (this.projectId != other.projectId) {
            return false;
        }
        // Two null names count as equal, while a null name never matches a non-null one.
        if (null != this.fileDefinitionName) {
            if (null == other.fileDefinitionName || !this.fileDefinitionName.equals(other.fileDefinitionName)) {
                return false;
            }
        }
        else if (null != other.fileDefinitionName) {
            return false;
        }

        return true;
    }

    @Override
    public int hashCode() {
        // Folds the 64-bit id into 32 bits by XORing its high and low halves, as Long.hashCode
        // does; for example projectId 5 with a null name gives 13423 + 5 = 13428, then 13428 * 31
        // + 0 = 416268.
        int result = 13423 + (int)(projectId ^ (projectId >>> 32));
        result = result * 31 + ((fileDefinitionName == null) ? 0 : fileDefinitionName.hashCode());

        return result;
    }

    /**
     * Provides a string representation of this object.
     *
     * @return A string representation.
     */
    @Override
    public String toString() {
        return new StringBuilder("SDK File Definition Identifier with project Id ")
                .append(projectId)
                .append(" and File Definition Name ")
                .append(fileDefinitionName)
                .toString();
    }
}
