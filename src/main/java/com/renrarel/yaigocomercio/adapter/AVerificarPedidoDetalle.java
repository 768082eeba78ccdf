/*
 * Builds the order-verification list by flattening each order product into a product row, then its
 * extras, then one observations row whose text comes from the product name. setmPedidoDetalleList
 * builds this flat list. getItemViewType reads each row's getType, so onCreateViewHolder inflates
 * the matching layout and onBindViewHolder casts the holder and calls its bindView. The three
 * inner holders all read the shared mPedidoDetalleList by position, so the list must be set before
 * any row is bound. Amounts show PasoDeParametros.DenominacionMonetaria followed by price times
 * quantity.
 */
package com.renrarel.yaigocomercio.adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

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

public class AVerificarPedidoDetalle extends RecyclerView.Adapter {

    Context context;
    /**
     * The "0.00" pattern always prints two decimals, so 25 becomes 25.00; in the shown code only
     * product totals use it.
     */
    DecimalFormat precision = new DecimalFormat("0.00");

    /**
     * Holds product, extra and observation rows in display order; it stays null until the first
     * set, and getItemCount treats that as zero rows.
     */
    private List<PedidoDetalle> mPedidoDetalleList;
    SweetAlertDialog pDialog;
    SharedPreferences prefsLogin;

    public AVerificarPedidoDetalle(Context context){
        this.context = context;
    }

