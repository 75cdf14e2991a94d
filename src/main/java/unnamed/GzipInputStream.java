package unnamed;

import java.io.IOException;
import java.io.InputStream;

/**
 * Reads a gzip stream (RFC 1952) and gives the inflated bytes (RFC 1951). The header is read by
 * the constructor; the trailer (CRC-32 and size) is not checked. Only the first member is read.
 */
final class GzipInputStream extends InputStream {

	private static final short[] LENGTH_BASE = {3, 4, 5, 6, 7, 8, 9, 10, 11, 13, 15, 17, 19, 23, 27,
			31, 35, 43, 51, 59, 67, 83, 99, 115, 131, 163, 195, 227, 258};
	private static final short[] LENGTH_EXTRA = {0, 0, 0, 0, 0, 0, 0, 0, 1, 1, 1, 1, 2, 2, 2, 2, 3,
			3, 3, 3, 4, 4, 4, 4, 5, 5, 5, 5, 0};
	private static final short[] DIST_BASE = {1, 2, 3, 4, 5, 7, 9, 13, 17, 25, 33, 49, 65, 97, 129,
			193, 257, 385, 513, 769, 1025, 1537, 2049, 3073, 4097, 6145, 8193, 12289, 16385, 24577};
	private static final short[] DIST_EXTRA = {0, 0, 0, 0, 1, 1, 2, 2, 3, 3, 4, 4, 5, 5, 6, 6, 7, 7,
			8, 8, 9, 9, 10, 10, 11, 11, 12, 12, 13, 13};
	/** Order of the code length code lengths in a dynamic block header. */
	private static final byte[] CLEN_ORDER = {16, 17, 18, 0, 8, 7, 9, 6, 10, 5, 11, 4, 12, 3, 13, 2,
			14, 1, 15};

	private final InputStream in;

	private int bitBuffer = 0, bitCount = 0;

	/** The last 32 KiB of output, for back references; bytes not yet returned end at pos. */
	private final byte[] window = new byte[32768];
	private int pos = 0, pending = 0;

	/** 0 between blocks, 1 in a stored block, 2 in a Huffman block; -1 after the last block. */
	private int state = 0;
	private boolean lastBlock = false;
	private int storedLeft;

	/** Canonical Huffman tables: the number of codes of each length, then the symbols in order. */
	private final short[] litCount = new short[16], litSymbol = new short[288];
	private final short[] distCount = new short[16], distSymbol = new short[30];

	GzipInputStream(InputStream in) throws IOException {
		this.in = in;
		if (readByte() != 0x1f || readByte() != 0x8b || readByte() != 8) {
			throw new IOException("Not in gzip format");
		}
		int flags = readByte();
		for (int i = 0; i < 6; i++) {
			readByte(); // time, extra flags, OS
		}
		if ((flags & 4) != 0) {
			int n = readByte() | (readByte() << 8);
			while (n-- > 0) {
				readByte();
			}
		}
		if ((flags & 8) != 0) {
			while (readByte() != 0) {
			}
		}
		if ((flags & 16) != 0) {
			while (readByte() != 0) {
			}
		}
		if ((flags & 2) != 0) {
			readByte();
			readByte();
		}
	}

	public int read() throws IOException {
		while (pending == 0) {
			if (!inflateSome()) {
				return -1;
			}
		}
		return window[(pos - pending--) & 0x7fff] & 0xff;
	}

	public void close() throws IOException {
		in.close();
	}

	private int readByte() throws IOException {
		int b = in.read();
		if (b < 0) {
			throw new IOException("Unexpected end of gzip data");
		}
		return b;
	}

	/** The next n bits, least significant first. */
	private int bits(int n) throws IOException {
		while (bitCount < n) {
			bitBuffer |= readByte() << bitCount;
			bitCount += 8;
		}
		int v = bitBuffer & ((1 << n) - 1);
		bitBuffer >>>= n;
		bitCount -= n;
		return v;
	}

	private void put(int b) {
		window[pos] = (byte) b;
		pos = (pos + 1) & 0x7fff;
		pending++;
	}

