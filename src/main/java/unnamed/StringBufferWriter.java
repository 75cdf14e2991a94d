/*
 * Collects everything written into an in-memory StringBuffer, and toString returns the text so
 * far; close and flush do nothing, so the writer stays usable after close.
 */
package unnamed;

import java.io.Writer;

final class StringBufferWriter extends Writer {
    private final StringBuffer sb = new StringBuffer();

    public StringBufferWriter() {
    }

    public final void write(String str, int off, int len) {
        this.sb.append(str.substring(off, off + len));
    }

    public final void write(char[] buf, int off, int len) {
        this.sb.append(buf, off, len);
    }

    @Override
    public final void write(String str) {
        this.sb.append(str);
    }

    @Override
    public final void close() {
    }

    @Override
    public final void flush() {
    }

    public final String toString() {
        return this.sb.toString();
    }
}
