/*
 * Stand-in for the ad service's SDK, which is not rebuilt here: only the members that the app
 * calls. No network; nothing is shown.
 */
package com.google.android.gms.ads.reward;

/**
 * The reward that a watched video gives.
 */
public interface RewardItem {
}
