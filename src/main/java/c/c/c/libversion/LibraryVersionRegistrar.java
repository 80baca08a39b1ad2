package c.c.c.libversion;

import lib.sdk.platform.components.DependencyContainer;
import lib.sdk.platform.components.InstanceFactory;

/**
 * Builds one component from every LibraryVersionBase in the container, plus the process-wide
 * registry.
 */
public final class LibraryVersionRegistrar implements InstanceFactory {
    public static final LibraryVersionRegistrar INSTANCE = new LibraryVersionRegistrar();

    @Override
    public Object create(DependencyContainer container) {
        return new LibraryVersionComponent(container.getAll(LibraryVersionBase.class), GlobalVersionRegistry.getInstance());
    }
}
