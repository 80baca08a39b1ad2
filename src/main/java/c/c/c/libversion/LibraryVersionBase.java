package c.c.c.libversion;

/**
 * The type under which library versions are registered and looked up.
 */
public abstract class LibraryVersionBase {
}
