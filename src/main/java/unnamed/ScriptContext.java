/*
 * Runs one script environment. Field initialisers build a global object, a Scope around it and
 * shared constant values before the constructor body fills typeNames. Operators such as add,
 * compare and sameValue coerce through ScriptValue conversions and return either shared constants
 * or fresh values. Name lookups, definitions and calls all go through scope, so dispose must come
 * last. Subclasses supply reportError.
 */
package unnamed;

import java.util.Vector;

public abstract class ScriptContext {
    ScriptNode globalObject = new PropertyTable(this);
    Scope scope = new Scope(this, globalObject);
    Logger errorReporter;
    public ScriptValue objectPrototype;

    public DebugFrame debugFrame;
    private ScriptValue objectType;

    /**
     * makeFunction returns undefinedResult for a null argument, and safeCall returns errorResult
     * after logging a failure.
     */
    public final ScriptValue undefinedResult = new ScriptValue(this, 0, 1);
    public final ScriptValue errorResult = new ScriptValue(this, 0, 2);
    public final ScriptValue trueValue = new ScriptValue(this, true);
    public final ScriptValue falseValue = new ScriptValue(this, false);
    /**
     * This is the shared result of add, arithmetic and increment whenever toNumber flags an
     * operand.
     */
    public final ScriptValue nanValue = new ScriptValue(this, 0L, true);
    public final ScriptValue maxLongValue = new ScriptValue(this, Long.MAX_VALUE);
    public final ScriptValue minLongValue = new ScriptValue(this, Long.MIN_VALUE);
    public final ScriptValue posInfinityValue = new ScriptValue(this, Double.POSITIVE_INFINITY);
    public final ScriptValue negInfinityValue = new ScriptValue(this, Double.NEGATIVE_INFINITY);
    public final ScriptValue nullValue = new ScriptValue(this, "null");
    public final ScriptValue undefinedValue = new ScriptValue(this, "undefined");
    public final ScriptValue trueLiteral = new ScriptValue(this, "true");
    public final ScriptValue falseLiteral = new ScriptValue(this, "false");
    public final ScriptValue nanLiteral = new ScriptValue(this, "NaN");
    public final ScriptValue infinityLiteral = new ScriptValue(this, "Infinity");
    public final ScriptValue negInfinityLiteral = new ScriptValue(this, "-Infinity");

    final ScriptValue[] typeNames;

    public ScriptContext(Logger errorReporter) {
        this.debugFrame = null;
        this.objectType = new ScriptValue(this, "object");
        // Index 0 and index 6 share the single objectType value.
        this.typeNames = new ScriptValue[] {
            this.objectType,
            new ScriptValue(this, "undefined"),
            new ScriptValue(this, "number"),
            new ScriptValue(this, "boolean"),
            new ScriptValue(this, "string"),
            new ScriptValue(this, "function"),
            this.objectType
        };
        this.errorReporter = errorReporter;
    }

    /**
     * Counts right shifts until i is at most 1, which gives the floor of its base-2 logarithm: 10
     * goes 5, 2, 1 and gives 3. Any i of 1 or less, negatives included, gives 0.
     */
    static int log2(int i) {
        int j;
        for (j = 0; i > 1; j++) {
            i >>>= 1;
        }
        return j;
    }

    /**
     * True only when the target's prototype object lies on the chain walked from ctor; values
     * whose type is not 64, 16, 8 or 32 always give falseValue.
     */
    public final ScriptValue instanceOf(ScriptValue ctor,
                                        ScriptValue tgtConstructor) {
        int type;
        tgtConstructor.getFunction();
        if ((type = ctor.type) == 64
                || type == 16
                || type == 8
                || type == 32) {
            // The walk starts at the value's parent; each step jumps to the prototype of the
            // current node's constructor child.
            ScriptNode cur = ctor.toObject().getParent();
            ScriptNode proto = tgtConstructor.toObject().getStyle("prototype").toObject();
            do {
                if (cur == proto) {
                    return trueValue;
                }
                ScriptValue next;

                // The walk ends with false at a null node, at a node without a parent, or at one
                // lacking a constructor child.
                if (cur == null || cur.getParent() == null
                        || (next = cur.getChild("constructor")) == null) {
                    break;
                }
                cur = next.toObject().getStyle("prototype").toObject();
            } while (true);
        }
        return falseValue;
    }

    final ScriptValue logicalNot(ScriptValue sv) {
        return new ScriptValue(this, !sv.toBoolean().getBoolean());
    }

    /**
     * If either side has type 16, both are turned into strings and concatenated. Otherwise both
     * become numbers, and a flagged operand makes the sum nanValue.
     */
    final ScriptValue add(ScriptValue lhs, ScriptValue rhs) {
        double res;
        if (lhs.type == 16 || rhs.type == 16) {
            final ScriptValue l = lhs.toStringValue();
            final ScriptValue r = rhs.toStringValue();
            return new ScriptValue(this, new StringBuffer().append(l.getString()).append(r.getString()).toString());
        }
        final ScriptValue l2 = lhs.toNumber();
        final ScriptValue r2 = rhs.toNumber();
        if (l2.getFlag() || r2.getFlag()) {
            return this.nanValue;
        }
        res = l2.getNumber() + r2.getNumber();
        return new ScriptValue(this, res);
    }

