/*
 * Lists accepted orders as cards and lets the user filter them by order number. Two lists are
 * kept. The full one is fed by addAll and emptied by Clear, while the shown one is read by
 * onBindViewHolder and getItemCount and replaced by filtrar or by the Filter from getFilter.
 * Binding formats each order's time, elapsed minutes, total with any cart coupon and request type,
 * and writes the currency and bound position into PasoDeParametros static fields. For orders in
 * state 12 the button copies the order's data into those static fields and opens
 * VerificarPedidoActivity.
 */
package com.renrarel.yaigocomercio.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.renrarel.yaigocomercio.R;
import com.renrarel.yaigocomercio.activity.VerificarPedidoActivity;
import com.renrarel.yaigocomercio.dialog_alert.Icon;
import com.renrarel.yaigocomercio.dialog_alert.RonaldAlertDialog;
import com.renrarel.yaigocomercio.dialog_alert.RonaldAlertDialogListener;
import com.renrarel.yaigocomercio.json.ESolicitudAceptadaJSON;
import com.renrarel.yaigocomercio.utilis.PasoDeParametros;
import com.renrarel.yaigocomercio.utilis.Preferences;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Holds the full list and the list currently shown; filtering swaps publicacionesFilterList, and
 * the two are never the same instance.
 */
public class ASolicitudAceptada extends RecyclerView.Adapter<ASolicitudAceptada.CustomViewHolder> implements Filterable {
    Context context;
    private List<ESolicitudAceptadaJSON> publicacionesList;
    /**
     * Adapter positions index into this list, not into the full one.
     */
    private List<ESolicitudAceptadaJSON> publicacionesFilterList;
    DecimalFormat precision = new DecimalFormat("0.00");
    RecyclerView recyclerView;
    private Paint p = new Paint();
Preferences preferences;

