/*
 * Backs a script string object. invoke stores the engine context and the string form of the first
 * argument, and getProperty and callMethod both read those fields, so invoke must run first.
 * getProperty answers length directly and wraps each supported method name in a ScriptAction bound
 * to this object. callMethod tests funcname against each name in turn and returns null for unknown
 * ones. split and replace both walk the string match by match through replaceRegExp; replace then
 * expands each match through replaceMatch and replaceAll.
 */
package unnamed;

import java.util.Vector;

public class StringObject extends BuiltinBase
{
    private ScriptContext engine;
    /**
     * String form of the first argument passed to invoke; only invoke assigns it, and every branch
     * below works on it.
     */
    private String value;


    /**
     * Reads args.elementAt(0) unconditionally, so args must hold at least one value; an empty
     * Vector makes elementAt throw.
     */
    public final void invoke(ScriptContext context, Vector args)
    {
        engine = context;
        value = ((ScriptValue) args.elementAt(0)).getString();
    }


    public final ScriptValue getProperty(String key)
    {
        // length is answered as a plain number; every other supported name yields a callable.
        if (key.equals("length")) {
            return new ScriptValue(engine, value.length());
        }    if ((key.equals("toString")) || (key.equals("valueOf")) || (key.equals("charAt")) || (key.equals("charCodeAt")) || (key.equals("concat")) || (key.equals("indexOf")) || (key.equals("lastIndexOf")) || (key.equals("match")) || (key.equals("replace")) || (key.equals("search")) || (key.equals("split")) || (key.equals("substr")) || (key.equals("substring")) || (key.equals("toLowerCase")) || (key.equals("toUpperCase")) || (key.equals("anchor")) || (key.equals("big")) || (key.equals("blink")) || (key.equals("bold")) || (key.equals("fixed")) || (key.equals("fontcolor")) || (key.equals("fontsize")) || (key.equals("italics")) || (key.equals("link")) || (key.equals("slice")) || (key.equals("small")) || (key.equals("strike")) || (key.equals("sub")) || (key.equals("sup"))) {
            return new ScriptValue(engine, new ScriptAction(engine, this, key));
        }    return null;
    }


