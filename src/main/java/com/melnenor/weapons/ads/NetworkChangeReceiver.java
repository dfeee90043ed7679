package com.melnenor.weapons.ads;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import androidx.lifecycle.MutableLiveData;

public class NetworkChangeReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(final Context context, final Intent intent) {

        Log.e("internet!!!", "onReceive:" );
        // Any exception, such as a null NetworkInfo on a device without that network type, is
        // swallowed and leaves connectionFlag unchanged.
        try {
            ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            // Network types 0 and 1 are mobile and Wi-Fi; either one connected counts as online.
            if (manager.getNetworkInfo(0).getState() == NetworkInfo.State.CONNECTED || manager.getNetworkInfo(1).getState() == NetworkInfo.State.CONNECTED) {
                Log.e("internet!!!", "onReceive:  internet connected" );
                connectionFlag().setValue(new Boolean(true));
            } else {
                Log.e("internet!!!", "onReceive: not internet connection" );
                connectionFlag().setValue(new Boolean(false));

            }
        } catch (Exception | Error e) {
        }
    }

    /**
     * The flag that this receiver sets: AdManager's, whose observer reloads the AdMob ads.
     */
    protected MutableLiveData<Boolean> connectionFlag() {
        return AdManager.connectionFlag;
    }




}
