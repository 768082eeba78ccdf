package com.renrarel.yaigocomercio;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.renrarel.yaigocomercio.activity.menu.MenuActivity;

import com.renrarel.yaigocomercio.retrofit.BaseUrl;

import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.nio.file.Paths;
import java.util.function.BooleanSupplier;

import stub.api.ServidorApi;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the API server stand-in on a free port for each test and points the app at it;
 * also saves the seed user's session as LoginActivity does, for tests that start past login.
 */
public class ServidorDePrueba extends ExternalResource {

    public ServidorApi servidor;
    /**
     * Value of java.vm.name before the test, put back in after().
     */
    private String maquinaVirtual;

    @Override
    protected void before() {
        // Retrofit answers on the main looper only on Android's VM, which it tells by this name.
        maquinaVirtual = System.setProperty("java.vm.name", "Dalvik");
        // Started before BaseUrl is set, since its URL carries the port it got.
        servidor = ServidorApi.iniciar(0);
        // Cliente sees the changed base URL and builds a new Retrofit on its next call.
        BaseUrl.setBaseUrl(servidor.url());
    }

    @Override
    protected void after() {
        servidor.detener();
        // Restores the VM name so later tests see the real one.
        System.setProperty("java.vm.name", maquinaVirtual);
    }

    /** Restarts the stand-in with another seed file (path from the project root) and points the app at it. */
    public void sembrar(String semilla) {
        // The old server is stopped first, since after() stops only the one held in servidor.
        servidor.detener();
        servidor = ServidorApi.iniciar(0, Paths.get(semilla));
        BaseUrl.setBaseUrl(servidor.url());
    }

    public void iniciarSesion() {
        // Same preferences file and keys as the login screen; commit writes synchronously, so the
        // screen under test reads them on creation.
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
        // A 10 s cap makes a condition that never holds fail the test instead of hanging it.
        long limite = System.currentTimeMillis() + 10000;
        while (!condicion.getAsBoolean()) {
            if (System.currentTimeMillis() > limite) {
                throw new AssertionError("the app did not get there in 10 s");
            }
            // Delivers the callbacks Retrofit has posted to the main thread so far.
            ShadowLooper.idleMainLooper();
            try {
                // Gives the server thread time to answer between looper runs.
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        // One more run to deliver work queued by the step that made the condition true.
        ShadowLooper.idleMainLooper();
    }

    /** Binds the holder of the list's row "fila" to the item at "posicion", as RecyclerView does when it reuses a row. */
    @SuppressWarnings("unchecked")
    public static View reusarFila(RecyclerView rv, int fila, int posicion) {
        // fila is a child index on screen, not an adapter position; the bind runs with no layout
        // pass, so views keep whatever the previous bind left unless the adapter resets them.
        RecyclerView.ViewHolder holder = rv.getChildViewHolder(rv.getChildAt(fila));
        ((RecyclerView.Adapter<RecyclerView.ViewHolder>) rv.getAdapter()).bindViewHolder(holder, posicion);
        return holder.itemView;
    }

    /** The message of the RonaldAlertDialog shown last. */
    public static String ultimoAviso() {
        Dialog dialogo = ShadowDialog.getLatestDialog();
        // Null when no dialog has been shown or it has no R.id.message view.
        TextView mensaje = dialogo == null ? null : (TextView) dialogo.findViewById(R.id.message);
        return mensaje == null ? null : mensaje.getText().toString();
    }

    /**
     * As the app does: opens the menu's orders tab, then its list pestana (0 keeps the new
     * orders), and presses the button of the order's card; returns the intent the card starts.
     */
    public Intent tomarDesdeSuTarjeta(int pestana, String orden) {
        iniciarSesion();
        MenuActivity menu = Robolectric.buildActivity(MenuActivity.class).setup().get();
        // Item 3 of the bottom bar is the orders tab.
        MenuActivity.bottomNavigation.setCurrentItem(3);
        // YG-1001 is on the first list, so seeing it means that list has loaded before any tab
        // switch.
        esperar(() -> tarjeta(menu, "YG-1001") != null);
        // Drops activities started while the menu was set up, so the one returned is the card's.
        shadowOf(menu).clearNextStartedActivities();
        if (pestana != 0) {
            // pestana is a view id here, not an index.
            menu.findViewById(pestana).performClick();
        }
        esperar(() -> tarjeta(menu, orden) != null);
        tarjeta(menu, orden).findViewById(R.id.pedido_pendiente_btn_tomar).performClick();
        esperar(() -> shadowOf(menu).peekNextStartedActivity() != null);
        return shadowOf(menu).getNextStartedActivity();
    }

    private static View tarjeta(MenuActivity menu, String orden) {
        RecyclerView rv = menu.findViewById(R.id.menu_rv_pedidos);
        for (int i = 0; rv != null && i < rv.getChildCount(); i++) {
            TextView numero = rv.getChildAt(i).findViewById(R.id.pedido_pendiente_tv_orden);
            // Every row needs the order number view, or this throws NullPointerException.
            if (orden.equals(numero.getText().toString())) return rv.getChildAt(i);
        }
        return null;
    }
}
