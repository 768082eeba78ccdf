/*
 * Builds the launcher screen and advances the main looper by fixed amounts, then reads which
 * activity it started. It runs first with no stored session, then with iniciarSesion stored true
 * in the DatosUsuario preferences.
 */
package com.renrarel.yaigocomercio.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;

import com.renrarel.yaigocomercio.activity.menu.MenuActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/** The launcher waits 2250 ms, then opens login, or the menu when a session is saved. */
@RunWith(RobolectricTestRunner.class)
public class PantallaInicioTest {

    /**
     * The one-slot array hands the built activity back to the caller along with the intent. The
     * intent is null when nothing started within the given time.
     */
    private Intent abrirTras(long milisegundos, PantallaInicio[] pantalla) {
        pantalla[0] = Robolectric.buildActivity(PantallaInicio.class).setup().get();
        ShadowLooper.idleMainLooper(milisegundos, TimeUnit.MILLISECONDS);
        return shadowOf(pantalla[0]).getNextStartedActivity();
    }

    @Test
    public void abreLoginSinSesionYMenuConSesion() {
        // The logo animation would otherwise run the clock on frame by frame.
        ShadowChoreographer.setPaused(true);
        PantallaInicio[] pantalla = new PantallaInicio[1];
        // At 2000 ms the 2250 ms delay has not run out, so nothing has started yet.
        assertNull(abrirTras(2000, pantalla));
        // 250 ms more brings the total to 2250 ms, exactly the delay, so login starts now.
        ShadowLooper.idleMainLooper(250, TimeUnit.MILLISECONDS);
        Intent siguiente = shadowOf(pantalla[0]).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), siguiente.getComponent().getClassName());
        // Besides starting login, the launcher finishes itself.
        assertTrue(pantalla[0].isFinishing());

        // commit() writes synchronously, so the next launcher reads the session as soon as it is
        // built.
        RuntimeEnvironment.getApplication().getSharedPreferences("DatosUsuario", Context.MODE_PRIVATE)
                .edit().putBoolean("iniciarSesion", true).commit();
        siguiente = abrirTras(2250, pantalla);
        assertEquals(MenuActivity.class.getName(), siguiente.getComponent().getClassName());
    }
}
