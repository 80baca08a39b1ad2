/*
 * Builds a component container holding given library versions and checks the version string that
 * the registrar's component makes from them and from the process-wide registry.
 */
package c.c.c.libversion;

import static org.junit.Assert.assertEquals;

import org.junit.After;
import org.junit.Test;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import com.google.firebase.components.Component;
import com.google.firebase.components.ComponentRuntime;

public class LibraryVersionRegistrarTest {
    static VersionStringProvider create(LibraryVersion... versions) {
        List<Component<?>> components = new ArrayList<>();
        for (LibraryVersion version : versions) {
            // Each version joins the set of LibraryVersionBase members.
            components.add(Component.intoSet(version, LibraryVersionBase.class));
        }
        // Runnable::run runs any container work on the calling thread; no registrars are given,
        // only the components above.
        ComponentRuntime runtime = new ComponentRuntime(Runnable::run, Collections.emptyList(), components.toArray(new Component<?>[0]));
        return (VersionStringProvider) LibraryVersionRegistrar.INSTANCE.create(runtime);
    }

    @After
    public void clearRegistry() {
        // The registry is one static set for the whole process, so a test's additions are removed
        // here to keep them out of later tests' strings.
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
        // Added after the component was made, yet the next call includes it, so the string is
        // built from the live set on each call.
        GlobalVersionRegistry.getInstance().getVersions().add(new LibraryVersion("kotlin", "1.9"));
        assertEquals("app/1.0 kotlin/1.9", component.getVersionString());
    }
}
