/*
 * Base for host objects, giving each instance the element tag name OBJECT.
 */
package unnamed;

public abstract class BaseHostObject extends HtmlElement implements NativeFunction, Sized {

	public BaseHostObject () {
		this.tagName = "OBJECT";
	}

}
