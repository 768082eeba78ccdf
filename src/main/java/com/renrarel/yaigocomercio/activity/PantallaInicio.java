/*
 * Splash screen that shows a downsampled image, spins it for 1.5 seconds, switches to a zoom
 * animation, and after 2250 ms opens MenuActivity when preferences report a started session, or
 * LoginActivity otherwise. The navigation runnable is posted on the handler field, which onDestroy
 * clears.
 */
package com.renrarel.yaigocomercio.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.renrarel.yaigocomercio.R;
import com.renrarel.yaigocomercio.activity.menu.MenuActivity;
import com.renrarel.yaigocomercio.utilis.ImageResizer;
import com.renrarel.yaigocomercio.utilis.Preferences;

public class PantallaInicio extends AppCompatActivity {

    ImageView imagen;
    /**
     * Created on the main thread, so posted runnables run on the main looper.
     */
    Handler handler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pantalla_inicio);

        imagen = findViewById(R.id.yaigo);
        // Asks ImageResizer for a 150 by 150 target size instead of decoding the resource at full
        // size.
        imagen.setImageBitmap(
                ImageResizer.decodeSampledBitmapFromResource(getResources(), R.drawable.delivery_yaigo, 150, 150));

        rotarImagen(imagen);

        //Espera 2250 milisegundos para llamar a los activitys
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent(PantallaInicio.this, LoginActivity.class);
                Intent menuIntent = new Intent(PantallaInicio.this, MenuActivity.class);
                Preferences preferences = new Preferences(PantallaInicio.this);

                boolean isIniciadaSesion = preferences.getiniciarSesion();
                // Same routing rule as the GIF splash screen: an active session goes straight to
                // the menu.
                if (isIniciadaSesion) {
                    startActivity(menuIntent);
                } else {
                    startActivity(intent);
                }

                overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                // Finishing after the transition keeps this screen off the back stack.
                finish();
            }
          }, 2250L);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Leaving the screen before 2250 ms drops the pending navigation.
        handler.removeCallbacksAndMessages(null);
    }

    // Efecto para rotar la imagen
    private void rotarImagen(final View view) {
        // Full turn from 0 to 360 degrees around the view's center (0.5 of its width and height).
        RotateAnimation rotateAnimation = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, .5f, Animation.RELATIVE_TO_SELF, .5f);
        rotateAnimation.setDuration(1500);
        // Repeats without end until the zoom animation replaces it.
        rotateAnimation.setRepeatCount(Animation.INFINITE);

        view.startAnimation(rotateAnimation);

        // A separate Handler, not the field, so the cleanup in onDestroy does not cancel this zoom
        // step.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // Efecto para aumentar de tamaño la imagen
                Animation myFadeInAnimation = AnimationUtils.loadAnimation(PantallaInicio.this.getApplicationContext(), R.anim.zoom);
                // Starting this animation replaces the rotation: it spins from 0 to 1500 ms, zooms
                // from 1500 ms, and the screen navigates at 2250 ms.
                view.startAnimation(myFadeInAnimation);
            }
          }, 1500);
    }
}
