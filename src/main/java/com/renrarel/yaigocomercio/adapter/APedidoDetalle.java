/*
 * Shows an order's detail as a flat RecyclerView list in which each product is followed by its
 * extras and then by one instructions row taken from the product name. setmPedidoDetalleList
 * builds that flat list. getItemViewType reads each entry's type, and onCreateViewHolder and
 * onBindViewHolder use it to pick one of three layouts and holders. Prices are prefixed with the
 * shared PasoDeParametros.DenominacionMonetaria. setCount supplies the total in each product
 * card's "ITEM n DE total" label, and until it is called that total is 0.
 */
package com.renrarel.yaigocomercio.adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.renrarel.yaigocomercio.R;
import com.renrarel.yaigocomercio.interfaces.PedidoDetalle;
import com.renrarel.yaigocomercio.json.EDetallePedidoJSON;
import com.renrarel.yaigocomercio.pojo.Observaciones;
import com.renrarel.yaigocomercio.utilis.PasoDeParametros;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * The adapter is raw-typed, so onBindViewHolder casts each holder back to the class that
 * onCreateViewHolder created for the same view type.
 */
public class APedidoDetalle extends RecyclerView.Adapter {


    Context context;
    int count;
    SweetAlertDialog pDialog;
    /**
     * All product holders share this field, and every product bind recomputes it from scratch, so
     * it only holds the number of the product bound last.
     */
    int nroItem;
    private List<PedidoDetalle> mPedidoDetalleList;
    SharedPreferences prefsLogin;
    /**
     * The 0.00 pattern always prints two decimals, e.g. 7.5 as 7.50, using the default locale's
     * decimal separator.
     */
    DecimalFormat precision = new DecimalFormat("0.00");
    /**
     * Calling this does not notify the adapter, so the new total only shows on cards bound
     * afterwards.
     */
    public void setCount(int count) {
        this.count = count;
    }

    public APedidoDetalle(Context context) {
        this.context = context;


    }

    /**
     * Each call appends after any entries already present and then refreshes the whole list. Every
     * element must be an EDetallePedidoJSON.Producto, or the cast throws ClassCastException.
     */
    public void setmPedidoDetalleList(List<? extends PedidoDetalle> pedidoDetalleList) {
        if (mPedidoDetalleList == null) {
            mPedidoDetalleList = new ArrayList<>();
        }
        for (int j=0;j<pedidoDetalleList.size();j++)
        {
            EDetallePedidoJSON.Producto productos = (EDetallePedidoJSON.Producto)pedidoDetalleList.get(j);
            // The order matters: the product comes first, then all its extras, then its
            // instructions row. The product numbering in ProductoViewHolder relies on this layout.
            mPedidoDetalleList.add(productos);

            List<EDetallePedidoJSON.Extra> extrasList = productos.getExtras();

            mPedidoDetalleList.addAll(extrasList);
            String observacion = productos.getNombre();

            // the text after "(" in the product name holds the customer's instructions
            String[] observacionNombre = observacion.split("\\(");
            Observaciones obs;
            // Example: the name "Pizza (sin cebolla)" splits into "Pizza " and "sin cebolla)", so
            // the row gets "sin cebolla)". Only the piece between the first and second "(" is
            // kept, and the ")" is stripped at bind time. A name without "(" gives an empty text.
            if(observacion.contains("(")){
                        obs = new Observaciones(observacionNombre[1]);
            }
            else
            {
               obs = new Observaciones("");
            }
            mPedidoDetalleList.add(obs);
        }
        notifyDataSetChanged();
    }

    private String obtieneDosDecimales(double Data ) {
        DecimalFormat formato1 = new DecimalFormat();
        formato1.setMaximumFractionDigits(2);
        return formato1.format(Data);
    }
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        View v = null;
        switch (viewType) {
            case PedidoDetalle.TYPE_PRODUCTO:
                v = LayoutInflater.from(parent.getContext()).inflate(R.layout.card_pedido_detalle, parent, false);
                viewHolder = new ProductoViewHolder(v);

                break;
            case PedidoDetalle.TYPE_EXTRA:
                v = LayoutInflater.from(parent.getContext()).inflate(R.layout.card_pedido_detalle_extra, parent, false);
                viewHolder = new ExtraViewHolder(v);
                break;

            case PedidoDetalle.TYPE_OBSERVACIONES:
                v = LayoutInflater.from(parent.getContext()).inflate(R.layout.card_pedido_detalle_observaciones, parent, false);
                viewHolder = new ObservacionesViewHolder(v);
                break;
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The holder passed in was created by onCreateViewHolder for this same type, so the cast
        // in each branch matches.
        int type = getItemViewType(position);

        switch (type) {
            case PedidoDetalle.TYPE_PRODUCTO:
                ((ProductoViewHolder) holder).bindView(position);
                break;
            case PedidoDetalle.TYPE_EXTRA:
                ((ExtraViewHolder) holder).bindView(position);
                break;
            case PedidoDetalle.TYPE_OBSERVACIONES:
                ((ObservacionesViewHolder) holder).bindView(position);
                break;
        }

    }

