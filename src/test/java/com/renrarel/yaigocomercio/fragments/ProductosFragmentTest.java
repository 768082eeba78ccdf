/*
 * Drives the product catalogue screen of MenuActivity under Robolectric, against the
 * ServidorDePrueba rule, which opens a session and answers the app's requests. Every test starts
 * from a freshly built MenuActivity whose list must already read exactly as CATALOGO. Rows on
 * screen are compared as strings: each visible RecyclerView row is flattened into its texts joined
 * by " | ". Helpers find a row by product name, confirm the app's dialogs and poll with
 * ServidorDePrueba.esperar until an asynchronous server reply has reached the screen. The static
 * PasoDeParametros.PRODUCTO_EN_TURNO is cleared before and after each test because it outlives a
 * single test.
 */
package com.renrarel.yaigocomercio.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.renrarel.yaigocomercio.R;
import com.renrarel.yaigocomercio.ServidorDePrueba;
import com.renrarel.yaigocomercio.activity.menu.MenuActivity;
import com.renrarel.yaigocomercio.json.EProductosJSON;
import com.renrarel.yaigocomercio.pojo.IdComercioPOJO;
import com.renrarel.yaigocomercio.retrofit.BaseUrl;
import com.renrarel.yaigocomercio.retrofit.Cliente;
import com.renrarel.yaigocomercio.utilis.PasoDeParametros;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The product catalogue (ProductosFragment, AProductos, EditarProductoDialogFragment). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h3000dp")
public class ProductosFragmentTest {

    /**
     * Full catalogue in screen order: a category header is one text, and a product row reads name,
     * price range and state. Tests pick rows by index in this list, e.g. index 6 is "Aros de
     * cebolla" and index 8 is "Gaseosa".
     */
    private static final List<String> CATALOGO = Arrays.asList(
            "Hamburguesas",
            "Hamburguesa clásica | Bs 20.00 - 28.00 | Habilitado",
            "Hamburguesa de pollo | Bs 22.00 - 30.00 | Habilitado",
            "Hamburguesa vegana | Bs 24.00 | Deshabilitado",
            "Acompañamientos",
            "Papas fritas | Bs 12.00 - 20.00 | Habilitado",
            "Aros de cebolla | Bs 14.00 | Deshabilitado",
            "Bebidas",
            "Gaseosa | Bs 8.00 - 15.00 | Habilitado",
            "Jugo natural | Bs 10.00 - 25.00 | Deshabilitado",
            "Limonada | Bs 9.00 | Habilitado");

    /**
     * Per-test server; tests that need to point the app elsewhere build URLs from its servidor
     * field.
     */
    @Rule
    public ServidorDePrueba servidor = new ServidorDePrueba();

    private MenuActivity menu;

    @Before
    public void abrir() {
        // Cleared before the activity is built, so a product left over by an earlier test cannot
        // reach the new screen.
        PasoDeParametros.PRODUCTO_EN_TURNO = null;
        servidor.iniciarSesion();
        menu = Robolectric.buildActivity(MenuActivity.class).setup().get();
        // Waits for the first catalogue reply; without this the assertions of a test would race
        // the initial load.
        verFilas(lista(), CATALOGO);
    }

    @After
    public void limpiar() {
        PasoDeParametros.PRODUCTO_EN_TURNO = null;
    }

