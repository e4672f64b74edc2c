package app.withdraw;

/**
 * Mutable public holder of coin progress and the total withdraw count; toString formats all three
 * fields for logging.
 */
public class WidgetInfo {
    public int currentCoin;
    public int targetCoin;
    public int totalWithdrawCount;

    @Override
    public String toString() {
        return "ToWidgetInfo{" +
                "currentCoin=" + currentCoin +
                ", targetCoin=" + targetCoin +
                ", totalWithdrawCount=" + totalWithdrawCount +
                '}';
    }
}
