// Stand-in for kotlin.random.Random under its short name: b is Random.Default.
package i.n;

public final class c_2 {
    public static final c_2 b = new c_2();

    public int b(int until) {
        return kotlin.random.Random.Default.nextInt(until);
    }
}
