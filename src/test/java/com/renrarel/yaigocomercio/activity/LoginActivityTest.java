/*
 * Drives LoginActivity through Robolectric against the server held by the ServidorDePrueba rule.
 * Each test types credentials, clicks the login button, then checks the started activity, the
 * values stored through Preferences, the dialogs shown and the permissions requested. abrir grants
 * phone-state permission and sets the permissions flag to true before the activity is built, so
 * the activity opens straight to its form. Tests that need other conditions change them after that
 * setup. Answers that arrive later are awaited with ServidorDePrueba.esperar before any assertion
 * reads them.
 */
package com.renrarel.yaigocomercio.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.widget.EditText;

import com.renrarel.yaigocomercio.R;
import com.renrarel.yaigocomercio.ServidorDePrueba;
import com.renrarel.yaigocomercio.activity.menu.MenuActivity;
import com.renrarel.yaigocomercio.utilis.Permisos;
import com.renrarel.yaigocomercio.utilis.Preferences;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

/** Login against the API server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    /**
     * As a JUnit rule, the server is set up before and torn down after each test, so every test
     * sees the same starting data.
     */
    @Rule
    public ServidorDePrueba servidor = new ServidorDePrueba();

    private LoginActivity login;

    @Before
    public void abrir() {
        // Without this grant the login click asks for permissions instead of sending the request,
        // as sinPermisoDeTelefonoLosPideEnVezDeIngresar shows.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        // A true flag keeps the activity from showing the first-start permissions notice. It must
        // be set before the build, because the notice comes up during setup.
        new Preferences(RuntimeEnvironment.getApplication()).setSolicitarPermisos(true);
        // setup() runs create, start and resume, so the views are inflated and clickable when the
        // test starts.
        login = Robolectric.buildActivity(LoginActivity.class).setup().get();
    }

    /**
     * Sets both fields and clicks; the answer can arrive on another thread, so callers wait for
     * its effect rather than asserting at once.
     */
    private void ingresar(String usuario, String contrasena) {
        ((EditText) login.findViewById(R.id.et_login_usuario)).setText(usuario);
        ((EditText) login.findViewById(R.id.et_login_contrasena)).setText(contrasena);
        login.findViewById(R.id.btn_login_iniciar_sesion).performClick();
    }

    @Test
    public void loginCorrectoGuardaLaSesionYAbreElMenu() {
        // The assertions below show what the answer for this account carries: branch 7 and the
        // city contact's name and phone.
        ingresar("tienda@yaigo.test", "tienda123");
        // peekNextStartedActivity does not consume the intent, so getNextStartedActivity still
        // returns it afterwards.
        ServidorDePrueba.esperar(() -> shadowOf(login).peekNextStartedActivity() != null);

        Intent menu = shadowOf(login).getNextStartedActivity();
        assertEquals(MenuActivity.class.getName(), menu.getComponent().getClassName());
        Preferences preferences = new Preferences(login);
        // The session flag and the contact fields are kept in preferences, where PantallaInicio
        // and the contact tab later read them.
        assertTrue(preferences.getiniciarSesion());
        assertEquals(7, (int) preferences.getidSucursal());
        assertEquals("Jorge Salvatierra", preferences.getPersonaContactoCiudad());
        assertEquals("77000123", preferences.getTelefonoContactoCiudad());
    }

    @Test
    public void camposVaciosSeMarcanYNoSeEnvianAlServidor() {
        // Only the user field is empty here; the second call leaves it filled, so only the
        // password field is flagged next.
        ingresar("", "tienda123");
        assertNotNull(((EditText) login.findViewById(R.id.et_login_usuario)).getError());

        ingresar("tienda@yaigo.test", "");
        assertNotNull(((EditText) login.findViewById(R.id.et_login_contrasena)).getError());
        // No dialog at all means neither a progress dialog nor a server message appeared, so no
        // request went out.
        assertNull(ShadowDialog.getLatestDialog());
        assertFalse(new Preferences(login).getiniciarSesion());
    }

    @Test
    public void contrasenaIncorrectaMuestraElMensajeDelServidor() {
        ingresar("tienda@yaigo.test", "otra");
        ServidorDePrueba.esperar(() -> ServidorDePrueba.ultimoAviso() != null);

        // Only the ending is fixed: the server's message ends with a code after a space.
        assertTrue(ServidorDePrueba.ultimoAviso().endsWith(" L_A_IN01"));
        assertFalse(new Preferences(login).getiniciarSesion());
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void permisosSePidenAlPrimerInicioYSuRespuestaSeGuarda() {
        Preferences preferences = new Preferences(login);
        // Clearing the flag before building a second activity makes that activity show the
        // permissions notice during its setup.
        preferences.setSolicitarPermisos(false);
        LoginActivity primera = Robolectric.buildActivity(LoginActivity.class).setup().get();
        assertEquals("Para mejorar tu experiencia acepta los siguientes permisos.", ServidorDePrueba.ultimoAviso());
        // The notice's positive button sends the request with the multiple-permissions code and
        // sets the flag back to true.
        ShadowDialog.getLatestDialog().findViewById(R.id.positiveBtn).performClick();
        ShadowActivity.PermissionsRequest pedido = shadowOf(primera).getLastRequestedPermission();
        assertEquals(Permisos.MULTIPLE_PERMISSIONS_REQUEST_CODE, pedido.requestCode);
        assertTrue(preferences.getSolicitarPermisos());

        // Resetting to false first makes the two results tell apart: an all-denied answer leaves
        // the flag false, an all-granted one turns it true.
        preferences.setSolicitarPermisos(false);
        // One result per requested permission, so the array's length matches the request.
        int[] respuestas = new int[pedido.requestedPermissions.length];
        Arrays.fill(respuestas, PackageManager.PERMISSION_DENIED);
        primera.onRequestPermissionsResult(pedido.requestCode, pedido.requestedPermissions, respuestas);
        assertFalse(preferences.getSolicitarPermisos());
        Arrays.fill(respuestas, PackageManager.PERMISSION_GRANTED);
        primera.onRequestPermissionsResult(pedido.requestCode, pedido.requestedPermissions, respuestas);
        assertTrue(preferences.getSolicitarPermisos());
    }

    @Test
    public void sinPermisoDeTelefonoLosPideEnVezDeIngresar() {
        // Denied after setup, and dialogs counted now, so the check below concerns only what the
        // click shows.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.READ_PHONE_STATE);
        int dialogos = ShadowDialog.getShownDialogs().size();
        ingresar("tienda@yaigo.test", "tienda123");
        assertTrue(Arrays.asList(shadowOf(login).getLastRequestedPermission().requestedPermissions)
                .contains(Manifest.permission.READ_PHONE_STATE));
        // No "Verificando" progress dialog: the login request is not sent.
        assertEquals(dialogos, ShadowDialog.getShownDialogs().size());
    }

    @Test
    public void sinServiciosDeGoogleGuardaElTokenDeHuawei() {
        // Robolectric has no Play services, so the Huawei path runs on a thread of its own.
        SharedPreferences pref = login.getSharedPreferences("pref", Context.MODE_PRIVATE);
        // The token is written from a background thread, so the test waits for the key before
        // reading it.
        ServidorDePrueba.esperar(() -> pref.getString("HuaweiPushToken", null) != null);
        assertTrue(pref.getString("HuaweiPushToken", "").endsWith("104000001"));
    }
}
