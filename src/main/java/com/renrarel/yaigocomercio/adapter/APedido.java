/*
 * Shows orders as cards whose badge and button depend on state 8, 12 or 13. Tapping the button
 * copies the order's fields into static PasoDeParametros fields. It then opens
 * AtenderPedidoActivity, VerificarPedidoActivity or EntregarPedidoActivity, one for each of those
 * states in that order. filtrar narrows the displayed list by a substring of the order number. The
 * displayed list starts as the very list passed in, so changes the caller makes to it show after a
 * notify call.
 */
package com.renrarel.yaigocomercio.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.renrarel.yaigocomercio.R;
import com.renrarel.yaigocomercio.activity.AtenderPedidoActivity;
import com.renrarel.yaigocomercio.activity.EntregarPedidoActivity;
import com.renrarel.yaigocomercio.activity.VerificarPedidoActivity;
import com.renrarel.yaigocomercio.json.EPedidoJSON;
import com.renrarel.yaigocomercio.utilis.PasoDeParametros;
import com.renrarel.yaigocomercio.utilis.Preferences;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Unlike ANotificacion, the displayed and full lists can be the same object: the constructor and a
 * blank filtrar both point the displayed list at the full one.
 */
public class APedido extends RecyclerView.Adapter<APedido.CustomViewHolder> {

    Context context;
    RecyclerView recyclerView;
    FragmentManager manager;
    private List<EPedidoJSON> listaPedidos;
    private List<EPedidoJSON> listaPedidosFiltrada;
    Preferences preferences;

    public APedido(Context context, List<EPedidoJSON> listaPedidos, FragmentManager fragmentManager, RecyclerView recyclerView) {
        this.context = context;
        this.listaPedidos = listaPedidos;
        // The same reference, not a copy.
        this.listaPedidosFiltrada = listaPedidos;
        this.manager = fragmentManager;
        this.recyclerView = recyclerView;
        preferences = new Preferences(context);

    }

    @Override
    public CustomViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {

        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.card_pedido_nuevo, viewGroup, false);

        CustomViewHolder customViewHolder = new CustomViewHolder(view);

