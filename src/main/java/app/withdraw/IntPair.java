/*
 * Holder of two ints that are set once in the constructor; there are no setters, so the pair
 * cannot change afterwards.
 */
package app.withdraw;

public class IntPair {
    private int first;
    private int second;

    public IntPair(int first, int second) {
        this.first = first;
        this.second = second;
    }

    public int getSecond() {
        return second;
    }

    public int getFirst() {
        return first;
    }
}
