// Stand-in for okio's Util under its short name: bounds check and array range compare.
package k;

import java.util.Arrays;

public final class y {
    public static void a(long size, long offset, long byteCount) {
        if ((offset | byteCount) < 0 || offset > size || size - offset < byteCount) {
            throw new ArrayIndexOutOfBoundsException(
                    String.format("size=%s offset=%s byteCount=%s", size, offset, byteCount));
        }
    }

    public static boolean a(byte[] a, int aOffset, byte[] b, int bOffset, int byteCount) {
        return Arrays.equals(a, aOffset, aOffset + byteCount, b, bOffset, bOffset + byteCount);
    }
}
