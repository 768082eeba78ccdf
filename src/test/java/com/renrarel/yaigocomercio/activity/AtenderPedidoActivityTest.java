/*
 * Drives AtenderPedidoActivity the way a user reaches it: the rule's server serves the seeded
 * orders, the menu's new-orders tab is opened, and the card's button supplies the intent that
 * starts the screen. Each test then reads the detail rows and totals, or presses accept or reject.
 * Order states are read back from the server, so the tests check both the screen and the request
 * it sent. Every wait goes through esperar, because Retrofit answers arrive on the main looper and
 * only run when it is idled.
 */
package com.renrarel.yaigocomercio.activity;

import static com.renrarel.yaigocomercio.ServidorDePrueba.esperar;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.renrarel.yaigocomercio.R;
import com.renrarel.yaigocomercio.ServidorDePrueba;
import com.renrarel.yaigocomercio.activity.menu.MenuActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Attending a new order: detail, coupon total, accept, reject with a reason. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class AtenderPedidoActivityTest {

    /**
     * A new server starts before each test and stops after it, so a state changed by one test
     * never reaches the next.
     */
    @Rule
    public ServidorDePrueba servidor = new ServidorDePrueba();

    private AtenderPedidoActivity atender;

    /** As the app does: "tomar" on the order's card in Pedidos sets PasoDeParametros and starts the screen. */
    private void atenderDesdeSuTarjeta(String orden) {
        atender = Robolectric.buildActivity(AtenderPedidoActivity.class, servidor.tomarDesdeSuTarjeta(0, orden)).setup().get();
        // The row count is polled because the detail arrives from the server after setup returns;
        // if no row ever appears, the wait fails after ten seconds.
        esperar(() -> ((RecyclerView) atender.findViewById(R.id.rv_detalle_pedido)).getChildCount() > 0);
    }

    private String texto(int id) {
        return ((TextView) atender.findViewById(id)).getText().toString();
    }

    /**
     * Peeks rather than takes, so repeated calls inside a wait and the assertion after it see the
     * same intent; null means nothing was started.
     */
    private String siguiente() {
        return shadowOf(atender).peekNextStartedActivity() == null ? null
                : shadowOf(atender).peekNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void detalleMuestraProductosExtrasEInstrucciones() {
        atenderDesdeSuTarjeta("YG-1001");
        RecyclerView rv = atender.findViewById(R.id.rv_detalle_pedido);
        List<String> filas = new ArrayList<>();
        for (int i = 0; i < rv.getChildCount(); i++) {
            TextView nombre = rv.getChildAt(i).findViewById(R.id.card_pedido_detalle_nombre);
            TextView nota = rv.getChildAt(i).findViewById(R.id.tv_card_detalle_pedido_observaciones);
            // Product and extra rows have a name view and instruction rows a note view, so
            // whichever one exists gives the row's text.
            filas.add((nombre != null ? nombre : nota).getText().toString().trim());
        }

        // Each product is followed by its extras and then an instructions row. That row holds the
        // text in the product name's parentheses, or the placeholder when there is none, as for
        // Papas fritas.
        assertEquals(Arrays.asList("Hamburguesa clásica", "Queso extra", "sin cebolla", "Papas fritas", "Cheddar",
                "No hay instrucciones", "Gaseosa", "bien fría"), filas);
        // Only products are counted, three here, not their extras or instruction rows.
        assertEquals("(3 items)", texto(R.id.tv_atender_cant_items));
        assertEquals("Bs 101.00", texto(R.id.tv_atender_monto_total));
        assertEquals(View.GONE, atender.findViewById(R.id.constrainCupon).getVisibility());
    }

    @Test
    public void cuponDelCarritoRebajaElTotal() {
        atenderDesdeSuTarjeta("YG-1002");

        assertEquals(View.VISIBLE, atender.findViewById(R.id.constrainCupon).getVisibility());
        assertEquals("Bs 62.00", texto(R.id.tv_subtotal));
        assertEquals("Bs-10.00", texto(R.id.tv_cupon_descuento));
        // The total is the subtotal less the coupon: 62.00 - 10.00 = 52.00.
        assertEquals("Bs 52.00", texto(R.id.tv_atender_monto_total));
    }

    @Test
    public void aceptarPasaElPedidoAPreparacionYVuelveAlMenu() {
        atenderDesdeSuTarjeta("YG-1001");
        atender.findViewById(R.id.btn_preparar_pedido2).performClick();

        esperar(() -> siguiente() != null);
        assertEquals(MenuActivity.class.getName(), siguiente());
        // State 12 on the server shows that the accept request reached it before the screen
        // returned to the menu.
        assertEquals(12, servidor.servidor.estadoPedido(1001));
    }

    @Test
    public void rechazarPorOtroMotivoPideElTextoYLuegoRechaza() {
        atenderDesdeSuTarjeta("YG-1003");
        atender.findViewById(R.id.btn_rechazar_pedido2).performClick();
        esperar(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.rb_motivo_4) != null);
        Dialog motivos = ShadowDialog.getLatestDialog();
        EditText otro = motivos.findViewById(R.id.et_dialog_rechazar);

        motivos.findViewById(R.id.rb_motivo_4).performClick();
        motivos.findViewById(R.id.btn_confirmar_rechazo).performClick();
        // With a condition that already holds, this only runs the pending main-thread work once,
        // so the validation has run before the checks.
        esperar(() -> true);
        assertNotNull(otro.getError());
        assertNull(siguiente());
        // Choosing the free-text reason with the box empty sets an error on it and sends nothing:
        // no screen starts and the order keeps state 8.
        assertEquals(8, servidor.servidor.estadoPedido(1003));

        otro.setText("Se acabó el pan");
        motivos.findViewById(R.id.btn_confirmar_rechazo).performClick();
        esperar(() -> siguiente() != null);
        assertEquals(MenuActivity.class.getName(), siguiente());
        // Once the text is filled, the same button rejects the order, and the server records state
        // 9.
        assertEquals(9, servidor.servidor.estadoPedido(1003));
    }

    @Test
    public void detalleJuntaLosPedidosYNumeraCadaProducto() {
        // This seed splits the order into several entries; the screen joins their products into
        // one list.
        servidor.sembrar("src/test/resources/pedidos_varios.json");
        atenderDesdeSuTarjeta("YG-1001");
        RecyclerView rv = atender.findViewById(R.id.rv_detalle_pedido);

        assertEquals("(2 items)", texto(R.id.tv_atender_cant_items));
        // There are two products across the entries, and the fourth row is the second product's
        // header, numbered against the joined count.
        assertEquals("ITEM 2 DE 2", ((TextView) rv.getChildAt(3).findViewById(R.id.tv_cant_item)).getText().toString());
        // The row of the extra "Queso extra" reused for the free "Ketchup".
        View fila = ServidorDePrueba.reusarFila(rv, 1, 4);
        // An empty price means binding cleared the price left by the extra that the row showed
        // before.
        assertEquals("", ((TextView) fila.findViewById(R.id.card_pedido_detalle_precio)).getText().toString());
    }

    @Test
    public void pedidoSinProductosTerminaDeCargar() {
        servidor.sembrar("src/test/resources/pedidos_varios.json");
        atender = Robolectric.buildActivity(AtenderPedidoActivity.class, servidor.tomarDesdeSuTarjeta(0, "YG-1002")).setup().get();
        // The list never gets rows here, so the wait is on the item count text instead, which is
        // set once loading ends.
        esperar(() -> !texto(R.id.tv_atender_cant_items).isEmpty());

        assertEquals("(0 items)", texto(R.id.tv_atender_cant_items));
        // The progress dialog must close even when there is nothing to list.
        assertFalse(atender.pDialog.isShowing());
    }
}
