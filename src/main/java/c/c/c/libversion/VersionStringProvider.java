/*
 * Supplies a component's version string, read back by the registrar tests.
 */
package c.c.c.libversion;

public interface VersionStringProvider {
    String getVersionString();
}
