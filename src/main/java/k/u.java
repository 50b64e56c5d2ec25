/*
 * Exposes the first byteCount bytes of an e_2's segment chain as an h_2 without copying them: i
 * keeps each segment's backing array, and j keeps their cumulative end offsets and array start
 * positions. The constructor walks the chain from e_2.d along f twice, once to count and once to
 * fill. Byte access, range comparison, hashing and re-linking find bytes through j, while the text
 * and slicing methods first flatten through r.
 */
package k;

import java.util.Arrays;

public final class u extends h_2 {
    // First half: cumulative end offset of each segment; second half: start position in its array.
    public final transient byte[][] i;
    /**
     * Example: segments of 3 and 5 bytes starting at array positions 10 and 0 give j = {3, 8, 10,
     * 0}, and l() returns 8.
     */
    public final transient int[] j;

    /**
     * Counting first lets both arrays be sized exactly, and a segment with c equal to b inside the
     * range throws AssertionError. Only the last segment can run past byteCount, so its end is
     * clamped: segments of 4 and 6 bytes with byteCount 7 give ends 4 and 7.
     */
    public u(e_2 buffer, int byteCount) {
        super(null);
        y.a(buffer.e_4, 0L, byteCount);
        s head = buffer.d;
        int segmentCount = 0;
        int offset = 0;
        while (offset < byteCount) {
            if (head.c == head.b) {
                throw new AssertionError("s.limit == s.pos");
            }
            offset += head.c - head.b;
            segmentCount++;
            head = head.f;
        }
        this.i = new byte[segmentCount][];
        this.j = new int[segmentCount * 2];
        int pos = 0;
        head = buffer.d;
        for (int index = 0; pos < byteCount; index++) {
            this.i[index] = head.a;
            pos += head.c - head.b;
            if (pos > byteCount) {
                pos = byteCount;
            }
            this.j[index] = pos;
            this.j[this.i.length + index] = head.b;
            head.d = true;
            head = head.f;
        }
    }

    @Override
    public String h() {
        return r().h();
    }

    /**
     * Cumulative ends are exclusive, so the segment holding pos is the first whose end is at least
     * pos + 1. binarySearch returns that segment either as a hit or, via index ^ -1, as the
     * insertion point. Example with ends {4, 7}: pos 3 hits 0, and pos 4 misses with -2, giving 1.
     */
    public final int b(int pos) {
        int index = Arrays.binarySearch(this.j, 0, this.i.length, pos + 1);
        return index >= 0 ? index : index ^ -1;
    }

    @Override
    public byte a(int pos) {
        y.a(this.j[this.i.length - 1], pos, 1L);
        int index = b(pos);
        int segmentOffset = index == 0 ? 0 : this.j[index - 1];
        // Example: with j = {4, 7, 10, 0}, pos 5 lies in segment 1, which starts at logical 4 and
        // array position 0, so it reads i[1][1].
        return this.i[index][(pos - segmentOffset) + this.j[this.i.length + index]];
    }

    /**
     * Flattens through o, so every method that delegates to r copies all bytes on each call.
     */
    public final h_2 r() {
        return new h_2(o());
    }

    @Override
    public boolean equals(Object o) {
        boolean equal = true;
        if (o == this) {
            return true;
        }
        if (!(o instanceof h_2)) {
            return false;
        }
        h_2 that = (h_2) o;
        if (that.l() != l() || !a(0, that, 0, l())) {
            equal = false;
        }
        return equal;
    }

    @Override
    public int hashCode() {
        // Zero marks an uncomputed hash, so content that hashes to zero is recomputed each time.
        int cached = this.e_4;
        if (cached != 0) {
            return cached;
        }
        // Folds the bytes in order, starting from 1 with factor 31, which matches Arrays.hashCode
        // over o().
        int result = 1;
        int segmentCount = this.i.length;
        int segmentOffset = 0;
        for (int index = 0; index < segmentCount; index++) {
            byte[] segment = this.i[index];
            int pos = this.j[segmentCount + index];
            int nextSegmentOffset = this.j[index];
            int limit = nextSegmentOffset - segmentOffset + pos;
            for (int b = pos; b < limit; b++) {
                result = (result * 31) + segment[b];
            }
            segmentOffset = nextSegmentOffset;
        }
        this.e_4 = result;
        return result;
    }

