/*
 * Sorts a placement's ad source settings by type into up to three strategies and gathers what they
 * report into two pending lists pushed to a listener. After construction, else__5 must be called
 * with the listener; it starts the timeout timer and installs a BatchCallback on each strategy.
 * Received items go to immediateItems and retained ones to deferredItems, and each addition may
 * flush both lists. TimeoutTask sets paused and flushes, and the inherited do__4 hook forwards
 * handleTimeout to unfinished strategies. Once all three finished flags are true, checkComplete
 * cancels the timer, flushes, notifies the listener and drops references.
 */
package app.ads.mediation.loader;

import com.anythink.core.common.finally$instanceof;
import com.anythink.core.common.throw_;
import app.ads.mediation.config.AdSlot2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Timer;

public class BatchLoader extends com.anythink.core.common.default_.else__2 implements throw_.do__2 {
    /**
     * Set only by TimeoutTask once the timeout elapses; addItems reads it to decide whether an
     * addition flushes at once.
     */
    boolean paused;
    public static final String TAG = "do";

    private SplashAdController firstStrategy;

    private SecondStrategy secondStrategy;

    private ThirdStrategy thirdStrategy;

    /**
     * One flag per strategy: it starts true when that group is empty, otherwise onExpired sets it.
     * checkComplete needs all three.
     */
    private boolean firstFinished;
    private boolean secondFinished;
    private boolean thirdFinished;
    /**
     * Delay for the Timer in startTimer; zero or below falls back to 2000 ms.
     */
    private long timeoutMillis;

    /**
     * Passed to the inherited else__6 when loading starts.
     */
    private long expiryMillis;

    private throw_.else__2 listener;

    private Timer timer2;

    private String placementId;

    /**
     * Items from onReceived awaiting flushItems; sorted before delivery to listener.else__5.
     */
    private List<AdSlot2.AdSourceSettings> immediateItems = Collections.synchronizedList(new ArrayList<AdSlot2.AdSourceSettings>());

    /**
     * Items from onRetained, delivered unsorted to listener.do__4.
     */
    private List<AdSlot2.AdSourceSettings> deferredItems = Collections.synchronizedList(new ArrayList<AdSlot2.AdSourceSettings>());

    public BatchLoader(finally$instanceof params) {
        placementId = params.do__4;
        timeoutMillis = params.interface__3;
        expiryMillis = params.finally__4;

        List<AdSlot2.AdSourceSettings> adSourceSettings = params.instanceof__3;

        // TYPE_FIRST and TYPE_FIRST_ALT both go to the first group. For types [FIRST, SECOND,
        // FIRST_ALT] the first group gets entries 0 and 2, the second gets entry 1, and the third
        // stays null. Any other type is dropped. Each group list is sized to the full input as an
        // upper bound.
        int size = adSourceSettings.size();
        List<AdSlot2.AdSourceSettings> firstParams = null;
        List<AdSlot2.AdSourceSettings> secondParams = null;
        List<AdSlot2.AdSourceSettings> thirdParams = null;

        for (int i = 0; i < size; i++) {
            AdSlot2.AdSourceSettings adSourceSettings1 = adSourceSettings.get(i);
            int type = adSourceSettings1.type;
            if (type == AdSlot2.AdSourceSettings.TYPE_FIRST || type == AdSlot2.AdSourceSettings.TYPE_FIRST_ALT) {
                if (firstParams == null) {
                    firstParams = new ArrayList<>(size);
                }
                firstParams.add(adSourceSettings1);
            } else if (type == AdSlot2.AdSourceSettings.TYPE_SECOND) {
                if (secondParams == null) {
                    secondParams = new ArrayList<>(size);
                }
                secondParams.add(adSourceSettings1);
            } else if (type == AdSlot2.AdSourceSettings.TYPE_THIRD) {
                if (thirdParams == null) {
                    thirdParams = new ArrayList<>(size);
                }
                thirdParams.add(adSourceSettings1);
            }
        }

        // A strategy is built only for a non-empty group; otherwise its finished flag is set now
        // so checkComplete never waits on it. In the example above thirdFinished starts true.
        if (firstParams != null && firstParams.size() > 0) {
            firstStrategy = new SplashAdController(params.else__6(firstParams));
        } else {
            firstFinished = true;
        }

        if (secondParams != null && secondParams.size() > 0) {
            secondStrategy = new SecondStrategy(params.do__4(secondParams));
        } else {
            secondFinished = true;
        }

        if (thirdParams != null && thirdParams.size() > 0) {
            thirdStrategy = new ThirdStrategy(params.do__4(thirdParams));
        } else {
            thirdFinished = true;
        }
    }

    private void clearReferences() {
        if (firstStrategy != null) {
            firstStrategy = null;
        }
        if (secondStrategy != null) {
            secondStrategy = null;
        }
        listener = null;
    }

    private boolean active;

    /**
     * Stores the flag that else__5 passes to each strategy via setActive, so it only takes effect
     * if called before else__5.
     */
    @Override
    public final void a(boolean active) {
        this.active = active;
    }

