/*
 * Shows the lines of an order as a checklist for handing it over, each row with quantity, product
 * name and line total. A parallel list of flags records which lines were ticked by tapping the
 * gray check. estanTodosMarcados lets the caller test whether every line is ticked. Marking is
 * one-way: no path sets a flag back to false.
 */
package com.renrarel.yaigocomercio.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.renrarel.yaigocomercio.R;
import com.renrarel.yaigocomercio.utilis.DetalleProducto;
import com.renrarel.yaigocomercio.utilis.PasoDeParametros;

import java.util.ArrayList;
import java.util.List;

public class ADetallePedidoEntregar extends RecyclerView.Adapter<ADetallePedidoEntregar.CustomViewHolder> {

    private List<DetalleProducto> lista;
    /**
     * One flag per line, matched to lista by index and sized once from the list length at
     * construction.
     */
    private List<Boolean> listaDeMarcados;
    private Context context;

    public ADetallePedidoEntregar(Context context, List<DetalleProducto> lista) {
        this.context = context;
        this.lista = lista;
        // The list must not be null here, since its size is read to build the flags.
        cargarListaDeMarcados(lista.size());
    }

    //Inicia la lista de Marcados para las cajas de verificar, con todos los elementos false
    private void cargarListaDeMarcados(int tam){
        listaDeMarcados = new ArrayList<>();

        for (int i = 0; i < tam; i++) {
            listaDeMarcados.add(false);
        }

    }

    //verifica si todos los elementos estan marcados
    public boolean estanTodosMarcados(){
        // An empty list has no unmarked flag, so this returns true.
        for (int i = 0; i < listaDeMarcados.size(); i++) {
            if (!listaDeMarcados.get(i)){
                return false;
            }
        }
        return true;
    }

    @Override
    public CustomViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.card_detalle_pedido_entregar, null);
        return new CustomViewHolder(view);
    }

    @Override
    public void onBindViewHolder(CustomViewHolder holder, int position) {
        DetalleProducto detalleProducto = lista.get(position);
        holder.tvCantidad.setText(String.valueOf(detalleProducto.getCantidad()));
        holder.tvProducto.setText(detalleProducto.getNombre());
        // The line total is quantity times unit price. For example, 2 at 4.0 shows the prefix then
        // "8.0".
        holder.tvPrecio.setText(PasoDeParametros.DenominacionMonetaria+" "+(detalleProducto.getCantidad() * detalleProducto.getPrecio()));

        // The check icons follow the stored flag of this line, so a recycled row does not keep
        // the state of another line.
        holder.ivDesmarcardo.setVisibility(listaDeMarcados.get(position) ? View.GONE : View.VISIBLE);
        holder.ivMarcado.setVisibility(listaDeMarcados.get(position) ? View.VISIBLE : View.GONE);
        // The click captures the position at bind time. It swaps the icons directly and stores
        // true, so a later rebind of that row keeps it marked. Only the gray icon has a listener,
        // which is why a mark cannot be undone.
        holder.ivDesmarcardo.setOnClickListener( (v) -> {
            holder.ivDesmarcardo.setVisibility(View.GONE);
            holder.ivMarcado.setVisibility(View.VISIBLE);
            listaDeMarcados.set(position,true);
        });

    }

    @Override
    public int getItemCount() {
        return lista != null ? lista.size() : 0;
    }

    /**
     * Holds the three text views and the two check icons, of which only one is visible at a time.
     */
    class CustomViewHolder extends RecyclerView.ViewHolder {
        TextView tvCantidad,tvProducto,tvPrecio;
        ImageView ivDesmarcardo,ivMarcado;

        public CustomViewHolder(View itemView) {
            super(itemView);

            tvCantidad = itemView.findViewById(R.id.detalle_pedido_entregar_tv_cantidad);
            tvProducto = itemView.findViewById(R.id.detalle_pedido_entregar_tv_producto);
            tvPrecio = itemView.findViewById(R.id.detalle_pedido_entregar_tv_precio);
            ivDesmarcardo = itemView.findViewById(R.id.detalle_pedido_entregar_iv_check_gray);
            ivMarcado = itemView.findViewById(R.id.detalle_pedido_entregar_iv_check_purple);

        }
    }

}
