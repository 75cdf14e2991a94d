package unnamed;

import java.util.Vector;

/**
 * One instance backs every global function registered by install. callMethod picks the behaviour
 * by the registered name.
 */
public final class GlobalFunctions extends BuiltinBase
{
	/**
	 * Set only in install. callMethod depends on it.
	 */
	private ScriptContext global;
	
	/* Tables of the characters that are percent-encoded by escape and by the
	 * URI encoding functions.  Letters and digits are never encoded. */
	
	/** String escaping table, excluding a~z and A~Z and 0~9 */
	private static boolean[] escapeSafe;
	/**
	 * In these tables, true marks a character that must be percent-encoded.
	 */
	private static boolean[] uriReserved;
	private static boolean[] uriUnreserved;
	
	/**
	 * HTML character entity table for use by decodeReferences.
	 * name and dec fields concatenated and separated by '|' and ','
	 */
	private static String htmlEntities;
    
    /** Cached reference to the Object builtin type */
    private static ScriptNode cachedObject;
	
	/** Characters automatically treated like part of a decimal or hex number */
	private static String numberChars;
	
	/**
	 * Runs once per class load, so the tables and entity string exist before any call.
	 */
	static
	{
		/* Build the static escaping tables */
		escapeSafe = buildCharSet("*@-_+./");
		// encodeURI leaves these reserved characters as they are. encodeURIComponent uses the
		// shorter list below and so encodes them.
		uriReserved = buildCharSet(";,/?:@&=+$-_.!~*'()#");
		uriUnreserved = buildCharSet("-_.!~*'()");
		
		StringBuffer buffer = new StringBuffer();
		// Each entry is "|name,decimal". The leading bar lets a search for "|" + name match only
		// at the start of a name.
		buffer.append("|nbsp,160|iexcl,161|cent,162|pound,163|curren,164|yen,165|copy,169|deg,176");
		buffer.append("|quot,34|amp,38|lt,60|gt,62");
		buffer.append("|OElig,338|oelig,339|Scaron,352|scaron,353|Yuml,376");
		buffer.append("|circ,710|tilde,732");
		buffer.append("|ensp,8194|emsp,8195|thinsp,8201|zwnj,8204|zwj,8205|lrm,8206|rlm,8207");
		buffer.append("|ndash,8211|mdash,8212|lsquo,8216|rsquo,8217|sbquo,8218|ldquo,8220");
		buffer.append("|rdquo,8221|bdquo,8222|dagger,8224|Dagger,8225|permil,8240");
		buffer.append("|lsaquo,8249|rsaquo,8250|euro,8364");
		buffer.append("|Agrave,192|Ccedil,199|Egrave,200|Eacute,201|Ecirc,202");
		buffer.append("|agrave,224|ccedil,231|egrave,232|eacute,233|ecirc,234");
		// The closing bar ends the last entry, because decodeReferences finds a value's end by the
		// next '|'.
		buffer.append("|");
		htmlEntities = buffer.toString();
		
		/* Build a string of the numeric characters */
		numberChars = "0123456789Ee+-.";
	}
	
	/**
	 * Letters here follow Character.isLowerCase and isUpperCase, so Latin-1 letters such as 0xE9
	 * are also marked as not encoded.
	 */
	private static boolean[] buildCharSet(String charsToEscape)
    {
        /* Build a table where true marks a character that must be encoded.
         * a~z, A~Z, 0~9 and the given characters are left as they are. */
        boolean[] res = new boolean[256];
        // The loop variable is a char and stops once it reaches 256.
        for (char ch = 0; ch <= 255; ch++)
        {
            /* Encoded by default */
            boolean val = true;
            
            /* Letters and digits are never encoded */
            if (Character.isLowerCase(ch) == true ||
            Character.isUpperCase(ch) == true ||
            Character.isDigit(ch) == true)
            {
                val = false;
            }
            
            /* Characters in the given list are not encoded either */
            else if (charsToEscape.indexOf(ch) != -1)
            {
                val = false;
            }
            
            /* Save the results for this character */
            res[ch] = val;
        }
        return res;
    }
	
