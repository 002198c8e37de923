/*
 * Wraps a single FileName to mark it as a sub file; equality, hashing and text output all delegate
 * to that FileName, and a null file is allowed throughout.
 */
package com.telmerex.mobile.sdk.file;

public final class SubFile {

    public FileName file;

    public SubFile(FileName file) {
        this.file = file;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (null == obj) {
            return false;
        }
        if (SubFile.class != obj.getClass()) {
            return false;
        }
        SubFile other = (SubFile) obj;
        if (null != this.file) {
            if (!this.file.equals(other.file)) {
                return false;
            }
        }
        else if (null != other.file) {
            return false;
        }

        return true;
    }

    @Override
    public int hashCode() {
        // A null file adds 0, so such an instance hashes to exactly 12989.
        int result = 12989 + ((null == this.file) ? 0 : this.file.hashCode());

        return result;
    }

    /**
     * Provides a string representation of this object.
     *
     * @return A string representation.
     */
    @Override
    public String toString() {
        // A null file prints as "Unknown" instead of throwing.
        return "SDK Sub File with id  " + ((null == file) ? "Unknown" : file.toString());
    }

}
