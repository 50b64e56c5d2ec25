// Stand-in for Firestore's AutoId (short name v): new random document ids.
package e.c.d.r.o0;

import java.util.Random;

public final class v {
    private static final String ALPHABET = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";
    private static final Random RANDOM = new Random();

    private v() {
    }

    // A new 20-character id.
    public static String a() {
        StringBuilder id = new StringBuilder(20);
        for (int i = 0; i < 20; i++) {
            id.append(ALPHABET.charAt(RANDOM.nextInt(ALPHABET.length())));
        }
        return id.toString();
    }
}
