/*
 * Declares an empty public class with no fields, methods or behaviour.
 */
package app.sdk.ui.wallet;

public class WithdrawPlaceholder {
}