    @Test
    public void catalogoCambiaElEstadoDeUnProductoYLoAbreParaEditar() throws Exception {
        View aros = fila("Aros de cebolla");
        assertFalse(((SwitchCompat) aros.findViewById(R.id.card_catalogo_producto_estado)).isChecked());
        cambiarEstado("Aros de cebolla");
        assertEquals("Cambio realizado correctamente", ServidorDePrueba.ultimoAviso());
        assertTrue(((SwitchCompat) fila("Aros de cebolla").findViewById(R.id.card_catalogo_producto_estado)).isChecked());
        // The row keeps its position (index 6) and now reads Habilitado.
        assertEquals("Aros de cebolla | Bs 14.00 | Habilitado", textos(lista()).get(6));
        // Reads the catalogue back from the server, so the change is checked where it is stored
        // and not only on screen. Category 1 is Acompañamientos and its product 1 is Aros de
        // cebolla.
        EProductosJSON catalogo = Cliente.getClient().listarProductos(new IdComercioPOJO(7)).execute().body().getData();
        assertTrue(catalogo.getCategoriasProductos().get(1).getProductos().get(1).getHabilitado());

        // A tap on a row first asks for confirmation; the positive button then opens the dialog
        // tagged "Editar_Producto".
        fila("Hamburguesa clásica").performClick();
        assertEquals("Desea editar este producto?", ServidorDePrueba.ultimoAviso());
        ShadowDialog.getLatestDialog().findViewById(R.id.positiveBtn).performClick();
        View dialogo = dialogo("Editar_Producto");
        assertEquals("Hamburguesa clásica", texto(dialogo, R.id.et_dialogo_producto_nombre_producto));
        assertEquals("Carne de res, lechuga, tomate y queso", texto(dialogo, R.id.et_dialogo_producto_descripcion));
        assertEquals(Arrays.asList("Simple | 20.0", "Doble | 28.0"), textos(dialogo.findViewById(R.id.rv_presentaciones)));
        // The extras list interleaves header rows (the extra's name) with option rows (name |
        // price).
        assertEquals(Arrays.asList("Adicionales", "Queso extra | 3.0", "Tocino | 5.0", "Huevo | 2.0",
                "Salsas", "Mayonesa | 0.0", "Salsa picante | 1.0"), textos(dialogo.findViewById(R.id.rv_extras)));

        dialogo.findViewById(R.id.bt_nueva_presentacion).performClick();
        dialogo.findViewById(R.id.bt_nuevo_extra).performClick();
        // A condition that is already true makes esperar just let pending work, such as layout,
        // run once.
        ServidorDePrueba.esperar(() -> true);
        // A new presentation is appended with an empty name and price 0.0.
        assertEquals(Arrays.asList("Simple | 20.0", "Doble | 28.0", " | 0.0"), textos(dialogo.findViewById(R.id.rv_presentaciones)));
        // Seven extra rows plus the header row of the new, empty extra.
        assertEquals(8, textos(dialogo.findViewById(R.id.rv_extras)).size());
        // Options taken off or added stay under their own extra, and the extra goes with them.
        RecyclerView extras = dialogo.findViewById(R.id.rv_extras);
        // Row 1 is "Queso extra", the first option under Adicionales.
        pulsar(extras, 1, R.id.bt_quitar_opcion);
        // The add button on header row 0 appends " | 0.0" at the end of the Adicionales group,
        // before "Salsas", not at the end of the list.
        pulsar(extras, 0, R.id.bt_add_opcion);
        assertEquals(Arrays.asList("Adicionales", "Tocino | 5.0", "Huevo | 2.0", " | 0.0",
                "Salsas", "Mayonesa | 0.0", "Salsa picante | 1.0", ""), textos(extras));
        // Row 3 is the option added just before.
        pulsar(extras, 3, R.id.bt_quitar_opcion);
        // Removing header row 0 also drops its remaining options Tocino and Huevo.
        pulsar(extras, 0, R.id.bt_quitar_extra);
        assertEquals(Arrays.asList("Salsas", "Mayonesa | 0.0", "Salsa picante | 1.0", ""), textos(extras));
        dialogo.findViewById(R.id.bt_ventana_cerrar).performClick();
        ServidorDePrueba.esperar(() -> true);
        // Closing the dialog clears the product being edited and removes the dialog fragment.
        assertNull(PasoDeParametros.PRODUCTO_EN_TURNO);
        assertNull(menu.getSupportFragmentManager().findFragmentByTag("Editar_Producto"));
    }

    @Test
    public void pestanasFiltranPorEstadoYTodosRecargaDelServidor() {
        // The Habilitados tab lists only enabled products (indices 1, 2, 5, 8 and 10), without
        // category headers.
        menu.findViewById(R.id.btn_productos_habilitados).performClick();
        verFilas(lista(), Arrays.asList(CATALOGO.get(1), CATALOGO.get(2), CATALOGO.get(5), CATALOGO.get(8), CATALOGO.get(10)));
        cambiarEstado("Gaseosa");
        // Disabling Gaseosa removes it from this tab at once, with no reload.
        verFilas(lista(), Arrays.asList(CATALOGO.get(1), CATALOGO.get(2), CATALOGO.get(5), CATALOGO.get(10)));

        menu.findViewById(R.id.btn_productos_deshabilitados).performClick();
        // Gaseosa appears among the disabled products in catalogue order, between indices 6 and 9.
        verFilas(lista(), Arrays.asList(CATALOGO.get(3), CATALOGO.get(6),
                "Gaseosa | Bs 8.00 - 15.00 | Deshabilitado", CATALOGO.get(9)));

        menu.findViewById(R.id.btn_productos_todos).performClick();
        List<String> recargado = new ArrayList<>(CATALOGO);
        recargado.set(8, "Gaseosa | Bs 8.00 - 15.00 | Deshabilitado");
        verFilas(lista(), recargado);
    }

