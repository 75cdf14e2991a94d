/*
 * Answers script reads of the five Number constants with the matching values held by the script
 * context. invoke must run before getProperty, because it stores that context. Any other name
 * gives null, and callMethod returns null for every name.
 */
package unnamed;

import java.util.Vector;

public class NumberConstants extends BuiltinBase
{
	private ScriptContext host;
	
	public final void invoke(ScriptContext host, Vector args)
	{
		this.host = host;
	}

	public final ScriptValue getProperty(String name)
	{
		if (name.equals("MAX_VALUE"))
			return this.host.maxLongValue;
		else if (name.equals("MIN_VALUE"))
			return this.host.minLongValue;
		else if (name.equals("NEGATIVE_INFINITY"))
			return this.host.negInfinityValue;
		else if (name.equals("POSITIVE_INFINITY"))
			return this.host.posInfinityValue;
		else if (name.equals("NaN"))
			return this.host.nanValue;
		
		return null;
	}

	public final ScriptValue callMethod(String name, Vector args)
	{
		return null;
	}
}
