/** Stand-in for Baidu ads' SplashAdListener: no ad is ever served here. */
package com.baidu.mobads;

public interface SplashAdListener {
    void onAdPresent();

    void onAdDismissed();

    void onAdFailed(String reason);

    void onAdClick();
}
