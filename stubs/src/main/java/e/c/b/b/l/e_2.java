// Stand-in for Play services' OnSuccessListener (short name e_2): receives a task's result.
package e.c.b.b.l;

public interface e_2 {
    void a(Object result);
}