    /**
     * op 22 subtracts, 23 multiplies, 24 divides and 25 takes the remainder; any other op yields
     * 0.0. Division follows Java double rules, so 1 / 0 gives Infinity rather than nanValue.
     */
    final ScriptValue arithmetic(ScriptValue a, ScriptValue b, final int op) {
        final ScriptValue n1 = a.toNumber();
        final ScriptValue n2 = b.toNumber();
        if (n1.getFlag() || n2.getFlag()) {
            return this.nanValue;
        }
        final double l = n1.getNumber();
        final double r = n2.getNumber();
        double res = 0.0;
        if (op == 22) {
            res = l - r;
            return new ScriptValue(this, res);
        }
        if (op == 23) {
            res = l * r;
            return new ScriptValue(this, res);
        }
        if (op == 24) {
            res = l / r;
            return new ScriptValue(this, res);
        }
        if (op == 25) {
            res = l % r;
        }
        return new ScriptValue(this, res);
    }

    /**
     * When flags bit 0 is clear, target gets value plus one, otherwise minus one. Bit 1 chooses
     * what is returned: clear gives the updated number, set gives the old one. For example, target
     * 5 with flags 2 becomes 6 and returns 5. A flagged operand returns nanValue and leaves target
     * unchanged.
     */
    final ScriptValue increment(final ScriptValue target, final int flags) {
        ScriptValue operand;
        if ((operand = target.toNumber()).getFlag()) {
            return this.nanValue;
        }
        final double value = operand.getNumber();
        double res;
        if ((flags & 0x1) == 0x0) {
            res = value + 1.0;
            target.setNumber(res);
        } else {
            res = value - 1.0;
            target.setNumber(res);
        }
        final ScriptValue result = new ScriptValue(this, ((flags & 0x2) == 0x0) ? target.getNumber() : value);
        return result;
    }

    /**
     * Ops 12 and 13 are sameValue and its negation, and ops 45 and 46 also weigh the types. Any
     * other op is relational: 16 is >, 17 is >=, 14 is < and 15 is <=, and an unknown op gives
     * falseValue.
     */
    final ScriptValue compare(ScriptValue lhs, ScriptValue rhs, int op) {
        boolean res = false;
        if (op == 12) {
            res = sameValue(lhs, rhs);
        } else if (op == 13) {
            res = !sameValue(lhs, rhs);
        } else if (op == 45) {
            res = (lhs.type == rhs.type && sameValue(lhs, rhs));
        } else if (op == 46) {
            res = (lhs.type != rhs.type || (!sameValue(lhs, rhs)));
        } else {
            double l;
            double r;
            // Masking out the 16 bit leaves zero only when both types are 16 or 0. The strings'
            // compareTo result is then tested against 0, so "b" against "a" gives 1 and op 16 is
            // true.
            if (((lhs.type | rhs.type) & -17) == 0x0) {
                l = lhs.getString().compareTo(rhs.getString());
                r = 0.0;
            } else {
                final ScriptValue n1 = lhs.toNumber();
                final ScriptValue n2 = rhs.toNumber();
                if (n1.getFlag() || n2.getFlag()) {
                    return this.falseValue;
                }
                l = n1.getNumber();
                r = n2.getNumber();
            }
            if (op == 16) {
                res = l > r;
            } else if (op == 17) {
                res = l >= r;
            } else if (op == 14) {
                res = l < r;
            } else if (op == 15) {
                res = l <= r;
            }
        }
        return res ? this.trueValue : this.falseValue;
    }

    /**
     * Works on the OR of both type codes. If it fits in the two low bits, the values are equal;
     * otherwise a set 1 bit means unequal. If only 16 is set, string forms are compared, and if
     * only 32 or only 64 is set, payloads must be ==. Anything else compares as numbers and is
     * unequal when either is flagged, so types 16 and 4 (OR 20) compare numerically.
     */
    static boolean sameValue(final ScriptValue lhs, final ScriptValue rhs) {
        final int bits;
        if (((bits = (lhs.type | rhs.type)) & 0xFFFFFFFC) == 0x0) {
            return true;
        }
        if ((bits & 0x1) != 0x0) {
            return false;
        }
        if ((bits & 0xFFFFFFEF) == 0x0) {
            return lhs.toStringValue().getString().compareTo(rhs.toStringValue().getString()) == 0;
        }
        if ((bits & 0xFFFFFFDF) == 0x0 || (bits & 0xFFFFFFBF) == 0x0) {
            return lhs.payload == rhs.payload;
        }
        final ScriptValue n1 = lhs.toNumber();
        final ScriptValue n2 = rhs.toNumber();
        return !n1.getFlag() && !n2.getFlag() && n1.getNumber() == n2.getNumber();
    }

