/*
 * Adapts a mixed list of section headers and catalog products to a RecyclerView. It lets the user
 * search products by name within the current tab (all, enabled or disabled products), switch a
 * product's enabled state, or open a product for editing. publicacionesFilterList keeps the list
 * given to the constructor, while items is the list that is drawn. The Filter and filtrar(boolean)
 * build new product-only lists from the source list and assign them to items, so a filtered view
 * never contains headers. A tap on a row's switch goes through habilitar: a confirmation dialog,
 * then a Retrofit request, then, on the exact success message, an update of the model and the row,
 * and removal of the row in a filtered tab. A tap on the row itself goes through editarProducto to
 * an edit dialog fragment.
 */
package com.renrarel.yaigocomercio.adapter.PRODUCTOS;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SwitchCompat;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.renrarel.yaigocomercio.R;
import com.renrarel.yaigocomercio.dialog_alert.Animacion;
import com.renrarel.yaigocomercio.dialog_alert.Icon;
import com.renrarel.yaigocomercio.dialog_alert.RonaldAlertDialog;
import com.renrarel.yaigocomercio.dialog_alert.RonaldAlertDialogListener;
import com.renrarel.yaigocomercio.fragments.EditarProductoDialogFragment;
import com.renrarel.yaigocomercio.pojo.HabilitadoPOJO;
import com.renrarel.yaigocomercio.retrofit.BaseUrl;
import com.renrarel.yaigocomercio.retrofit.Cliente;
import com.renrarel.yaigocomercio.retrofit.Respuesta;
import com.renrarel.yaigocomercio.utilis.PasoDeParametros;
import com.renrarel.yaigocomercio.utilis.Preferences;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AProductos  extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements Filterable {

    /**
     * The list the RecyclerView currently draws; every position passed to binding, clicks and
     * getItemViewType indexes into it. setItems and filtrar(boolean) replace it without calling
     * notifyDataSetChanged.
     */
    public List<ListItem> items;
    private List<ListItem> productosFilterList;
    /**
     * The unfiltered source list, set by the constructors. Until a filter first replaces items, it
     * is the same List object as items, so a removal from items also removes it here.
     */
    private List<ListItem> publicacionesFilterList;
    /**
     * It must be an Activity (an AppCompatActivity for editing), because the dialogs cast it.
     */
    Context context;
    Typeface helvetica;
    BotonComprarCarrito boton;
    boolean comprar;
    int IdProducto;
    private Preferences preferences;
    /**
     * Tab codes held in vistaActual; the filter and habilitar read it to decide which products
     * belong in the current view.
     */
    public static final int TODOS = 0;
    public static final int HABILITADOS = 1;
    public static final int DESHABILITADOS = 2;
    /**
     * One flag per item of the constructor's list, all false at first; boton sets a flag to true
     * by position.
     */
    List<Boolean> listcargar;
    private int vistaActual;


    /**
     * Replaces the drawn list without touching publicacionesFilterList or listcargar, and without
     * notifying the adapter.
     */
    public void setItems(List<ListItem> items) {
        this.items = items;
    }

    /**
     * Only stores the tab. The drawn list changes the next time the filter runs, and habilitar
     * uses the value to drop rows that leave the tab.
     */
    public void setVistaActual(int vistaActual) {
        this.vistaActual = vistaActual;
    }

    /**
     * Returns a new list of the products in items whose enabled flag equals estado, skipping
     * headers; items itself is left unchanged. For example, with items holding a header and two
     * products, one of them enabled, filterState(true) returns a one-element list.
     */
    public List<ListItem> filterState(boolean estado){
        List<ListItem> filtro = new ArrayList<ListItem>();
        for (int i = 0; i< items.size(); i++){
            if(items.get(i).getType()== ListItem.TYPE_PRODUCT) {
                ProductoCat ni = (ProductoCat) items.get(i);
                if(ni.getProducto().isHabilitado() == estado) {
                    filtro.add(ni);
                }
            }
        }
        return filtro;
    }

    public AProductos(List<ListItem> items, Context context){
        this.items = items;
        this.publicacionesFilterList = items;
        this.context = context;
        inicializarLista(items.size());
        this.comprar = false;
        this.IdProducto = 0;
        this.vistaActual = TODOS;
        preferences = new Preferences(context);
    }
    public AProductos(List<ListItem> items, Context context, int IdProducto) {
        this.items = items;
        this.publicacionesFilterList = items;
        this.context = context;
        this.comprar = false;
        this.IdProducto = IdProducto;
        inicializarLista(items.size());
        preferences = new Preferences(context);
    }


    /**
     * Replaces items with the source list's products whose enabled flag matches, dropping all
     * headers. It neither notifies the adapter nor changes vistaActual, so a later text search
     * still filters by the stored tab.
     */
    public void filtrar(boolean habilitado){
        List<ListItem> pieces = new ArrayList<>();
        for (int i = 0; i < publicacionesFilterList.size(); i++){
            if(publicacionesFilterList.get(i).getType()== ListItem.TYPE_PRODUCT) {
                ProductoCat ni = (ProductoCat) publicacionesFilterList.get(i);
                if(ni.getProducto().isHabilitado() == habilitado) {
                    pieces.add(ni);
                }
            }
        }
        items = pieces;
    }

    public void filtrar(String texto, int tipo){
    }


    /**
     * Fills listcargar with one false per item and builds the boton callback that marks a
     * position. set throws IndexOutOfBoundsException for a position at or beyond
     * cantidaddeelementos, because the list never grows.
     */
    private void inicializarLista(int cantidaddeelementos){
        listcargar = new ArrayList<>(cantidaddeelementos);
        for (int i = 0 ; i < cantidaddeelementos; i++) {
            listcargar.add(false);
        }
        boton = new BotonComprarCarrito() {
            @Override
            public void activarBotonCompra(int position) {
                listcargar.set(position,true);
            }
        };
    }

    @Override
    public Filter getFilter() {
        // Per the Filter contract, performFiltering runs on a worker thread and publishResults on
        // the UI thread.
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence charSequence) {
                // A null constraint throws NullPointerException here.
                String searchString = charSequence.toString();
                List<ListItem> filtrados;
                // An empty query restores every product of the current tab; headers are dropped in
                // both branches.
                if (searchString.isEmpty()){
                    List<ListItem> pieces = new ArrayList<>();
                    for (ListItem item : publicacionesFilterList) {
                        if(item.getType()==ListItem.TYPE_PRODUCT) {
                            ProductoCat ni = (ProductoCat) item;
                            switch (vistaActual){
                                case TODOS:
                                    pieces.add(item);
                                    break;
                                case HABILITADOS: {
                                    if (ni.getProducto().isHabilitado())
                                        pieces.add(item);
                                }break;
                                case DESHABILITADOS: {
                                    if (!ni.getProducto().isHabilitado())
                                        pieces.add(item);
                                }break;
                            }
                        }
                    }
                    filtrados = pieces;
                } else {
                    List<ListItem> pieces = new ArrayList<>();
                    for (ListItem item : publicacionesFilterList) {
                        if(item.getType()==ListItem.TYPE_PRODUCT) {
                            ProductoCat ni = (ProductoCat) item;
                            // The match is a case-insensitive substring test, using the default
                            // locale for lowercasing, over the products of the current tab.
                            if((vistaActual == TODOS || ni.getProducto().isHabilitado() == (vistaActual == HABILITADOS))
                                    && ni.getProducto().getNombreProducto().toLowerCase().contains(searchString.toLowerCase())){
                                pieces.add(item);
                            }
                        }
                    }
                    filtrados = pieces;
                }
                // items itself is only replaced in publishResults, on the UI thread.
                FilterResults results = new FilterResults();
                results.values=filtrados;
                return  results;
            }

            @Override
            protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
                // The cast holds because both branches build an ArrayList. notifyDataSetChanged
                // redraws every row, since the old and new lists share no position mapping.
                items = (ArrayList)filterResults.values;
                notifyDataSetChanged();
            }
        };
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, final int type) {
        LayoutInflater li = LayoutInflater.from(parent.getContext());

        // The view type comes from getItemViewType, so only the two ListItem constants are valid;
        // any other value fails at once.
        switch (type) {
            case ListItem.TYPE_EMPRESA : {
                View view = li.inflate(R.layout.view_list_item_header_catalogo, parent, false);
                return new HeaderViewHolder(view);
            }
            case ListItem.TYPE_PRODUCT: {
                View view = li.inflate(R.layout.card_catalogo_productos, parent, false);
                return new EventViewHolder(view);
            }
            default:
                throw new IllegalStateException("unsupported item type");
        }
    }

    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder viewHolder, final int position) {
        int type = getItemViewType(position);

        switch (type) {
            case ListItem.TYPE_EMPRESA : {
                Cabecera cabecera = (Cabecera) items.get(position);
                ((HeaderViewHolder) viewHolder).txt_header.setText(cabecera.getString());
                break;
            }
            case ListItem.TYPE_PRODUCT: {
                final ProductoCat modelo = (ProductoCat) items.get(position);
                final EventViewHolder holder = (EventViewHolder) viewHolder;

                holder.nombre.setText(modelo.getProducto().getNombreProducto());
                holder.precio.setText(modelo.getProducto().getReferenciaPrecio());
                if (IdProducto != 0 ){
                    if(IdProducto == modelo.getProductodetalle().getProductoId()){
                        View v = new View(context);
                    }
                }

                // The listener is set again on every bind, so a recycled holder acts on the
                // position it was last bound to.
                holder.estado.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        habilitar(holder.estado, holder.titlehabilitarproducto, position);
                    }
                });

                // setChecked does not fire the OnClickListener, so restoring the switch from the
                // model here sends no request.
                if(modelo.getProducto().isHabilitado())
                {
                    holder.estado.setChecked(true);
                    holder.titlehabilitarproducto.setText("Habilitado");
                }
                else {
                    holder.titlehabilitarproducto.setText("Deshabilitado");
                    holder.estado.setChecked(false);
                }


                // The URL is BaseUrl.URL_ARCHIVOS followed by the product's photo path.
                // DiskCacheStrategy.ALL keeps both the downloaded data and the transformed image
                // on disk.
                Glide.with(context)
                    .load(BaseUrl.URL_ARCHIVOS + modelo.getProducto().getUrlFoto())
                    .centerCrop()
                    .dontAnimate()
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(holder.imageView);
                break;
            }
            default:
                throw new IllegalStateException("unsupported item type");
        }
    }

    /**
     * Asks for confirmation. On Sí, it stores the product in the static
     * PasoDeParametros.PRODUCTO_EN_TURNO before showing the fragment, so the field already holds
     * this product when the fragment starts. Cancelar only closes the dialog.
     */
    private void editarProducto(final ProductoCat product) {
        new RonaldAlertDialog.Builder((Activity) context)
                .setTitle("Confirmar")
                .setMessage("Desea editar este producto?")
                .setNegativeBtnText("Cancelar")
                .setPositiveBtnText("Sí")
                .setAnimation(Animacion.POP)
                .isCancellable(true)
                .setIcon(R.drawable.alert_ic_error_outline_black_24dp, Icon.Visible)
                .OnPositiveClicked(new RonaldAlertDialogListener() {
                    @Override
                    public void OnClick() {
                        FragmentManager fm = ((AppCompatActivity) context).getSupportFragmentManager();
                        EditarProductoDialogFragment editarProductoDialogFragment = new EditarProductoDialogFragment();
                        PasoDeParametros.PRODUCTO_EN_TURNO = product;
                        editarProductoDialogFragment.show(fm, "Editar_Producto");
                    }
                })
                .OnNegativeClicked(new RonaldAlertDialogListener() {
                    @Override
                    public void OnClick() {
                    }
                }).build();
    }

    /**
     * Confirms, then sends the opposite of the product's current enabled state (0 to disable, 1 to
     * enable), together with the product id and the branch id from Preferences.
     */
    private void habilitar(final SwitchCompat estado, final TextView title, int position){
        final ProductoCat product = (ProductoCat) items.get(position);
        // The tap has already flipped the switch; it shows the product's state until a change is
        // confirmed by the server.
        estado.setChecked(product.getProducto().isHabilitado());
        int habilitado;
        String mensaje;
        // The target state and the message follow the model, not the switch, which the line above
        // has reset.
        if(product.getProducto().isHabilitado()){
            mensaje = "Dar de Baja";
            habilitado = 0;
        }else {
            mensaje = "Habilitar producto";
            habilitado = 1;
        }
        new RonaldAlertDialog.Builder((Activity)context)
                .setTitle("Confirmar")
                .setMessage(mensaje)
                .setNegativeBtnText("Cancelar")
                .setPositiveBtnText("Sí")
                .setAnimation(Animacion.POP)
                .isCancellable(true)
                .setIcon(R.drawable.alert_ic_error_outline_black_24dp, Icon.Visible)
                .OnPositiveClicked(new RonaldAlertDialogListener() {
                    @Override
                    public void OnClick() {
                        // getIdProducto must hold a decimal integer; otherwise parseInt throws
                        // inside this click handler before any request is made.
                        HabilitadoPOJO habilitadoPOJO = new HabilitadoPOJO(
                                habilitado,
                                Integer.parseInt(product.getProducto().getIdProducto()),
                                preferences.getidSucursal()
                        );
                        Call<Respuesta<String>> call = Cliente.getClient().habilitarProducto(habilitadoPOJO);
                        // On Android, Retrofit delivers both callbacks on the main thread, so the
                        // views and dialogs can be changed directly.
                        call.enqueue(new Callback<Respuesta<String>>() {
                            @Override
                            public void onResponse(Call<Respuesta<String>> call, Response<Respuesta<String>> response) {
                                if(response.isSuccessful()) {
                                    // A null body or null data leads to the catch, which shows the
                                    // exception message instead.
                                    try {
                                        Respuesta<String> resp = response.body();
                                        if (resp.respuestaExitosa()) {
                                            ShowAlert(resp.getData());
                                            // Only this exact server text changes local state; any
                                            // other successful reply is shown but leaves the model
                                            // and the switch as they are. For example, disabling
                                            // an enabled product in the HABILITADOS tab turns the
                                            // switch off, labels it Deshabilitado and removes the
                                            // row.
                                            if (resp.getData().equals("Cambio realizado correctamente")) {
                                                if(habilitado == 0){
                                                    product.getProducto().setHabilitado(false);
                                                    estado.setChecked(false);
                                                    title.setText("Deshabilitado");
                                                    // In a filtered view, a row whose new state no
                                                    // longer matches is taken off the list.
                                                    if(vistaActual == HABILITADOS){
                                                        items.remove(product);
                                                    }
                                                }else {
                                                    product.getProducto().setHabilitado(true);
                                                    estado.setChecked(true);
                                                    title.setText("Habilitado");
                                                    if(vistaActual == DESHABILITADOS){
                                                        items.remove(product);
                                                    }
                                                }
                                                notifyDataSetChanged();
                                            }
                                        } else if (!resp.respuestaExitosa()) {
                                            ShowAlert(resp.getData());
                                        }
                                    } catch (Exception e) {
                                        ShowAlert(e.getMessage());
                                    }
                                } else {
                                    // A non-2xx HTTP status shows the status message; network and
                                    // conversion errors go to onFailure instead.
                                    ShowAlert(response.message());
                                }
                            }
                            @Override
                            public void onFailure(Call<Respuesta<String>> call, Throwable t) {
                                ShowAlert(t.getMessage());
                            }
                        });
                    }
                })
                .OnNegativeClicked(new RonaldAlertDialogListener() {
                    @Override
                    public void OnClick() {

                    }
                }).build();
    }

    @Override
    public int getItemCount() {
        // A null items list makes size() throw, which is reported as zero rows.
        try {
            return items.size();
        }catch (Exception e){
            return 0;
        }
    }

    /**
     * Holds the views of a product card; a tap anywhere on the card opens the edit flow.
     */
    private class EventViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        SwitchCompat estado;
        ImageView imageView;
        TextView nombre, precio, titlehabilitarproducto;

        EventViewHolder(View view) {
            super(view);
            estado = view.findViewById(R.id.card_catalogo_producto_estado);
            imageView = view.findViewById(R.id.card_catalogo_producto_imagen);
            titlehabilitarproducto = view.findViewById(R.id.title_habilitar_producto);
            nombre = view.findViewById(R.id.card_catalogo_producto_nombre_producto);
            precio = view.findViewById(R.id.card_catalogo_producto_precio_producto);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // getAdapterPosition gives the row's position at click time, so the product is
                    // looked up when tapped rather than when bound.
                    editarProducto((ProductoCat) items.get(getAdapterPosition()));
                }
            });
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {

            }
        }
    }

    /**
     * Holds the header label, set in bold using the helvetica typeface field.
     */
    private class HeaderViewHolder extends RecyclerView.ViewHolder {
        TextView txt_header;
        HeaderViewHolder(View itemView) {
            super(itemView);
            txt_header = itemView.findViewById(R.id.txt_header);
            txt_header.setTypeface(helvetica, Typeface.BOLD);
        }
    }

    /**
     * Shows msg in a notice with a single button; habilitar uses it for every server reply and
     * error. context must be an Activity for the cast.
     */
    public void ShowAlert(String msg){
        new RonaldAlertDialog.Builder((Activity)context)
                .setTitle("Aviso")
                .setMessage(msg)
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

    /**
     * Each item reports its own type, so Cabecera rows map to TYPE_EMPRESA and ProductoCat rows to
     * TYPE_PRODUCT.
     */
    @Override
    public int getItemViewType(int position) {
        return items.get(position).getType();
    }

}
