// Stand-in for the AnyThink (TopOn) ad SDK: result of the privacy-policy screen.
package app.ads.mediation.callback;

public interface PolicyResultListener {
    /** The user agreed. */
    void onAgree();

    /** The screen closed with the consent level the view reported. */
    void onClose(int result);
}
