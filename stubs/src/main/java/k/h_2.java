// Stand-in for okio's ByteString under its short name: immutable bytes in one array; the text
// forms hand on to the served okio.ByteString.
package k;

import java.util.Arrays;

public class h_2 {
    final byte[] d;
    // Cached hash code; 0 means not yet computed.
    transient int e_4;

    public h_2(byte[] data) {
        this.d = data;
    }

    private okio.ByteString real() {
        return okio.ByteString.of(d);
    }

    /** utf8() */
    public String h() {
        return real().utf8();
    }

    /** base64() */
    public String k() {
        return real().base64();
    }

    /** hex() */
    public String p() {
        return real().hex();
    }

    /** toAsciiLowercase() */
    public h_2 m() {
        return new h_2(real().toAsciiLowercase().toByteArray());
    }

    /** substring(beginIndex, endIndex) */
    public h_2 a(int beginIndex, int endIndex) {
        return new h_2(real().substring(beginIndex, endIndex).toByteArray());
    }

    /** getByte(pos) */
    public byte a(int pos) {
        return d[pos];
    }

    /** size() */
    public int l() {
        return d.length;
    }

    /** toByteArray(): a copy. */
    public byte[] o() {
        return d.clone();
    }

    /** write(buffer): appends this array to the buffer as a shared segment. */
    public void a(e_2 buffer) {
        if (d.length == 0) {
            return;
        }
        s segment = new s(d, 0, d.length, true, false);
        if (buffer.d == null) {
            buffer.d = segment.f = segment.g = segment;
        } else {
            buffer.d.g.a(segment);
        }
        buffer.e_4 += d.length;
    }

    public boolean a(int offset, h_2 other, int otherOffset, int byteCount) {
        return other.a(otherOffset, d, offset, byteCount);
    }

    public boolean a(int offset, byte[] other, int otherOffset, int byteCount) {
        return offset >= 0 && offset <= d.length - byteCount && otherOffset >= 0
                && otherOffset <= other.length - byteCount && y.a(d, offset, other, otherOffset, byteCount);
    }

    @Override
    public boolean equals(Object o) {
        return o == this || o instanceof h_2 && ((h_2) o).l() == d.length && ((h_2) o).a(0, d, 0, d.length);
    }

    @Override
    public int hashCode() {
        return e_4 != 0 ? e_4 : (e_4 = Arrays.hashCode(d));
    }

    @Override
    public String toString() {
        return real().toString();
    }
}
