// Stand-in for okio's Segment under its short name: a node of a buffer's circular list.
package k;

public final class s {
    public final byte[] a;
    /** Next byte to read. */
    public int b;
    /** First byte free to write. */
    public int c;
    /** Other segments or byte strings use the same array. */
    public boolean d;
    /** This segment owns the array and may write to it. */
    public boolean e;
    public s f;
    public s g;

    public s(byte[] data, int pos, int limit, boolean shared, boolean owner) {
        this.a = data;
        this.b = pos;
        this.c = limit;
        this.d = shared;
        this.e = owner;
    }

    /** push(segment): links segment after this one and returns it. */
    public s a(s segment) {
        segment.g = this;
        segment.f = f;
        f.g = segment;
        f = segment;
        return segment;
    }
}
