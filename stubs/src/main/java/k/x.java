// Stand-in for okio's Timeout under its short name: the type k.v and k.w return from d().
package k;

public class x {
}
