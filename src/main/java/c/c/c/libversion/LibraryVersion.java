/*
 * Holds an immutable library name and version pair with value-based equals and hashCode and a
 * "LibraryVersion{libraryName=..., version=...}" string. The constructor throws
 * NullPointerException naming the null field.
 */
package c.c.c.libversion;

public final class LibraryVersion extends LibraryVersionBase {
    public final String libraryName;
    public final String version;

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof LibraryVersionBase)) {
            return false;
        }
        LibraryVersion otherVersion = (LibraryVersion) obj;
        // Two versions are equal only when both name and version strings match.
        if (this.libraryName.equals(otherVersion.libraryName) && this.version.equals(otherVersion.version)) {
            return true;
        }
        return false;
    }

    public LibraryVersion(String libraryName, String version) {
        // The name is checked first, so a null name throws even when the version is also null.
        if (libraryName == null) {
            throw new NullPointerException("Null libraryName");
        }
        this.libraryName = libraryName;
        if (version != null) {
            this.version = version;
            return;
        }
        throw new NullPointerException("Null version");
    }

    /**
     * Mixes the name hash and the version hash with XOR and multiplication. Equal name and version
     * always give equal hashes, as equals requires.
     */
    public int hashCode() {
        return ((this.libraryName.hashCode() ^ 1000003) * 1000003) ^ this.version.hashCode();
    }

    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("LibraryVersion{libraryName=");
        sb.append(this.libraryName);
        sb.append(", version=");
        sb.append(this.version);
        sb.append("}");
        return sb.toString();
    }
}
