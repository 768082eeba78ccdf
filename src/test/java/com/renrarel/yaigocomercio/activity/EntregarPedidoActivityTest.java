/*
 * Opens EntregarPedidoActivity by filling the static PasoDeParametros fields, building the screen
 * and letting it load the order's products from the rule's server. Delivery goes through only
 * after every product row and the driver check are ticked. Each refusal is read from the last
 * alert, and the order's server state shows whether the delivery request went out (13 before, 14
 * after). Other tests cover a failed detail load, a reused row and an order split into several
 * entries.
 */
package com.renrarel.yaigocomercio.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.renrarel.yaigocomercio.R;
import com.renrarel.yaigocomercio.ServidorDePrueba;
import com.renrarel.yaigocomercio.activity.menu.MenuActivity;
import com.renrarel.yaigocomercio.retrofit.BaseUrl;
import com.renrarel.yaigocomercio.utilis.PasoDeParametros;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Handing a ready order (seed 1021, driver Rosa Choque) to its driver. */
@RunWith(RobolectricTestRunner.class)
public class EntregarPedidoActivityTest {

    /**
     * Each test gets a fresh server, so the change from 13 to 14 in one test never carries into
     * another.
     */
    @Rule
    public ServidorDePrueba servidor = new ServidorDePrueba();

    private EntregarPedidoActivity entregar;
    private RecyclerView productos;

    private void abrirPedidoListo() {
        abrir("1021");
        // The two rows appear only after the detail arrives, so setup alone is not enough to read
        // them.
        ServidorDePrueba.esperar(() -> productos.getChildCount() == 2);
    }

    /** No screen opens it but the unused APedido adapter: set PasoDeParametros as its "listo" card does. */
    private void abrir(String idSolicitud) {
        servidor.iniciarSesion();
        // These static fields are set before the screen is built, because building it runs its
        // setup at once.
        PasoDeParametros.IDSOLICITUDPEDIDO = idSolicitud;
        PasoDeParametros.ID_ORDEN = "YG-1021";
        PasoDeParametros.nombreCliente = "Lucía Montaño";
        PasoDeParametros.nombreRepartidor = "Rosa Choque";
        // The total shown is not this value: with 45 here, orders 1011 and 1012 show Bs 43.0 and
        // Bs 0.0, so the total comes from the loaded detail.
        PasoDeParametros.MONTO_TOTAL_PEDIDO = 45;
        PasoDeParametros.TIEMPO_SOLICITUD_PEDIDO = "80";
        PasoDeParametros.TELEFONO_CLIENTE = "59170010010";
        PasoDeParametros.TELEFONO_REPARTIDOR = "59171000042";
        entregar = Robolectric.buildActivity(EntregarPedidoActivity.class).setup().get();
        productos = entregar.findViewById(R.id.entregar_pedido_rv_productos);
    }

    private String total() {
        return ((TextView) entregar.findViewById(R.id.entregar_pedido_tv_total)).getText().toString();
    }

    private void entregarAlRepartidor() {
        entregar.findViewById(R.id.entregar_pedido_btn_entregar_a_repartidor).performClick();
    }

    private void marcarProductos() {
        // Clicks the gray mark of each laid-out row; with two products, every row is on screen.
        for (int i = 0; i < productos.getChildCount(); i++) {
            productos.getChildAt(i).findViewById(R.id.detalle_pedido_entregar_iv_check_gray).performClick();
        }
    }

    @Test
    public void conTodoMarcadoEntregaElPedidoAlRepartidor() {
        abrirPedidoListo();
        List<String> nombres = new ArrayList<>();
        for (int i = 0; i < productos.getChildCount(); i++) {
            nombres.add(((TextView) productos.getChildAt(i).findViewById(R.id.detalle_pedido_entregar_tv_producto)).getText().toString());
        }
        assertEquals(Arrays.asList("Hamburguesa de pollo", "Papas fritas"), nombres);
        assertEquals("Bs 45.0", total());

        marcarProductos();
        // The driver check is separate from the product marks and is needed as well.
        entregar.findViewById(R.id.entregar_pedido_check).performClick();
        entregarAlRepartidor();
        ServidorDePrueba.esperar(() -> shadowOf(entregar).peekNextStartedActivity() != null);
        Intent menu = shadowOf(entregar).getNextStartedActivity();
        assertEquals(MenuActivity.class.getName(), menu.getComponent().getClassName());
        // State 14 on the server confirms that the delivery request went out before the return to
        // the menu.
        assertEquals(14, servidor.servidor.estadoPedido(1021));
    }

    @Test
    public void sinMarcarProductosYRepartidorNoEntrega() {
        abrirPedidoListo();
        entregarAlRepartidor();
        assertEquals("Antes debe dar check a todos los ítems.", ServidorDePrueba.ultimoAviso());

        marcarProductos();
        entregarAlRepartidor();
        // The checks run in order, products first and then the driver, each with its own alert.
        assertEquals("Antes debe tickear al repartidor como entregado.", ServidorDePrueba.ultimoAviso());
        assertNull(shadowOf(entregar).getNextStartedActivity());
        // With a condition unmet, no screen starts and the order keeps state 13.
        assertEquals(13, servidor.servidor.estadoPedido(1021));
    }

    @Test
    public void sinDetalleCargadoNoEntrega() {
        // Points the app at a server path that serves no detail, so loading ends in an alert and
        // the list stays empty.
        BaseUrl.setBaseUrl(servidor.servidor.url() + "nada/");
        abrir("1021");
        ServidorDePrueba.esperar(() -> ServidorDePrueba.ultimoAviso() != null);

        entregarAlRepartidor();
        // With no rows loaded, the products check still refuses.
        assertEquals("Antes debe dar check a todos los ítems.", ServidorDePrueba.ultimoAviso());
        assertEquals(13, servidor.servidor.estadoPedido(1021));
    }

    @Test
    public void filaReusadaMuestraLaMarcaDeSuProducto() {
        abrirPedidoListo();
        productos.getChildAt(0).findViewById(R.id.detalle_pedido_entregar_iv_check_gray).performClick();

        // Rebinds the marked first row to the second, unmarked product; the visible gray mark
        // shows that the mark follows the item, not the row's last state.
        View fila = ServidorDePrueba.reusarFila(productos, 0, 1);
        assertEquals(View.VISIBLE, fila.findViewById(R.id.detalle_pedido_entregar_iv_check_gray).getVisibility());
    }

    @Test
    public void juntaLosPedidosYSinProductosNoFalla() {
        servidor.sembrar("src/test/resources/pedidos_varios.json");
        abrir("1011");
        ServidorDePrueba.esperar(() -> !total().isEmpty());
        assertEquals("Bs 43.0", total());

        // Calling abrir again builds a new screen for another order of the same seed; 1012 has no
        // products, so its total is Bs 0.0 and loading does not fail.
        abrir("1012");
        ServidorDePrueba.esperar(() -> !total().isEmpty());
        assertEquals("Bs 0.0", total());
    }
}