    FragmentManager manager;
    /**
     * Both lists start empty, so nothing is shown until addAll.
     */
    public ASolicitudAceptada(Context context,FragmentManager manager){
        this.context=context;
        this.publicacionesList=new ArrayList<>();
        this.publicacionesFilterList=new ArrayList<>();

        this.manager=manager;
    }
    @Override
    public CustomViewHolder onCreateViewHolder( ViewGroup viewGroup, int i) {
        View v= LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.card_pedido_nuevo,viewGroup,false);
        return new CustomViewHolder(v);
    }

    @Override
    public void onBindViewHolder( CustomViewHolder holder, final int position) {
        final ESolicitudAceptadaJSON pub=publicacionesFilterList.get(position);
        // This global field is overwritten on every bind, so it holds whichever position
        // RecyclerView bound last, which need not be the last visible card.
        PasoDeParametros.Scroll=position;
        holder.orden.setText(pub.getNumeroPedido());
        SimpleDateFormat date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        SimpleDateFormat fecha = new SimpleDateFormat("dd/MM/yyyy");
        SimpleDateFormat hora = new SimpleDateFormat("h:mm a");

        // Turning the 'T' into a space lets ISO-style timestamps fit the yyyy-MM-dd HH:mm:ss
        // pattern. The card then shows day/month/year and a 12-hour time with an AM/PM marker.
        String Fecha_Ocurrencia = pub.getFechaocurrencia().replace('T', ' ');

       try {
            Date d=date.parse(Fecha_Ocurrencia);
            holder.fecha.setText(fecha.format(d)+" - "+hora.format(d));
        } catch (ParseException e) {
           // If parsing fails, the raw string is cut instead, taking characters 0 to 9 as the date
           // and 11 to 18 as the time. A string shorter than 19 characters makes substring throw.
           String dia=pub.getFechaocurrencia().substring(0,10);
            String hora_= pub.getFechaocurrencia().substring(11, 19);
            holder.fecha.setText(dia+" - "+hora_);
        }

        // APedidoDetalle also uses this field as its price prefix, so it carries the currency of
        // the order bound most recently.
        PasoDeParametros.DenominacionMonetaria=pub.getDenominacionmonetaria();
        holder.costo.setText(PasoDeParametros.DenominacionMonetaria+" "+precision.format(pub.getPrecio()));
        holder.tvCantidadItems.setText("Total ("+pub.getCantidadItems()+" Items)");
        long tiempo = 0;
        try {
            Date sol= date.parse(Fecha_Ocurrencia);
            Date Fecha_actual = new Date();

            // minutes elapsed since the order was placed
            tiempo = (Fecha_actual.getTime() - sol.getTime()) / 60000;
            holder.tvTiempoRecibido.setText(tiempo+" min.");
        } catch (ParseException e) {
        }
        // Only type ids 1, 2 and 4 set a label; any other id leaves the view's current text as it
        // is.
        switch (pub.getSolicitudPedidoTipoId())
        {
            case 1: holder.pedido_pendiente_tv_solicitud.setText("Delivery"); break;
            case 2: holder.pedido_pendiente_tv_solicitud.setText("Pick up"); break;
            case 4: holder.pedido_pendiente_tv_solicitud.setText("Business"); break;
        }
        holder.estado.setTextColor(context.getResources().getColor(R.color.colorBlanco));

            // Only state 12 sets the label, colours and button; other states show them as on a new
            // card, with no action on the button.
            if (pub.getEstado()==12)
            {
                holder.estado.setText("preparación");
                holder.estado.setBackgroundColor(context.getResources().getColor(R.color.colorAmarillo));
                holder.estado.setTextColor(context.getResources().getColor(R.color.colorPrimary));
                holder.btnTomar.setText("ver pedido");

                // The anonymous listener can only capture effectively final locals, and tiempo is
                // reassigned inside the try, so a copy is needed.
                long finalTiempo = tiempo;
                holder.btnTomar.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Hands the order to VerificarPedidoActivity through PasoDeParametros
                        // static fields. The values come from the pub captured when this card was
                        // bound, and all are written before startActivity.
                        PasoDeParametros.IDSOLICITUDPEDIDO=String.valueOf(pub.getIdsolicitudpedido());
                        PasoDeParametros.ID_ORDEN=pub.getNumeroPedido();
                        PasoDeParametros.nombreCliente=pub.getNombreCliente();
                        PasoDeParametros.nombreRepartidor=pub.getNombreRepartidor();
                        PasoDeParametros.TELEFONO_CLIENTE=pub.getTelefonoCliente();
                        PasoDeParametros.TELEFONO_REPARTIDOR=pub.getTelefonoRepartidor();
                        PasoDeParametros.TIEMPO_SOLICITUD_PEDIDO=String.valueOf(finalTiempo);
                        PasoDeParametros.MONTO_TOTAL_PEDIDO=pub.getPrecio();
                        PasoDeParametros.DenominacionMonetaria=pub.getDenominacionmonetaria();
                        PasoDeParametros.CUPON_DESCUENTO=pub.getCuponDescuento();
                        PasoDeParametros.CUPON_APLICA_A=pub.getCuponAplica();

                        switch (pub.getSolicitudPedidoTipoId())
                        {
                            case 1: PasoDeParametros.TipoSolicitud="Delivery"; break;
                            case 2: PasoDeParametros.TipoSolicitud="Pick up"; break;
                            case 4: PasoDeParametros.TipoSolicitud="Business"; break;
                        }
                        Intent detalle=new Intent(context, VerificarPedidoActivity.class);
                        context.startActivity(detalle);
                    }
                });

            } else {
                holder.estado.setText("");
                holder.estado.setBackground(null);
                holder.btnTomar.setText("Tomar pedido");
                // Holders are recycled, so the listener must be cleared here. Otherwise a card
                // reused from a state-12 order would still open that other order.
                holder.btnTomar.setOnClickListener(null);
            }
            holder.pedido_pendiente_tv_metodo_pago.setText(pub.getMetodoPagoNombre());
        // The discount line and reduced total appear only for a non-zero discount whose aplica
        // value is 1. For example, 50.00 with a 5.00 coupon shows 45.00, replacing the total set
        // earlier. Every other case hides the coupon row and keeps the full price.
        if (pub.getCuponDescuento()!=0) {
           if (pub.getCuponAplica()==1) {
               holder.ll_cupon.setVisibility(View.VISIBLE);
               holder.pedido_pendiente_tv_cupon_nombre.setText("Cupón (Carrito)");
               holder.pedido_pendiente_tv_cupon_descuento.setText(PasoDeParametros.DenominacionMonetaria+"-" + precision.format(pub.getCuponDescuento()));
               holder.costo.setText(pub.getDenominacionmonetaria()+" "+precision.format(pub.getPrecio()-pub.getCuponDescuento()));
           }
           else
               holder.ll_cupon.setVisibility(View.GONE);
        }
        else
            holder.ll_cupon.setVisibility(View.GONE);

    }

    private String obtieneDosDecimales(double Data ) {
        DecimalFormat formato1 = new DecimalFormat();
        formato1.setMaximumFractionDigits(2);
        return formato1.format(Data);
    }
    public void filtrar(CharSequence constraint) {
        // Blank or whitespace-only input restores every order. Input is trimmed here but not in
        // getFilter.
        if (constraint.toString().trim().length() == 0 || constraint.toString().equals(null)) {
            // A copy, so the shown list never is the full list itself.
            this.publicacionesFilterList = new ArrayList<>(publicacionesList);
        } else {
            List<ESolicitudAceptadaJSON> filterList = new ArrayList<>();
            // Iterate in the original List and add it to filter list...
            for (ESolicitudAceptadaJSON publicacionEvento : publicacionesList) {
                // This is a case-sensitive substring match on the order number, so "12" matches
                // both "1200" and "A-512".
                if (publicacionEvento.getNumeroPedido().contains(constraint)) {
                    filterList.add(publicacionEvento);
                }
            }
            this.publicacionesFilterList = filterList;
        }
        notifyDataSetChanged();
    }

    private void ShowAlert(String mensaje) {

        // Builds a cancellable notice with a single Aceptar button whose listener adds no action
        // of its own.
        new RonaldAlertDialog.Builder((Activity) context)
                .setTitle("Aviso")
                .setMessage(mensaje)
                .setPositiveBtnText("Aceptar")
                .isCancellable(true)
                .setIcon(R.drawable.alert_ic_error_outline_black_24dp, Icon.Visible)
                .OnPositiveClicked(new RonaldAlertDialogListener() {
                    @Override
                    public void OnClick() {

                    }
                }).build();
    }

    /**
     * Clears the full and the shown list.
     */
    public void Clear(){
        // When the full list is already empty, nothing is cleared and no refresh is sent.
        if (publicacionesList.size()>0) {
            publicacionesList.clear();
            publicacionesFilterList.clear();
            notifyDataSetChanged();
        }
    }
    /**
     * Adds to both lists.
     */
    public void addAll(List<ESolicitudAceptadaJSON> noticiasList){
        // New orders go into the shown list whatever filter is active, so they appear even when
        // they don't match it, until the next filtering.
        publicacionesFilterList.addAll(noticiasList);
        publicacionesList.addAll(noticiasList);
        notifyDataSetChanged();
    }


    @Override
    public int getItemCount() {
        return publicacionesFilterList.size();
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                // Only truly empty text returns a copy of the full list; a single space is used as
                // a filter, not as a reset.
                String charString = constraint.toString();
                // Performs filtering on a background thread into a local list; only publishResults,
                // on the main thread, sets the field.
                List<ESolicitudAceptadaJSON> resultado;
                if (charString.isEmpty()) {
                    resultado = new ArrayList<>();
                    resultado.addAll(publicacionesList);
                } else {
                    ArrayList<ESolicitudAceptadaJSON> filteredList = new ArrayList<>();
                    for (ESolicitudAceptadaJSON row : publicacionesList) {

                            // Matches the order number by substring, as filtrar does.
                            if (row.getNumeroPedido().contains(charString)) {
                                filteredList.add(row);
                            }

                    }
                    resultado = filteredList;
                }
                FilterResults filterResults = new FilterResults();
                filterResults.values = resultado;
                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // The cast holds because performFiltering always stores an ArrayList.
                publicacionesFilterList = (ArrayList<ESolicitudAceptadaJSON>) results.values;
                notifyDataSetChanged();
            }
        };
    }

    private String getDateTime() {
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date date = new Date();
        return dateFormat.format(date);
    }

    /**
     * Returns fecha2 minus fecha1 as whole hours plus the leftover minutes. For example, fecha2 95
     * minutes later gives "1H 35m ". Fecha2 95 minutes earlier gives "-1H 35m ", because only the
     * minutes take the absolute value.
     */
    public String diferenciaFechas(String fecha1, String fecha2) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date date1 = null, date2= null;
        try {
            date1 = sdf.parse(fecha1);
            date2 = sdf.parse(fecha2);
        } catch (ParseException ex) {
            ex.printStackTrace();
        }
        Calendar c1 = Calendar.getInstance();
        Calendar c2 = Calendar.getInstance();
        c1.setTime(date2);
        c2.setTime(date1);

        long a = c1.getTimeInMillis();
        long b = c2.getTimeInMillis();

        long diferencia = (a - b);
        long minutos = Math.abs(diferencia / 60000) % 60;
        long horas = (diferencia / 3600000);

        return horas + "H " + minutos + "m " ;
    }

    /**
     * Each holder looks up its card_pedido_nuevo views once, so onBindViewHolder only has to set
     * their values.
     */
    class CustomViewHolder extends RecyclerView.ViewHolder {
        TextView orden, estado, fecha,costo,tvCantidadItems,tvTiempoRecibido ;
        Button btnTomar;
        TextView pedido_pendiente_tv_solicitud;
LinearLayout ll_cupon;
        TextView pedido_pendiente_tv_cupon_nombre;
        TextView pedido_pendiente_tv_cupon_descuento;
        TextView pedido_pendiente_tv_metodo_pago;
        public CustomViewHolder( View itemView) {
            super(itemView);
            orden=itemView.findViewById(R.id.pedido_pendiente_tv_orden);
            estado=itemView.findViewById(R.id.pedido_pendiente_tv_estado);
            fecha=itemView.findViewById(R.id.pedido_pendiente_tv_fecha);
            costo=itemView.findViewById(R.id.pedido_pendiente_tv_total);
            pedido_pendiente_tv_solicitud=itemView.findViewById(R.id.pedido_pendiente_tv_solicitud);


            btnTomar=itemView.findViewById(R.id.pedido_pendiente_btn_tomar);
            tvCantidadItems=itemView.findViewById(R.id.pedido_pendiente_tv_cantidad_items);
            tvTiempoRecibido=itemView.findViewById(R.id.pedido_pendiente_tv_tiempo_recibido);

            ll_cupon=itemView.findViewById(R.id.ll_cupon);
            pedido_pendiente_tv_cupon_nombre=itemView.findViewById(R.id.pedido_pendiente_tv_cupon_nombre);
            pedido_pendiente_tv_cupon_descuento=itemView.findViewById(R.id.pedido_pendiente_tv_cupon_descuento);
            pedido_pendiente_tv_metodo_pago=itemView.findViewById(R.id.pedido_pendiente_tv_metodo_pago);
        }
    }

}