    @Test
    public void cambioCanceladoOFallidoDejaElInterruptorComoEstaba() {
        SwitchCompat aros = fila("Aros de cebolla").findViewById(R.id.card_catalogo_producto_estado);
        aros.performClick();
        // Cancelling the confirmation must leave the switch off.
        ShadowDialog.getLatestDialog().findViewById(R.id.negativeBtn).performClick();
        assertFalse(aros.isChecked());
        // A path the server does not serve gives a "Not Found" reply.
        BaseUrl.setBaseUrl(servidor.servidor.url() + "nada/");
        aros.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.positiveBtn).performClick();
        ServidorDePrueba.esperar(() -> "Not Found".equals(ServidorDePrueba.ultimoAviso()));
        // Nothing listens on port 1 of the loopback address, so the request fails with a
        // connection error instead of an HTTP reply.
        BaseUrl.setBaseUrl("http://127.0.0.1:1/");
        aros.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.positiveBtn).performClick();
        ServidorDePrueba.esperar(() -> ServidorDePrueba.ultimoAviso().startsWith("Failed to connect"));
        // After cancelling and after both failures, the switch still shows the product as
        // disabled.
        assertFalse(aros.isChecked());
    }

    @Test
    public void sinCatalogoBuscarLasPestanasYSalirNoFallan() {
        BaseUrl.setBaseUrl(servidor.servidor.url() + "nada/");
        menu = Robolectric.buildActivity(MenuActivity.class).setup().get();
        // The failed catalogue load is reported as a toast.
        ServidorDePrueba.esperar(() -> "Not Found".equals(ShadowToast.getTextOfLatestToast()));
        EditText buscar = menu.findViewById(R.id.productos_et_buscar);
        buscar.setText("pollo");
        buscar.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        menu.findViewById(R.id.btn_productos_habilitados).performClick();
        menu.findViewById(R.id.btn_productos_deshabilitados).performClick();
        // With no catalogue, searching and switching tabs leave the list empty and throw nothing.
        assertEquals(0, lista().getChildCount());
        // The reload's error reply comes after the user has moved to another tab.
        menu.findViewById(R.id.btn_productos_todos).performClick();
        // Moving to bottom navigation item 1 takes the catalogue fragment off screen while its
        // reload is still pending.
        MenuActivity.bottomNavigation.setCurrentItem(1);
        menu.getSupportFragmentManager().executePendingTransactions();
        // Waits one second so the error reply arrives after the fragment has gone; the test passes
        // if nothing throws.
        long fin = System.currentTimeMillis() + 1000;
        ServidorDePrueba.esperar(() -> System.currentTimeMillis() > fin);
    }

    @Test
    public void buscarFiltraPorNombreSinImportarMayusculas() {
        EditText buscar = menu.findViewById(R.id.productos_et_buscar);
        // Upper-case query against mixed-case names.
        buscar.setText("HAMBURGUESA");
        // Indices 1 to 3, the three hamburgers, without their header.
        verFilas(lista(), CATALOGO.subList(1, 4));
        buscar.setText("");
        // Clearing brings every product back, but not the category headers.
        List<String> productos = new ArrayList<>(CATALOGO);
        productos.removeAll(Arrays.asList("Hamburguesas", "Acompañamientos", "Bebidas"));
        verFilas(lista(), productos);
        buscar.setText("de");
        // "de" matches "Hamburguesa de pollo" and "Aros de cebolla" only.
        verFilas(lista(), Arrays.asList(CATALOGO.get(2), CATALOGO.get(6)));
        // A shorter query searches the whole tab again, not the last result.
        menu.findViewById(R.id.btn_productos_habilitados).performClick();
        buscar.setText("hamburguesa de");
        verFilas(lista(), Arrays.asList(CATALOGO.get(2)));
        // Within Habilitados, "hamburguesa" gives indices 1 and 2 (the vegan one is disabled),
        // more than the single row the longer query left.
        buscar.setText("hamburguesa");
        verFilas(lista(), CATALOGO.subList(1, 3));
    }

    @Test
    public void botonNuevoAbreUnProductoVacioConUnaPresentacion() {
        menu.findViewById(R.id.fab_nuevo_producto).performClick();
        View dialogo = dialogo("Nuevo Producto");
        assertEquals("", texto(dialogo, R.id.et_dialogo_producto_nombre_producto));
        // A new product starts with one empty presentation and no extras.
        assertEquals(Arrays.asList(" | 0.0"), textos(dialogo.findViewById(R.id.rv_presentaciones)));
        assertEquals(0, textos(dialogo.findViewById(R.id.rv_extras)).size());
        dialogo.findViewById(R.id.bt_nuevo_extra).performClick();
        ServidorDePrueba.esperar(() -> true);
        // A new extra shows as a header row with an empty name.
        assertEquals(Arrays.asList(""), textos(dialogo.findViewById(R.id.rv_extras)));
        dialogo.findViewById(R.id.iv_dialogo_producto_detalle_imagen).performClick();
        // Tapping the image starts an activity whose data is the external image store, i.e. the
        // picture picker.
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, shadowOf(menu).getNextStartedActivity().getData());
    }

    private RecyclerView lista() {
        return menu.findViewById(R.id.rv_productosEmpresa);
    }

    /** Taps the product's switch and confirms, then waits for the server's answer. */
    private void cambiarEstado(String producto) {
        fila(producto).findViewById(R.id.card_catalogo_producto_estado).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.positiveBtn).performClick();
        ServidorDePrueba.esperar(() -> "Cambio realizado correctamente".equals(ServidorDePrueba.ultimoAviso()));
    }

    /**
     * Matches the name followed by " |", so a header or a longer name sharing the prefix is not
     * taken, e.g. "Hamburguesa" matches no row. Throws when the product is not among the rows laid
     * out.
     */
    private View fila(String producto) {
        RecyclerView lista = lista();
        for (int i = 0; i < lista.getChildCount(); i++) {
            if (textos(lista).get(i).startsWith(producto + " |")) return lista.getChildAt(i);
        }
        throw new AssertionError(producto + " is not on the list");
    }

    /** Presses a button in a row of the dialog's list, then lets the list lay out again. */
    private static void pulsar(RecyclerView lista, int fila, int boton) {
        // fila is a child index among laid-out views, not an adapter position.
        lista.getChildAt(fila).findViewById(boton).performClick();
        ServidorDePrueba.esperar(() -> true);
    }

    private View dialogo(String etiqueta) {
        FragmentManager fm = menu.getSupportFragmentManager();
        ServidorDePrueba.esperar(() -> fm.findFragmentByTag(etiqueta) != null);
        // Waits for the fragment, then reaches the dialog window's root through a view that every
        // product dialog contains.
        return ((DialogFragment) fm.findFragmentByTag(etiqueta)).getDialog().findViewById(R.id.rv_presentaciones).getRootView();
    }

    private static String texto(View vista, int id) {
        return ((TextView) vista.findViewById(id)).getText().toString();
    }

    /** Waits for the rows to read as expected, then compares them (so a mismatch shows both). */
    private static void verFilas(RecyclerView lista, List<String> esperadas) {
        try {
            ServidorDePrueba.esperar(() -> esperadas.equals(textos(lista)));
        } catch (AssertionError e) {
            // Reached when esperar gives up; comparing again fails with both lists in the message.
            assertEquals(esperadas, textos(lista));
        }
    }

    /** Each row on screen as its texts (not buttons) joined by " | ". */
    private static List<String> textos(RecyclerView lista) {
        List<String> filas = new ArrayList<>();
        for (int i = 0; i < lista.getChildCount(); i++) {
            List<String> partes = new ArrayList<>();
            juntar(lista.getChildAt(i), partes);
            filas.add(String.join(" | ", partes));
        }
        return filas;
    }

    private static void juntar(View vista, List<String> partes) {
        // Button extends TextView, so it is excluded explicitly; EditText is kept, which is why
        // dialog rows show the editable name and price.
        if (vista instanceof TextView && !(vista instanceof Button)) {
            partes.add(((TextView) vista).getText().toString());
        } else if (vista instanceof ViewGroup) {
            // Depth-first, so texts join in layout order.
            for (int i = 0; i < ((ViewGroup) vista).getChildCount(); i++) juntar(((ViewGroup) vista).getChildAt(i), partes);
        }
    }
}
