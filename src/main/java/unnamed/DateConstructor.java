/*
 * Script-side Date constructor object. invoke stores the context and prepares a DateObject helper.
 * getProperty then exposes now, parse and UTC as action values, and callMethod answers them. Any
 * other name yields null.
 */
package unnamed;

import java.util.Vector;

public class DateConstructor extends BuiltinBase
{
    /**
     * Must run before getProperty or callMethod, because both read realm and UTC goes through
     * dateParser. The helper is itself invoked with an empty argument list.
     */
    public final void invoke(ScriptContext g, Vector actualParams)
    {
        realm = g;
        dateParser = new DateObject();
        dateParser.invoke(g, new Vector());
    }

    public final ScriptValue getProperty(String name)
    {
        if( name.equals("now")
        ||  name.equals("parse")
        ||  name.equals("UTC"))
            return new ScriptValue(realm, new ScriptAction(realm, this, name));
        else
            return null;
    }

    public final ScriptValue callMethod(String name, Vector scriptActualParams)
    {
        if( name.equals("now"))
            return new ScriptValue(realm, System.currentTimeMillis());

        if( name.equals("parse"))
            return new ScriptValue(realm, System.currentTimeMillis());

        if( name.equals("UTC"))
            return new ScriptValue(realm, dateParser.computeTime("UTC", scriptActualParams));
        else
            return null;
    }

// Data
    private ScriptContext realm;
    private DateObject dateParser;
}
