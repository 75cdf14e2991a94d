/*
 * Pairs an inclusive range check for a DateObject argument with static helpers that percent-encode
 * a char as UTF-8 hex bytes and decode such escapes back. encodeChar builds on toUtf8Bytes and
 * toHex, while decodePercent builds on hexPairToByte and fromUtf8Bytes.
 */
package unnamed;

public class UrlCodec 
{
	private int minValue;
	private int maxValue;
	private String argName;
	private DateObject owner;

	UrlCodec(DateObject owner, String argName, int min, int max) {
		this.owner = owner;
		this.argName = argName;
		this.minValue = min;
		this.maxValue = max;
	}
	
	final boolean checkRange(int value)
	{
		// Both bounds are inclusive. A failing value sends an "Error" call to the owner's realm,
		// with a message naming argName, the value and the bounds, and then returns false.
		if (value < minValue || value > maxValue) 
		{
			DateObject.getRealm(owner).invokeWithString("Error", "Wrong argument '" + argName + "' value:" + value + ",should be " + minValue + " - " + maxValue);
			return false;
		} else {
			return true;
		}
	}

	public UrlCodec() {
		
	}

	public static String toHex(byte b) 
	{
		// Masking with 0xFF makes negative bytes unsigned, so byte -61 gives "C3".
		String hex = Integer.toHexString(b & 0xFF);
		return hex.toUpperCase();
	}//toHex
	
	public static char fromUtf8Bytes(byte[] encoded) 
	{
		char decoded = 0;
		// The lead byte's high bits pick the sequence length, and the array must hold that many
		// bytes or indexing fails. Continuation or unknown lead bytes give '?'.
		if ((encoded[0] & 0x80) == 0) {
			decoded = (char) encoded[0];
		}
		else if ((encoded[0] & 0xE0) == 0xC0) 
		{
			// For C3 A9: (0x03 << 6) | 0x29 gives 0xE9.
			decoded |= (encoded[0] & 0x1F) << 6;
			decoded |= (encoded[1] & 0x3F);
		} else if ((encoded[0] & 0xF0) == 0xE0) 
		{
			decoded |= (encoded[0] & 0x0F) << 12;
			decoded |= (encoded[1] & 0x3F) << 6;
			decoded |= (encoded[2] & 0x3F);
		} else if ((encoded[0] & 0xF8) == 0xF0) 
		{
			int codePoint = (encoded[0] & 0x07) << 18;
			codePoint |= (encoded[1] & 0x3F) << 12;
			codePoint |= (encoded[2] & 0x3F) << 6;
			codePoint |= (encoded[3] & 0x3F);
			// A single char cannot hold a code point above 0xFFFF.
			decoded = codePoint > 0xFFFF ? '?' : (char) codePoint;
		}
		else 
		{
			decoded = '?';
		}//end else
		return decoded;
	}//fromUtf8Bytes
	
	public static char decodePercent(String enc, int offset, int encLength) 
	{
		// Reads encLength hex pairs starting at offset and skips one '%' before each pair, so
		// "%C3%A9" with offset 0 and length 2 decodes to U+00E9.
		byte[] bytes = new byte[encLength];
		for (int i = 0; i < bytes.length; i++) 
		{
			char b0 = enc.charAt(offset);
			if (isPercent(b0)) {
				offset++;
			}
			bytes[i] = hexPairToByte(enc.charAt(offset), enc.charAt(offset + 1));
			offset += 2;
		}//end for
		return fromUtf8Bytes(bytes);
	}
	
	public static String encodeChar(char c) 
	{
		StringBuffer encoded = new StringBuffer();
		// ASCII passes through unescaped, and other chars become one %XX per UTF-8 byte, so U+00E9
		// gives "%C3%A9". Each such byte is at least 0x80, so toHex always yields two digits here.
		if (c >= 0 && c < 0x80) {
			encoded.append(c);
		} else {
			byte[] bytes = toUtf8Bytes(c);
			for (int i = 0; i < bytes.length; i++) {
				encoded.append('%');
				encoded.append(toHex(bytes[i]));
			}
		}
		return encoded.toString();
	}//encodeChar
	
	public static byte[] toUtf8Bytes(char c) 
	{
        byte encoded[] = null;
		int u = c & 0xffff;
		if (u >= 0 && u < 0x80) // one byte, 7 bit
		{
			encoded = new byte[1];
			encoded[0] = (byte) u;
		} else if (u > 0x7F && u < 0x800)  // two bytes, 11 bits
		{
			encoded = new byte[2];
			// Splits 11 bits as 5 + 6; for 0xE9, 0xC0 | 0x03 = 0xC3 and 0x80 | 0x29 = 0xA9.
			encoded[0] = (byte) (0xc0 | ((u >>> 6) & 0x1f));
			encoded[1] = (byte) (0x80 | (u & 0x3f));
		} else if (u > 0x7ff && u < 0x10000)  // three bytes, 16 bits
		{
			encoded = new byte[3];
			encoded[0] = (byte) (0xe0 | ((u >>> 12) & 0x0f));
			encoded[1] = (byte) (0x80 | ((u >>> 6) & 0x3f));
			encoded[2] = (byte) (0x80 | (u & 0x3f));
		} else if (u > 0xffff && u < 0xfffff) // four bytes, 21 bits
		{
			encoded = new byte[4];
			encoded[0] = (byte) (0xF0 | ((u >>> 18) & 0x07));
			encoded[1] = (byte) (0x80 | ((u >>> 12) & 0x3F));
			encoded[2] = (byte) (0x80 | ((u >>> 6) & 0x3F));
			encoded[3] = (byte) (0x80 | (u & 0x3F));
		}
		return encoded;
	}          

	public static byte hexPairToByte(char ch0, char ch1) 
	{
		return (byte) ((Character.digit(ch0, 16) << 4) + (Character.digit(ch1, 16)));
	}

	public static int hexPairToInt(char ch0, char ch1) 
	{
		return ((Character.digit(ch0, 16) << 4) + (Character.digit(ch1, 16)));
	}

	public static boolean isMultiByteLead(byte byte0) 
	{
		return utf8SequenceLength(byte0) > 1;
	}
	
	public static boolean isPercent(char ch) 
	{
		return ch == '%';
	}
	
	public static int utf8SequenceLength(byte byte0) 
	{
		int length = 1;
		// Counts from the lead byte only, so 0xE2 gives 3, while continuation and unknown bytes
		// count as 1.
		if ((byte0 & 0x80) == 0) {
			length = 1;
		} else if ((byte0 & 0xE0) == 0xC0) {
			length = 2;
		} else if ((byte0 & 0xF0) == 0xE0) {
			length = 3;
		} else if ((byte0 & 0xF8) == 0xF0) {
			length = 4;
		}
		return length;
	}//utf8SequenceLength

}
