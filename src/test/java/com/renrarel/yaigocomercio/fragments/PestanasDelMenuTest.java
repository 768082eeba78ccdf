/*
 * Opens the menu on items 2, 4 and 1 with a stored session and checks each fragment's view. The
 * history list is compared with the server's own answer for branch 7, page 0. The earnings view is
 * checked for today, the month and all time as its buttons are pressed. The city contact is
 * checked for its call and WhatsApp intents, or for "No definido" when nothing is stored.
 * abrirPestana waits until the fragment in main_fragment has a view, and filas binds every adapter
 * position into a fresh holder, so rows off screen are checked too.
 */
package com.renrarel.yaigocomercio.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.renrarel.yaigocomercio.R;
import com.renrarel.yaigocomercio.ServidorDePrueba;
import com.renrarel.yaigocomercio.activity.menu.MenuActivity;
import com.renrarel.yaigocomercio.json.EHistorialJSON;
import com.renrarel.yaigocomercio.pojo.HistorialPedidoPOJO;
import com.renrarel.yaigocomercio.retrofit.BaseUrl;
import com.renrarel.yaigocomercio.retrofit.Cliente;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

/** History (tab 2), earnings (tab 4) and city contact (tab 1) of the menu. */
@RunWith(RobolectricTestRunner.class)
public class PestanasDelMenuTest {

    @Rule
    public ServidorDePrueba servidor = new ServidorDePrueba();

    private MenuActivity menu;

    @Before
    public void sesion() {
        servidor.iniciarSesion();
    }

    /**
     * Builds a new menu on each call and keeps it in the field, so tests can read the intents it
     * starts.
     */
    private View abrirPestana(int pestana) {
        menu = Robolectric.buildActivity(MenuActivity.class).setup().get();
        MenuActivity.bottomNavigation.setCurrentItem(pestana);
        ServidorDePrueba.esperar(() -> menu.getSupportFragmentManager().findFragmentById(R.id.main_fragment).getView() != null);
        return menu.getSupportFragmentManager().findFragmentById(R.id.main_fragment).getView();
    }

    private static String texto(View vista, int id) {
        return ((TextView) vista.findViewById(id)).getText().toString();
    }

    /** Binds each row of the list through its adapter, as the RecyclerView would. */
    @SuppressWarnings("unchecked")
    private static List<View> filas(RecyclerView lista) {
        RecyclerView.Adapter<RecyclerView.ViewHolder> adaptador = lista.getAdapter();
        List<View> filas = new ArrayList<>();
        for (int i = 0; i < adaptador.getItemCount(); i++) {
            // Each position gets its own holder of that position's view type, so no row carries
            // data left from another.
            RecyclerView.ViewHolder fila = adaptador.createViewHolder(lista, adaptador.getItemViewType(i));
            adaptador.bindViewHolder(fila, i);
            filas.add(fila.itemView);
        }
        return filas;
    }

    @Test
    @SuppressWarnings("unchecked")
    public void historialMuestraLaPrimeraPaginaDeEntregadosEnElOrdenDelServidor() throws Exception {
        RecyclerView lista = abrirPestana(2).findViewById(R.id.rv_lugares);
        ServidorDePrueba.esperar(() -> lista.getAdapter() != null);

        List<String> delServidor = new ArrayList<>();
        // The server is asked directly for branch 7, page 0, so that the order shown can be
        // compared with the server's own order.
        for (EHistorialJSON h : Cliente.getClient().listarHistorialPedidos(new HistorialPedidoPOJO(7, 0)).execute().body().getData()) {
            delServidor.add(h.getNroOrden());
        }
        List<String> mostradas = new ArrayList<>();
        for (View fila : filas(lista)) {
            String orden = texto(fila, R.id.historial_pedido_tv_orden);
            mostradas.add(orden);
            // substring(3) drops "YG-", for example "YG-1042" gives 1042. Every row must be in
            // state 14, the state of delivered orders.
            assertEquals(14, servidor.servidor.estadoPedido(Integer.parseInt(orden.substring(3))));
            if (orden.equals("YG-1042")) {
                // 70.00 less its 10.00 cart coupon.
                assertEquals("Bs 60.00", texto(fila, R.id.historial_pedido_tv_total));
                assertEquals("Cupón (Carrito)", texto(fila, R.id.historial_pedido_tv_cupon_nombre));
            }
        }
        assertEquals(5, mostradas.size());
        assertEquals(delServidor, mostradas);
        assertTrue(mostradas.contains("YG-1042"));

        // A card that showed an order without a coupon shows the coupon when reused for YG-1042.
        RecyclerView.Adapter<RecyclerView.ViewHolder> adaptador = (RecyclerView.Adapter<RecyclerView.ViewHolder>) lista.getAdapter();
        // One holder is bound first to an order without a coupon, then to YG-1042. The coupon
        // block must come back to visible after the first binding left it hidden.
        RecyclerView.ViewHolder reusada = adaptador.createViewHolder(lista, 0);
        adaptador.bindViewHolder(reusada, mostradas.indexOf("YG-1041"));
        adaptador.bindViewHolder(reusada, mostradas.indexOf("YG-1042"));
        assertEquals(View.VISIBLE, reusada.itemView.findViewById(R.id.historial_pedidoll_cupon).getVisibility());
    }

