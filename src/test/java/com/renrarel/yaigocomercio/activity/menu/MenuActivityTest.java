/*
 * Builds MenuActivity after the rule stores a session, then checks the bottom navigation through
 * the static MenuActivity.bottomNavigation. The checks cover the five items, the fragment placed
 * in main_fragment for the selected item, and the entry on Pedidos when the intent carries
 * idNotificacion. They also cover the badge text on item 3, which follows the notification count
 * kept in Preferences. The count is re-read on the "menu_cantidad_notificaciones" broadcast and on
 * resume. The main looper is idled after each change so that fragment transactions and broadcast
 * receivers have run before assertions.
 */
package com.renrarel.yaigocomercio.activity.menu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.renrarel.yaigocomercio.R;
import com.renrarel.yaigocomercio.ServidorDePrueba;
import com.renrarel.yaigocomercio.fragments.PedidosFragment;
import com.renrarel.yaigocomercio.fragments.ProductosFragment;
import com.renrarel.yaigocomercio.utilis.Preferences;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

import java.util.Arrays;

/** The five-tab menu, its fragments, the badge on tab 3 and the entry from a notification. */
@RunWith(RobolectricTestRunner.class)
public class MenuActivityTest {

    @Rule
    public ServidorDePrueba servidor = new ServidorDePrueba();

    @Before
    public void sesion() {
        // The session is stored before any test builds the menu.
        servidor.iniciarSesion();
    }

    /**
     * Returns whatever fragment currently fills the main_fragment container.
     */
    private static Fragment fragmentoActual(MenuActivity menu) {
        return menu.getSupportFragmentManager().findFragmentById(R.id.main_fragment);
    }

    /**
     * Reads the badge view inside item 3 of the navigation library; an empty string means no badge
     * is shown.
     */
    private static String insignia() {
        return ((TextView) MenuActivity.bottomNavigation.getViewAtPosition(3)
                .findViewById(com.aurelhubert.ahbottomnavigation.R.id.bottom_navigation_notification))
                .getText().toString();
    }

    @Test
    public void cincoPestanasProductosPrimeroYLaInsigniaSigueALasNotificaciones() {
        MenuActivity menu = Robolectric.buildActivity(MenuActivity.class).setup().get();
        // Idling commits the pending fragment transaction, so main_fragment holds a fragment when
        // it is read.
        ShadowLooper.idleMainLooper();
        assertEquals(5, MenuActivity.bottomNavigation.getItemsCount());
        assertTrue(fragmentoActual(menu) instanceof ProductosFragment);

        MenuActivity.bottomNavigation.setCurrentItem(3);
        ShadowLooper.idleMainLooper();
        assertTrue(fragmentoActual(menu) instanceof PedidosFragment);

        Preferences preferences = new Preferences(menu);
        // The count is written first; the broadcast only tells the menu to read it again.
        preferences.setCantidadNotificaciones(2);
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent("menu_cantidad_notificaciones"));
        ShadowLooper.idleMainLooper();
        assertEquals("2", insignia());
    }

    @Test
    public void desdeUnaNotificacionAbrePedidos() {
        // With idNotificacion true the menu selects item 3, Pedidos, instead of the first item.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MenuActivity.class).putExtra("idNotificacion", true);
        MenuActivity menu = Robolectric.buildActivity(MenuActivity.class, intent).setup().get();
        ShadowLooper.idleMainLooper();
        assertEquals(3, MenuActivity.bottomNavigation.getCurrentItem());
        assertTrue(fragmentoActual(menu) instanceof PedidosFragment);
    }

    @Test
    public void alConcederLosPermisosPedidosSigueAbierto() {
        // Registering the device throws here (no Firebase), as where the system withholds the device id.
        MenuActivity menu = Robolectric.buildActivity(MenuActivity.class).setup().get();
        // The permissions request made during setup is answered with every permission granted.
        ShadowActivity.PermissionsRequest pedido = shadowOf(menu).getLastRequestedPermission();
        int[] respuestas = new int[pedido.requestedPermissions.length];
        Arrays.fill(respuestas, PackageManager.PERMISSION_GRANTED);
        menu.onRequestPermissionsResult(pedido.requestCode, pedido.requestedPermissions, respuestas);
        assertTrue(new Preferences(menu).getSolicitarPermisos());
        assertFalse(menu.isFinishing());
    }

    @Test
    public void alVolverLaInsigniaSeRedibujaYConCeroSeBorra() {
        ActivityController<MenuActivity> controlador = Robolectric.buildActivity(MenuActivity.class).setup();
        Preferences preferences = new Preferences(controlador.get());
        preferences.setCantidadNotificaciones(5);
        // Pausing and resuming alone makes the menu read the count again, with no broadcast sent.
        controlador.pause().resume();
        ShadowLooper.idleMainLooper();
        assertEquals("5", insignia());

        preferences.setCantidadNotificaciones(0);
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent("menu_cantidad_notificaciones"));
        ShadowLooper.idleMainLooper();
        // A count of 0 leaves the badge text empty rather than showing "0".
        assertEquals("", insignia());
    }
}
