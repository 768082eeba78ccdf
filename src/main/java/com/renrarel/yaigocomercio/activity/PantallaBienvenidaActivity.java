/*
 * Splash screen that plays the GIF background of the yaigo view once and then opens MenuActivity
 * when preferences report a started session, or LoginActivity otherwise, with a fade transition
 * before finishing itself.
 */
package com.renrarel.yaigocomercio.activity;

import android.Manifest;
import android.content.Intent;
import android.content.SharedPreferences;
import android.location.Address;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.renrarel.yaigocomercio.R;
import com.renrarel.yaigocomercio.activity.menu.MenuActivity;
import com.renrarel.yaigocomercio.utilis.Preferences;

import pl.droidsonroids.gif.AnimationListener;
import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

public class PantallaBienvenidaActivity extends AppCompatActivity {
    private Address address;

    GifImageView imagen;
    //Location
    private static final String FINE_LOCATION = Manifest.permission.ACCESS_FINE_LOCATION;
    private static final String COARSE_LOCATION = Manifest.permission.ACCESS_COARSE_LOCATION;
    LocationManager locationManager;
    boolean enabledGPS=true;
    SharedPreferences prefsLogin;
    Location myLocation;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pantalla_bienvenida);
        imagen=findViewById(R.id.yaigo);
        // The view's background has to be a GifDrawable for this cast to succeed.
        GifDrawable gifDrawable = (GifDrawable) imagen.getBackground();
        // A loop count of 1 plays the animation once, so the completion listener fires a single
        // time.
        gifDrawable.setLoopCount(1);
        gifDrawable.addAnimationListener(new AnimationListener() {
            @Override
            public void onAnimationCompleted(int loopNumber) {
                Intent intent = new Intent(PantallaBienvenidaActivity.this,
                        LoginActivity.class);

                Intent menuIntent = new Intent(PantallaBienvenidaActivity.this,
                        MenuActivity.class);

                Preferences preferences = new Preferences(PantallaBienvenidaActivity.this);

                // The session is read when the animation ends rather than in onCreate.
                boolean isIniciadaSesion = preferences.getiniciarSesion();
                if(isIniciadaSesion){
                    startActivity(menuIntent);
                }else {
                    startActivity(intent);
                }

                // The transition applies to the activity just started, so it must follow
                // startActivity.
                overridePendingTransition(R.anim.fade_in,
                        R.anim.fade_out);
                // Finishing removes the splash screen, so Back does not return to it.
                finish();
            }
        });

    }
}
