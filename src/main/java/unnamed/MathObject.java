package unnamed;

import java.util.Random;
import java.util.Vector;

/**
 * A MathObject is the subclass of BuiltinBase for the functions found as
 * properties on the Math object.
 */
public class MathObject extends BuiltinBase
{
    private ScriptContext global;
    private Random rand;
    private ScriptValue valueE, valuePI, valueLN2, valueLN10, valueLOG2E;
    private ScriptValue valueLOG10E, valueSQRT2, valueSQRT1_2;
    
    /**
     * Must run before getProperty or callMethod, since both read global and callMethod uses rand.
     * Each call replaces the Random and rebuilds the constants.
     */
    public final void invoke(ScriptContext global, Vector args)
    {
        this.global = global;
        rand = new Random();
        createConstants();
    }
    
    /**
     * The constants are built once per invoke, and getProperty returns these same instances each
     * time rather than fresh copies.
     */
    private void createConstants()
    {
        /* Create the constants E, PI, etc. */
        valueE = new ScriptValue(global, Math.E);
        valuePI = new ScriptValue(global, Math.PI);
        valueLN2 = new ScriptValue(global, MathUtil.log(2));
        valueLN10 = new ScriptValue(global, MathUtil.log(10));
        // LOG2E is the reciprocal of ln 2, about 1 / 0.6931 = 1.4427. LOG10E is likewise 1 /
        // 2.3026 = 0.4343.
        valueLOG2E = new ScriptValue(global, 1 / MathUtil.log(2));
        valueLOG10E = new ScriptValue(global, 1 / MathUtil.log(10));
        valueSQRT2 = new ScriptValue(global, Math.sqrt(2));
        valueSQRT1_2 = new ScriptValue(global, Math.sqrt(0.5));
    }
    
    public final ScriptValue getProperty(String name)
    {
        /* If it is one of the Math functions, then we need to create a new
         * function object. */
        if (name.equals("abs") || name.equals("max") || name.equals("min") ||
        name.equals("rand") || name.equals("random") || name.equals("ceil") ||
        name.equals("floor") || name.equals("round") || name.equals("cos") ||
        name.equals("sin") || name.equals("sqrt") || name.equals("tan") ||
        name.equals("log") || name.equals("exp") || name.equals("pow") ||
        name.equals("asin") || name.equals("acos") || name.equals("atan") ||
        name.equals("atan2"))
        {
            // A new function wrapper is made on every lookup. callMethod dispatches on this same
            // name string, so the two name lists must stay in step.
            return new ScriptValue(global, new ScriptAction(global, this, name));
        }
        
        /* If it is a numeric constant such as E or PI return it */
        else if (name.equals("E")) { return valueE; }
        else if (name.equals("PI")) { return valuePI; }
        else if (name.equals("LN2")) { return valueLN2; }
        else if (name.equals("LN10")) { return valueLN10; }
        else if (name.equals("LOG2E")) { return valueLOG2E; }
        else if (name.equals("LOG10E")) { return valueLOG10E; }
        else if (name.equals("SQRT2")) { return valueSQRT2; }
        else if (name.equals("SQRT1_2")) { return valueSQRT1_2; }
        
        /* No property exists with this name, return null */
        return null;
    }
    
