/*
 * Contract for reading and refreshing the user's bind, sign-in, coin and withdraw status.
 */
package app.withdraw;

public interface UserState {
    int getBindState();

    int getSignedToday();

    int getCurrentCoin();

    boolean isWithdrawDone();

    void refresh();

    int getSignDays();

    int getWithdrawCount();
}
