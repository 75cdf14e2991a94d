/*
 * Script Number object whose invoke stores the context and wrapped value. getProperty turns
 * toString, valueOf, toFixed and toExponential into ScriptAction values, and callMethod later runs
 * them against the stored value. toFixedString rounds half up by scaling with a power of ten, then
 * pads or trims the decimals. plainString rewrites Double.toString's scientific form as plain
 * digits.
 */
package unnamed;

import java.util.Vector;

public class NumberObject extends BuiltinBase
{
	private ScriptValue value;
	private ScriptContext context;

	public final void invoke(ScriptContext context, Vector args)
	{
		this.context = context;
		// args must hold at least one element; an empty Vector throws here.
		this.value = (ScriptValue) args.elementAt(0);
	}

	public final ScriptValue getProperty(String name)
	{
		if (name.equals("toString") || name.equals("valueOf") || name.equals("toFixed") ||
				name.equals("toExponential"))
		{
			return new ScriptValue(context, new ScriptAction(this.context, this, name));
		}
		else
			return null;
	}

	public final ScriptValue callMethod(String name, Vector args)
	{
		int digits;

		if (name.equals("toString"))
		{
			int radix = 10;

			ScriptValue num;
			if (args != null && args.size() > 0)
			{
				num = ((ScriptValue) args.elementAt(0)).toNumber();
				// When getFlag() is true the default radix 10 is kept.
				if (!num.getFlag())
				{
					radix = num.getInt();
					if (radix < 2 || radix > 36)
						context.invokeWithString("Error", "Invalid radix");
				}
			}
			// getInt drops any fraction before formatting; for example 255 with radix 16 gives
			// "ff".
			return new ScriptValue(context, Long.toString(value.toNumber().getInt(), radix));
		}
		else if (name.equals("valueOf"))
			return value;
		else if (name.equals("toFixed"))
		{
			digits = 0;
			ScriptValue num;
			if (args != null && args.size() > 0)
			{
				num = ((ScriptValue) args.elementAt(0)).toNumber();
				if (!num.getFlag())
				{
					digits = num.getInt();
					if (digits < 0)
						context.invokeWithString("Error", "Invalid digits");
				}
			}
			// With zero digits the result is a numeric ScriptValue from getLong, not a string.
			if (digits == 0)
			{
				return new ScriptValue(context, value.toNumber().getLong());
			}
			else
			{
				String str = toFixedString(value.toNumber().getNumber(), digits);
				return new ScriptValue(context, str);
			}
		}
		else if (name.equals("toExponential"))
		{
			digits = 0;
			ScriptValue num;
			if (args != null && args.size() > 0)
			{
				num = ((ScriptValue) args.elementAt(0)).toNumber();
				if (!num.getFlag())
				{
					digits = num.getInt();
					if (digits < 0)
						context.invokeWithString("Error", "Invalid digits");
				}
			}
			String str = toExponentialString(value.toNumber().getNumber(), digits);
			return new ScriptValue(context, str);
		}
		return null;
	}

	private String toExponentialString(double num, int digits)
	{
		int exp = 0;
		boolean minus = false;
		if (num < 0)
			minus = true;

		if (Double.isInfinite(num))
			return Double.toString(num);

		double x = Math.abs(num);
		// Scales x into [1, 10) while counting the exponent; for example 1234.5 becomes about
		// 1.2345 with exp 3.
		while (x >= 10)
		{
			x /= 10D;
			exp++;
		}
		// Zero has no normalized mantissa
		while (x > 0 && x < 1)
		{
			x *= 10D;
			exp--;
		}
		String mantissa = Double.toString(x);
		if (digits > 0)
		{
			double multiplier = 1D;
			for (int i = 0; i < digits; i++)
				multiplier *= 10D;

			// Rounds the mantissa half up; with 2 digits, 1.2345 gives floor(123.45 + 0.5) / 100 =
			// 1.23, so 1234.5 formats as "1.23e+3".
			x = Math.floor(x * multiplier + 0.5D) / multiplier;
			// Rounding can carry to 10, as with 9.996 at 2 digits giving 10.0, so the mantissa is
			// rescaled to 1.0, exp is bumped and the result is "1.00".
			if (x >= 10)
			{
				x /= 10D;
				exp++;
			}
			mantissa = toFixedString(x, digits);
		}
		String minusStr = "";
		if (minus)
			minusStr = "-";

		String expStr;
		// Zero exponents print as "e0" and negative ones as, for example, "e-3".
		if (exp > 0)
			expStr = "e+" + exp;
		else
			expStr = "e" + exp;

		return minusStr + mantissa + expStr;
	}

	private static String toFixedString(double num, int digits)
	{
		if (Double.isInfinite(num))
			return Double.toString(num);
		double x = num;
		if (digits > 0)
		{
			double multiplier = 1D;
			for (int i = 0; i < digits; i++)
				multiplier *= 10D;

			// Half-up rounding: 1.25 with 1 digit gives floor(12.5 + 0.5) / 10 = 1.3.
			x = Math.floor(num * multiplier + 0.5D) / multiplier;
		}
		String str = plainString(x);
		int dot = str.indexOf(".");
		int oldDigits = str.length() - dot - 1;
		// Trims or pads the decimals to exactly digits places; "2.0" with 3 digits has oldDigits
		// 1, so two zeros are appended to give "2.000".
		if (digits <= oldDigits)
		{
			dot = str.indexOf(".");
			return str.substring(0, dot + digits + 1);
		}
		StringBuffer buffer = new StringBuffer(str);
		for (int i = oldDigits + 1; i <= digits; i++)
			buffer.append('0');

		str = buffer.toString();
		return str;
	}

	private static String plainString(double x)
	{
		String s = Double.toString(x);
		int e = s.indexOf('E');
		if (e < 0)
			return s;
		boolean neg = s.startsWith("-");
		String m = s.substring(neg ? 1 : 0, e);
		int exp = Integer.parseInt(s.substring(e + 1));
		// Removes the point from the mantissa; Double.toString's scientific form keeps one digit
		// before it.
		String ds = m.substring(0, 1) + m.substring(2);
		int point = 1 + exp;
		StringBuffer b = new StringBuffer();
		// For example 1.5E-5 gives ds "15" and point -4, producing "0.000015"; 1.2345E7 gives
		// point 8, producing "12345000.0".
		if (point <= 0)
		{
			b.append("0.");
			for (int i = 0; i < -point; i++)
				b.append('0');
			b.append(ds);
		}
		else if (point >= ds.length())
		{
			b.append(ds);
			for (int i = ds.length(); i < point; i++)
				b.append('0');
			b.append(".0");
		}
		else
			b.append(ds.substring(0, point)).append('.').append(ds.substring(point));
		return (neg ? "-" : "") + b.toString();
	}
}

/* END */
