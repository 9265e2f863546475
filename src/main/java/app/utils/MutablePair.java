/*
 * Holds two public, reassignable values and compares pairs by content.
 */
package app.utils;

public class MutablePair<F, S> {
    public F first;
    public S second;

    public MutablePair(F first, S second) {
        this.first = first;
        this.second = second;
    }

    private boolean objectsEqual(Object a, Object b) {
        // Null-safe equality: two nulls are equal, a null and a non-null are not.
        return (a == b) || (a != null && a.equals(b));
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof MutablePair)) {
            return false;
        }
        MutablePair p = (MutablePair) o;
        return objectsEqual(p.first, first) && objectsEqual(p.second, second);
    }

    @Override
    public int hashCode() {
        // Equal pairs give equal hashes. Changing a field after the pair is inserted into a hashed
        // collection changes its hash.
        return (first == null ? 0 : first.hashCode()) ^ (second == null ? 0 : second.hashCode());
    }

    @Override
    public String toString() {
        return "Pair{" + first + " " + second + "}";
    }
}
