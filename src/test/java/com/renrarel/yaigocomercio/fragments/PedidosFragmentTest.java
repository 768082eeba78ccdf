/*
 * Drives the orders board on menu item 3 against the rule's server. abrirPedidos stores a Huawei
 * push token and a session, builds the menu, selects item 3 and waits for the first card. The
 * helpers read order numbers from the cards of menu_rv_pedidos, switch tabs, type in the search
 * field and press "tomar" on a card. Tests also change orders on the server directly through
 * Cliente.getClient(), or point BaseUrl at failing addresses. They then check counts, list
 * contents, paging, reloads on the "menu_pedidos_pendientes" broadcast and the screen started
 * after taking an order. The tall h2000dp screen lays out the whole first page at once; the paging
 * tests use h640dp so the list can scroll.
 */
package com.renrarel.yaigocomercio.fragments;

import static com.renrarel.yaigocomercio.ServidorDePrueba.esperar;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.renrarel.yaigocomercio.R;
import com.renrarel.yaigocomercio.ServidorDePrueba;
import com.renrarel.yaigocomercio.activity.AtenderPedidoActivity;
import com.renrarel.yaigocomercio.activity.menu.MenuActivity;
import com.renrarel.yaigocomercio.pojo.AceptarPedidoPOJO;
import com.renrarel.yaigocomercio.pojo.OrdenListaPOJO;
import com.renrarel.yaigocomercio.retrofit.BaseUrl;
import com.renrarel.yaigocomercio.retrofit.Cliente;
import com.renrarel.yaigocomercio.utilis.PasoDeParametros;

import cn.pedant.SweetAlert.SweetAlertDialog;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