    public final ScriptValue callMethod(String funcname, Vector args)
    {
        // Assigned only by the global match loop, where it ends up holding the last exec result
        // seen.
        ScriptValue arg2 = null;
        if ((funcname.equals("toString")) || (funcname.equals("valueOf"))) {
            return new ScriptValue(engine, value);
        }if (funcname.equals("charAt")) {
            int index = 0;
            // A missing index means 0, so charAt() gives the first character; an index outside 0
            // to length-1, such as 5 on "abc", gives the empty string.
            if ((args != null) && (args.size() > 0)) {
                index = ((ScriptValue) args.elementAt(0)).toNumber().getInt();
            }        String result = "";
            if ((index >= 0) && (index < value.length())) {
                result = String.valueOf(value.charAt(index));
            }    return new ScriptValue(engine, result);
        }if (funcname.equals("charCodeAt")) {
            int index = 0;
            if ((args != null) && (args.size() > 0)) {
                index = ((ScriptValue) args.elementAt(0)).toNumber().getInt();
            }        ScriptValue result = engine.nanValue;
            if ((index >= 0) && (index < value.length())) {
                result = new ScriptValue(engine, value.charAt(index));
            }    return result;
        }if (funcname.equals("concat")) {
            String result = value;
            // Each argument is converted with toStringValue and appended in order; with no
            // arguments the string comes back unchanged.
            if (args != null) {
                for (int i = 0; i < args.size(); i++) {
                    result = result + ((ScriptValue) args.elementAt(i)).toStringValue().getString();
                }        }    return new ScriptValue(engine, result);
        }if ((funcname.equals("indexOf")) || (funcname.equals("lastIndexOf"))) {
            boolean lastindex = false;
            String find = "";
            int startindex = 0;
            // Only "lastIndexOf" (11 characters) is longer than 8, which is how this shared branch
            // tells it apart from "indexOf" (7); lastIndexOf defaults to searching from the end.
            if (funcname.length() > 8) {
                lastindex = true;
                startindex = value.length();
            }        if (args != null) {
                if (args.size() > 0) {
                    find = ((ScriptValue) args.elementAt(0)).toStringValue().getString();
                }            if (args.size() > 1) {
                    // The start is capped at the length but not raised to 0. Example:
                    // "abcabc".lastIndexOf("b", 3) scans forward, finds 1 and then 4, and keeps 1
                    // because 4 > 3.
                    startindex = Math.min(((ScriptValue) args.elementAt(1)).toNumber().getInt(), value.length());
                }        }    return new ScriptValue(engine, lastindex ? (long) lastIndexOfSafe(value, find, startindex) : indexOfSafe(value, find, startindex));
        }if (funcname.equals("match")) {
            if ((args != null) && (args.size() > 0)) {
                Vector execargs = null;
                ScriptNode regexp = ((ScriptValue) args.elementAt(0)).toObject();
                ScriptValue regexpobj = engine.getValue("@RegExp");
                // A missing @RegExp binding or a non-RegExp argument is reported as a TypeError
                // through engine.invokeWithString.
                if ((regexpobj == null) || (!(engine.instanceOf(((ScriptValue) args.elementAt(0)), regexpobj).getBoolean()))) {
                    engine.invokeWithString("TypeError", "Argument must be instance of RegExp");
                }            boolean global = regexp.getStyle("global").getBoolean();
                Vector result = new Vector();
                // Global: exec is called repeatedly on the same string, and element 0 of each
                // result is collected.
                if (global) {
                    ScriptValue execres = null;
                    execargs = new Vector();
                    execargs.addElement(new ScriptValue(engine, value));
                    // The loop stops only when exec returns engine.undefinedResult, so it relies
                    // on the regexp moving on between calls.
                    while ((execres = regexp.getStyle("exec").call(execargs)) != engine.undefinedResult) {
                        result.addElement(execres.toObject().getItem(0));
                        arg2 = execres;
                    }                if (arg2 != null) {
                        ScriptValue iarray = engine.getValue("Array");
                        ScriptValue array = iarray.constructAsValue(result);
                        array.toObject().getProperty("index").assign(arg2.toObject().getStyle("index"));
                        array.toObject().getProperty("input").assign(arg2.toObject().getStyle("input"));
                        return array;
                    } else {
                        return engine.undefinedResult;
                    }            } else {
                        // Non-global: the single exec result is returned as it is.
                        execargs = new Vector();
                        execargs.addElement(new ScriptValue(engine, value));
                        return regexp.getStyle("exec").call(execargs);
                    }        } else {
                    return engine.undefinedResult;
                }    }if (funcname.equals("search")) {
            if ((args != null) && (args.size() > 0)) {
                ScriptNode regexp = ((ScriptValue) args.elementAt(0)).toObject();
                ScriptValue regexpobj = engine.getValue("@RegExp");
                if ((regexpobj == null) || (!(engine.instanceOf(((ScriptValue) args.elementAt(0)), regexpobj).getBoolean())))  {
                    engine.invokeWithString("TypeError", "Argument must be instance of RegExp");
                }            regexp.getStyle("@reset").call(null);
                Vector execargs = new Vector();
                execargs.addElement(new ScriptValue(engine, value));
                ScriptValue exec = regexp.getStyle("exec").call(execargs);
                // An exec result of type 64 yields its index property; any other result yields -1.
                if (exec.getType() == 64) {
                    return exec.toObject().getStyle("index");
                } else {
                    return new ScriptValue(engine, -1L);
                }        } else {
                return engine.undefinedResult;
            }    }if (funcname.equals("split")) {
            Vector result = new Vector();
            if ((args != null) && (args.size() > 0)) {
                // Without a usable limit, splitting runs until the string is used up.
                int limit = Integer.MAX_VALUE;
                if (args.size() > 1) {
                    ScriptValue limitval = ((ScriptValue) args.elementAt(1)).toNumber();
                    // The limit is taken only when the number's flag is clear and it is not
                    // negative. Example: split(",", 2) on "a,b,c" gives ["a", "b"].
                    if ((!limitval.getFlag()) && (limitval.getInt() >= 0)) {
                        limit = limitval.getInt();
                    }                }            replaceRegExp(result, (ScriptValue) args.elementAt(0), limit, null);
            } else {
                // Without a separator the result holds the whole string as its only element.
                result.addElement(new ScriptValue(engine, value));
            }        ScriptValue iarray = engine.getValue("Array");
            return iarray.constructAsValue(result);
        }if (funcname.equals("replace")) {
            if ((args != null) && (args.size() > 0)) {
                ScriptValue repval;
                ScriptValue search = (ScriptValue) args.elementAt(0);
                // A missing replacement becomes the empty string, so replace("x") removes the
                // first x.
                if (args.size() < 2) {
                    repval = new ScriptValue(engine, "");
                } else {
                    repval = (ScriptValue) args.elementAt(1);
                }            String result = replaceRegExp(null, search, Integer.MAX_VALUE, repval);
                return new ScriptValue(engine, result);
            } else {
                return new ScriptValue(engine, value);
            }    }if (funcname.equals("slice")) {
            // Negative bounds count from the end and both are clamped to 0..length. Example on
            // "hello": slice(-3) gives start 2, end 5, "llo"; slice(1, -1) gives end 4, "ell".
            int start = 0;
            int end = value.length();
            if (args != null) {
                if (args.size() > 0) {
                    ScriptValue arg = ((ScriptValue) args.elementAt(0)).toNumber();
                    if (!arg.getFlag()) {
                        start = arg.getInt();
                    }                if (start < 0) {
                        start += value.length();
                    }                start = Math.min(Math.max(start, 0), value.length());
                }            if (args.size() > 1) {
                    ScriptValue arg = ((ScriptValue) args.elementAt(1)).toNumber();
                    if (!arg.getFlag()) {
                        end = arg.getInt();
                    } else {
                        end = 0;
                    }                if (end < 0) {
                        end += value.length();
                    }                end = Math.min(Math.max(end, 0), value.length());
                }            if (start > end) {
                    end = start;
                }        }    return new ScriptValue(engine, value.substring(start, end));
        }if (funcname.equals("substr")) {
            // Unlike slice, a negative or flagged start is treated as 0 rather than counted from
            // the end.
            int start = 0;
            int length = value.length();
            if (args != null) {
                if ((args.size() > 0)) {
                    ScriptValue arg = ((ScriptValue) args.elementAt(0)).toNumber();
                    if ((!arg.getFlag()) && (arg.getInt() >= 0)) {
                        start = Math.min(arg.getInt(), value.length());
                    }                }            if (args.size() > 1) {
                    ScriptValue arg = ((ScriptValue) args.elementAt(1)).toNumber();
                    if ((!arg.getFlag()) && (arg.getInt() >= 0)) {
                        // A negative or flagged length makes the result empty.
                        length = arg.getInt();
                    } else {
                        length = 0;
                    }                }            length = Math.min(length, (value.length()) - start);
                }        return new ScriptValue(engine, value.substring(start, start + length));
        }if (funcname.equals("substring")) {
            // Negative or flagged bounds become 0, both are capped at the length, and reversed
            // bounds are swapped. Example: "hello".substring(4, 1) gives "ell".
            int start = 0;
            int end = value.length();
            if (args != null) {
                if ((args.size() > 0)) {
                    ScriptValue arg = ((ScriptValue) args.elementAt(0)).toNumber();
                    if ((!arg.getFlag()) && (arg.getInt() >= 0)) {
                        start = Math.min(arg.getInt(), value.length());
                    }                }            if (args.size() > 1) {
                    ScriptValue arg = ((ScriptValue) args.elementAt(1)).toNumber();
                    if ((!arg.getFlag()) && (arg.getInt() >= 0)) {
                        end = Math.min(arg.getInt(), value.length());
                    } else {
                        end = 0;
                    }                }        }    return new ScriptValue(engine, value.substring(Math.min(start, end), Math.max(start, end)));
        }if (funcname.equals("toLowerCase")) {
            return new ScriptValue(engine, value.toLowerCase());
        }if (funcname.equals("toUpperCase")) {
            return new ScriptValue(engine, value.toUpperCase());
        }if (funcname.equals("anchor")) {
            // The name argument defaults to empty and is inserted into the name attribute as
            // given.
            String str = "";
            if ((args != null) && (args.size() > 0)) {
                str = ((ScriptValue) args.elementAt(0)).toStringValue().getString();
            }        return new ScriptValue(engine, "<a name=\"" + str + "\">" + value + "</a>");
        }if (funcname.equals("big")) {
            return new ScriptValue(engine, "<" + "big" + ">" + value + "</" + "big" + ">");
        }if (funcname.equals("blink")) {
            return new ScriptValue(engine, "<" + "blink" + ">" + value + "</" + "blink" + ">");
        }if (funcname.equals("bold")) {
            return new ScriptValue(engine, "<" + "b" + ">" + value + "</" + "b" + ">");
        }if (funcname.equals("fixed")) {
            return new ScriptValue(engine, "<" + "tt" + ">" + value + "</" + "tt" + ">");
        }if ((funcname.equals("fontcolor")) || (funcname.equals("fontsize"))) {
            String param = "";
            if ((args != null) && (args.size() > 0)) {
                param = ((ScriptValue) args.elementAt(0)).toStringValue().getString();
            }        return new ScriptValue(engine, "<" + "font" + " " + funcname.substring(4) + "=\"" + param + "\"" + ">" + value + "</" + "font" + ">");
        }if (funcname.equals("italics")) {
            return new ScriptValue(engine, "<" + "i" + ">" + value + "</" + "i" + ">");
        }if (funcname.equals("link")) {
            // The href value defaults to empty when no argument is given.
            String param = "";
            if ((args != null) && (args.size() > 0)) {
                param = ((ScriptValue) args.elementAt(0)).toStringValue().getString();
            }        return new ScriptValue(engine, "<" + "a" + " href=\"" + param + "\"" + ">" + value + "</" + "a" + ">");
        }if (funcname.equals("small")) {
            return new ScriptValue(engine, "<" + "small" + ">" + value + "</" + "small" + ">");
        }if (funcname.equals("strike")) {
            return new ScriptValue(engine, "<" + "strike" + ">" + value + "</" + "strike" + ">");
        }if (funcname.equals("sub")) {
            return new ScriptValue(engine, "<" + "sub" + ">" + value + "</" + "sub" + ">");
        }if (funcname.equals("sup")) {
            return new ScriptValue(engine, "<" + "sup" + ">" + value + "</" + "sup" + ">");
        }return null;
    }


