// Stand-in for Google Mobile Ads' RewardItem: only a type here, since no reward is ever given.
package com.google.android.gms.ads.reward;

public interface RewardItem {
}
