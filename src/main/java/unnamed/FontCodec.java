/*
 * Maps font family names and their one-letter codes to registered font names, and builds short
 * font keys from them. Two fixed tables link the codes s and S with serif and sans-serif.
 * registerFontValue adds a two-way link between a family and a name. buildFontKey accepts either
 * side of that link and produces code, style letter, weight letter and name.
 */
package unnamed;

import java.util.Hashtable;

public final class FontCodec {
    private static Hashtable fontsByValue = new Hashtable();
    private static Hashtable valuesByFont = new Hashtable();
    private static Hashtable fontsByCode = new Hashtable();
    private static Hashtable codesByFont = new Hashtable();
    private static String serifFont = "serif".intern(); //NOI18N
    private static String sansSerifFont = "sans-serif".intern(); //NOI18N
    private static String serifCode = "s".intern(); //NOI18N
    private static String sansCode = "S".intern(); //NOI18N
    /**
     * Declared after the four strings on purpose. Static fields are set in text order, so
     * initTables runs only once the keys exist; run earlier, Hashtable.put would get null and
     * throw.
     */
    private static FontCodec instance = new FontCodec();

    public FontCodec() {
        // Each new instance runs initTables again, but it only puts the same four entries back.
        initTables();
    }

    public static FontCodec getInstance() {
        return instance;
    }

    private static void initTables() {
        fontsByCode.put(serifCode, serifFont);
        fontsByCode.put(sansCode, sansSerifFont);

        codesByFont.put(serifFont, serifCode);
        codesByFont.put(sansSerifFont, sansCode);
    }

    /**
     * The code string must be at least three characters long. Its first character picks the
     * family, and everything from index 3 on is the name. For example, "S: Foo" links sans-serif
     * with "Foo". The first name registered for a family wins, and codes that are not known are
     * ignored.
     */
    public static void registerFontValue(String code) {
        String newFont = code.substring(0, 1);
        String newName = code.substring(3);

        if (fontsByCode.containsKey(newFont)) {
            String prev = (String) fontsByCode.get(newFont);
            if (!fontsByValue.containsKey(prev)) {
                fontsByValue.put(prev, newName);
                valuesByFont.put(newName, prev);
            }
        }
    }

    /**
     * Returns an empty string when input is neither a family nor a registered name. Once "S: Foo"
     * is registered, ("sans-serif", "italic", "bold") and ("Foo", "italic", "bold") both give
     * "SibFoo".
     */
    public final String buildFontKey(String input, String style,
                                     String weight) {
        String result = "";

        if (fontsByValue.containsKey(input)) {
            result = composeFontKey(input,
                                    (String) fontsByValue.get(input),
                                    style, weight);
        } else if (valuesByFont.containsKey(input)) {
            String key = input;

            result = composeFontKey((String) valuesByFont.get(key),
                                    key, style, weight);
        }

        return result;
    }

    private String composeFontKey(String key, String value, String style,
                                  String weight) {
        String result = (String) codesByFont.get(key)
                + firstChar(style) + styleCode(weight)
                + value;

        return result;
    }

    /**
     * Throws StringIndexOutOfBoundsException when style is empty.
     */
    private static String firstChar(String input) {
        return input.substring(0, 1);
    }

    /**
     * Any weight other than exactly "bold" becomes n, including "bolder" and numeric weights.
     */
    private static String styleCode(String input) {
        if (input.equals("bold")) { //NOI18N
            return "b"; //NOI18N
        }
        return "n"; //NOI18N
    }
}
