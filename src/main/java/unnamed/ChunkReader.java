package unnamed;

import java.io.UnsupportedEncodingException;

/**
 * Splits text into framed byte chunks for the store, numbering frames from 0.
 */
public final class ChunkReader
{
	///////////////////////////////////////////////////////////////////////////
	// VARIABLES
	///////////////////////////////////////////////////////////////////////////

	private int chunkIndex;

	private String text;

	private final LocalStore chunker;

	private int offset;

	///////////////////////////////////////////////////////////////////////////
	// CONSTRUCTORS
	///////////////////////////////////////////////////////////////////////////

	{
		chunkIndex = offset = 0;
	}

	public ChunkReader(LocalStore chunker, String text)
	{
		this.chunker = chunker;
		this.text = text;
	}

	///////////////////////////////////////////////////////////////////////////
	// NORMAL METHODS
	///////////////////////////////////////////////////////////////////////////

	// Cut characters of string according to UCS-2 size. On the other hand, we can get byte
	// array in UTF-8. Be ware these sizing are different.
	public final byte[] nextChunk()
	{
		// Returns null once all text is consumed, and at once for empty text.
		if (offset >= text.length())
			return null;

		// Each chunk takes the limit minus one character. With a limit of 100, 250 characters give
		// chunks of 99, 99 and 52, then null.
		int next = offset + LocalStore.getSizeLimit(chunker) - 1;
		if (next > text.length())
			next = text.length();
		String part = text.substring(offset, next);

		byte[] bi = null;

		try
		{
			bi = part.getBytes("UTF-8");
		}
		catch (UnsupportedEncodingException ex)
		{
			// Falls back to the platform default encoding.
			bi = part.getBytes();
		}

		bi = LocalStore.frameFor(chunker, chunkIndex, bi);

		offset = next;

		chunkIndex++;
		return bi;
	}
}

/* END */
