// Stand-in for Kotlin's indent function for an empty prefix: each line as it is.
package i.r;

public final class c_2 implements kotlin.jvm.functions.Function1<String, String> {
    public static final c_2 d = new c_2();

    @Override
    public String invoke(String line) {
        return line;
    }
}
