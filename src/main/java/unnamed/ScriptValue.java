/*
 * Tagged script value whose type code selects the live field: 4 is a number (flag marks NaN), 8 a
 * boolean in flag, 16 a string and 64 an object in payload, and 32 a function in payload with flag
 * as an extra marker. Type 2 is set by the one-argument constructor and converts to
 * undefinedValue, while 1 converts to nullValue. The conversions toBoolean, toNumber,
 * toStringValue and toObject switch on these codes and reuse constants held by the ScriptContext
 * where they can. Typed getters report a TypeError through the context on a mismatch, then return
 * the field. Setters retag in place and call the overridable onChanged hook.
 */
package unnamed;

import java.util.Enumeration;
import java.util.Vector;

public class ScriptValue {

    private final ScriptContext runtime;
    /* value type */
    int type;
    /* numeric value */
    private double number;
    /* boolean flag */
    private boolean flag;
    /* reference to value object */
    Object payload;
    /* attribute bits */
    private int attributes;

    public ScriptValue(ScriptContext engine) {
        this.runtime = engine;
        this.type = 2;
    }

    /**
     * @param number long
     */
    public ScriptValue(ScriptContext engine, long number) {
        this.runtime = engine;
        this.type = 4;
        this.number = number;
        this.flag = false;
    }

    /**
     * Creates a NaN value; the number and flag arguments are ignored.
     */
    public ScriptValue(ScriptContext engine, long number, boolean nan) {
        this.runtime = engine;
        this.type = 4;
        this.number = 0.0;
        this.flag = true;
    }

    public ScriptValue(ScriptContext engine, double number) {
        this.runtime = engine;
        this.type = 4;
        this.number = number;
        this.flag = false;
    }

    /**
     * @param string String
     */
    public ScriptValue(ScriptContext engine, String string) {
        this.runtime = engine;
        this.type = 16;
        this.payload = string;
    }

    /**
     * @param val boolean
     */
    public ScriptValue(ScriptContext engine, boolean val) {
        this.runtime = engine;
        this.type = 8;
        this.flag = val;
    }

    public ScriptValue(ScriptContext engine, FunctionHolder function) {
        this(engine, function, false);
    }

    public ScriptValue(ScriptContext engine, FunctionHolder function, boolean flag) {
        this.runtime = engine;
        this.type = 32;
        this.payload = function;
        this.flag = flag;
    }

    public ScriptValue(ScriptContext engine, ScriptNode object) {
        this.runtime = engine;
        this.type = 64;
        this.payload = object;
    }

    public ScriptValue(ScriptContext engine, ScriptValue value) {
        this.runtime = engine;
        this.type = value.type;
        this.number = value.number;
        this.flag = value.flag;
        this.payload = value.payload;
    }

    private ScriptValue(ScriptContext engine, int type) {
        this.runtime = engine;
        this.type = type;
    }

    public String toString() {
        return this.toStringValue().getString();
    }

    /* properties */
    public final int getType() {
        return this.type;
    }

    /**
     * @param n int
     * @return boolean
     */
    final boolean hasAttribute(int n) {
        // The argument is not read: setAttribute only ever sets bit 1, so attributes behave as a
        // single flag.
        if ((this.attributes & 1) == 1) {
            return true;
        }
        return false;
    }

    /**
     * @param attributes to set
     * @return ScriptValue
     */
    final ScriptValue setAttribute(int attributes) {
        this.attributes |= 1;
        return this;
    }

    /**
     * @return boolean
     */
    public final boolean getFlag() {
        // For numbers the flag is the NaN marker, so true means NaN.
        if (this.type != 4) {
            this.runtime.invokeWithString("TypeError", "Numeric value expected");
        }
        return this.flag;
    }

    /**
     * @return boolean
     */
    public final boolean isFunction() {
        if (this.type == 32) {
            // Only function values carry this marker, which comes from the constructor's third
            // argument.
            return this.flag;
        }
        return false;
    }

    /* structure manipulation helpers */
    void onChanged() {
    }

    /**
     * @param value long
     * @return ScriptValue
     */
    public final ScriptValue setNumber(long value) {
        this.type = 4;
        this.number = value;
        // Clearing flag keeps a reused value from staying NaN.
        this.flag = false;
        this.payload = null;
        this.onChanged();
        return this;
    }

