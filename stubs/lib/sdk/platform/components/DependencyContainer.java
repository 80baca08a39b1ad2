// Stand-in for the component library's container type, which no registry serves under this name:
// the caller hands an implementation in.
package lib.sdk.platform.components;

import java.util.Set;

public interface DependencyContainer {
    <T> Set<T> getAll(Class<T> type);
}
