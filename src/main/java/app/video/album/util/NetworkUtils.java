/*
 * Reports connectivity from ConnectivityManager's active network info, and isOnline is the same
 * check under a second name. With no active network the info is null and the result is false.
 */
package app.video.album.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkUtils {
    /** True when the active network is connected. */
    public static boolean isNetworkAvailable(Context context) {
        NetworkInfo activeNetwork = ((ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        return activeNetwork != null && activeNetwork.isConnected();
    }

    public static boolean isOnline(Context context) {
        return isNetworkAvailable(context);
    }
}
