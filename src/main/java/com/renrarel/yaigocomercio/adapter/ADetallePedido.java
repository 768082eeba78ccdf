/*
 * Lists the lines of an order in a RecyclerView, each row showing quantity, name, unit price and
 * subtotal with the currency prefix from PasoDeParametros. Rows are read from
 * publicacionesFilterList, which is the same list object the caller passed in. Clear therefore
 * empties the caller's list as well as the display.
 */
package com.renrarel.yaigocomercio.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.renrarel.yaigocomercio.R;
import com.renrarel.yaigocomercio.dialog_alert.Icon;
import com.renrarel.yaigocomercio.dialog_alert.RonaldAlertDialog;
import com.renrarel.yaigocomercio.dialog_alert.RonaldAlertDialogListener;
import com.renrarel.yaigocomercio.utilis.DetalleProducto;
import com.renrarel.yaigocomercio.utilis.PasoDeParametros;
import com.renrarel.yaigocomercio.utilis.Preferences;

import java.util.List;

public class ADetallePedido extends RecyclerView.Adapter<ADetallePedido.CustomViewHolder> {

    /**
     * Both list fields hold the same reference given to the constructor; no copy is made.
     */
    private List<DetalleProducto> publicacionesList;
    private List<DetalleProducto> publicacionesFilterList;
    RecyclerView recyclerView;
    Context context;
    SweetAlertDialog pDialog;
    Preferences preferences;



    public ADetallePedido(Context context, List<DetalleProducto> publicacionesList) {
        this.context = context;
        this.publicacionesList = publicacionesList;
        this.publicacionesFilterList = publicacionesList;
    }

    @Override
    public CustomViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View layoutView = LayoutInflater.from(parent.getContext()).inflate(R.layout.card_detalle_orden, null);

        CustomViewHolder viewHolder = new CustomViewHolder(layoutView);

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(CustomViewHolder holder, final int position) {
        DetalleProducto modelo = publicacionesFilterList.get(position);

        holder.card_carrito_info_cantidad.setText( String.valueOf(modelo.getCantidad()));
        holder.card_carrito_info_nombre.setText( modelo.getNombre());
        holder.card_carrito_info_precio.setText(PasoDeParametros.DenominacionMonetaria+" "+modelo.getPrecio());
        // Subtotal is quantity times unit price as a double. A quantity of 3 at 2.5 gives 7.5,
        // shown as the currency prefix then "7.5".
        double subtotal = modelo.getCantidad() * modelo.getPrecio();
        holder.card_carrito_info_subtotal.setText( PasoDeParametros.DenominacionMonetaria+" "+subtotal);
    }

    /**
     * Builds a notice dialog titled "Aviso" with one accept button that only closes it. The
     * context must be an Activity for the cast.
     */
    private void ShowAlert(String beneficios) {
        new RonaldAlertDialog.Builder((Activity) context)
                .setTitle("Aviso")
                .setMessage(beneficios)
                .setPositiveBtnText("Aceptar")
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
     * Notifies the view only when there was something to remove. An empty list is left as is with
     * no redraw.
     */
    public void Clear(){
        if (publicacionesFilterList.size() > 0){
            publicacionesFilterList.clear();
            notifyDataSetChanged();
        }
    }

    @Override
    public int getItemCount() {
        return publicacionesFilterList.size();
    }

    /**
     * Caches the four text views of a row so binding does not look them up again.
     */
    class CustomViewHolder extends RecyclerView.ViewHolder {
        protected TextView card_carrito_info_cantidad, card_carrito_info_nombre, card_carrito_info_precio, card_carrito_info_subtotal;

        public CustomViewHolder(View view) {
            super(view);

            this.card_carrito_info_cantidad = view.findViewById(R.id.card_carrito_info_cantidad);
            this.card_carrito_info_nombre = view.findViewById(R.id.card_carrito_info_nombre);
            this.card_carrito_info_precio = view.findViewById(R.id.card_carrito_info_precio);
            this.card_carrito_info_subtotal = view.findViewById(R.id.card_carrito_info_subtotal);

        }
    }


}