    /**
     * @param value double
     * @return ScriptValue
     */
    public final ScriptValue setNumber(double value) {
        this.type = 4;
        this.number = value;
        this.flag = false;
        this.payload = null;
        this.onChanged();
        return this;
    }

    /**
     * @param value String
     * @return ScriptValue
     */
    public final ScriptValue setString(String value) {
        // number and flag are left as they were; type 16 conversions read only payload.
        this.type = 16;
        this.payload = value;
        this.onChanged();
        return this;
    }

    /**
     * @param function FunctionHolder
     * @return ScriptValue
     */
    public final ScriptValue setFunction(FunctionHolder function) {
        this.type = 32;
        this.payload = function;
        this.onChanged();
        return this;
    }

    /**
     * @param object ScriptNode
     * @return ScriptValue
     */
    public final ScriptValue setObject(ScriptNode object) {
        this.type = 64;
        this.payload = object;
        this.onChanged();
        return this;
    }

    /**
     * @param value ScriptValue
     * @return ScriptValue
     */
    public final ScriptValue assign(ScriptValue value) {
        // Attributes are not copied, and runtime stays this value's own context.
        this.type = value.type;
        this.number = value.number;
        this.flag = value.flag;
        this.payload = value.payload;
        this.onChanged();
        return this;
    }

    /* type cast helpers */
    /**
     * @return ScriptValue
     */
    public final ScriptValue toBoolean() {
        switch (this.type) {
            case 4: {
                // NaN, 0.0 and -0.0 are all false, because -0.0 != 0.0 is false.
                if (!this.flag && this.number != 0.0) {
                    return this.runtime.trueValue;
                }
                return this.runtime.falseValue;
            }
            case 8: {
                return this;
            }
            case 16: {
                if (((String) this.payload).length() != 0) {
                    return this.runtime.trueValue;
                }
                return this.runtime.falseValue;
            }
            case 32:
            case 64: {
                return this.runtime.trueValue;
            }
        }
        return this.runtime.falseValue;
    }

    /**
     * @return ScriptValue
     */
    public final ScriptValue toNumber() {
        switch (this.type) {
            case 4: {
                return this;
            }
            case 8: {
                return new ScriptValue(this.runtime, this.flag ? 1L : 0L);
            }
            case 16: {
                try {
                    // Trimmed text is tried as a long first, then as a double: " 42 " gives 42,
                    // "3.5" gives 3.5, and "abc" or "" give nanValue.
                    return new ScriptValue(this.runtime, Long.parseLong(((String) this.payload).trim()));
                } catch (NumberFormatException numberFormatException) {
                    try {
                        return new ScriptValue(this.runtime, Double.parseDouble(((String) this.payload).trim()));
                    } catch (NumberFormatException numberFormatException2) {
                        return this.runtime.nanValue;
                    }
                }
            }
            case 64: {
                ScriptValue value2;
                // Objects convert through valueOf when it exists and is not itself an object
                // value, and the call's result is converted again. Functions, undefined and other
                // codes give NaN.
                if ((value2 = this.toObject().getStyle("valueOf")) != this.runtime.errorResult && value2.type != 64) {
                    return value2.call(null).toNumber();
                }
                return this.runtime.nanValue;
            }
            case 1: {
                return new ScriptValue(this.runtime, 0L);
            }
        }
        return this.runtime.nanValue;
    }


    public final ScriptValue toStringValue() {
        switch (this.type) {
            case 2: {
                return this.runtime.undefinedValue;
            }
            case 1: {
                return this.runtime.nullValue;
            }
            case 4: {
                if (this.flag) {
                    return this.runtime.nanLiteral;
                }
                // Infinities are matched before the integral test, because Math.floor of an
                // infinity equals itself and would otherwise print through a long cast.
                if (this.number == ((ScriptValue) this.runtime.posInfinityValue).number) {
                    return this.runtime.infinityLiteral;
                }
                if (this.number == ((ScriptValue) this.runtime.negInfinityValue).number) {
                    return this.runtime.negInfinityLiteral;
                }
                // Integral numbers print without a fraction: 3.0 gives "3" and 2.5 gives "2.5".
                return new ScriptValue(this.runtime, Math.floor(this.number) == this.number ? String.valueOf((long) this.number) : String.valueOf(this.number));
            }
            case 8: {
                if (this.flag) {
                    return this.runtime.trueLiteral;
                }
                return this.runtime.falseLiteral;
            }
            case 16: {
                return this;
            }
            case 64: {
                ScriptValue jSValue;
                // toString is preferred over valueOf; with neither, the text is "[object]".
                // Function values fall to the default and yield undefinedValue.
                if ((jSValue = this.toObject().getStyle("toString")) == this.runtime.errorResult && (jSValue = this.toObject().getStyle("valueOf")) == this.runtime.errorResult) {
                    return new ScriptValue(this.runtime, "[object]");
                }
                return jSValue.call(null);
            }
        }
        return this.runtime.undefinedValue;
    }