    @Override
    public int getItemCount() {
        // This is zero until the first setmPedidoDetalleList call, so getItemViewType is never
        // reached while the list is null.
        return (mPedidoDetalleList == null) ? 0 : mPedidoDetalleList.size();
    }

    @Override
    public int getItemViewType(int position) {
        return mPedidoDetalleList.get(position).getType();
    }

    class ProductoViewHolder extends RecyclerView.ViewHolder {
       TextView detalle_cantidad;
       TextView detalle_nombre;
       TextView detalle_presentacion;
       TextView detalle_precio;
       TextView tv_cant_item;

        public ProductoViewHolder(@NonNull View itemView) {
            super(itemView);
            detalle_cantidad=itemView.findViewById(R.id.card_pedido_detalle_cantidad);
            detalle_nombre=itemView.findViewById(R.id.card_pedido_detalle_nombre);
            detalle_presentacion=itemView.findViewById(R.id.card_pedido_detalle_presentacion);
            detalle_precio=itemView.findViewById(R.id.card_pedido_detalle_precio);
            tv_cant_item=itemView.findViewById(R.id.tv_cant_item);
        }
        void bindView(int position) {

            EDetallePedidoJSON.Producto detalle= (EDetallePedidoJSON.Producto) mPedidoDetalleList.get(position);
            detalle_cantidad.setText(String.valueOf(detalle.getCantidad()));

            // Only the text before the first ">" is shown, e.g. "Pizza>Grande" shows "Pizza". A
            // name without ">" is shown whole.
            String nombre=detalle.getNombre();
            String[] nombres=nombre.split(">");
            String nombre_1=nombres[0];

            detalle_nombre.setText(nombre_1);
            // Zero or negative prices show no amount.
            if (detalle.getPrecio()>0) {
                // Shows the line total, price times quantity: a price of 12.5 and a quantity of 2
                // give 25.00 after the currency prefix.
                detalle_precio.setText(PasoDeParametros.DenominacionMonetaria + " " + precision.format(detalle.getPrecio()*detalle.getCantidad()));
            } else {
                detalle_precio.setText("");
            }
            detalle_presentacion.setVisibility(View.VISIBLE);
            detalle_presentacion.setText(detalle.getPresentacion());
            // nroItem is this product's place among the products (1 for the first), shown next to
            // the count given through setCount.
            nroItem = 0;
            // Counts the product entries from the start up to and including this position. For
            // product, extra, note, product, note, position 3 gives 2.
            for (int i = 0; i <= position; i++) {
                if (mPedidoDetalleList.get(i).getType() == PedidoDetalle.TYPE_PRODUCTO) nroItem++;
            }
            String cant_items = "ITEM "+nroItem+" DE "+ count;
            tv_cant_item.setText(cant_items);
        }
    }

    class ExtraViewHolder extends RecyclerView.ViewHolder {
       TextView detalle_cantidad;
       TextView detalle_nombre;
       TextView detalle_presentacion;
       TextView detalle_precio;

        public ExtraViewHolder(@NonNull View itemView) {
            super(itemView);
            detalle_cantidad=itemView.findViewById(R.id.card_pedido_detalle_cantidad);
            detalle_nombre=itemView.findViewById(R.id.card_pedido_detalle_nombre);
            detalle_presentacion=itemView.findViewById(R.id.card_pedido_detalle_presentacion);
            detalle_precio=itemView.findViewById(R.id.card_pedido_detalle_precio);
        }
        void bindView(int position) {
            // An extra's total uses only its own price and quantity; the parent product's quantity
            // is not applied.
            EDetallePedidoJSON.Extra detalle = (EDetallePedidoJSON.Extra) mPedidoDetalleList.get(position);

            detalle_cantidad.setText(String.valueOf(detalle.getCantidad()));
            detalle_nombre.setText(detalle.getNombre());
            // As with products, a non-positive price shows no amount.
            if (detalle.getPrecio() > 0) {
                detalle_precio.setText(PasoDeParametros.DenominacionMonetaria+" "+precision.format(detalle.getPrecio()*detalle.getCantidad()));
            } else {
                detalle_precio.setText("");
            }
        }
    }
    class ObservacionesViewHolder extends RecyclerView.ViewHolder {
       TextView tv_card_detalle_pedido_observaciones;
       TextView detalle_nombre;
       TextView detalle_presentacion;
       TextView detalle_precio;


        public ObservacionesViewHolder(@NonNull View itemView) {
            super(itemView);
            tv_card_detalle_pedido_observaciones=itemView.findViewById(R.id.tv_card_detalle_pedido_observaciones);
        }
        void bindView(int position) {
            Observaciones detalle= (Observaciones)mPedidoDetalleList.get(position);
            // This rewrites the stored Observaciones text itself, so a later rebind sees "No hay
            // instrucciones" as non-empty and keeps it. Removing ")" again changes nothing.
            if (!detalle.getTexto().isEmpty())
            detalle.setTexto(detalle.getTexto().replace(")",""));
            else
                detalle.setTexto("No hay instrucciones");
            tv_card_detalle_pedido_observaciones.setText(detalle.getTexto());
        }
    }
}
