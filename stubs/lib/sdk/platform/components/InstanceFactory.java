// Stand-in for the component library's factory type, which no registry serves under this name.
package lib.sdk.platform.components;

public interface InstanceFactory {
    Object create(DependencyContainer container);
}
