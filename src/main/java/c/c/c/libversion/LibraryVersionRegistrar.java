/*
 * Creates a LibraryVersionComponent from the container's set of LibraryVersionBase entries and the
 * GlobalVersionRegistry instance. INSTANCE is a shared factory with no fields.
 */
package c.c.c.libversion;

import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.ComponentFactory;

public final class LibraryVersionRegistrar implements ComponentFactory<Object> {
    public static final LibraryVersionRegistrar INSTANCE = new LibraryVersionRegistrar();

    @Override
    public Object create(ComponentContainer container) {
        return new LibraryVersionComponent(container.setOf(LibraryVersionBase.class), GlobalVersionRegistry.getInstance());
    }
}
