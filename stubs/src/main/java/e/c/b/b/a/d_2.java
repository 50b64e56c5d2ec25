// Stand-in for Play services' AdRequest (short name d_2) and its Builder (d_2.a): they carry
// nothing, since no ad is fetched.
package e.c.b.b.a;

public final class d_2 {
    public d_2(a builder, Object unused) {
    }

    public static final class a {
    }
}
