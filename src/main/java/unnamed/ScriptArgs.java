/*
 * Holds a MIDlet for ScriptBridge alert and script calls, and supplies static helpers that take
 * typed values from a Vector of ScriptValue arguments. Each typed getter goes through getArg for
 * the null and bounds checks. It then checks the value's type code and either converts the value
 * or throws IllegalArgumentException.
 */
package unnamed;

import java.util.Hashtable;
import java.util.Vector;

import javax.microedition.midlet.MIDlet;

public class ScriptArgs
{

    MIDlet midlet;
    
    public void showAlert(String message) {
        ScriptBridge.showAlert(midlet, message);
    }
    
    public void clearAlert() {
        ScriptBridge.clearAlert();
    }
    
    public void dismissAlert() {
        ScriptBridge.clearAlert();
    }
    
    public void invokeScript(String jadUrl, Hashtable data) {
        ScriptBridge.invoke(jadUrl, data);
    }

    /**
     * Initialises ScriptBridge with false on each construction. The no-argument constructor skips
     * this and leaves midlet null, which showAlert then passes on.
     */
    public ScriptArgs(MIDlet midlet) {
        this.midlet = midlet;
        ScriptBridge.init(false);
    }
    
    public ScriptArgs()
    {
        
    }

    public static int getInt(Vector args,int index)
    {
        return getIntArg(args, index, true);
    }
    
    public static int getIntArg(Vector args,int index,boolean throwErrors)
    {
        // Code 4 is read directly and code 16 is converted through toNumber; any other code throws
        // IllegalArgumentException.
        ScriptValue v = getArg(args,index);
        if (v.getType() == 4) 
        {
            return v.getInt();
        }
        else if (v.getType() == 16) 
        {
            return v.toNumber().getInt();
        } 
        else throw new IllegalArgumentException("Argument must be String or Number.");
        
    }
    
    public static boolean getBoolean(Vector args,int index)
    {
        return getBooleanArg(args, index, true);
    }
    
    public static boolean getBooleanArg(Vector args,int index,boolean throwErrors)
    {
        // Same pattern as getIntArg: code 8 is read directly, code 16 is converted through
        // toBoolean, and other codes throw.
        ScriptValue v = getArg(args,index);
        if (v.getType() == 8) 
        {
            return v.getBoolean();
        }
        else if (v.getType() == 16) 
        {
            return v.toBoolean().getBoolean();
        } 
        else throw new IllegalArgumentException("Argument must be String or Boolean.");
        
    }

    public static ScriptValue getArg(Vector args,int index)
    {
        if (args == null) 
        {
            throw new IllegalArgumentException("Missing parameter list.");
        } 
        // The index must be below size, so with two arguments, index 2 throws "Missing
        // parameter.". A negative index reaches elementAt, which throws.
        if (args.size() <= index)
        {
            throw new IndexOutOfBoundsException("Missing parameter.");
        }
        return (ScriptValue) args.elementAt(index);
    }
    
    public static String getString(Vector args,int index)
    {
        return getStringArg(args, index, true);
    }

    public static String getStringArg(Vector args, int index, boolean b) {
        return asString(getArg(args,index),b);
    }
    
    public static String asString(ScriptValue v,boolean throwErrors) {
        // With throwErrors false, any type is converted through toStringValue; with it true, only
        // code 16 is accepted.
        if (throwErrors) if (v.getType() != 16) throw new IllegalArgumentException("Argument must be String.");
        return v.toStringValue().getString();
    }
    
    public static NativeFunction asObject(ScriptValue v) 
    {
        if (v.getType() != 64) 
        {
            throw new IllegalArgumentException("Argument must be object.");
        }
        // Only code 64 passes, and its object is cast to ScriptObject to return the host
        // NativeFunction behind it.
        return ((ScriptObject) v.toObject()).getHost();
    }

    public static NativeFunction getObject(Vector args, int i) 
    {
        return asObject(getArg(args, i));
    }

    public static FunctionHolder getFunction(Vector args, int i) 
    {
        ScriptValue v = getArg(args, i);
        if (v.getType() != 32)
        {
            throw new IllegalArgumentException("Argument must be function.");
        }
        return v.getFunction();
    }

}
