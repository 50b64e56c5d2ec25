// Stand-in for Kotlin's indent function for a prefix: the prefix before each line.
package i.r;

public final class d_2 implements i.m.b.l<String, String> {
    public final String prefix;

    public d_2(String prefix) {
        this.prefix = prefix;
    }

    @Override
    public String a(String line) {
        return prefix + line;
    }
}
