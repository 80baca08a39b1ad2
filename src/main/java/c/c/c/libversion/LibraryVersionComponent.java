/*
 * Builds a version string from library versions. A fixed set is formatted once in the constructor
 * as space-separated "name/version" tokens. Each getVersionString call then appends the registry's
 * current entries. For example, a set of a 1.0 and b 2.0 gives "a/1.0 b/2.0", in the set's
 * iteration order.
 */
package c.c.c.libversion;

import java.util.Iterator;
import java.util.Set;

public class LibraryVersionComponent implements VersionStringProvider {
    public final GlobalVersionRegistry extraLibraries;
    public final String libraries;

    public static String formatLibraries(Set<LibraryVersionBase> libraries) {
        StringBuilder builder = new StringBuilder();
        Iterator<LibraryVersionBase> iterator = libraries.iterator();
        while (iterator.hasNext()) {
            // Every element must be a LibraryVersion, or this cast throws.
            LibraryVersion library = (LibraryVersion) iterator.next();
            builder.append(library.libraryName);
            builder.append('/');
            builder.append(library.version);
            // A space only goes between tokens, so there is no trailing space; an empty set gives
            // "".
            if (iterator.hasNext()) {
                builder.append(' ');
            }
        }
        return builder.toString();
    }

    public LibraryVersionComponent(Set<LibraryVersionBase> libraries, GlobalVersionRegistry extraLibraries) {
        this.libraries = formatLibraries(libraries);
        this.extraLibraries = extraLibraries;
    }

    @Override
    public String getVersionString() {
        // When the registry is empty, the cached string is returned as it is.
        if (this.extraLibraries.getVersions().isEmpty()) {
            return this.libraries;
        }
        StringBuilder sb = new StringBuilder();
        sb.append(this.libraries);
        // The separator is added only after a non-empty cached part, so the result never starts
        // with a space.
        if (!this.libraries.isEmpty()) {
            sb.append(" ");
        }
        sb.append(formatLibraries(this.extraLibraries.getVersions()));
        return sb.toString();
    }
}
