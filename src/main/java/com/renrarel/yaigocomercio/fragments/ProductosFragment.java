/*
 * Shows one branch's product catalogue as a list grouped by category, with three tabs and a search
 * box. On view creation, iniciar wires the views, shows a blocking progress dialog and calls
 * LoadRecycler. LoadRecycler fetches the products for the branch id stored in Preferences and
 * flattens each category into a header row followed by its product rows. The shared fields items
 * (the full flattened list) and aProductos (the adapter) are set only on a successful load. The
 * enabled and disabled tabs and the search box work on that adapter, while the "all" tab fetches
 * again from the server.
 */
package com.renrarel.yaigocomercio.fragments;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.renrarel.yaigocomercio.R;
import com.renrarel.yaigocomercio.adapter.PRODUCTOS.AProductos;
import com.renrarel.yaigocomercio.adapter.PRODUCTOS.Cabecera;
import com.renrarel.yaigocomercio.adapter.PRODUCTOS.ListItem;
import com.renrarel.yaigocomercio.adapter.PRODUCTOS.ProductoCat;
import com.renrarel.yaigocomercio.adapter.PRODUCTOS.ProductoCatalogoModel;
import com.renrarel.yaigocomercio.dialog_alert.Animacion;
import com.renrarel.yaigocomercio.dialog_alert.Icon;
import com.renrarel.yaigocomercio.dialog_alert.RonaldAlertDialog;
import com.renrarel.yaigocomercio.dialog_alert.RonaldAlertDialogListener;
import com.renrarel.yaigocomercio.json.EProductosJSON;
import com.renrarel.yaigocomercio.pojo.IdComercioPOJO;
import com.renrarel.yaigocomercio.retrofit.Cliente;
import com.renrarel.yaigocomercio.retrofit.Respuesta;
import com.renrarel.yaigocomercio.utilis.Preferences;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ProductosFragment extends Fragment implements View.OnClickListener {
    RecyclerView simpleRecyclerView;
    /**
     * Full, unfiltered list of Cabecera and ProductoCat rows from the last successful load. The
     * tab handlers hand it back to the adapter before filtering, so it must never be replaced by a
     * filtered subset.
     */
    List<ListItem> items;
    Preferences preferences;
    /**
     * Stays null until the first successful load, which is why every user action checks it before
     * use.
     */
    AProductos aProductos;
    private TextView btn_productos_deshabilitados;
    private TextView btn_productos_habilitados;
    private TextView btn_productos_todos;
    /**
     * Built and shown once in iniciar. Every response path of LoadRecycler dismisses it, including
     * the reloads started by the "all" tab, which never show it again.
     */
    SweetAlertDialog pDialog;
    EditText productos_et_buscar;
    FloatingActionButton fab;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_prodcutos, container, false);
        iniciar(view);
        return view;
    }

    private void iniciar(View view) {
        // Must exist before LoadRecycler runs at the end of this method, because the request reads
        // the branch id from it.
        preferences = new Preferences(getActivity());
        simpleRecyclerView = view.findViewById(R.id.rv_productosEmpresa);
        btn_productos_todos = view.findViewById(R.id.btn_productos_todos);
        btn_productos_habilitados = view.findViewById(R.id.btn_productos_habilitados);
        btn_productos_deshabilitados = view.findViewById(R.id.btn_productos_deshabilitados);
        btn_productos_deshabilitados.setOnClickListener(this);
        btn_productos_habilitados.setOnClickListener(this);
        btn_productos_todos.setOnClickListener(this);

        productos_et_buscar = view.findViewById(R.id.productos_et_buscar);
        productos_et_buscar.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // aProductos is only set once a load succeeds, so typing before that, or after a
                // failed load, filters nothing.
                if (aProductos != null)
                    aProductos.getFilter().filter(s);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        productos_et_buscar.setOnEditorActionListener(new BuscarActionListener());
        fab = view.findViewById(R.id.fab_nuevo_producto);
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // No product is handed to the dialog here, only the fragment manager and the tag
                // "Nuevo Producto".
                FragmentManager fm = getActivity().getSupportFragmentManager();
                EditarProductoDialogFragment editarProductoDialogFragment = new EditarProductoDialogFragment();
                editarProductoDialogFragment.show(fm, "Nuevo Producto");

            }
        });
        DividerItemDecoration decoration = new DividerItemDecoration(simpleRecyclerView.getContext(), DividerItemDecoration.VERTICAL);
        // A color resource serves as the divider drawable, so the divider uses that color.
        decoration.setDrawable(ContextCompat.getDrawable(getContext(), R.color.colorAzul1));
        simpleRecyclerView.addItemDecoration(decoration);
        simpleRecyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        // Shown before the request starts and made non-cancelable, so the user cannot act on the
        // screen until a response or failure dismisses it.
        pDialog = new SweetAlertDialog(getContext(), SweetAlertDialog.PROGRESS_TYPE);
        pDialog.getProgressHelper().setBarColor(ContextCompat.getColor(getContext(), R.color.colorPrimary));
        pDialog.setTitle("Cargando Productos...");
        pDialog.setCancelable(false);
        pDialog.show();
        LoadRecycler();
    }

    public void LoadRecycler() {
        // A fresh list is assigned only when the response succeeds, so until then the tab
        // handlers filter the last loaded list.
        IdComercioPOJO idsucursal = new IdComercioPOJO(preferences.getidSucursal());
        // The request runs asynchronously through enqueue, and its result arrives in the callback
        // below. Because of that, LoadRecycler returns before any list exists.
        Cliente.getClient().listarProductos(idsucursal)
                .enqueue(new Callback<Respuesta<EProductosJSON>>() {
                    @Override
                    public void onResponse(Call<Respuesta<EProductosJSON>> call, Response<Respuesta<EProductosJSON>> response) {
                        if (response.isSuccessful()) {
                            try {
                                Respuesta<EProductosJSON> respuesta = response.body();
                                // An application-level success flag inside the body, separate from
                                // the HTTP status checked just above.
                                if (respuesta.respuestaExitosa()) {
                                    items = new ArrayList<>();
                                    // Flattening example: category A with two products and
                                    // category B with one give five rows, [A, product, product, B,
                                    // product]. A category with no products still adds its header.
                                    for (int i = 0; i < respuesta.getData().getCategoriasProductos().size(); i++) {
                                        EProductosJSON.CategoriasProducto categoriasProductos = respuesta.getData().getCategoriasProductos().get(i);
                                        // Converts the numeric category id to a String by
                                        // concatenating it with an empty string.
                                        String id_categoria = "" + categoriasProductos.getCategoriaId();
                                        Cabecera cabecera = new Cabecera(categoriasProductos.getNombre());
                                        items.add(cabecera);
                                        for (int j = 0; j < categoriasProductos.getProductos().size(); j++) {
                                            EProductosJSON.Producto producto = categoriasProductos.getProductos().get(j);
                                            // Each row keeps both the display model and the raw
                                            // producto object.
                                            ProductoCat productoCat = new ProductoCat(new ProductoCatalogoModel(producto.getDetalle(), producto.getNombre(),
                                                    producto.getProductoId() + "",

                                                    id_categoria, producto.getImagen(),
                                                    producto.getReferenciaPrecios()
                                                    , producto.getHabilitado()
                                            ), producto);
                                            items.add(productoCat);
                                        }
                                    }
                                    // Replaces the previous adapter, so any filter or tab mode set
                                    // on the old one is dropped. No view mode is set on the new
                                    // adapter here.
                                    aProductos = new AProductos(items, getActivity());
                                    simpleRecyclerView.setAdapter(aProductos);
                                    pDialog.dismiss();
                                } else if (!respuesta.respuestaExitosa()) {
                                    pDialog.dismiss();
                                    ShowAlert(respuesta.getMensaje());
                                }
                            } catch (Exception e) {
                                pDialog.dismiss();
                                ShowAlert(e.getMessage());
                            }
                        } else {
                            // For HTTP errors only the status message is shown, not the body, and
                            // only while the screen is still open.
                            if (getActivity() != null)
                                Toast.makeText(getActivity(), response.message(), Toast.LENGTH_SHORT).show();
                            pDialog.dismiss();
                        }
                    }

                    @Override
                    public void onFailure(Call<Respuesta<EProductosJSON>> call, Throwable t) {
                        // On a network or conversion failure, only the dialog is closed. No
                        // message appears, and the list keeps whatever it showed before.
                        pDialog.dismissWithAnimation();
                    }
                });

    }

    public void ShowAlert(String msj) {
        // The positive handler is empty, so pressing "Aceptar" adds no action of its own.
        new RonaldAlertDialog.Builder(getActivity())
                .setTitle("Aviso")
                .setMessage(msj)
                .setPositiveBtnText("Aceptar")
                .setAnimation(Animacion.POP)
                .isCancellable(true)
                .setIcon(R.drawable.alert_ic_error_outline_black_24dp, Icon.Visible)
                .OnPositiveClicked(new RonaldAlertDialogListener() {
                    @Override
                    public void OnClick() {

                    }
                })
                .build();
    }

    @Override
    public void onClick(View v) {
        // Each case highlights the chosen tab with colorPrimary and greys the other two before
        // changing the list.
        switch (v.getId()) {
            case R.id.btn_productos_todos:
                btn_productos_todos.setTextColor(ContextCompat.getColor(getContext(), R.color.colorPrimary));
                btn_productos_habilitados.setTextColor(ContextCompat.getColor(getContext(), R.color.colorPlomoMedio));
                btn_productos_deshabilitados.setTextColor(ContextCompat.getColor(getContext(), R.color.colorPlomoMedio));
                // Instead of restoring items locally, this fetches the catalogue again, without
                // showing the progress dialog.
                LoadRecycler();
                break;

            case R.id.btn_productos_habilitados:
                btn_productos_todos.setTextColor(ContextCompat.getColor(getContext(), R.color.colorPlomoMedio));
                btn_productos_habilitados.setTextColor(ContextCompat.getColor(getContext(), R.color.colorPrimary));
                btn_productos_deshabilitados.setTextColor(ContextCompat.getColor(getContext(), R.color.colorPlomoMedio));

                // Until a load succeeds there is no list to filter.
                if (aProductos == null) break;
                // The view mode is set before filtering so the adapter knows which tab is active.
                aProductos.setVistaActual(AProductos.HABILITADOS);
                // The full list goes back into the adapter first, so filtering starts from every
                // product. Without this, going from the enabled tab to the disabled tab would
                // filter an enabled-only subset and show none.
                aProductos.setItems(items);
                aProductos.setItems(aProductos.filterState(true));
                // Redraws the list after it was replaced.
                aProductos.notifyDataSetChanged();

                break;
            case R.id.btn_productos_deshabilitados:
                btn_productos_todos.setTextColor(ContextCompat.getColor(getContext(), R.color.colorPlomoMedio));
                btn_productos_habilitados.setTextColor(ContextCompat.getColor(getContext(), R.color.colorPlomoMedio));
                btn_productos_deshabilitados.setTextColor(ContextCompat.getColor(getContext(), R.color.colorPrimary));
                if (aProductos == null) break;
                // filterState(false) keeps disabled products.
                aProductos.setVistaActual(AProductos.DESHABILITADOS);
                aProductos.setItems(items);
                aProductos.setItems(aProductos.filterState(false));
                aProductos.notifyDataSetChanged();
                break;
            default:
                break;
        }
    }

    /**
     * Handles the keyboard's search action on the search box.
     */
    public class BuscarActionListener implements TextView.OnEditorActionListener {
        @Override
        public boolean onEditorAction(TextView textView, int actionId, KeyEvent event) {
            boolean handled = false;

            // Any other action returns false, so the system's default handling still applies.
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                // Applies the current text again, although the text watcher has normally filtered
                // already, and then closes the keyboard.
                if (aProductos != null)
                    aProductos.getFilter().filter(productos_et_buscar.getText());

                hideKeyboardFrom(getContext(), textView);
                handled = true;
            }
            return handled;
        }
    }

    /**
     * Requires a non-null context. It hides the soft keyboard using the window token of the given
     * view.
     */
    public static void hideKeyboardFrom(Context context, View view) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }
}
