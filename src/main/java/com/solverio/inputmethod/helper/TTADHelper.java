/*
 * Loads a reward video and forwards each of its three callbacks to the caller's listener.
 */
package com.solverio.inputmethod.helper;

import android.app.Activity;

import androidx.fragment.app.FragmentManager;

import com.solverio.inputmethod.utils.MyUtils;
import com.thl.thl_advertlibrary.helper.TTAdRewardVideoHelper;

/** Plays the reward video; a rewarded video that was watched adds 3 free uses. */
public class TTADHelper {

    private final Activity activity;

    public TTADHelper(FragmentManager fragmentManager, Activity activity) {
        this.activity = activity;
    }

    public void chooseWatchVideo(final boolean isReward, final TTAdRewardVideoHelper.TTAdVideoListener listener) {
        TTAdRewardVideoHelper.loadRewardVideo(activity, new TTAdRewardVideoHelper.TTAdVideoListener() {
            @Override
            public void onPlayComplete() {
                // Play completion is only forwarded; no award is given here.
                listener.onPlayComplete();
            }

            @Override
            public void onSkip() {
                // When isReward is set, three uses are added to the award count before the
                // caller's onSkip runs. A listener that reads the count there already sees the new
                // value.
                if (isReward) {
                    MyUtils.setAwardNum(activity, MyUtils.getAwardNum(activity) + 3);
                }
                listener.onSkip();
            }

            @Override
            public void onNetworkError() {
                listener.onNetworkError();
            }
        });
    }
}