    @Test
    public void historialConErrorDelServidorCierraLaCargaYAvisa() {
        // Under this prefix the server answers 404, so the fragment shows the "Not Found" reason
        // and must still close its loading dialog.
        BaseUrl.setBaseUrl(servidor.servidor.url() + "nada/");
        abrirPestana(2);
        ServidorDePrueba.esperar(() -> ServidorDePrueba.ultimoAviso() != null);
        assertEquals("Not Found", ServidorDePrueba.ultimoAviso());
        assertFalse(((HistorialFragment) menu.getSupportFragmentManager().findFragmentById(R.id.main_fragment)).pDialog.isShowing());
    }

    @Test
    public void gananciasDeHoyDelMesYTotalesCambianConLosBotones() {
        View vista = abrirPestana(4);
        ServidorDePrueba.esperar(() -> !texto(vista, R.id.mis_ganancias_tv_total).isEmpty());
        // Seed, branch 7, delivered: 71 + 70 today, 62 + 150 earlier this month (today on the 1st),
        // 40 + 73 + 22 before; the shop keeps 90%.
        String hoy = LocalDate.now().getDayOfMonth() == 1 ? "Bs 317.70" : "Bs 126.90";
        assertEquals(hoy, texto(vista, R.id.mis_ganancias_tv_total));
        assertEquals("Ganancias al día de hoy ", texto(vista, R.id.mis_ganancias_tv_filtro));

        vista.findViewById(R.id.mis_ganancias_btn_mes).performClick();
        assertEquals("Bs 317.70", texto(vista, R.id.mis_ganancias_tv_total));
        assertEquals("Ganancias en el mes de ", texto(vista, R.id.mis_ganancias_tv_filtro));
        assertTrue(texto(vista, R.id.mis_ganancias_tv_fecha).endsWith(" " + LocalDate.now().getYear()));
        // The month view leaves the hour empty; the total view leaves the date empty as well.
        assertEquals("", texto(vista, R.id.mis_ganancias_tv_hora));

        vista.findViewById(R.id.mis_ganancias_btn_total).performClick();
        // The all-time total is 353 + 40 + 73 + 22 = 488, and 488 × 0.9 = 439.20.
        assertEquals("Bs 439.20", texto(vista, R.id.mis_ganancias_tv_total));
        assertEquals("Ganancias en total ", texto(vista, R.id.mis_ganancias_tv_filtro));
        assertEquals("", texto(vista, R.id.mis_ganancias_tv_fecha));

        vista.findViewById(R.id.mis_ganancias_btn_hoy).performClick();
        assertEquals(hoy, texto(vista, R.id.mis_ganancias_tv_total));
        RecyclerView historial = vista.findViewById(R.id.rv_tabla_historial_pedidos);
        ServidorDePrueba.esperar(() -> historial.getAdapter() != null);
        // After returning to today, the orders table below the totals lists 5 rows.
        assertEquals(5, historial.getAdapter().getItemCount());
    }

    @Test
    public void contactoDeLaCiudadLlamaYEscribePorWhatsapp() {
        // The fragment puts the country code 591 in front of the stored local number.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        View vista = abrirPestana(1);
        assertEquals("Jorge Salvatierra", texto(vista, R.id.contacto_tv_nombre));

        vista.findViewById(R.id.contacto_btn_whatsapp).performClick();
        Intent whatsapp = shadowOf(menu).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, whatsapp.getAction());
        assertEquals("https://api.whatsapp.com/send?phone=59177000123", whatsapp.getDataString());

        vista.findViewById(R.id.contacto_btn_llamar).performClick();
        Intent llamada = shadowOf(menu).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, llamada.getAction());
        // The call uses the stored number as it is, with no country code.
        assertEquals("tel:77000123", llamada.getDataString());
    }

    @Test
    public void sinContactoMuestraNoDefinidoYOcultaLosBotones() {
        // Both contact keys are stored as empty strings, which the fragment treats as no contact:
        // it shows "No definido" and hides both buttons.
        RuntimeEnvironment.getApplication().getSharedPreferences("DatosUsuario", Context.MODE_PRIVATE).edit()
                .putString("personacontactociudad", "").putString("telefonocontactociudad", "").commit();
        View vista = abrirPestana(1);
        assertEquals("No definido", texto(vista, R.id.contacto_tv_nombre));
        assertEquals(View.GONE, vista.findViewById(R.id.contacto_btn_llamar).getVisibility());
        assertEquals(View.GONE, vista.findViewById(R.id.contacto_btn_whatsapp).getVisibility());
    }
}