	/** Adds at least one byte to the output, or returns false at the end of the data. */
	private boolean inflateSome() throws IOException {
		while (state == 0) {
			if (lastBlock) {
				state = -1;
				return false;
			}
			lastBlock = bits(1) == 1;
			int type = bits(2);
			if (type == 0) {
				bitBuffer = 0;
				bitCount = 0;
				storedLeft = readByte() | (readByte() << 8);
				readByte();
				readByte(); // one's complement of the length
				state = 1;
			} else if (type == 1) {
				short[] lengths = new short[288 + 30];
				for (int i = 0; i < 288; i++) {
					lengths[i] = (short) (i < 144 ? 8 : i < 256 ? 9 : i < 280 ? 7 : 8);
				}
				for (int i = 0; i < 30; i++) {
					lengths[288 + i] = 5;
				}
				build(litCount, litSymbol, lengths, 0, 288);
				build(distCount, distSymbol, lengths, 288, 30);
				state = 2;
			} else if (type == 2) {
				readDynamicTables();
				state = 2;
			} else {
				throw new IOException("Bad block type");
			}
		}
		if (state < 0) {
			return false;
		}
		if (state == 1) {
			if (storedLeft == 0) {
				state = 0;
			} else {
				put(readByte());
				storedLeft--;
			}
			return true;
		}
		int symbol = decode(litCount, litSymbol);
		if (symbol < 256) {
			put(symbol);
		} else if (symbol == 256) {
			state = 0;
		} else {
			symbol -= 257;
			if (symbol >= 29) {
				throw new IOException("Bad length code");
			}
			int length = LENGTH_BASE[symbol] + bits(LENGTH_EXTRA[symbol]);
			int d = decode(distCount, distSymbol);
			if (d >= 30) {
				throw new IOException("Bad distance code");
			}
			int distance = DIST_BASE[d] + bits(DIST_EXTRA[d]);
			while (length-- > 0) {
				put(window[(pos - distance) & 0x7fff]);
			}
		}
		return true;
	}

	private void readDynamicTables() throws IOException {
		int nlen = bits(5) + 257, ndist = bits(5) + 1, ncode = bits(4) + 4;
		short[] lengths = new short[320];
		for (int i = 0; i < ncode; i++) {
			lengths[CLEN_ORDER[i]] = (short) bits(3);
		}
		short[] count = new short[16], symbol = new short[19];
		build(count, symbol, lengths, 0, 19);
		for (int i = 0; i < 19; i++) {
			lengths[i] = 0;
		}
		for (int i = 0; i < nlen + ndist;) {
			int s = decode(count, symbol);
			if (s < 16) {
				lengths[i++] = (short) s;
				continue;
			}
			int repeat, value = 0;
			if (s == 16) {
				if (i == 0) {
					throw new IOException("Bad length repeat");
				}
				value = lengths[i - 1];
				repeat = 3 + bits(2);
			} else if (s == 17) {
				repeat = 3 + bits(3);
			} else {
				repeat = 11 + bits(7);
			}
			if (i + repeat > nlen + ndist) {
				throw new IOException("Too many lengths");
			}
			while (repeat-- > 0) {
				lengths[i++] = (short) value;
			}
		}
		build(litCount, litSymbol, lengths, 0, nlen);
		build(distCount, distSymbol, lengths, nlen, ndist);
	}

	/** Fills count and symbol from the code lengths of n symbols starting at lengths[from]. */
	private static void build(short[] count, short[] symbol, short[] lengths, int from, int n) {
		for (int len = 0; len < 16; len++) {
			count[len] = 0;
		}
		for (int i = 0; i < n; i++) {
			count[lengths[from + i]]++;
		}
		short[] offset = new short[16];
		for (int len = 1; len < 15; len++) {
			offset[len + 1] = (short) (offset[len] + count[len]);
		}
		for (int i = 0; i < n; i++) {
			if (lengths[from + i] != 0) {
				symbol[offset[lengths[from + i]]++] = (short) i;
			}
		}
	}

	/** Reads one code bit by bit, first bit the most significant, and gives its symbol. */
	private int decode(short[] count, short[] symbol) throws IOException {
		int code = 0, first = 0, index = 0;
		for (int len = 1; len < 16; len++) {
			code |= bits(1);
			int c = count[len];
			if (code - c < first) {
				return symbol[index + (code - first)];
			}
			index += c;
			first = (first + c) << 1;
			code <<= 1;
		}
		throw new IOException("Bad Huffman code");
	}
}