	/** Implements the functionality of the escape global function */
	private static String encodeWith(String text, boolean[] safeTable)
    {
        /* Iterate through all of the characters and add them to the result */
        StringBuffer buffer = new StringBuffer();
         
        /* Find the question mark */
        int queryIndex = text.indexOf('?');
        boolean afterQuery = false;
        
        /* If we found it then set the query flag */
        if (queryIndex != -1)
        {
            afterQuery = true;
        }
        
        /* Encode each character individually */
        for (int i = 0; i < text.length(); i++)
        {
            // Characters below 128 that the table does not mark are copied. Everything else goes
            // to percentEncode: a space becomes "%20", 0xE9 becomes "%E9" and 0x4E2D becomes
            // "%u4E2D".
            char ch = text.charAt(i);
            
            /* The standard characters are safe and are not translated */
            if (ch < 128 && !safeTable[ch])
            {
                /* Once a question mark has been seen, a plus whose position is
                 * beyond the question mark position is percent encoded */
                if (afterQuery && ch == '+' && i > queryIndex)
                {
                    buffer.append(percentEncode(ch, safeTable));
                }
                else
                {
                    buffer.append(ch);
                }
            }
            else
            {
                /* For unicode characters or unsafe characters append the
                 * characters as percent encoded */
                String text2 = percentEncode(ch, safeTable);
                buffer.append(text2);
            }
        }
        
        /* Return the result */
        return buffer.toString();
    }
	
	public static String escapeString(String text)
    {
        return encodeWith(text, escapeSafe);
    }
    
    /**
     * Characters from 128 up are handed to UrlCodec.encodeChar. Below 128, a table entry of true
     * means the character is encoded.
     */
    private static String encodeUriWith(String text, boolean[] safeTable)
    {
        /* UTF8 Escapes any characters above 127 */
        StringBuffer buffer = new StringBuffer();
        for (int i = 0; i < text.length(); i++)
        {
            char ch = text.charAt(i);
            if (ch >= 128)
            {
                buffer.append(UrlCodec.encodeChar(ch));
            }
            else if (safeTable[ch])
            {
                buffer.append(percentEncode(ch, safeTable));
            }
            else
            {
                buffer.append(ch);
            }
        }
        return buffer.toString();
    }
    
    private static String percentEncode(char ch, boolean[] safeTable)
    {
        /* Get the hex string in uppercase */
        String res;
        // toHexString gives lowercase digits with no leading zeros, so a newline (10) yields "a",
        // which becomes "A" and then "%0A".
        String hex = Integer.toHexString(ch).toUpperCase();
        
        /* If it is a character beyond the table size then use the unicode %u
         * and use 4 hex characters.  Otherwise use single % and 2 hex
         * characters */
        if (ch >= safeTable.length)
        {
            // Pads to four digits: 0x3A0 becomes "%u03A0".
            while (hex.length() < 4) { hex = "0" + hex; }
            res = "%u" + hex;
        }
        else
        {
            if (hex.length() == 1) { hex = "0" + hex; }
            res = "%" + hex;
        }
        return res;
    }
    
    /** Implements the unescape function */
	private static String unescapeString(String text)
	{
		/* Get the length and create the output buffer */
		int size = text.length();
		StringBuffer buffer = new StringBuffer();
		
		/* Scan the characters for percent symbols.  If we find one we will
		 * turn it back into a character value.  Otherwise we just add the
		 * character as is */
		int i = 0;
		while (i < size)
		{
			char ch = text.charAt(i);
			// A '%' needs at least two characters after it. A trailing "%4" is copied literally.
			if (ch == '%' && i + 2 < size)
			{
				/* If it is followed by a "u" and four digits, then we will
				 * use the numbers in the four digits as a unicode value.
				 * Otherwise we will parse the two characters numbers into a
				 * byte value and add it to the result. */
				if (text.charAt(i + 1) == 'u' && i + 5 < size)
				{
					/* Get the numeric value of the four digits.  This is used
					 * as a unicode character by default. */
					int res = parseUnicodeEscape(text, i);
					// Bad digits append nothing, but all six characters of "%uXXXX" are still
					// consumed: "%u00zz" disappears from the output.
					if (res >= 0) { buffer.append((char)res); }
					i += 6;
				}
				else
				{
					/* The two numbers represent a byte value and will be used
					 * as is. */
					char res = (char)UrlCodec.hexPairToInt(text.charAt(i + 1),
					    text.charAt(i + 2));
					buffer.append(res);
					// "%41" becomes 'A'.
					i += 3;
				}
			}
			else
			{
				/* Normal unescaped character seen. */
				buffer.append(ch);
				++i;
			}
		}
		
		return buffer.toString();
	}
	
