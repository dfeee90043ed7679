package com.melnenor.weapons.ads.applovinmax;

import androidx.lifecycle.MutableLiveData;

import com.melnenor.weapons.ads.NetworkChangeReceiver;

/**
 * NetworkChangeReceiver's check, reported to AppLovinAdManager, whose observer reloads the MAX ads.
 */
public class NetworkChangeReceiverAppLovin extends NetworkChangeReceiver {
    @Override
    protected MutableLiveData<Boolean> connectionFlag() {
        return AppLovinAdManager.connectionFlag;
    }
}