    /**
     * Splits the string into {@code strings} when it is given, otherwise
     * returns the string with matches of {@code search} replaced by {@code repval}.
     */
    private String replaceRegExp(Vector strings, ScriptValue search, int limit, ScriptValue repval)
    {
        String forwardstr = "";
        String execstr = null;
        boolean global = false;
        int matchstart = 0;
        int matchpos = 0;
        int repstart = 0;
        ScriptValue exec;
        ScriptValue regexpobj = engine.getValue("@RegExp");
        // A search that is not of type 64, or is not a RegExp instance, is matched as literal
        // text; only a RegExp search reads the global flag, so a literal replacement always stops
        // after the first match.
        if ((search.getType() != 64) || (regexpobj == null) || (!engine.instanceOf(search, engine.getValue("@RegExp")).getBoolean())) {
            execstr = search.toStringValue().getString();
        } else {
            global = search.toObject().getStyle("global").getBoolean();
        }    while (limit > 0) {
            // repstart marks where the unscanned rest of the string begins; once it passes the
            // end, nothing is left to add.
            if (repstart > value.length()) {
                break;
            }        String remaining = value.substring(repstart);
            matchstart = -1;
            matchpos = -1;
            exec = engine.undefinedResult;
            if (execstr != null) {
                // An empty separator matches at position 1 of the rest while more than one
                // character remains, so "abc".split("") gives ["a", "b", "c"].
                if (execstr.length() != 0) {
                    matchstart = remaining.indexOf(execstr);
                } else {
                    if (remaining.length() > 1) {
                        matchstart = 1;
                    }                }            matchpos = repstart + matchstart;
                // Advances past the match; when nothing matched, the loop breaks below, so the
                // changed repstart goes unused.
                repstart += matchstart + execstr.length();
            } else {
                Vector execargs = new Vector();
                execargs.addElement(new ScriptValue(engine, remaining));
                // exec runs on the remaining substring, so its index is relative to repstart and
                // is shifted to an absolute position for replaceMatch.
                exec = search.toObject().getStyle("exec").call(execargs);
                if (exec.getType() != 1) {
                    matchstart = exec.toObject().getStyle("index").toNumber().getInt();
                    matchpos = repstart + matchstart;
                    repstart += search.toObject().getStyle("lastIndex").toNumber().getInt();
                }        }        if (matchstart != -1) {
                // Split mode keeps the text before the match and drops the match itself. Example:
                // "a,b,c" with "," adds "a", then "b", and the final "c" arrives through the
                // no-match branch.
                if (strings != null) {
                    strings.addElement(new ScriptValue(engine, remaining.substring(0, matchstart)));
                } else {
                    // Replace mode appends the text before the match and then its expanded
                    // replacement.
                    forwardstr = forwardstr + remaining.substring(0, matchstart);
                    forwardstr = forwardstr + replaceMatch(execstr, matchpos, exec, repval);
                    // A non-global search stops after one replacement and appends the untouched
                    // rest, so "a-b-c".replace("-", "+") gives "a+b-c".
                    if (!global) {
                        return forwardstr + value.substring(repstart);
                    }                }            limit--;
            } else {
                // With no further match, the rest is kept whole, either as the last split piece or
                // as the tail of the replaced string.
                if (strings != null) {
                    strings.addElement(new ScriptValue(engine, remaining));
                } else {
                    forwardstr = forwardstr + remaining;
                }            break;
            }    }    return forwardstr;
    }


