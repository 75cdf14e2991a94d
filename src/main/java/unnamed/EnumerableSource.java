package unnamed;

import java.util.Enumeration;

/**
 * A source of items that can be enumerated.
 */
public interface EnumerableSource {
    Enumeration enumerate();
}
