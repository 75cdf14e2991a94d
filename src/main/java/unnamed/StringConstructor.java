package unnamed;

import java.util.Vector;

/**
 * The String function object: String.fromCharCode.
 */
public class StringConstructor extends BuiltinBase
{
    /**
     * This call sets realm. getProperty and callMethod need it to run first.
     */
    public final void invoke(ScriptContext g, Vector actualParams)
    {
        realm = g;
    }

    /**
     * Only fromCharCode is exposed; any other name yields null.
     */
    public final ScriptValue getProperty(String name)
    {
        if (name.equals("fromCharCode"))
            return new ScriptValue(realm, new ScriptAction(realm, this, name));
        else
            return null;
    }

    /**
     * fromCharCode joins one character for each argument, taken as a UTF-16 code unit.
     */
    public final ScriptValue callMethod(String name, Vector scriptActualParams)
    {
        if (name.equals("fromCharCode")) {
            StringBuffer text = new StringBuffer();
            int count = scriptActualParams != null ? scriptActualParams.size() : 0;
            for (int i = 0; i < count; i++)
                text.append((char) ((ScriptValue) scriptActualParams.elementAt(i)).toNumber().getInt());
            return new ScriptValue(realm, text.toString());
        }
        else
            return null;
    }

// Data
    private ScriptContext realm;
}
