/*
 * Exposes one named method of a native handler as a script function. Each call forwards only the
 * argument vector to that method; the scope and node are not used.
 */
package unnamed;

import java.util.Vector;

public final class ScriptAction extends FunctionHolder
{
	private ScriptNode listener;
	private final NativeFunction target;
	private final String methodName;

	public ScriptAction(ScriptContext scriptContext, NativeFunction handler, String s)
	{
		super(scriptContext, scriptContext.getScope(), null);
		target = handler;
		methodName = s;
	}

	public final void setListener(ScriptNode pluginNode)
	{
		listener = pluginNode;
	}

	public final ScriptValue invokeFunction(Scope scope, ScriptNode node, Vector args)
	{
		String key = null;
		// the listener is bound under a temporary key for the duration of the call
		if(listener != null)
		{
			ScriptContext scriptContext;
			ScriptContext owner;
			scriptContext = context;
			// The key is the handler's hash code as text, so two actions sharing one handler use
			// the same key.
			key = String.valueOf(target.hashCode());
			owner = context;
			owner.getClass();
			scriptContext.setValue(key, new ScriptValue(owner, listener));
		}
		ScriptValue result = target.callMethod(methodName, args);
		if(listener != null)
			context.removeValue(key);
		return result;
	}
}