/** The orders board (tab 3 of the menu) and "tomar" on a new-order card. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class PedidosFragmentTest {

    @Rule
    public ServidorDePrueba servidor = new ServidorDePrueba();

    private MenuActivity menu;

    private void abrirPedidos() {
        // LoginActivity saves this token on devices without Google services, as Robolectric is.
        RuntimeEnvironment.getApplication().getSharedPreferences("pref", Context.MODE_PRIVATE).edit()
                .putString("HuaweiPushToken", "token-huawei-1").commit();
        servidor.iniciarSesion();
        menu = Robolectric.buildActivity(MenuActivity.class).setup().get();
        // Selecting item 3 places PedidosFragment, which loads the new-order counts and cards.
        MenuActivity.bottomNavigation.setCurrentItem(3);
        esperar(() -> tarjetas().contains("YG-1001"));
        // The menu asks for permissions when Firebase is missing; only later screens matter here.
        shadowOf(menu).clearNextStartedActivities();
    }

    /** Scrolls up and back to the end; the next page is asked for 2 s after the end shows. */
    private void bajarAlFinal(RecyclerView rv) {
        // Scrolling up first makes the end of the list show again even when the list already sits
        // at the bottom. The 2000 ms idle then reaches the paging delay.
        rv.scrollBy(0, -100000);
        rv.scrollBy(0, 100000);
        ShadowLooper.idleMainLooper(2000, TimeUnit.MILLISECONDS);
    }

    /**
     * Only laid-out children are read, so the list holds the visible cards in screen order. It is
     * empty while the list view is not there yet.
     */
    private List<String> tarjetas() {
        RecyclerView rv = menu.findViewById(R.id.menu_rv_pedidos);
        List<String> ordenes = new ArrayList<>();
        for (int i = 0; rv != null && i < rv.getChildCount(); i++) {
            ordenes.add(((TextView) rv.getChildAt(i).findViewById(R.id.pedido_pendiente_tv_orden)).getText().toString());
        }
        return ordenes;
    }

    private void pestana(int id, String orden) {
        menu.findViewById(id).performClick();
        esperar(() -> tarjetas().contains(orden));
    }

    private void buscar(String texto) {
        ((EditText) menu.findViewById(R.id.pedidos_et_buscar)).setText(texto);
        // The condition is always true, so esperar only makes one pass after the text change;
        // callers read the filtered cards right after.
        esperar(() -> true);
    }

    private void tomar(String orden) {
        RecyclerView rv = menu.findViewById(R.id.menu_rv_pedidos);
        // The card's index among the visible children equals its index in tarjetas(), so the
        // button pressed belongs to that order.
        rv.getChildAt(tarjetas().indexOf(orden)).findViewById(R.id.pedido_pendiente_btn_tomar).performClick();
    }

    private String texto(int id) {
        return ((TextView) menu.findViewById(id)).getText().toString();
    }

    @Test
    public void muestraCantidadesYPedidosNuevosYRegistraElDispositivo() {
        abrirPedidos();

        // The tabs count 6 new, 3 in preparation and 7 delivered orders. Only five cards show
        // because a page holds five, and the sixth new order, YG-1006, comes with the next page.
        assertEquals("6", texto(R.id.pedidos_tv_cantidad_nuevos_pedidos));
        assertEquals("3", texto(R.id.pedidos_tv_cantidad_en_preparacion));
        assertEquals("7", texto(R.id.pedidos_tv_cantidad_entregados));
        assertEquals(Arrays.asList("YG-1001", "YG-1002", "YG-1003", "YG-1004", "YG-1005"), tarjetas());
        // Exactly one device is registered, carrying the stored Huawei token, the type HUAWEI and
        // user 501.
        List<JsonObject> dispositivos = servidor.servidor.dispositivos();
        assertEquals(1, dispositivos.size());
        assertEquals("token-huawei-1", dispositivos.get(0).get("PushID").getAsString());
        assertEquals("HUAWEI", dispositivos.get(0).get("Tipo").getAsString());
        assertEquals(501, dispositivos.get(0).get("UsuarioId").getAsInt());
    }

    @Test
    public void pestanasCarganSusListasYSinPedidosMuestranElAviso() throws IOException {
        abrirPedidos();
        pestana(R.id.pedidos_tv_entregados, "YG-1043");
        // Delivery times are relative to now, so only the page's content is fixed.
        List<String> entregados = tarjetas();
        // The cards are sorted before comparing, because delivery order changes with the current
        // time.
        Collections.sort(entregados);
        assertEquals(Arrays.asList("YG-1041", "YG-1042", "YG-1043", "YG-1044", "YG-1045"), entregados);
        pestana(R.id.pedidos_tv_en_preparacion, "YG-1011");
        assertEquals(Arrays.asList("YG-1011", "YG-1012", "YG-1013"), tarjetas());

        // Marking all three orders ready on the server empties the tab. Clicking the tab again
        // reloads it, which shows layoutSinDatos and hides the list.
        for (int id : new int[]{1011, 1012, 1013}) {
            Cliente.getClient().ordenLista(new OrdenListaPOJO(id)).execute();
        }
        menu.findViewById(R.id.pedidos_tv_en_preparacion).performClick();
        esperar(() -> menu.findViewById(R.id.layoutSinDatos).getVisibility() == View.VISIBLE);
        assertEquals("No hay pedidos en preparación", texto(R.id.title_sinpedido));
        assertEquals(View.GONE, menu.findViewById(R.id.menu_rv_pedidos).getVisibility());
    }

    @Test
    public void buscarDejaSoloLasTarjetasDelNumero() {
        abrirPedidos();
        buscar("1003");
        assertEquals(Arrays.asList("YG-1003"), tarjetas());
        buscar("");
        // Clearing the search brings back the five cards of the first page.
        assertEquals(5, tarjetas().size());

        pestana(R.id.pedidos_tv_entregados, "YG-1043");
        // Lowercase "yg-1044" still finds "YG-1044", so matching ignores case.
        buscar("yg-1044");
        assertEquals(Arrays.asList("YG-1044"), tarjetas());
    }

    @Test
    @Config(qualifiers = "h640dp")
    public void alBajarHastaElFinalCargaLaPaginaSiguiente() {
        abrirPedidos();
        // A cleared search shows the full list again; the next page must then come once.
        buscar("1003");
        buscar("");
        RecyclerView rv = menu.findViewById(R.id.menu_rv_pedidos);
        rv.scrollBy(0, 100000);
        // The next page is asked for 2 s after the end of the list shows.
        ShadowLooper.idleMainLooper(2000, TimeUnit.MILLISECONDS);
        esperar(() -> rv.getAdapter().getItemCount() > 5);
        // Exactly 6: the second page adds only YG-1006, and the earlier cleared search has not
        // asked for that page a second time.
        assertEquals(6, rv.getAdapter().getItemCount());
        // Scrolling to the end again lays out the new card, so it appears among the children.
        rv.scrollBy(0, 100000);
        assertTrue(tarjetas().contains("YG-1006"));
    }

    @Test
    public void avisoDePedidosPendientesRecargaLaLista() throws IOException {
        abrirPedidos();
        // Accepting YG-1001 on the server takes it out of new orders; after the broadcast the list
        // shifts up and YG-1006 comes in as fifth.
        Cliente.getClient().aceptarPedido(new AceptarPedidoPOJO(1001)).execute();

        menu.sendBroadcast(new Intent("menu_pedidos_pendientes"));
        esperar(() -> tarjetas().contains("YG-1006"));
        assertEquals(Arrays.asList("YG-1002", "YG-1003", "YG-1004", "YG-1005", "YG-1006"), tarjetas());
    }

    @Test
    public void tomarAbreLaAtencionDelPedidoOAvisaSiYaFueAceptado() throws IOException {
        abrirPedidos();
        // YG-1002 is accepted first on the server, so taking it on the card gets the server's
        // refusal and starts no screen.
        Cliente.getClient().aceptarPedido(new AceptarPedidoPOJO(1002)).execute();
        tomar("YG-1002");
        esperar(() -> ServidorDePrueba.ultimoAviso() != null);
        assertEquals("El pedido ha sido aceptado desde otro dispositivo", ServidorDePrueba.ultimoAviso());
        assertNull(shadowOf(menu).peekNextStartedActivity());

        tomar("YG-1003");
        esperar(() -> shadowOf(menu).peekNextStartedActivity() != null);
        Intent atender = shadowOf(menu).getNextStartedActivity();
        assertEquals(AtenderPedidoActivity.class.getName(), atender.getComponent().getClassName());
        // Taking YG-1003 starts AtenderPedidoActivity with the order's id kept in the static
        // PasoDeParametros.IDSOLICITUDPEDIDO.
        assertEquals("1003", PasoDeParametros.IDSOLICITUDPEDIDO);
    }

    @Test
    public void conLaPrimeraListaFallidaSeCierraLaCargaYLasPestanasAndan() {
        // Every call gets an HTTP error (404) until the first list has been answered.
        BaseUrl.setBaseUrl(servidor.servidor.url() + "nada/");
        servidor.iniciarSesion();
        menu = Robolectric.buildActivity(MenuActivity.class).setup().get();
        MenuActivity.bottomNavigation.setCurrentItem(3);
        esperar(() -> ShadowDialog.getLatestDialog() instanceof SweetAlertDialog);
        Dialog carga = ShadowDialog.getLatestDialog();
        // Once the failed first list closes the loading dialog, the real URL is restored and
        // switching tabs still loads cards.
        esperar(() -> !carga.isShowing());
        BaseUrl.setBaseUrl(servidor.servidor.url());
        pestana(R.id.pedidos_tv_entregados, "YG-1043");
    }

    @Test
    @Config(qualifiers = "h640dp")
    public void unaPaginaFallidaSeVuelveAPedirAlBajarDeNuevo() {
        abrirPedidos();
        RecyclerView rv = menu.findViewById(R.id.menu_rv_pedidos);
        // An HTTP error, then a network failure (closed port), then the server again.
        for (String url : new String[]{servidor.servidor.url() + "nada/", "http://127.0.0.1:1/", servidor.servidor.url()}) {
            BaseUrl.setBaseUrl(url);
            bajarAlFinal(rv);
            esperar(() -> menu.findViewById(R.id.progressBar).getVisibility() == View.GONE);
        }
        esperar(() -> rv.getAdapter().getItemCount() > 5);
        assertEquals(6, rv.getAdapter().getItemCount());
    }

    @Test
    @Config(qualifiers = "h640dp")
    public void avisoDePedidosTraeLaPrimeraPaginaYSoloEnSuPestana() throws InterruptedException {
        abrirPedidos();
        RecyclerView rv = menu.findViewById(R.id.menu_rv_pedidos);
        // Page two is loaded first, so the list holds 6 orders before the broadcast.
        bajarAlFinal(rv);
        esperar(() -> rv.getAdapter().getItemCount() > 5);
        RecyclerView.Adapter<?> paginado = rv.getAdapter();
        menu.sendBroadcast(new Intent("menu_pedidos_pendientes"));
        esperar(() -> rv.getAdapter() != paginado);
        // The broadcast replaces the paged adapter with a fresh first page of five cards that
        // starts again at YG-1001.
        assertEquals(5, rv.getAdapter().getItemCount());
        assertEquals("YG-1001", tarjetas().get(0));

        RecyclerView.Adapter<?> nuevos = rv.getAdapter();
        menu.findViewById(R.id.pedidos_tv_entregados).performClick();
        esperar(() -> rv.getAdapter() != nuevos);
        RecyclerView.Adapter<?> entregados = rv.getAdapter();
        // On the delivered tab the same broadcast must leave the adapter alone, which the
        // assertSame below checks after the wait.
        menu.sendBroadcast(new Intent("menu_pedidos_pendientes"));
        esperar(() -> true);
        // A reload would come back in a few milliseconds from the local stand-in.
        Thread.sleep(500);
        esperar(() -> true);
        assertSame(entregados, rv.getAdapter());
    }
}
