/*
 * Converts between script values and JSON text through JsonList and JsonMap. stringify checks the
 * value against the script's Array constructor and walks it into a JsonList or JsonMap, recursing
 * through convert for nested values. parse picks the reader by the first character and rebuilds
 * script arrays and objects by trying each JSON getter in turn. Both directions depend on the
 * ScriptContext given to the constructor for constructors, literals and shared values.
 */
package unnamed;

import java.util.Enumeration;
import java.util.Vector;

public class JsonCodec
{

    public JsonCodec(ScriptContext parent)
    {
        realm = null;
        realm = parent;
    }

    /**
     * A script array becomes JSON array text; any other value is walked as an object through
     * toObject.
     */
    public final String stringify(ScriptValue value)
        throws JsonFormatException
    {
        StringBufferWriter buffer = new StringBufferWriter();
        ScriptValue arrayFunction = realm.getValue("Array");
        if(realm.instanceOf(value, arrayFunction).getBoolean())
            toJsonArray(value).write(buffer);
        else
            toJsonObject(value).write(buffer);
        return buffer.toString();
    }

    public final ScriptValue parse(String input)
        throws JsonFormatException
    {
        // Starts as the context's undefined value, which is returned when the text begins with
        // neither '[' nor '{', e.g. " [1]" with a leading space. An empty string makes charAt
        // throw StringIndexOutOfBoundsException.
        ScriptValue value = realm.undefinedResult;
        if(input.charAt(0) == '[')
            value = new ScriptValue(realm, buildArray(new JsonList(input)));
        else
        if(input.charAt(0) == '{')
            value = new ScriptValue(realm, buildObject(new JsonMap(input)));
        return value;
    }

    private JsonList toJsonArray(ScriptValue value)
        throws JsonFormatException
    {
        JsonList json = new JsonList();
        // Reads the items Vector of the underlying ArrayObject, so JSON order follows item index
        // order.
        Vector children = ((ArrayObject)((ScriptObject)value.toObject()).getArray()).getItems();
        for(int i = 0; i < children.size(); i++)
        {
            ScriptValue element = (ScriptValue)children.elementAt(i);
            // Type codes as handled here: 16 string, 8 boolean, 64 nested value through convert, 1
            // and 2 JSON null, 4 number. Any other code adds nothing to the list.
            switch(element.getType())
            {
            case 16: // '\020'
                json.put(element.getString());
                break;

            case 8: // '\b'
                json.put(element.getBoolean());
                break;

            case 64: // '@'
                json.put(convert(element));
                break;

            case 1: // '\001'
            case 2: // '\002'
                json.put(JsonMap.NULL);
                break;

            case 4: // '\004'
                // A number with its flag set is written as the context's nanLiteral instead of a
                // numeric value.
                if(element.getFlag())
                    json.put(realm.nanLiteral);
                else
                {
                    long l = element.getLong();
                    double d = element.getNumber();
                    // When getLong and getNumber agree, the long is written; otherwise the double
                    // is. A value with a fraction, such as 2.5, can only take the double path
                    // because no long equals it.
                    if(l != d)
                        json.put(d);
                    else
                        json.put(l);
                }
                break;
            }
        }

        return json;
    }

    private JsonMap toJsonObject(ScriptValue value)
        throws JsonFormatException
    {
        JsonMap json = new JsonMap();
        // Member names come from children() and each value is read back by name with getStyle on a
        // fresh toObject() call.
        ScriptNode object = value.toObject();
        for(Enumeration children = object.children(); children.hasMoreElements();)
        {
            String key = (String)children.nextElement();
            // An empty member name is reported through the script function Error via
            // invokeWithString.
            if(key.length() == 0)
                realm.invokeWithString("Error", "Object contains nameless member - not allowed");
            ScriptValue element = value.toObject().getStyle(key);
            switch(element.getType())
            {
            case 16: // '\020'
                json.put(key, element.getString());
                break;

            case 8: // '\b'
                json.put(key, element.getBoolean());
                break;

            case 64: // '@'
                json.put(key, convert(element));
                break;

            case 1: // '\001'
            case 2: // '\002'
                json.put(key, JsonMap.NULL);
                break;

            case 4: // '\004'
                // Same number, null and nested handling as toJsonArray, but keyed by member name.
                if(element.getFlag())
                    json.put(key, realm.nanLiteral);
                else
                {
                    long l = element.getLong();
                    double d = element.getNumber();
                    if(l != d)
                        json.put(key, d);
                    else
                        json.put(key, l);
                }
                break;
            }
        }

        return json;
    }

