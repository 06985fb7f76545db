/*
 * Stand-in for the Xiaomi ad mediation SDK, which can't be had here: only the types and members
 * AdManagerImpl uses. See MMAdLoader for how loads behave.
 */
package com.xiaomi.ad.mediation.rewardvideoad;

/**
 * The reward a watched video grants.
 */
public class MMAdReward {
}