    /**
     * Builds the text for one match, where matchstart is the absolute position of the match in
     * value.
     */
    private String replaceMatch(String execstr, int matchstart, ScriptValue exec, ScriptValue repval)
    {
        String orpval = "";
        int i, j;
        // A replacement of type 32 is called with the matched text (or every item of the exec
        // result), the match position and the whole string, and its result is converted to a
        // string.
        if (repval.getType() == 32) {
            Vector args = new Vector();
            if (execstr != null) {
                args.addElement(new ScriptValue(engine, execstr));
            } else {
                int count = exec.toObject().getStyle("length").getInt();
                for (i = 0; i < count; i++) {
                    args.addElement(exec.toObject().getItem(i));
                }        }    args.addElement(new ScriptValue(engine, matchstart));
            args.addElement(new ScriptValue(engine, value));
            repval = repval.call(args).toStringValue();
        } else {
            repval = repval.toStringValue();
        }    orpval = repval.getString();
        // $$ is collapsed to $ before the other patterns are expanded.
        orpval = replaceAll(orpval, "$$", "$");
        // For a literal search the tokens come from the search text and the string around the
        // match. Example: "a-b".replace("-", "[$&]") gives "a[-]b".
        if (execstr != null) {
            orpval = replaceAll(orpval, "$&", execstr);
            orpval = replaceAll(orpval, "$`", value.substring(0, matchstart));
            orpval = replaceAll(orpval, "$'", value.substring(matchstart + execstr.length()));
        } else {
            // For a RegExp search the tokens are read from properties of the engine's RegExp
            // object rather than from the exec result.
            ScriptValue regexpobj = engine.getValue("RegExp");
            orpval = replaceAll(orpval, "$&", regexpobj.toObject().getStyle("$&").toStringValue().getString());
            orpval = replaceAll(orpval, "$`", regexpobj.toObject().getStyle("$`").toStringValue().getString());
            orpval = replaceAll(orpval, "$'", regexpobj.toObject().getStyle("$'").toStringValue().getString());
            int count = exec.toObject().getStyle("length").getInt();
            // Group tokens from $1 up to one less than the exec result's length are replaced in
            // increasing order.
            for (j = 1; j < count; j++) {
                orpval = replaceAll(orpval, "$" + j, regexpobj.toObject().getStyle("$" + j).toStringValue().getString());
            }    }return orpval;
    }


    /**
     * Each pass scans the rebuilt string from just after the previous replacement and replaces
     * the next occurrence.
     */
    private static String replaceAll(String value, String find, String repval)
    {
        int i;
        int findlen = find.length();
        int from = 0;
	while ((i = value.indexOf(find, from)) != -1) {
            value = value.substring(0, i) + repval + value.substring(i + findlen);
            // Skipping past the inserted text keeps a replacement from being rescanned. Example:
            // replaceAll("$$$$", "$$", "$") hits 0 giving "$$$", then 1 giving "$$", and stops.
            from = i + repval.length();
        }    return value;
    }


    private static int indexOfSafe(String value, String find, int start)
    {
        // An empty search string matches at the start position itself.
        if (find.length() == 0) {
            return start;
        }    return value.indexOf(find, start);
    }


    private static int lastIndexOfSafe(String value, String find, int start)
    {
        int i;
        int j = -1;
        if (find.length() == 0) {
            return start;
        }    while (((i = indexOfSafe(value, find, j + 1)) >= 0) && (i <= start)) {
            j = i;
        }return j;
    }

}
