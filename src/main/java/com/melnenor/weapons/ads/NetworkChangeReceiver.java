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
        // Any exception is swallowed and leaves connectionFlag unchanged.
        try {
            ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            // Either the mobile or the Wi-Fi network connected counts as online. A device without
            // one of them has no NetworkInfo for it.
            NetworkInfo mobile = manager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE), wifi = manager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            if ((mobile != null && mobile.getState() == NetworkInfo.State.CONNECTED) || (wifi != null && wifi.getState() == NetworkInfo.State.CONNECTED)) {
                Log.e("internet!!!", "onReceive:  internet connected" );
                connectionFlag().setValue(true);
            } else {
                Log.e("internet!!!", "onReceive: not internet connection" );
                connectionFlag().setValue(false);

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
