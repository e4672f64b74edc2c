package app.withdraw;

/**
 * Read-only view of the current and next withdrawal amounts and the coins the next withdrawal
 * needs. The fields are package-private and have no setters, so only classes in app.withdraw can
 * fill them. toString prints all three fields.
 */
public class WithdrawInfo {
    float curWithdrawCash;
    float nextWithdrawCash;
    int nextWithdrawNeedCoins;

    public int getNextWithdrawNeedCoins() {
        return nextWithdrawNeedCoins;
    }

    public float getNextWithdrawCash() {
        return nextWithdrawCash;
    }

    /**
     * 本次提现金额
     *
     * @return
     */
    public float getCurWithdrawCash() {
        return curWithdrawCash;
    }

    @Override
    public String toString() {
        return "ToWithdrawInfo{" +
                "curWithdrawCash=" + curWithdrawCash +
                ", nextWithdrawCash=" + nextWithdrawCash +
                ", nextWithdrawNeedCoins=" + nextWithdrawNeedCoins +
                '}';
    }
}
