/*
 * Inflates activity_main, places the emoji editor in frameLayout on first creation only, then
 * loads a banner into bannerLayout using the id held in Ads.banner.
 */
package zensaren.girls_face_emoji_remover_body_photo_editor;

import android.os.Bundle;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import zensaren.girls_face_emoji_remover_body_photo_editor.ads.Admob;

/**
 * Holds the editor in frameLayout and the banner below it.
 */
public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // On re-creation the fragment manager restores the editor itself.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.frameLayout, new ERFragment_Emojionphoto()).commit();
        }
        LinearLayout bannerLayout = findViewById(R.id.bannerLayout);
        // Ads.banner is null unless the splash set it. loadAds still adds one view to the layout
        // either way, as SplashTest shows, and the null listener hears nothing.
        Admob.loadAds(bannerLayout, this, Ads.banner, null);
    }
}
