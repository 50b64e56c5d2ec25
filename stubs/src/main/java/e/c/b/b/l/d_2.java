// Stand-in for Play services' OnFailureListener (short name d_2): receives a task's failure.
package e.c.b.b.l;

public interface d_2 {
    void a(Exception e);
}
