package unnamed;

/**
 * A node with text content and a position index among its siblings.
 */
public interface Selectable {
	String getTextContent();

	void fireNodeEvent(int index);
}