    private ScriptNode buildArray(JsonList json)
        throws JsonFormatException
    {
        // Each slot is appended before it is filled, so slot i of the new array always matches
        // index i of the JSON list.
        Vector children = new Vector(json.length());
        for(int i = 0; i < json.length(); i++)
        {
            ScriptValue element = new ScriptValue(realm);
            children.addElement(element);
            // A JSON null becomes the context's undefined value, not a script null.
            if(json.isNull(i))
            {
                element.assign(realm.undefinedResult);
                continue;
            }
            // Getters are tried in a fixed order: array, object, boolean, string, then double. The
            // first that does not throw JsonFormatException decides the type, so reordering them
            // can change the type a value gets.
            try
            {
                element.setObject(buildArray(json.getArray(i)));
                continue;
            }
            catch(JsonFormatException _ex) { }
            try
            {
                element.setObject(buildObject(json.getObject(i)));
                continue;
            }
            catch(JsonFormatException _ex) { }
            try
            {
                element.assign(json.getBoolean(i) ? realm.trueValue : realm.falseValue);
                continue;
            }
            catch(JsonFormatException _ex) { }
            try
            {
                element.setString(json.getString(i));
                continue;
            }
            catch(JsonFormatException _ex) { }
            try
            {
                element.setNumber(json.getDouble(i));
                continue;
            }
            catch(JsonFormatException _ex) { }
            // Last resort with no catch: if getLong also fails, its JsonFormatException propagates
            // out of buildArray and parse.
            element.setNumber(json.getLong(i));
        }

        // Wraps the collected values with the context's array factory and returns the resulting
        // node.
        ScriptValue tmp = realm.newArray(children);
        ScriptNode created = tmp.toObject();
        return created;
    }

    private ScriptNode buildObject(JsonMap json)
        throws JsonFormatException
    {
        // Builds through the script's own Object constructor with no arguments, so the result is
        // an ordinary script object.
        ScriptValue constructor = realm.getValue("Object");
        ScriptNode created = constructor.construct(null);
        for(Enumeration members = json.keys(); members.hasMoreElements();)
        {
            String key = (String)members.nextElement();
            // The value from getProperty is filled in place; nothing is stored back into created.
            ScriptValue element = created.getProperty(key);
            if(json.isNull(key))
            {
                element.assign(realm.undefinedResult);
                continue;
            }
            // Same try order and uncaught getLong fallback as buildArray, applied per key.
            try
            {
                element.setObject(buildArray(json.getArray(key)));
                continue;
            }
            catch(JsonFormatException _ex) { }
            try
            {
                element.setObject(buildObject(json.getObject(key)));
                continue;
            }
            catch(JsonFormatException _ex) { }
            try
            {
                element.assign(json.getBoolean(key) ? realm.trueValue : realm.falseValue);
                continue;
            }
            catch(JsonFormatException _ex) { }
            try
            {
                element.setString(json.getString(key));
                continue;
            }
            catch(JsonFormatException _ex) { }
            try
            {
                element.setNumber(json.getDouble(key));
                continue;
            }
            catch(JsonFormatException _ex) { }
            element.setNumber(json.getLong(key));
        }

        return created;
    }

    /**
     * Dispatch for nested values, using the same Array instanceof test as stringify; recursion
     * depth follows nesting depth.
     */
    private Object convert(ScriptValue value)
        throws JsonFormatException
    {
        ScriptValue arrayFunction = realm.getValue("Array");
        if(realm.instanceOf(value, arrayFunction).getBoolean())
            return toJsonArray(value);
        else
            return toJsonObject(value);
    }

    /**
     * Leaves realm null. Every conversion method reads realm, so only the ScriptContext
     * constructor yields a working codec.
     */
    public JsonCodec()
    {
    }

    private ScriptContext realm;
}