	/** decodeURI */
	private static String decodeUriString(String text)
	{
		/* Get the length and create the output buffer */
		int size = text.length();
		StringBuffer buffer = new StringBuffer(size);
		
		/* Scan the characters for percent symbols.  If we find one we will
		 * turn it back into a character value.  Otherwise we just add the
		 * character as is */
		int i = 0;
		while (i < size)
		{
			char ch = text.charAt(i);
			// As in unescapeString, a '%' without two following characters is kept as written.
			if (ch == '%' && i + 2 < size)
			{
				/* If the byte starts a multi-byte UTF-8 sequence, then the
				 * whole sequence is decoded into one character.  Otherwise we
				 * will parse the two characters numbers into a byte value and
				 * add it to the result. */
				byte bres = UrlCodec.hexPairToByte(text.charAt(i + 1),
				                        text.charAt(i + 2));
				if (UrlCodec.isMultiByteLead(bres))
				{
					int count = UrlCodec.utf8SequenceLength(bres);
					buffer.append(UrlCodec.decodePercent(text, i, count));
					// Each byte of the sequence takes three characters, so a two-byte sequence
					// such as "%C3%A9" consumes 6.
					i += 3 * count;
				}
				else
				{
					/* The two numbers represent a byte value and will be used
					 * as is. */
					char res = (char)UrlCodec.hexPairToInt(text.charAt(i + 1),
					    text.charAt(i + 2));
					buffer.append(res);
					i += 3;
				}
			}
			else
			{
				/* Normal unescaped character seen. */
				buffer.append(ch);
				++i;
			}
		}
		
		return buffer.toString();
	}
	
	/**
	 * Read a sequence of four digits from the given string and starting at the
	 * given index.  The result represents a four digit hexidecimal number which
	 * is returned.  If there is a character that is not a digit or an
	 * uppercase hex letter, then -1 is returned.
	 * @param text - The string to read from.
	 * @param i - The index in the string where the escape begins. The
	 * characters at this position and the next one ("%u") are skipped.
	 * @return int describing the value of the 4 digit hexidecimal number or -1
	 * if there is an error.
	 */
	private static int parseUnicodeEscape(String text, int i)
	{
		/* Scan the four digits and build a integer value */
		int res = 0;
		// Accepts '0'-'9' and 'A'-'F' only. 'G'-'Z' map to 16 or more and are rejected, and
		// lowercase hex returns -1. "%u0041" gives 0x41.
		for (int j = i + 2; j < i + 6; j++)
		{
			/* Get the digit.  If not an alphanumeric character, then return
			 * invalid. */
			char ch = text.charAt(j);
			int val = -1;
			if (ch >= '0' && ch <= '9') { val = ch - '0'; }
			else if (ch >= 'A' && ch <= 'Z') { val = ch + 10 - 'A'; }
			else { res = -1; break; }
			
			/* Check for invalid */
			if (val >= 16) { res = -1; break; }
			
			/* Accumulate value */
			res *= 16;
			res += val;
		}
		
		/* Return the value that is represented by the number */
		return res;
	}
	