        return customViewHolder;
    }

    @Override
    public void onBindViewHolder(CustomViewHolder customViewHolder, int position) {

        // Indexes the displayed list. A null list yields 0 items in getItemCount, so this line is
        // never reached for it.
        final EPedidoJSON ePedidoJSON = listaPedidosFiltrada.get(position);

        customViewHolder.tvOrden.setText(ePedidoJSON.getNumeroPedido());

        // Same parsing as the incoming-order card: T is replaced by a space before the yyyy-MM-dd
        // HH:mm:ss parse. On failure the raw date and time characters are shown instead, which
        // throws for strings shorter than 19 characters.
        SimpleDateFormat formatoFuente = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        SimpleDateFormat formatoFecha = new SimpleDateFormat("dd/MM/yyyy");
        SimpleDateFormat formatoHora = new SimpleDateFormat("h:mm a");

        String fecha = ePedidoJSON.getFechaocurrencia().replace('T', ' ');
        Date fechaBase;
        try {
            fechaBase = formatoFuente.parse(fecha);
            String fechaF = formatoFecha.format(fechaBase) + " - " + formatoHora.format(fechaBase);
            customViewHolder.tvFecha.setText(fechaF);
        } catch (ParseException e) {
            String fechaF = ePedidoJSON.getFechaocurrencia().substring(0, 10) + " - " +
                    ePedidoJSON.getFechaocurrencia().substring(11, 19);
            customViewHolder.tvFecha.setText(fechaF);
        }

        //Obteniendo el tiempo recibido
        long tiempo = 0;
        // Minutes truncate, so 150000 ms gives 2. On a parse failure tiempo stays 0 and the label
        // is not set.
        try {
            Date fechaBase1 = formatoFuente.parse(fecha);
            Date Tiempo = new Date();

            // Tiempo en minutos
            long Minutos = (Tiempo.getTime() - fechaBase1.getTime()) / 60000;
            tiempo = Minutos;
            customViewHolder.tvTiempoRecibido.setText(Minutos + " min.");
        } catch (ParseException e) {
        }


        // The price is concatenated as a raw double with no formatting, so 12.5 shows as 12.5 and
        // 10 as 10.0.
        customViewHolder.tvCosto.setText(ePedidoJSON.getDenominacionmonetaria() + " " + ePedidoJSON.getPrecio());

        customViewHolder.tvCantidadItems.setText("Total (" + ePedidoJSON.getCantidadItems() + " Items)");

        //Estado 8: pendiente, 12: en preparación, 13: listo
        int estado = ePedidoJSON.getEstado();
        // Each of these states sets its badge, button text and listener on a recycled view; other
        // states keep what the view last had.
        switch (estado) {
            case 8:
                customViewHolder.tvEstado.setTextColor(context.getResources().getColor(R.color.colorBlanco));
                customViewHolder.tvEstado.setText("pendiente");
                customViewHolder.tvEstado.setBackgroundColor(context.getResources().getColor(R.color.colorRojo));
                customViewHolder.btnTomar.setText("Tomar pedido");
                // Each branch copies tiempo into its own final local, because tiempo is reassigned
                // above and an anonymous listener cannot capture it.
                final long finalTiempo = tiempo;
                customViewHolder.btnTomar.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Only the pending branch sets DenominacionMonetaria; the other two
                        // branches leave it at its last stored value.
                        PasoDeParametros.IDSOLICITUDPEDIDO = String.valueOf(ePedidoJSON.getIdsolicitudpedido());
                        PasoDeParametros.ID_ORDEN = ePedidoJSON.getNumeroPedido();
                        PasoDeParametros.nombreCliente = ePedidoJSON.getNombreCliente();
                        PasoDeParametros.nombreRepartidor = ePedidoJSON.getNombreRepartidor();
                        PasoDeParametros.TIEMPO_SOLICITUD_PEDIDO = String.valueOf(finalTiempo);
                        PasoDeParametros.MONTO_TOTAL_PEDIDO = ePedidoJSON.getPrecio();
                        PasoDeParametros.TELEFONO_CLIENTE = ePedidoJSON.getTelefonoCliente();
                        PasoDeParametros.TELEFONO_REPARTIDOR = ePedidoJSON.getTelefonoRepartidor();
                        PasoDeParametros.DenominacionMonetaria = ePedidoJSON.getDenominacionmonetaria();

                        Intent intent = new Intent(context, AtenderPedidoActivity.class);
                        context.startActivity(intent);
                    }
                });
                break;
            // Preparing uses a yellow badge with primary-coloured text, which is why branches 8
            // and 13 set white text back explicitly.
            case 12:
                customViewHolder.tvEstado.setText("preparación");
                customViewHolder.tvEstado.setBackgroundColor(context.getResources().getColor(R.color.colorAmarillo));
                customViewHolder.tvEstado.setTextColor(context.getResources().getColor(R.color.colorPrimary));
                customViewHolder.btnTomar.setText("marcar como listo");
                final long finalTiempo1 = tiempo;
                customViewHolder.btnTomar.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        PasoDeParametros.IDSOLICITUDPEDIDO = String.valueOf(ePedidoJSON.getIdsolicitudpedido());
                        PasoDeParametros.ID_ORDEN = ePedidoJSON.getNumeroPedido();
                        PasoDeParametros.nombreCliente = ePedidoJSON.getNombreCliente();
                        PasoDeParametros.nombreRepartidor = ePedidoJSON.getNombreRepartidor();
                        PasoDeParametros.MONTO_TOTAL_PEDIDO = ePedidoJSON.getPrecio();
                        PasoDeParametros.TELEFONO_CLIENTE = ePedidoJSON.getTelefonoCliente();
                        PasoDeParametros.TELEFONO_REPARTIDOR = ePedidoJSON.getTelefonoRepartidor();
                        PasoDeParametros.TIEMPO_SOLICITUD_PEDIDO = String.valueOf(finalTiempo1);

                        // VerificarPedidoActivity gets the same fields as the pending branch
                        // except DenominacionMonetaria.
                        Intent intent = new Intent(context, VerificarPedidoActivity.class);
                        context.startActivity(intent);
                    }
                });
                break;
            case 13:
                customViewHolder.tvEstado.setTextColor(context.getResources().getColor(R.color.colorBlanco));
                customViewHolder.tvEstado.setText("listo");
                customViewHolder.tvEstado.setBackgroundColor(context.getResources().getColor(R.color.colorCeleste));
                customViewHolder.btnTomar.setText("entregar");
                final long finalTiempo2 = tiempo;
                customViewHolder.btnTomar.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        PasoDeParametros.IDSOLICITUDPEDIDO = String.valueOf(ePedidoJSON.getIdsolicitudpedido());
                        PasoDeParametros.ID_ORDEN = ePedidoJSON.getNumeroPedido();
                        PasoDeParametros.nombreCliente = ePedidoJSON.getNombreCliente();
                        PasoDeParametros.nombreRepartidor = ePedidoJSON.getNombreRepartidor();
                        PasoDeParametros.MONTO_TOTAL_PEDIDO = ePedidoJSON.getPrecio();
                        PasoDeParametros.TIEMPO_SOLICITUD_PEDIDO = String.valueOf(finalTiempo2);
                        PasoDeParametros.TELEFONO_CLIENTE = ePedidoJSON.getTelefonoCliente();
                        PasoDeParametros.TELEFONO_REPARTIDOR = ePedidoJSON.getTelefonoRepartidor();

                        Intent intent = new Intent(context, EntregarPedidoActivity.class);
                        context.startActivity(intent);
                    }
                });
                break;
        }
    }

    @Override
    public int getItemCount() {
        // A null displayed list counts as 0 items.
        return listaPedidosFiltrada != null ? listaPedidosFiltrada.size() : 0;
    }

    /**
     * A blank or space-only query resets to the full list itself. Any other query builds a new
     * list of orders whose number contains the query as typed, case-sensitively, so 12 keeps
     * 00125. A null query throws on toString.
     */
    public void filtrar(CharSequence query) {
        if (query.toString().trim().length() == 0) {
            listaPedidosFiltrada = listaPedidos;
        } else {
            listaPedidosFiltrada = new ArrayList<>();
            for (EPedidoJSON item : listaPedidos) {
                if (item.getNumeroPedido().contains(query)) {

                    listaPedidosFiltrada.add(item);
                }
            }
        }
        notifyDataSetChanged();
    }


    /**
     * Binds only the views this adapter fills from the shared card layout; the coupon,
     * request-type and payment views are not looked up.
     */
    class CustomViewHolder extends RecyclerView.ViewHolder {

        TextView tvOrden, tvEstado, tvFecha, tvCosto, tvCantidadItems, tvTiempoRecibido;
        Button btnTomar;

        public CustomViewHolder(final View itemView) {
            super(itemView);

            tvOrden = itemView.findViewById(R.id.pedido_pendiente_tv_orden);
            tvEstado = itemView.findViewById(R.id.pedido_pendiente_tv_estado);
            tvFecha = itemView.findViewById(R.id.pedido_pendiente_tv_fecha);
            tvCosto = itemView.findViewById(R.id.pedido_pendiente_tv_total);
            btnTomar = itemView.findViewById(R.id.pedido_pendiente_btn_tomar);
            tvCantidadItems = itemView.findViewById(R.id.pedido_pendiente_tv_cantidad_items);
            tvTiempoRecibido = itemView.findViewById(R.id.pedido_pendiente_tv_tiempo_recibido);
        }
    }
}
