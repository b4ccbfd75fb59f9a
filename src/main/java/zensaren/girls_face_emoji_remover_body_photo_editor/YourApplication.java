/*
 * Application subclass that initializes the Facebook Audience Network SDK once, when the app
 * process starts.
 */
package zensaren.girls_face_emoji_remover_body_photo_editor;

import android.app.Application;

import com.facebook.ads.AudienceNetworkAds;

public class YourApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        AudienceNetworkAds.initialize(this);
    }
}