	/** Install the global functions */
	public static void install(ScriptContext context)
	{
		// The one instance is shared by every registered name. Each name here must match a branch
		// in callMethod.
		GlobalFunctions func = new GlobalFunctions();
		func.global = context;
		context.setValue("escape", new ScriptValue(context,
		    new ScriptAction(context, func, "escape")));
		context.setValue("unescape", new ScriptValue(context,
		    new ScriptAction(context, func, "unescape")));
		context.setValue("encodeURI", new ScriptValue(context,
		    new ScriptAction(context, func, "encodeURI")));
		context.setValue("decodeURI", new ScriptValue(context,
		    new ScriptAction(context, func, "decodeURI")));
		context.setValue("encodeURIComponent", new ScriptValue(context,
		    new ScriptAction(context, func, "encodeURIComponent")));
		context.setValue("decodeURIComponent", new ScriptValue(context,
		    new ScriptAction(context, func, "decodeURIComponent")));
		context.setValue("decodeReferences", new ScriptValue(context,
		    new ScriptAction(context, func, "decodeReferences")));
		context.setValue("isNaN", new ScriptValue(context, new ScriptAction(
		    context, func, "isNaN")));
		context.setValue("isFinite", new ScriptValue(context,
		    new ScriptAction(context, func, "isFinite")));
		context.setValue("parseInt", new ScriptValue(context,
		    new ScriptAction(context, func, "parseInt")));
		context.setValue("parseFloat", new ScriptValue(context,
		    new ScriptAction(context, func, "parseFloat")));
		context.setValue("getGlobal", new ScriptValue(context,
		    new ScriptAction(context, func, "getGlobal")));
		context.setValue("putGlobal", new ScriptValue(context,
		    new ScriptAction(context, func, "putGlobal")));
		context.setValue("existsGlobal", new ScriptValue(context,
		    new ScriptAction(context, func, "existsGlobal")));
	}
	
