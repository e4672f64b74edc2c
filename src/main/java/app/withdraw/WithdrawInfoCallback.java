package app.withdraw;

/**
 * Callback that receives either a WithdrawInfo result or a text message.
 */
public interface WithdrawInfoCallback {
    void onWithdrawInfo(WithdrawInfo info);

    void onText(String text);
}