    /**
     * For each product, appends the product row, all its extras, then one Observaciones row. Rows
     * already held are kept, so a second call adds after them. Every element must be an
     * EDetallePedidoJSON.Producto or the cast fails.
     */
    public void setmPedidoDetalleList(List<? extends PedidoDetalle> mPedidoDetalleList){
        if (this.mPedidoDetalleList == null){
            this.mPedidoDetalleList = new ArrayList<>();
        }

        for (int i = 0; i < mPedidoDetalleList.size(); i++){
            EDetallePedidoJSON.Producto producto = (EDetallePedidoJSON.Producto) mPedidoDetalleList.get(i);
            this.mPedidoDetalleList.add(producto);

            // Extras are placed right after their product so they render beneath it and before its
            // observations.
            this.mPedidoDetalleList.addAll(producto.getExtras());

            // The instructions follow the first "(" in the product name
            String nombre = producto.getNombre();
            String[] parteNombre = nombre.split("\\(");

            Observaciones obs;
            if (nombre.contains("(")){
                // For "Taco (sin cebolla)" the split gives "Taco " and "sin cebolla)"; the closing
                // bracket is removed later in ObservacionesViewHolder.
                obs = new Observaciones(parteNombre[1]);
            } else {
                // A product without "(" still gets an observations row; its empty text is replaced
                // by a fallback message when bound.
                obs = new Observaciones("");
            }
            this.mPedidoDetalleList.add(obs);
        }
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView;
        switch (viewType){
            case PedidoDetalle.TYPE_PRODUCTO:
                itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.card_pedido_detalle, parent, false);
                return new AVerificarPedidoDetalle.ProductoViewHolder(itemView);
            case PedidoDetalle.TYPE_EXTRA:
                itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.card_pedido_detalle_extra_verificar, parent, false);
                return new AVerificarPedidoDetalle.ExtraViewHolder(itemView);
            case PedidoDetalle.TYPE_OBSERVACIONES:
                itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.card_pedido_detalle_observaciones, parent, false);
                return new AVerificarPedidoDetalle.ObservacionesViewHolder(itemView);
            default:
                return null;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The row's own type picks the cast, and it matches the holder onCreateViewHolder made for
        // that same type.
        switch (getItemViewType(position)){
            case PedidoDetalle.TYPE_PRODUCTO:
                ((AVerificarPedidoDetalle.ProductoViewHolder)holder).bindView(position);
                break;
            case PedidoDetalle.TYPE_EXTRA:
                ((AVerificarPedidoDetalle.ExtraViewHolder)holder).bindView(position);
                break;
            case PedidoDetalle.TYPE_OBSERVACIONES:
                ((AVerificarPedidoDetalle.ObservacionesViewHolder)holder).bindView(position);
                break;
        }
    }

    @Override
    public int getItemCount() {
        return mPedidoDetalleList == null? 0:mPedidoDetalleList.size();
    }

    /**
     * Keeps at most two fraction digits and drops trailing zeros, using the default locale's
     * grouping; in an English locale 3.5 prints as "3.5" and 1234.567 as "1,234.57".
     */
    private String obtieneDosDecimales(double valor) {
        DecimalFormat format = new DecimalFormat();
        format.setMaximumFractionDigits(2);
        return format.format(valor);
    }


    @Override
    public int getItemViewType(int position) {
        // Each row must report TYPE_PRODUCTO, TYPE_EXTRA or TYPE_OBSERVACIONES to get a holder.
        return mPedidoDetalleList.get(position).getType();
    }

    class ExtraViewHolder extends RecyclerView.ViewHolder {
        TextView detalle_nombre;
        TextView detalle_cantidad;
        TextView detalle_precio;
        TextView detalle_presentacion;

        public ExtraViewHolder(View itemView) {
            super(itemView);
            this.detalle_cantidad = itemView.findViewById(R.id.card_pedido_detalle_cantidad);
            this.detalle_nombre = itemView.findViewById(R.id.card_pedido_detalle_nombre);
            this.detalle_presentacion = itemView.findViewById(R.id.card_pedido_detalle_presentacion);
            this.detalle_precio = itemView.findViewById(R.id.card_pedido_detalle_precio);
        }

        void bindView(int position){
            EDetallePedidoJSON.Extra extra = (EDetallePedidoJSON.Extra) mPedidoDetalleList.get(position);
            detalle_cantidad.setText(String.valueOf(extra.getCantidad()));
            detalle_nombre.setText(extra.getNombre());
            if (extra.getPrecio() > 0.0){
                // The extra's total is price times quantity, printed with plain double text and
                // not the two-decimal format products use. Zero-priced extras show no amount.
                detalle_precio.setText(PasoDeParametros.DenominacionMonetaria + (extra.getPrecio()*extra.getCantidad())+"");
            } else {
                detalle_precio.setText("");
            }

        }

    }

    class ProductoViewHolder extends RecyclerView.ViewHolder {
        TextView detalle_nombre;
        TextView detalle_cantidad;
        TextView detalle_precio;
        TextView detalle_presentacion;

        public ProductoViewHolder(View itemView) {
            super(itemView);
            this.detalle_cantidad = itemView.findViewById(R.id.card_pedido_detalle_cantidad);
            this.detalle_nombre = itemView.findViewById(R.id.card_pedido_detalle_nombre);
            this.detalle_presentacion = itemView.findViewById(R.id.card_pedido_detalle_presentacion);
            this.detalle_precio = itemView.findViewById(R.id.card_pedido_detalle_precio);

        }

        void bindView(final int position){
            EDetallePedidoJSON.Producto producto = (EDetallePedidoJSON.Producto) mPedidoDetalleList.get(position);
            detalle_cantidad.setText(String.valueOf(producto.getCantidad()));
            // Only the text before the first ">" is shown; a name without ">" is shown whole.
            String[] cadena = producto.getNombre().split(">");
            detalle_nombre.setText(cadena[0]);
            // Zero or negative prices show no amount; 12.5 times 2 prints as 25.00.
            if (producto.getPrecio() > 0.0){
                detalle_precio.setText(PasoDeParametros.DenominacionMonetaria + precision.format((producto.getPrecio() * producto.getCantidad())));
            } else {
                detalle_precio.setText("");
            }
            // The presentation label is set visible on every bind, whatever the layout's own
            // setting.
            detalle_presentacion.setVisibility(View.VISIBLE);
            detalle_presentacion.setText(producto.getPresentacion());
        }

    }

    class ObservacionesViewHolder extends RecyclerView.ViewHolder {
        TextView detalle_nombre;
        TextView detalle_precio;
        TextView tv_card_detalle_pedido_observaciones;
        TextView detalle_presentacion;

        public ObservacionesViewHolder(View itemView) {
            super(itemView);
            // Only the observations label is looked up; the other fields in this holder stay null.
            this.tv_card_detalle_pedido_observaciones = itemView.findViewById(R.id.tv_card_detalle_pedido_observaciones);

        }

        void bindView(int position){
            Observaciones obs = (Observaciones) mPedidoDetalleList.get(position);
            // The text is rewritten on the item itself, so later binds of the same row see the
            // changed text. Every ")" is removed, turning "sin cebolla)" into "sin cebolla".
            if (!obs.getTexto().isEmpty()) {
                obs.setTexto(obs.getTexto().replace(")", ""));
            } else {
                obs.setTexto("No hay instrucciones");
            }

            tv_card_detalle_pedido_observaciones.setText(obs.getTexto());
        }

    }
}