    /**
     * @return boolean
     */
    public final boolean getBoolean() {
        if (this.type != 8) {
            this.runtime.invokeWithString("TypeError", "Boolean expected");
        }
        return this.flag;
    }

    /**
     * @return String
     */
    public final String getString() {
        if (this.type != 16) {
            this.runtime.invokeWithString("TypeError", "String expected");
        }
        return (String) this.payload;
    }

    /**
     * @return double
     */
    public final double getNumber() {
        // Unlike getFlag, this also rejects a NaN-flagged number.
        if (this.type != 4 || this.flag) {
            this.runtime.invokeWithString("TypeError", "Numeric value expected");
        }
        return this.number;
    }

    /**
     * @return long
     */
    public final long getLong() {
        // The cast truncates toward zero: 2.9 gives 2 and -2.9 gives -2.
        return (long) this.getNumber();
    }

    /**
     * @return int
     */
    public final int getInt() {
        return (int) this.getNumber();
    }

    /**
     * @return ScriptNode
     */
    public final ScriptNode toObject() {
        if (this.type == 64) {
            return (ScriptNode) this.payload;
        }
        if (this.type == 16) {
            // Primitives are wrapped by constructing the scope's String, Boolean or Number with
            // this value as the only argument. A function yields its prototype. Other types report
            // a TypeError and return null.
            return this.runtime.scope.lookup("String").construct(new ChainedVector(this.runtime, 1).append(this));
        }
        if (this.type == 8) {
            return this.runtime.scope.lookup("Boolean").construct(new ChainedVector(this.runtime, 1).append(this));
        }
        if (this.type == 32) {
            return this.getFunction().getPrototype();
        }
        if (this.type == 4) {
            return this.runtime.scope.lookup("Number").construct(new ChainedVector(this.runtime, 1).append(this));
        }
        this.runtime.invokeWithString("TypeError", "Object expected");
        return null;
    }

    /**
     * @return FunctionHolder
     */
    public final FunctionHolder getFunction() {
        if (this.type != 32) {
            this.runtime.invokeWithString("TypeError", "Function expected");
        }
        return ((FunctionHolder) this.payload);
    }

    /**
     * @param args Vector
     * @return ScriptValue
     */
    public ScriptValue call(Vector args) {
        // Invoked with no scope and the context's globalObject as the receiver.
        return this.getFunction().invokeFunction(null, this.runtime.globalObject, args);
    }

    /**
     * @param args Vector
     * @return ScriptNode
     */
    public final ScriptNode construct(Vector args) {
        ScriptNode object = null;
        FunctionHolder function = this.getFunction();
        try {
            // The new object is the ResultSource's result when the payload is one, otherwise a
            // fresh PropertyTable. TextException propagates unchanged, and other exceptions are
            // reported as an Error.
            object = this.payload instanceof ResultSource ? ((ResultSource) this.payload).getResult() : new PropertyTable(this.runtime);
        } catch (TextException e) {
            throw e;
        } catch (Exception e) {
            this.runtime.invokeWithString("Error", e.getMessage());
        }
        // The constructor and prototype links are set before the body runs, so the body can call
        // the prototype's methods.
        object.getProperty("constructor").setFunction(function);
        object.append(this.toObject().getStyle("prototype").toObject());
        // The body receives the new object in a new Scope made from the function's own scope.
        function.invokeFunction(new Scope(this.runtime, function.getScope()), object, args);
        return object;
    }


    /**
     * @param args Vector
     * @return ScriptValue
     */
    public final ScriptValue constructAsValue(Vector args) {
        return new ScriptValue(this.runtime, this.construct(args));
    }
    /**
     * @return the keys of an object value, otherwise an empty enumeration
     */
    public final Enumeration keys() {
        if (this.type == 64) {
            return ((ScriptNode)this.payload).children();
        }
        return new Vector().elements();
    }

    ScriptValue(ScriptContext engine, int reserved, int type) {
        // reserved is not read.
        this(engine, type);
    }
    
}
