package c.c.c.libversion;

import static org.junit.Assert.assertEquals;

import org.junit.After;
import org.junit.Test;

import java.util.LinkedHashSet;
import java.util.Set;

import lib.sdk.platform.components.DependencyContainer;

public class LibraryVersionRegistrarTest {
    static VersionStringProvider create(final LibraryVersion... versions) {
        return (VersionStringProvider) LibraryVersionRegistrar.INSTANCE.create(new DependencyContainer() {
            @Override
            @SuppressWarnings("unchecked")
            public <T> Set<T> getAll(Class<T> type) {
                Set<T> all = new LinkedHashSet<>();
                for (LibraryVersion version : versions) {
                    all.add((T) version);
                }
                return all;
            }
        });
    }

    @After
    public void clearRegistry() {
        GlobalVersionRegistry.getInstance().getVersions().clear();
    }

    @Test
    public void versionStringJoinsTheContainersLibrariesWithNoTrailingSpace() {
        assertEquals("app/1.0 core/2.1", create(new LibraryVersion("app", "1.0"), new LibraryVersion("core", "2.1")).getVersionString());
    }

    @Test
    public void whatTheRegistryAddsLaterShowsUpOnTheNextCall() {
        VersionStringProvider component = create(new LibraryVersion("app", "1.0"));
        assertEquals("app/1.0", component.getVersionString());
        GlobalVersionRegistry.getInstance().getVersions().add(new LibraryVersion("kotlin", "1.9"));
        assertEquals("app/1.0 kotlin/1.9", component.getVersionString());
    }
}
