package app.withdraw.callback;

/**
 * WithdrawManager calls exactly one of these per balance request.
 */
public interface BalanceListener {
    /**
     * 查询余额的回调
     * @param balance 余额
     */
    void onBalance(float balance);
    void onError(String errorMsg);
}
