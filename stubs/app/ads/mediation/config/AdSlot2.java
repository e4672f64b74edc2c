// Stand-in for the AnyThink SDK: a placement's ad sources as a bidding session gets them: each source's kind and its bid price (the higher bid first).
package app.ads.mediation.config;

public class AdSlot2 {

    public static class AdSourceSettings implements Comparable<AdSourceSettings> {
        public static final int TYPE_FIRST = 1;
        public static final int TYPE_FIRST_ALT = 2;
        public static final int TYPE_SECOND = 3;
        public static final int TYPE_THIRD = 4;

        /** Which strategy asks this source (TYPE_...). */
        public int type;
        public double price;

        @Override
        public int compareTo(AdSourceSettings other) {
            return Double.compare(other.price, price);
        }
    }
}
