// Stand-in for kotlin.Unit under its short name: the one instance a.
package i;

public final class i_2 {
    public static final i_2 a = new i_2();

    private i_2() {
    }
}
