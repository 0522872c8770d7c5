/*
 * Immutable pair of a library name and a version string, both required non-null. Equality, hashing
 * and the text form all come from exactly these two fields, so instances can serve as map keys or
 * set members.
 */
package app.libraries;

/**
 * Library version
 */
final class LibraryVersion {
    private final String libraryName;
    private final String version;

    /**
     * Null in either argument throws NullPointerException naming the field, so the getters, equals
     * and hashCode never meet null.
     */
    LibraryVersion(String libraryName, String version) {
        if (libraryName == null) {
            throw new NullPointerException("Null libraryName");
        }
        this.libraryName = libraryName;
        if (version == null) {
            throw new NullPointerException("Null version");
        }
        this.version = version;
    }

    public final String getLibraryName() {
        return libraryName;
    }

    public final String getVersion() {
        return version;
    }

    @Override
    public final boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (o instanceof LibraryVersion) {
            LibraryVersion that = (LibraryVersion) o;
            return libraryName.equals(that.libraryName) && version.equals(that.version);
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Mixes the two field hashes with a fixed multiplier and XOR, so equal pairs always give
        // equal hashes, as equals requires.
        return (libraryName.hashCode() ^ 1000003) * 1000003 ^ version.hashCode();
    }

    @Override
    public final String toString() {
        return "LibraryVersion{libraryName=" + libraryName + ", version=" + version + "}";
    }
}
