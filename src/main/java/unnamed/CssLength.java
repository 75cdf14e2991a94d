/*
 * Stores an integer length with a unit code and converts it to pixels. The private toPixels
 * handles absolute and font-based codes. The two public overloads first resolve the percentage
 * codes 10 to 15, against either a given Rect2 or the screen size and a LayoutContext, and fall
 * back to it for every other code. toString prints the value with a suffix, and equals compares
 * either fields or lower-cased text.
 */
package unnamed;

/**
 * A length made of a numeric value and a unit code; the codes map to suffixes as toString prints
 * them. Style supplies the font for font-relative units.
 */
public final class CssLength {

    /**
     * Must be non-null whenever toPixels reaches code 5, 6, 9 or 16, because its font is read
     * without a check.
     */
    private final Style alignment;

    public CssLength(Style alignment, int unit, int value) {
        this.alignment = alignment;
        this.unit = 0;
        this.value = 0;
        this.unit = unit;
        this.value = value;
    }
    public int unit;
    public int value;
    
    /**
     * Absolute codes multiply EventType.SCREEN_DPI by 100 before dividing, so the integer division
     * comes last. With a DPI of 96, 2 cm gives 96*100*2/254 = 75 and 12 pt gives 96*100*12/7200 =
     * 16. Codes with no case here, such as 1, reach the exception.
     */
    private int toPixels(){
        switch(this.unit){
            case 0:
                return this.value;
            case 2:
                return EventType.SCREEN_DPI * 100 * this.value / 100;
            case 3:
                return EventType.SCREEN_DPI * 100 * this.value / 254;
            case 4:
                return EventType.SCREEN_DPI * 100 * this.value / 2540;
            case 5:
                return this.alignment.getFont().charWidth('M') * this.value;
            case 6:
                // The line height is halved before multiplying, so an odd height drops its
                // remainder: a height of 15 gives 7 per unit.
                return this.alignment.getFont().getLineHeight() / 2 * this.value;
            case 7:
                return EventType.SCREEN_DPI * 100 * this.value / 7200;
            case 8:
                return EventType.SCREEN_DPI * 100 * 12 * this.value / 7200;
            case 9:
                return this.alignment.getFont().getLineHeight() * this.value;
            case 16:
                return this.alignment.getFont().getLineHeight() * this.value / 100;
            default:
                this.toString();
                throw new RuntimeException("Bad dimension value");
        }
    }
    
    public final int toPixels(Rect2 rect){
        switch(this.unit){
            // Percentages of the rectangle: 12, 13 and 11 use its height, and 14, 15 and 10 use
            // its width. For example, 50 against a height of 200 gives 100.
            case 12:
            case 13:
                return rect.getHeight() * this.value / 100;
            case 14:
            case 15:
                return rect.getWidth() * this.value / 100;
            case 10:
                return rect.getWidth() * this.value / 100;
            case 11:
                return rect.getHeight() * this.value / 100;
        }
        return this.toPixels();
    }
    
    public final int toPixels(LayoutContext context){
        switch(this.unit){
            case 12:
            case 13:
                return EventType.SCREEN_HEIGHT * this.value / 100;
            case 14:
            case 15:
                return EventType.SCREEN_WIDTH * this.value / 100;
            // Unlike the Rect2 overload, code 10 here uses getHeight2 and 11 uses getWidth3, while
            // 12 to 15 use the whole screen.
            case 10:
                return context.getHeight2() * this.value / 100;
            case 11:
                return context.getWidth3() * this.value / 100;
        }
        return this.toPixels();
    }
    public final boolean equals(Object object) {
        if (object == null) {
            return false;
        }
        if (object instanceof CssLength) {
            CssLength lengthValue = (CssLength)object;
            if (lengthValue.unit == this.unit && lengthValue.value == this.value) {
                return true;
            }
            return false;
        }
        // Other objects compare by case-insensitive text, so the String "10PX" equals a length of
        // 10 with code 0.
        return this.toString().toLowerCase().equals(object.toString().toLowerCase());
    }
    public final String toString() {
        StringBuffer stringBuffer = new StringBuffer();
        stringBuffer.append(this.value);
        // Code 9 and unknown codes get no suffix, and every code from 10 to 16 prints as "%".
        switch(this.unit){
            case 0:
                stringBuffer.append("px");
                break;
            case 2:
                stringBuffer.append("in");
                break;
            case 3:
                stringBuffer.append("cm");
                break;
            case 4:
                stringBuffer.append("mm");
                break;
            case 5:
                stringBuffer.append("em");
                break;
            case 6:
                stringBuffer.append("ex");
                break;
            case 7:
                stringBuffer.append("pt");
                break;
            case 8:
                stringBuffer.append("pc");
                break;
            case 12:
            case 13:
            case 14:
            case 15:
            case 16:
            case 10:
            case 11:
                stringBuffer.append("%");
                break;
        }
        return stringBuffer.toString();
    }
}
