// Stand-in for Kotlin's indent function for a prefix: the prefix before each line.
package i.r;

public final class d_2 implements kotlin.jvm.functions.Function1<String, String> {
    public final String prefix;

    public d_2(String prefix) {
        this.prefix = prefix;
    }

    @Override
    public String invoke(String line) {
        return prefix + line;
    }
}