    /** Calls a method that was listed with getProperty */
    public final ScriptValue callMethod(String name, Vector args)
    {
        ScriptValue nan;
        
        /* All of the functions use numbers, so we will do the main conversion
         * here, and pass around the number to the different functions.
         * Default to a NaN argument */
        nan = global.nanValue;
        // A missing first argument counts as NaN, so sin() with no arguments returns NaN.
        ScriptValue arg = nan;
        if (args != null && args.size() > 0)
        {
            // Only the first argument is converted here. max, min, pow and atan2 read and convert
            // their other arguments themselves.
            arg = ((ScriptValue)args.elementAt(0)).toNumber();
        }
        
        ScriptValue result = nan;

        /* Check each of the Math functions defined in the standard */
        if (name.equals("abs"))
        {
            if (!arg.getFlag())
                result = toValue(Math.abs(arg.getNumber()));
        }
        else if (name.equals("max") || name.equals("min"))
        {
            boolean max = name.equals("max");
            // With no arguments, max returns -Infinity and min returns +Infinity, the values every
            // number beats in the comparison.
            if (args == null || args.size() == 0)
            {
                /* Default result of MAX is -Infinity and MIN is +Infinity */
                result = (max ? global.negInfinityValue
                    : global.posInfinityValue);
            }
            else if (arg.getFlag())
            {
                /* If the first value is NaN then the result is NaN */
                result = nan;
            }
            else
            {
                /* Now for each of the other arguments, if it is NaN then the
                 * result is NaN, otherwise save it in result if it is the new
                 * max or min */
                result = arg;
                // Values are compared left to right with a strict test, so on a tie the later
                // argument is kept: max(3, 3) returns the second 3.
                for (int i = 1; i < args.size(); i++)
                {
                    ScriptValue val = ((ScriptValue)args.elementAt(i)).toNumber();
                    if (val.getFlag())
                    {
                        // The first NaN ends the scan, so later arguments are never converted.
                        result = nan;
                        break;
                    }
                    else
                    {
                        /* Compare the new value with the result */
                        if (max)
                        {
                            result = (result.getNumber() > val.getNumber() ? result : val);
                        }
                        else
                        {
                            result = (result.getNumber() < val.getNumber() ? result : val);
                        }
                    }
                }
            }
        }
        else if (name.equals("rand"))
        {
            /* The upper bound defaults to 10 */
            int ni = 10;
            // rand(6) gives 0 to 5. A bound of zero or less gives 0, as Random.nextInt refuses it.
            if (!arg.getFlag()) { ni = arg.getInt(); }
            result = new ScriptValue(global, ni > 0 ? rand.nextInt(ni) : 0);
        }
        else if (name.equals("random"))
        {
            // Result lies in [0, 1).
            result = new ScriptValue(global, rand.nextDouble());
        }
        else if (name.equals("round"))
        {
            if (!arg.getFlag())
            {
                // Adding 0.5 before flooring sends halves upward: 2.5 gives 3 and -2.5 gives -2.
                double rd = arg.getNumber() + 0.5;
                result = new ScriptValue(global, Math.floor(rd));
            }
        }
        else if (name.equals("ceil"))
        {
            if (!arg.getFlag())
                result = new ScriptValue(global, Math.ceil(arg.getNumber()));
        }
        else if (name.equals("floor"))
        {
            if (!arg.getFlag())
                result = new ScriptValue(global, Math.floor(arg.getNumber()));
        }
        else if (name.equals("cos"))
        {
            if (!arg.getFlag())
                result = new ScriptValue(global, Math.cos(arg.getNumber()));
        }
        else if (name.equals("sin"))
        {
            if (!arg.getFlag())
                result = new ScriptValue(global, Math.sin(arg.getNumber()));
        }
        else if (name.equals("sqrt"))
        {
            // sqrt, tan, log, acos, asin, atan, pow and atan2 go through toValue, so a NaN or
            // infinite result maps to the context's shared values: sqrt(-1) returns nanValue.
            if (!arg.getFlag())
                result = toValue(Math.sqrt(arg.getNumber()));
        }
        else if (name.equals("tan"))
        {
            if (!arg.getFlag())
                result = toValue(Math.tan(arg.getNumber()));
        }
        else if (name.equals("log"))
        {
            if (!arg.getFlag())
                result = toValue(MathUtil.log(arg.getNumber()));
        }
        else if (name.equals("exp"))
        {
            if (!arg.getFlag())
                result = new ScriptValue(global, MathUtil.exp(arg.getNumber()));
        }
        else if (name.equals("acos"))
        {
            if (!arg.getFlag())
                result = toValue(MathUtil.acos(arg.getNumber()));
        }
        else if (name.equals("asin"))
        {
            if (!arg.getFlag())
                result = toValue(MathUtil.asin(arg.getNumber()));
        }
        else if (name.equals("atan"))
        {
            if (!arg.getFlag())
                result = toValue(MathUtil.atan(arg.getNumber()));
        }
        
        /* The functions that require two arguments here */
        else if (name.equals("pow"))
        {
            // pow needs two arguments. With fewer it returns NaN rather than defaulting the
            // exponent.
            if (args == null || args.size() < 2) { return nan; }
            ScriptValue arg2 = ((ScriptValue)args.elementAt(1)).toNumber();
            if (arg2.getFlag()) { return nan; }
            // A zero exponent gives 1 even for a NaN base. Math.abs makes -0 count as zero too.
            if (arg.getFlag())
            {
                /* The first argument is NaN, but if the second argument is zero
                 * then the result is 1.  Otherwise it is NaN */
                if (Math.abs(arg2.getNumber()) != 0) { return nan; }
                else { result = new ScriptValue(global, 1L); }
            }
            else { result = toValue(MathUtil.pow(arg.getNumber(), arg2.getNumber())); }
        }
        else if (name.equals("atan2"))
        {
            if (args == null || args.size() < 2) { return nan; }
            // atan2 takes y first and x second. A NaN in either one returns NaN before the other
            // is used.
            ScriptValue y = ((ScriptValue)args.elementAt(0)).toNumber();
            if (y.getFlag()) { return nan; }
            ScriptValue x = ((ScriptValue)args.elementAt(1)).toNumber();
            if (x.getFlag()) { return nan; }
            result = toValue(MathUtil.atan2(y.getNumber(), x.getNumber()));
        }
        else { result = null; }
        // An unknown name leaves result null, unlike the NaN that a known function returns for bad
        // input.
        return result;
    }
    
    /**
     * Maps NaN and the two infinities onto the context's shared values instead of wrapping the raw
     * double.
     */
    private ScriptValue toValue(double num)
    {
        /* Convert a result into a ScriptValue making sure the correct handling
         * happens with NaN and Infinity */
        if (Double.isNaN(num))
        {
            return global.nanValue;
        }
        else if (num == Double.NEGATIVE_INFINITY)
        {
            return global.negInfinityValue;
        }
        else if (num == Double.POSITIVE_INFINITY)
        {
            return global.posInfinityValue;
        }
        else
        {
            return new ScriptValue(global, num);
        }
    }
}