    /**
     * values.elementAt(i) is assigned to property keys[i], so values needs at least keys.length
     * entries; null keys gives an empty object.
     */
    final ScriptValue newObject(final String[] keys, final Vector values) {
        final ScriptNode obj = this.objectPrototype.construct(null);
        if (keys != null) {
            for (int i = 0; i < keys.length; ++i) {
                obj.getProperty(keys[i]).assign((ScriptValue) values.elementAt(i));
            }
        }
        return new ScriptValue(this, obj);
    }

    /**
     * A lone argument whose getType() is 4 becomes element 0 of an array built with no arguments
     * instead of going to the Array constructor. All other argument lists, null included, are
     * passed through unchanged.
     */
    public final ScriptValue newArray(final Vector arguments) {
        if (arguments != null && arguments.size() == 1
                && ((ScriptValue) arguments.elementAt(0)).getType() == 4) {
            ScriptValue arr = this.scope.lookup("Array").constructAsValue(null);
            final ScriptObject arrObj = (ScriptObject) arr.toObject();
            arrObj.getArray().setItem(0, (ScriptValue) arguments.elementAt(0));
            return arr;
        }
        return this.scope.lookup("Array").constructAsValue(arguments);
    }

    /**
     * True only for a non-empty run of digits after trimming: " 42 " passes, while "", "-1" and
     * null fail.
     */
    static boolean isNumeric(final String s) {
        if (s == null) {
            return false;
        }
        final String string = s.trim();
        for (int i = 0; i < string.length(); ++i) {
            if (!Character.isDigit(string.charAt(i))) {
                return false;
            }
        }
        return string.length() > 0;
    }

    static boolean isFunction(final ScriptValue type) {
        if (type.getType() == 64) {
            final ScriptNode o = type.toObject();
            if (o instanceof ScriptObject && ((ScriptObject) o).isCallable()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Never returns normally: the value travels inside a TextException, which safeCall catches and
     * logs.
     */
    public final void throwValue(final ScriptValue val) {
        throw new TextException(this, val);
    }

    /**
     * Constructs the function named func with text as its only argument, or with none when text is
     * null, and throws the resulting object.
     */
    public final void invokeWithString(final String func, final String text) {
        throwValue(this.scope.lookup(func).constructAsValue((text == null) ? null : new ChainedVector(this, 1).append(new ScriptValue(this, text))));
    }

    public abstract void reportError(final String p0);

    /**
     * After this, scope and globalObject are null, so any lookup, definition or call on this
     * context throws NullPointerException.
     */
    public final void dispose() {
        this.scope.destroy();
        this.scope = null;
        this.globalObject = null;
    }

    public final Scope getScope() {
        return this.scope;
    }

    public final ScriptValue getValue(final String string) {
        return this.scope.lookup(string);
    }

    public final void setValue(final String objectName, final ScriptValue value) {
        this.scope.putItem(objectName, value);
    }

    public final void removeValue(final String objectName) {
        this.scope.deleteVar(objectName);
    }

    public final void defineNativeClass(final String className, final Class clazz, final Class impl) {
        this.scope.putItem(className, new ScriptValue(this, new ConstructorFunction(this, clazz, impl)));
    }

    /**
     * Goes through constructAsValue rather than call and lets exceptions propagate, unlike
     * callFunction.
     */
    public final ScriptValue callNamed(final String functionName, final Vector methodArgs) {
        final ScriptValue value = this.scope.lookup(functionName);
        final ScriptValue result = value.constructAsValue(methodArgs);
        return result;
    }

    /**
     * invoke runs once here, with this context and null arguments, before the object is wrapped.
     */
    public final ScriptValue makeFunction(final NativeFunction func) {
        if (func == null) {
            return this.undefinedResult;
        }
        func.invoke(this, null);
        return new ScriptValue(this, new ScriptObject(this, func));
    }

    /**
     * Wraps a host object as an object value. Unlike makeFunction, invoke is not called.
     */
    public final ScriptValue wrap(final NativeFunction func) {
        return new ScriptValue(this, new ScriptObject(this, func));
    }

    /**
     * Resolves the name with getStrict rather than lookup and routes the call through safeCall.
     */
    public final ScriptValue callFunction(final String functionName, final Vector methodArgs) {
        return safeCall(this.scope.getStrict(functionName), methodArgs);
    }

    /**
     * Script throws arrive as TextException and are logged using the string form of their value;
     * other exceptions are logged by their message. Every failure returns errorResult instead of
     * propagating.
     */
    public final ScriptValue safeCall(final ScriptValue func, final Vector methodArgs) {
        try {
            return func.call(methodArgs);
        } catch (TextException err) {
            errorReporter.log(0, err.text.toStringValue().getString(), err);
        } catch (final Exception ex) {
            errorReporter.log(0, ex.getMessage(), ex);
        }
        return this.errorResult;
    }
}
