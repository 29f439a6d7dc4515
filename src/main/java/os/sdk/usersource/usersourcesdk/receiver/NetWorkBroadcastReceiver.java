/*
 * Forwards connectivity changes to the listener held by AFCtl. On each broadcast it asks
 * NetworkUtil whether the network is connected and passes true or false to netWorkStatus.
 */
package os.sdk.usersource.usersourcesdk.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import os.sdk.usersource.usersourcesdk.AppsFlyer.AFCtl;
import os.sdk.usersource.usersourcesdk.lintener.NetWorkStatusListener;
import os.sdk.usersource.usersourcesdk.utils.LogUtil;
import os.sdk.usersource.usersourcesdk.utils.NetworkUtil;

public class NetWorkBroadcastReceiver extends BroadcastReceiver {
    private static final String TAG = "NetWorkBroadcastReceiver";
    @Override
    public void onReceive(Context context, Intent intent) {
            NetWorkStatusListener netWorkStatusListener;
            // Connectivity is read when the broadcast arrives, not from the intent's extras.
            if (NetworkUtil.isNetworkConnected(context)) {
                LogUtil.i(TAG, "Network is Connected");
                // With no listener registered, the broadcast is only logged and dropped. The same
                // check guards the disconnected branch.
                if (AFCtl.instance().getNetWorkStatusListener() == null) {
                    return;
                }
                netWorkStatusListener = AFCtl.instance().getNetWorkStatusListener();
                netWorkStatusListener.netWorkStatus(true);
            } else {
                LogUtil.i(TAG, "Network is not Connected");
                if (AFCtl.instance().getNetWorkStatusListener() == null) {
                    return;
                }
                netWorkStatusListener = AFCtl.instance().getNetWorkStatusListener();
                netWorkStatusListener.netWorkStatus(false);
            }

    }
}
