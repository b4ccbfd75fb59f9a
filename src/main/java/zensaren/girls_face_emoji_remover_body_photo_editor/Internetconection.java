/*
 * Static check of the system's active network through ConnectivityManager.
 */
package zensaren.girls_face_emoji_remover_body_photo_editor;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class Internetconection {

    /**
     * True when the device has a connected network.
     */
    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        // No active network gives false, and a network that is still connecting also gives false.
        return networkInfo != null && networkInfo.isConnected();
    }
}
