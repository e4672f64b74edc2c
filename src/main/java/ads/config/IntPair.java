/*
 * Mutable holder for two int values, left and right.
 */
package ads.config;

public class IntPair {

    public int left;
    public int right;

    public IntPair(int left, int right) {
        this.left = left;
        this.right = right;
    }
}
