/*
 * Opens VerificarPedidoActivity with the intent the rule builds from a Pedidos tab and an order
 * number, and waits until the product count appears. It then presses the ready button and checks
 * one of two outcomes: the return to MenuActivity with the order's new state on the server, or the
 * server's refusal shown as a notice with the state unchanged. The h2000dp qualifier gives a
 * screen tall enough that all six detail rows are laid out as children of the list.
 */
package com.renrarel.yaigocomercio.activity;

import static com.renrarel.yaigocomercio.ServidorDePrueba.esperar;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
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

/** Verifying an order opened from a Pedidos card and marking it ready. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class VerificarPedidoActivityTest {

    @Rule
    public ServidorDePrueba servidor = new ServidorDePrueba();

    private VerificarPedidoActivity verificar;

    /** As the app does: the card's button in a tab of Pedidos sets PasoDeParametros and starts the screen. */
    private void verificarDesdeSuTarjeta(int pestana, String orden) {
        // tomarDesdeSuTarjeta supplies the intent that opening from that tab's card would give.
        // setup() then runs the lifecycle, which starts loading the order.
        verificar = Robolectric.buildActivity(VerificarPedidoActivity.class, servidor.tomarDesdeSuTarjeta(pestana, orden)).setup().get();
        // tv_aa stays empty until the order's data has loaded, so its text marks the end of
        // loading.
        esperar(() -> !texto(R.id.tv_aa).isEmpty());
    }

    private String texto(int id) {
        return ((TextView) verificar.findViewById(id)).getText().toString();
    }

    @Test
    public void pedidoEnPreparacionSeVerificaYQuedaListo() {
        verificarDesdeSuTarjeta(R.id.pedidos_tv_en_preparacion, "YG-1011");
        assertEquals("#YG-1011", texto(R.id.tv_atender_nro_orden));
        assertEquals("Verifica que hayan 2 Productos", texto(R.id.tv_aa));

        verificar.findViewById(R.id.btn_orden_lista).performClick();
        esperar(() -> shadowOf(verificar).peekNextStartedActivity() != null);
        assertEquals(MenuActivity.class.getName(),
                shadowOf(verificar).getNextStartedActivity().getComponent().getClassName());
        // Marking it ready moves the order to state 13 on the server.
        assertEquals(13, servidor.servidor.estadoPedido(1011));
    }

    @Test
    public void pedidoEntregadoMuestraLaNegativaDelServidor() {
        verificarDesdeSuTarjeta(R.id.pedidos_tv_entregados, "YG-1043");

        verificar.findViewById(R.id.btn_orden_lista).performClick();
        esperar(() -> ServidorDePrueba.ultimoAviso() != null);
        assertEquals("No se puede realizar la acción: el pedido ya fue entregado al conductor", ServidorDePrueba.ultimoAviso());
        assertNull(shadowOf(verificar).getNextStartedActivity());
        // The refused order keeps state 14, the state of delivered orders.
        assertEquals(14, servidor.servidor.estadoPedido(1043));
    }

    @Test
    public void detalleJuntaLosPedidosOQuedaEnCero() {
        // With this seed YG-1011 still reads 2 products while its list shows six rows, so the
        // header count is not the number of rows.
        servidor.sembrar("src/test/resources/pedidos_varios.json");
        verificarDesdeSuTarjeta(R.id.pedidos_tv_en_preparacion, "YG-1011");
        assertEquals("Verifica que hayan 2 Productos", texto(R.id.tv_aa));
        RecyclerView rv = verificar.findViewById(R.id.rv_detalle_pedido);
        esperar(() -> rv.getChildCount() == 6);
        // The row of the extra "Queso extra" reused for the free "Ketchup".
        View fila = ServidorDePrueba.reusarFila(rv, 1, 4);
        // An empty price shows that binding the free item clears the price left in the row by the
        // earlier item.
        assertEquals("", ((TextView) fila.findViewById(R.id.card_pedido_detalle_precio)).getText().toString());

        verificarDesdeSuTarjeta(R.id.pedidos_tv_en_preparacion, "YG-1012");
        // YG-1012 has no products in this seed, and the header shows 0 rather than staying blank.
        assertEquals("Verifica que hayan 0 Productos", texto(R.id.tv_aa));
    }
}