    @Override
    public void a(e_2 buffer) {
        int segmentCount = this.i.length;
        int segmentOffset = 0;
        for (int index = 0; index < segmentCount; index++) {
            int pos = this.j[segmentCount + index];
            int nextSegmentOffset = this.j[index];
            s segment = new s(this.i[index], pos, (pos + nextSegmentOffset) - segmentOffset, true, false);
            // An empty chain takes the segment as its head, linked to itself through f and g;
            // otherwise the segment goes to a on the head's g.
            if (buffer.d == null) {
                segment.g = segment;
                segment.f = segment;
                buffer.d = segment;
            } else {
                buffer.d.g.a(segment);
            }
            segmentOffset = nextSegmentOffset;
        }
        // segmentOffset now equals the last cumulative end, which is the total byte count.
        buffer.e_4 += (long) segmentOffset;
    }

    @Override
    public boolean a(int offset, h_2 other, int otherOffset, int byteCount) {
        if (offset < 0 || offset > l() - byteCount) {
            return false;
        }
        int index = b(offset);
        while (byteCount > 0) {
            int segmentOffset = index == 0 ? 0 : this.j[index - 1];
            // The middle term reduces to j[index], so count is the bytes left in this segment past
            // offset, capped by byteCount. Example: with ends {4, 7}, offset 2 and byteCount 4, it
            // compares 2 bytes from segment 0 and then 2 from segment 1.
            int count = Math.min(byteCount, ((this.j[index] - segmentOffset) + segmentOffset) - offset);
            if (!other.a(otherOffset, this.i[index], (this.j[this.i.length + index] + offset) - segmentOffset, count)) {
                return false;
            }
            offset += count;
            otherOffset += count;
            byteCount -= count;
            index++;
        }
        return true;
    }

    @Override
    public boolean a(int offset, byte[] other, int otherOffset, int byteCount) {
        // Out-of-range offsets on either side return false instead of throwing.
        if (offset < 0 || offset > l() - byteCount || otherOffset < 0 || otherOffset > other.length - byteCount) {
            return false;
        }
        int index = b(offset);
        while (byteCount > 0) {
            int segmentOffset = index == 0 ? 0 : this.j[index - 1];
            int count = Math.min(byteCount, ((this.j[index] - segmentOffset) + segmentOffset) - offset);
            if (!y.a(this.i[index], (this.j[this.i.length + index] + offset) - segmentOffset, other, otherOffset, count)) {
                return false;
            }
            offset += count;
            otherOffset += count;
            byteCount -= count;
            index++;
        }
        return true;
    }

    @Override
    public byte[] o() {
        int segmentCount = this.i.length;
        byte[] result = new byte[this.j[segmentCount - 1]];
        int segmentOffset = 0;
        for (int index = 0; index < segmentCount; index++) {
            int pos = this.j[segmentCount + index];
            int nextSegmentOffset = this.j[index];
            int segmentSize = nextSegmentOffset - segmentOffset;
            System.arraycopy(this.i[index], pos, result, segmentOffset, segmentSize);
            segmentOffset = nextSegmentOffset;
        }
        return result;
    }

    @Override
    public String p() {
        return r().p();
    }

    @Override
    public String toString() {
        return r().toString();
    }

    @Override
    public h_2 a(int beginIndex, int endIndex) {
        return r().a(beginIndex, endIndex);
    }

    @Override
    public h_2 m() {
        return r().m();
    }

    @Override
    public String k() {
        return r().k();
    }

    @Override
    public int l() {
        return this.j[this.i.length - 1];
    }
}
