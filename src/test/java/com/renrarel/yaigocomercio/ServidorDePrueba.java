package com.renrarel.yaigocomercio;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import com.renrarel.yaigocomercio.retrofit.BaseUrl;

import org.junit.rules.ExternalResource;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.function.BooleanSupplier;

import stub.api.ServidorApi;

/**
 * Starts the API server stand-in on a free port for each test and points the app at it;
 * also saves the seed user's session as LoginActivity does, for tests that start past login.
 */
public class ServidorDePrueba extends ExternalResource {

    public ServidorApi servidor;
    private String maquinaVirtual;

    @Override
    protected void before() {
        // Retrofit answers on the main looper only on Android's VM, which it tells by this name.
        maquinaVirtual = System.setProperty("java.vm.name", "Dalvik");
        servidor = ServidorApi.iniciar(0);
        BaseUrl.setBaseUrl(servidor.url());
    }

    @Override
    protected void after() {
        servidor.detener();
        System.setProperty("java.vm.name", maquinaVirtual);
    }

    public void iniciarSesion() {
        RuntimeEnvironment.getApplication().getSharedPreferences("DatosUsuario", Context.MODE_PRIVATE).edit()
                .putBoolean("iniciarSesion", true)
                .putInt("idPersona", 501)
                .putString("nombreCompleto", "María Fernanda Quiroga")
                .putInt("idEmpresa", 30)
                .putInt("idSucursal", 7)
                .putString("personacontactociudad", "Jorge Salvatierra")
                .putString("telefonocontactociudad", "77000123")
                .commit();
    }

    /** Runs the main looper until the condition holds (Retrofit answers on the main thread). */
    public static void esperar(BooleanSupplier condicion) {
        long limite = System.currentTimeMillis() + 10000;
        while (!condicion.getAsBoolean()) {
            if (System.currentTimeMillis() > limite) {
                throw new AssertionError("the app did not get there in 10 s");
            }
            ShadowLooper.idleMainLooper();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        ShadowLooper.idleMainLooper();
    }

    /** The message of the RonaldAlertDialog shown last. */
    public static String ultimoAviso() {
        Dialog dialogo = ShadowDialog.getLatestDialog();
        TextView mensaje = dialogo == null ? null : (TextView) dialogo.findViewById(R.id.message);
        return mensaje == null ? null : mensaje.getText().toString();
    }
}
