package unnamed;

/**
 * A source of items that can be enumerated (MenuObject). Nothing reads a value through this type.
 */
public interface EnumerableSource {
}