	/** Calls one of the global functions */
	public final ScriptValue callMethod(String name, Vector args)
	{
		/* Get the unit argument and call it a string */
		if (name.equals("escape"))
        {
            /* Convert the argument into a string value */
            ScriptValue arg = (args != null && args.size() > 0 ? (ScriptValue)args.elementAt(0) :
                global.errorResult);
            // A null argument vector falls back to errorResult, which is then converted to a
            // string.
            String text = arg.toStringValue().getString();
            
            /* Escape the string */
            String res = escapeString(text);
            
            /* Return the result */
            return new ScriptValue(global, res);
        }
        else if (name.equals("encodeURI"))
        {
            /* Like escape, but has a different list of reserved characters */
            ScriptValue arg = (args != null && args.size() > 0 ? (ScriptValue)args.elementAt(0) :
                global.errorResult);
            String text = arg.toStringValue().getString();
            
            /* Escape the string */
            String res = encodeUriWith(text, uriReserved);
            
            /* Return the result */
            return new ScriptValue(global, res);
        }
        else if (name.equals("encodeURIComponent"))
        {
            /* Like encodeURI, but again has a different list of reserved
             * characters */
            ScriptValue arg = (args != null && args.size() > 0 ? (ScriptValue)args.elementAt(0) :
                global.errorResult);
            String text = arg.toStringValue().getString();
            
            /* Escape the string */
            String res = encodeUriWith(text, uriUnreserved);
            
            /* Return the result */
            return new ScriptValue(global, res);
        }
        else if (name.equals("decodeURI") || name.equals("decodeURIComponent"))
        {
            /* Get the unit argument and call it a string */
            ScriptValue arg = (args != null && args.size() > 0 ? (ScriptValue)args.elementAt(0) :
                global.errorResult);
            String text = arg.toStringValue().getString();
            
            /* Decode the string */
            text = decodeUriString(text);
            return new ScriptValue(global, text);
        }
		else if (name.equals("unescape"))
        {
            /* Get the unit argument and call it a string */
            ScriptValue arg = (args != null && args.size() > 0 ? (ScriptValue)args.elementAt(0) :
                global.errorResult);
            String text = arg.toStringValue().getString();
            
            /* Unscape the string */
            text = unescapeString(text);
            return new ScriptValue(global, text);
        }
        else if (name.equals("decodeReferences"))
        {
            /* Get the text argument */
            ScriptValue arg = (args != null && args.size() > 0 ? (ScriptValue)args.elementAt(0) :
                global.errorResult);
            String text = arg.toStringValue().getString();
            
            /* Unescape the HTML references */
            int len = text.length();
            StringBuffer buffer = new StringBuffer(len);
            int start = 0;
            // Each pass copies plain text up to the next '&', decodes one reference ending at ';',
            // and resumes after that ';'.
            while (true)
            {
                /* Find the next ampersand after the last reference */
                int ind = text.indexOf('&', start);
                
                /* Record the index of the first character that is not included
                 * by the resolution of the a character reference. */
                int ind2 = (ind == -1 ? text.length() : ind);
                
                /* Add the text that came before this ESC sequence */
                String substr = text.substring(start, ind2);
                buffer.append(substr);
                if (ind == -1) { break; }
                
                /* The nearest terminating semi-colon */
                ind2 = text.indexOf(';', ind);
                // Without a later ';', the rest of the text, including this '&', is copied
                // unchanged and decoding stops.
                if (ind2 == -1)
                {
                    /* If there is no terminating semi-colon before the end of
                     * the string, then we will output the remainder of the
                     * string as is and terminate the loop. */
                    buffer.append(text.substring(ind, text.length()));
                    break;
                }
                
                /* Identify the last ampersand before the terminating semi
                 * colon and reduce the size of the string to remove the prefix
                 * */
                int lastAmp = ind + text.substring(ind, ind2).lastIndexOf('&');
                // Only the last '&' before the ';' starts the reference: in "&a &amp;" the "&a "
                // is copied literally and "&amp;" becomes '&'.
                if (lastAmp > ind)
                {
                    buffer.append(text.substring(ind, lastAmp));
                    ind = lastAmp;
                }
                
                /* If there is a # followed by digits then it is a numeric
                 * entity */
                if (text.charAt(ind + 1) == '#')
                {
                    /* If the first character is x then we use these as a
                     * hexidecimal value.  Otherwise they are treated as a
                     * normal decimal value */
                    char nch = text.charAt(ind + 2);
                    int radix = 10;
                    int prefix = ind + 2;
                    // "&#65;" and "&#x41;" both give 'A'.
                    if (nch == 'x' || nch == 'X')
                    {
                        radix = 16;
                        prefix = ind + 3;
                    }
                    
                    /* Use parseInt to resolve the numeric digits.  If it
                     * throws an exceptions, then the digits are not valid. */
                    char ch;
                    try
                    {
                        /* Resolve the ampersand reference to the unicode
                         * character that it represents and copy it to the
                         * output. */
                        String digs = text.substring(prefix, ind2);
                        // An empty or malformed digit run, as in "&#;", throws and the reference
                        // is copied back as written. The cast keeps only the low 16 bits of the
                        // value.
                        ch = (char)Integer.parseInt(digs, radix);
                        buffer.append(ch);
                    }
                    catch (NumberFormatException exp)
                    {
                        /* The digits are not valid.  Just copy back the
                         * reference as it was written */
                        String orig = text.substring(ind, ind2 + 1);
                        buffer.append(orig);
                    }
                }
                else
                {
                    /* The character reference was not numeric.  We will search
                     * for the identifier in the table of entities. */
                    String entity = text.substring(ind + 1, ind2);
                    // "&eacute;" searches for "|eacute,", reads "233" between the comma and the
                    // next bar, and appends 0xE9.
                    entity = "|" + entity + ",";
                    int res = htmlEntities.indexOf(entity);
                    if (res != -1)
                    {
                        /* Found it.  Get the index of the comma. */
                        res++;
                        int comma = htmlEntities.indexOf(',', res);
                        
                        /* Get the decimal form of the character. */
                        int end = htmlEntities.indexOf('|', comma);
                        entity = htmlEntities.substring(comma + 1, end);
                        
                        /* The value is a decimal number, parse it out and
                         * convert it into a character. */
                        int num = Integer.parseInt(entity);
                        char ch = (char)num;
                        
                        /* Add the converted val to the output string */
                    buffer.append(ch);
                    }
                    else
                    {
                        /* No such entity exists.  Just copy back the entity
                         * reference */
                        String orig = text.substring(ind, ind2 + 1);
                        buffer.append(orig);
                    }
                }
                
                /* Set our start index to begin just after the terminating semi
                 * colon. */
                start = ind2 + 1;
            }
            String result = buffer.toString();
            return new ScriptValue(global, result);
        }
        
		/* Tests whether the given value is not a number */
		else if (name.equals("isNaN"))
        {
            // With no argument the value defaults to NaN, so isNaN() returns true.
            ScriptValue arg = (args != null && args.size() > 0 ?
                (ScriptValue)args.elementAt(0) : global.nanValue);
            ScriptValue res = arg.toNumber();
            if (res.getFlag()) { return global.trueLiteral; }
            else { return global.falseValue; }
        }
        
		/* Test whether the given value is recognized as a number where the
		 * number is not infinity. */
		else if (name.equals("isFinite"))
        {
            /* Find the first argument or default to NaN it does not exist */
            ScriptValue arg = (args != null && args.size() > 0 ?
                (ScriptValue)args.elementAt(0) : global.nanValue);
            
            /* The argument is converted to a number first */
            boolean fval = false;
            // NaN and either infinity give false. Every other number gives true.
            ScriptValue res = arg.toNumber();
            
            /* If the result is NaN then we have a false result.  If the result
             * is +Infinity or -Infinity then we have a false result.
             * Everything else is true */
            if (res.getFlag()) { fval = false; }
            else if (res.getNumber() == global.posInfinityValue.toNumber().getNumber())
            {
                fval = false;
            }
            else if (res.getNumber() == global.negInfinityValue.toNumber().getNumber())
            {
                fval = false;
            }
            else { fval = true; }
            
            /* Return the resulting value */
            return (fval ? global.trueValue : global.falseValue);
        }
		
		/* Convert a string to integer according to the given base.  The result
		 * is a NaN if invalid. */
		else if (name.equals("parseInt"))
		{
			try
			{
				// Every failure path throws, and the catch below turns any Throwable, including a
				// NumberFormatException from overflow, into NaN.
				if (args == null || args.size() <= 0) { throw new RuntimeException(); }
				ScriptValue firsta = (ScriptValue)args.elementAt(0);
				String str = firsta.toStringValue().getString().trim();
				if (str.length() <= 0) { throw new RuntimeException(); }
				
				/* Check for a sign character in the first position */
                boolean neg = false;
                int sind = 0;
				// Only '-' is treated as a sign. "+5" leaves no base-10 digits and returns NaN.
				if (str.charAt(0) == '-') { neg = true; sind = 1; }
				if (str.length() <= sind) { throw new RuntimeException(); }
				
				/* Default to a value of -1.
				 * Then this will be used later as an indicator that the base
				 * was not specified and needs to be calculated from the number
				 * value. */
                int base = -1;
				
				/* Check for a base specifier or automatic base calculation.  If
				 * the number starts with a zero, then we will use base 8 (octal)
				 * unless it is in hexadecimal format. */
				Character nextChar = new Character(str.charAt(sind));
				// A leading zero selects octal unless "0x" is followed by a hex digit: "010" gives
				// 8, "0x1F" gives 31, and "0x" alone parses as octal "0", giving 0.
				if (nextChar.charValue() == '0')
				{
					/* If the next character is an x followed by a hex digit
					 * then we will treat it as hexadecimal and skip past the
					 * prefix.  Otherwise treat it as octal. */
					Character xChar = null;
					if (str.length() > sind + 2) { xChar = new Character(str.charAt(sind + 1)); }
					if (xChar != null && Character.toLowerCase(xChar.charValue()) == 'x' &&
						Character.digit(str.charAt(sind + 2), 16) != -1)
					{
						base = 16;
						sind += 2;
					}
					else { base = 8; }
				}
				
				/* Collect the sequence of digits that start at the beginning of
				 * the string. */
				String numstr = str.substring(sind);
				
				/* Get the custom base specifier.  If it exists and could be
				 * converted to a number then we will use it for the base */
				if (args.size() > 1)
				{
					ScriptValue argb = ((ScriptValue)args.elementAt(1)).toNumber();
					// An explicit base overrides the prefix, but the "0x" prefix has already been
					// skipped: parseInt("0x10", 10) gives 10 and parseInt("010", 10) gives 10.
					if (!argb.getFlag()) { base = argb.getInt(); }
				}
				
				/* Set the default base value if there was no custom base
				 * ID specified */
				if (base == -1) { base = 10; }
				
				/* Make sure that only valid numbers are included for the base
				 * the data is in */
				if (base >= 2 && base <= 36)
				{
					/* Scan for the last character in the sequence that begins
					 * at the start of the string.  This is the last that is a
					 * valid digit in the current base. */
					for (int j = 0; j < numstr.length(); j++)
					{
						// Digits are cut at the first character that is not valid in the base:
						// "12px" becomes "12". No leading digits leaves an empty string, which
						// fails to parse and returns NaN.
						if (Character.digit(numstr.charAt(j), base) == -1)
						{
							numstr = numstr.substring(0, j);
							break;
						}
					}
				}
				else { throw new RuntimeException(); }
				
				/* Check whether we found enough digits that we need a long
				 * value.  If no digits were found then parsing fails and the
				 * result is NaN. */
				boolean digitCount = false;
				// The decision rests on digit count alone, so a ten-digit value that fits in an
				// int is still returned as a long. Values beyond 64 bits throw and return NaN.
				if (numstr.length() > 9)
				{
					digitCount = true;
				}
				
				/* Re-add the negative sign if the original number was signed
				 * with a negative number. */
				if (neg) { numstr = "-" + numstr; }
				
				/* Return the result.  We will return it as an int value or
				 * a long value if it has more than 9 digits or does not fit
				 * in an int. */
				if (digitCount)
				{
					/* More than 9 digits.  Parse the result as a 64bit long
					 * value. */
					long lva = Long.parseLong(numstr, base);
					return new ScriptValue(global, lva);
				}
				else
				{
					long lva = Long.parseLong(numstr, base);
					if (lva < Integer.MIN_VALUE || lva > Integer.MAX_VALUE) { return new ScriptValue(global, lva); }
					int iva = (int)lva;
					return new ScriptValue(global, iva);
				}
			}
			catch (Throwable exp) { /*--fall-through--*/ }
			return global.nanValue;
		}
		
		/* Convert a string into a floating point number.  The result returned
		 * could be NaN if it is a text string. */
		else if (name.equals("parseFloat"))
		{
			/* Return NaN if there are no args */
			if (args == null || args.size() <= 0) { return global.nanValue; }
			
			/* Try to parse the number and return the result.  If it has
			 * additional characters at the end or cannot be turned into a
			 * number then we will return NaN as the default. */
			ScriptValue firsta = (ScriptValue)args.elementAt(0);
			String str = firsta.toStringValue().getString().trim();
			try
			{
				// Double.parseDouble also accepts forms such as "Infinity", "NaN" and a trailing
				// 'd' or 'f' suffix, so "1.5f" gives 1.5.
				return new ScriptValue(global, Double.parseDouble(str));
			}
			catch (NumberFormatException exp)
			{
				/* Look for the longest number in the front of the string. */
				int len = str.length();
				int i = 0;
				// Keeps the leading run of number characters: "3.5e2px" becomes "3.5e2", giving
				// 350.
				while (i < len && numberChars.indexOf(str.charAt(i)) != -1) { ++i; }
				str = str.substring(0, i);
			}
			
			/* Try to resolve the longest prefix number */
			try { return new ScriptValue(global, Double.parseDouble(str)); } catch (NumberFormatException exp) {}
			
			/* Shorten the sequence of characters until we find a valid number
			 * value and use it as the return value.  If nothing can be found
			 * return a NaN */
			int ind = str.length();
			// Trims one character at a time until a prefix parses: "12e+" fails, then "12e" fails,
			// then "12" gives 12.
			while (ind > 0)
			{
				try
				{
					double dva = Double.parseDouble(str.substring(0, ind));
					return new ScriptValue(global, dva);
				}
				catch (NumberFormatException exp) { --ind; }
			}
			return global.nanValue;
		}
        
        /*
         * Nonstandard set of functions that stores values by name in a
         * shared Object.
         */
            
        /* Returns the value stored under the given name. */
        else if (name.equals("getGlobal"))
        {
            if (args != null && args.size() > 0)
            {
                /* Create the cached copy of Object if we do not have it yet */
                if (cachedObject == null)
                {
                    /* Build a generic Object from inside the script engine */
                    ScriptValue objconst = global.getValue("Object");
                    // cachedObject is static, so one store is shared by every context and
                    // instance. It is created from whichever context first calls getGlobal or
                    // putGlobal.
                    cachedObject = objconst.construct(null);
                }
                
                /* Get the property from inside the Object node. */
                String destName = ((ScriptValue)args.elementAt(0)).toStringValue().getString();
                return cachedObject.getStyle(destName);
            }
            return global.errorResult;
        }

        /* Stores the given value under the given name. */
        else if (name.equals("putGlobal"))
        {
            if (args != null && args.size() > 0)
            {
                /* Create the cached copy of Object if we do not have it yet */
                if (cachedObject == null)
                {
                    /* Build a generic Object from inside the script engine */
                    ScriptValue objconst = global.getValue("Object");
                    cachedObject = objconst.construct(null);
                }
                
                String destName = ((ScriptValue)args.elementAt(0)).toStringValue().getString();
                
                ScriptValue arg1;
                
                /* If there is a second argument then we will copy that to the
                 * value.  Otherwise the default value is used. */
                if (args.size() < 2) { arg1 = global.errorResult; }
                else { arg1 = (ScriptValue)args.elementAt(1); }
                
                /* Calculate the type of the second argument. */
                int argType = arg1.getType();
                // Type 2 takes the lookup path, the same type code that existsGlobal treats as
                // absent. Types 32 and 64 raise TypeError and store nothing.
                if (argType == 2)
                {
                    /* Nuke the destination node */
                    cachedObject.lookup(destName);
                }
                else if (argType == 32 ||
                         argType == 64)
                {
                    /* Objects and functions are not accepted */
                    global.invokeWithString("TypeError", "putGlobal does not accept objects or functions");
                }
                else
                {
                    /* Copy the second argument into the named property. */
                    ScriptValue destValue = cachedObject.getProperty(destName);
                    destValue.assign(arg1);
                }
            }
            // Returns errorResult whether or not anything was stored.
            return global.errorResult;
        }
        
        /* Tests whether a value is stored under the given name. */
        else if (name.equals("existsGlobal"))
        {
            /* Default to false */
            if (args != null && args.size() > 0)
            {
                /* Nothing has been stored if Object was never cached */
                if (cachedObject == null)
                {
                    /* Clearly does not exist */
                    return global.falseValue;
                }
                
                /* Look in the global */
                String destName = ((ScriptValue)args.elementAt(0)).toStringValue().getString();
                // Before any getGlobal or putGlobal no store exists, and the check above returns
                // false without creating one.
                ScriptValue res = cachedObject.getStyle(destName);
                
                /* If the result type is not 2 then we will return true,
                 * otherwise we will return false. */
                int argType = res.getType();
                if (argType != 2)
                {
                    return global.trueValue;
                }
            }
            return global.falseValue;
        }
        // Names not registered by install return null.
        return null;
	}
	
	/* Not implemented methods */
	
	
	public final ScriptValue getProperty(String name)
    {
        // Reports no properties. The functions are reached only through the names that install
        // registers.
        return null;
    }
	
	/** This class is only a function and requires no invocation */
	public final void invoke(ScriptContext global, Vector args)
	{
	}
}
