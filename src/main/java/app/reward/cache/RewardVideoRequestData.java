/*
 * Package-private holder for one rewarded video request's listener, context, user id and custom
 * data.
 */
package app.reward.cache;

import android.content.Context;

import com.anythink.core.common.interface_;

import app.reward.api.RewardedVideoListener;

public final class RewardVideoRequestData extends interface_ {
    RewardedVideoListener listener;
    Context context;
    String userId;
    String customData;

}
