package c.c.c.libversion;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Process-wide set of library versions. getVersions returns the set itself, so what is added to it
 * shows up on every later read.
 */
public final class GlobalVersionRegistry {
    private static final GlobalVersionRegistry INSTANCE = new GlobalVersionRegistry();

    private final Set<LibraryVersionBase> versions = Collections.synchronizedSet(new LinkedHashSet<LibraryVersionBase>());

    public static GlobalVersionRegistry getInstance() {
        return INSTANCE;
    }

    public Set<LibraryVersionBase> getVersions() {
        return versions;
    }
}
