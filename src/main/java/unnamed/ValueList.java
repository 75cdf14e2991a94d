/*
 * Script-callable indexed list of ScriptValue items with get, set and size.
 */
package unnamed;

public interface ValueList extends NativeFunction {

	ScriptValue getItem(int i);

	void setItem(int i, ScriptValue value);

	int size();

}