    private void checkComplete() {
        // Runs after each onExpired and once from else__5 when no strategy exists. The timer is
        // cancelled first so TimeoutTask cannot fire after completion, and the final flush runs
        // before listener.a so pending items reach the listener before it is dropped.
        if (firstFinished && secondFinished && thirdFinished) {
            if (timer2 != null) {
                timer2.cancel();
                timer2 = null;
            }
            else__7();
            flushItems();
            if (listener != null) {
                listener.a(placementId);
            }

            if (firstStrategy != null) {
                firstStrategy = null;
            }
            if (secondStrategy != null) {
                secondStrategy = null;
            }
            listener = null;
        }
    }

    /**
     * Hook of the inherited base; asks each strategy that has not yet expired to handle its
     * timeout.
     */
    @Override
    protected final void do__4() {
        if (!firstFinished && firstStrategy != null) {
            firstStrategy.handleTimeout();
        }
        if (!secondFinished && secondStrategy != null) {
            secondStrategy.handleTimeout();
        }
        if (!thirdFinished && thirdStrategy != null) {
            thirdStrategy.handleTimeout();
        }
    }


    private void startTimer() {
        timer2 = new Timer();
        TimeoutTask timeoutTask2 = new TimeoutTask(this);
        timer2.schedule(timeoutTask2, getTimeoutMillis());
    }

    private long getTimeoutMillis() {
        // For example 0 or -1 gives 2000, and 3500 stays 3500.
        long timeoutMillis = this.timeoutMillis;
        if (timeoutMillis <= 0) {
            timeoutMillis = 2000;
        }
        return timeoutMillis;
    }

    final void flushItems() {
        // Copies and clears both pending lists under the loader's monitor, then hands the copies
        // to the listener while still holding it. The immediate batch is sorted by the settings'
        // natural order first. If listener is null the copied items are discarded, since the lists
        // were already cleared.
        synchronized (BatchLoader.this) {

            int count1 = immediateItems.size();
            int count2 = deferredItems.size();

            if (count1 > 0 || count2 > 0) {
                List<AdSlot2.AdSourceSettings> itemsToPush1 = new ArrayList<>();
                List<AdSlot2.AdSourceSettings> itemsToPush2 = new ArrayList<>();

                synchronized (BatchLoader.this) {
                    if (count1 > 0) {
                        itemsToPush1.addAll(immediateItems);
                        immediateItems.clear();
                    }

                    if (count2 > 0) {
                        itemsToPush2.addAll(deferredItems);
                        deferredItems.clear();
                    }
                }

                if (listener != null) {
                    if (itemsToPush1.size() > 0) {
                        Collections.sort(itemsToPush1);
                        listener.else__5(placementId, itemsToPush1);
                    }
                    if (itemsToPush2.size() > 0) {
                        listener.do__4(placementId, itemsToPush2);
                    }
                }
            }
        }
    }


    @Override
    public final void else__5(throw_.else__2 loadCallback) {

        // The listener must be set before strategies get their callbacks, because any addItems
        // call flushes to it.
        this.listener = loadCallback;

        startTimer();

        // Starts the inherited expiry handling with the configured expiry window.
        else__6(expiryMillis);

        // With no strategies nothing would ever call onExpired, so completion runs now: the timer
        // just started is cancelled and the listener is notified at once.
        if (firstStrategy == null && secondStrategy == null && thirdStrategy == null) {
            checkComplete();
        }

        if (firstStrategy != null) {
            firstStrategy.setActive(active);
            firstStrategy.setCallback(new BatchCallback() {
                @Override
                public void onReceived(List<AdSlot2.AdSourceSettings> items) {
                    addItems(true, items, false);
                }

                @Override
                public void onRetained(List<AdSlot2.AdSourceSettings> items) {
                    addItems(false, items, false);
                }

                @Override
                public void onExpired() {
                    firstFinished = true;
                    checkComplete();
                }
            });
        }

        if (secondStrategy != null) {
            secondStrategy.setActive(active);
            secondStrategy.setCallback(new BatchCallback() {

                @Override
                public void onReceived(List<AdSlot2.AdSourceSettings> items) {
                    addItems(true, items, false);
                }

                @Override
                public void onRetained(List<AdSlot2.AdSourceSettings> items) {
                    addItems(false, items, false);
                }

                @Override
                public void onExpired() {
                    secondFinished = true;
                    checkComplete();
                }
            });
        }

        if (thirdStrategy != null) {
            thirdStrategy.setActive(active);
            thirdStrategy.setCallback(new BatchCallback() {

                @Override
                public void onReceived(List<AdSlot2.AdSourceSettings> items) {
                    // Only here is isThirdStrategy true, so the third strategy's received items
                    // still flush after paused is set.
                    addItems(true, items, true);
                }

                @Override
                public void onRetained(List<AdSlot2.AdSourceSettings> items) {
                    addItems(false, items, false);
                }

                @Override
                public void onExpired() {
                    thirdFinished = true;
                    checkComplete();
                }
            });
        }
    }

    /**
     * renewal picks the list: true for onReceived, false for onRetained. The append is
     * synchronized on the loader so it cannot interleave with the copy-and-clear in flushItems.
     */
    private void addItems(boolean renewal, List<AdSlot2.AdSourceSettings> list, boolean isThirdStrategy) {
        synchronized (BatchLoader.this) {
            if (renewal) {
                immediateItems.addAll(list);
            } else {
                deferredItems.addAll(list);
            }
        }
        // once the timer has fired, only the third strategy still flushes right away
        if (!paused || isThirdStrategy) {
            flushItems();
        }
    }
}
