/*
 * Shows each incoming order as a card. onBindViewHolder formats the card's date, the minutes since
 * the order arrived, the request type, the total and any cart coupon, and wires the take button.
 * Tapping the button copies the order's fields into static PasoDeParametros fields.
 * verificarEstado then asks the server for the order's current state, and either opens
 * AtenderPedidoActivity or shows an alert through ShowAlert. filtrar and getFilter both narrow the
 * displayed list by a substring of the order number, while Clear and addAll change the full and
 * displayed lists together.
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
import com.renrarel.yaigocomercio.activity.AtenderPedidoActivity;
import com.renrarel.yaigocomercio.dialog_alert.Icon;
import com.renrarel.yaigocomercio.dialog_alert.RonaldAlertDialog;
import com.renrarel.yaigocomercio.dialog_alert.RonaldAlertDialogListener;
import com.renrarel.yaigocomercio.json.EBotonesJSON;
import com.renrarel.yaigocomercio.json.ENotificacionJSON;
import com.renrarel.yaigocomercio.pojo.AceptarPedidoPOJO;
import com.renrarel.yaigocomercio.retrofit.Cliente;
import com.renrarel.yaigocomercio.retrofit.Respuesta;
import com.renrarel.yaigocomercio.utilis.PasoDeParametros;
import com.renrarel.yaigocomercio.utilis.Preferences;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Adapter for incoming order cards with a text filter over the order number; it displays
 * publicacionesFilterList, while publicacionesList keeps every item added since the last Clear.
 * The two fields never hold the same list object.
 */
public class ANotificacion extends RecyclerView.Adapter<ANotificacion.CustomViewHolder> implements Filterable {

    /**
     * Used for resources, for starting activities and for alerts; ShowAlert casts it to Activity,
     * so it must be one whenever an alert is shown.
     */
    Context context;
    RecyclerView recyclerView;
    FragmentManager manager;
    private List<ENotificacionJSON> publicacionesList;
    private List<ENotificacionJSON> publicacionesFilterList;
    Preferences preferences;
    private Paint p = new Paint();
    private boolean aceptada;
    /**
     * The pattern 0.00 always gives two decimals, with the default locale's separator: 12.5
     * becomes 12.50 and 3 becomes 3.00.
     */
    DecimalFormat precision = new DecimalFormat("0.00");


    /**
     * Both lists start as separate empty lists; Clear empties both and addAll fills both.
     */
    public ANotificacion(Context context, FragmentManager fragmentManager, RecyclerView recyclerView) {
        this.context = context;
        this.publicacionesList = new ArrayList<>();
        this.publicacionesFilterList = new ArrayList<>();
        this.manager = fragmentManager;
        this.recyclerView = recyclerView;
        preferences = new Preferences(context);
    }

    /**
     * The full list is the caller's list, so Clear or addAll also changes it; the displayed list
     * starts as a copy of it. preferences and recyclerView stay null here.
     */
    public ANotificacion(Context context, List<ENotificacionJSON> publicacionesList, FragmentManager fragmentManager, boolean aceptada) {
        this.context = context;
        this.publicacionesList = publicacionesList;
        this.publicacionesFilterList = new ArrayList<>(publicacionesList);
        this.manager = fragmentManager;
        this.aceptada = aceptada;
    }

    @Override
    public CustomViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // attachToRoot is false because RecyclerView adds the card to the parent itself.
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(
                R.layout.card_pedido_nuevo, viewGroup, false);
        CustomViewHolder viewHolder = new CustomViewHolder(view);
        return viewHolder;
    }


    @Override
    public void onBindViewHolder(CustomViewHolder viewHolder, int i) {

        // The position indexes the displayed list, which getItemCount also sizes, so filtering
        // changes which order sits at each position.
        final ENotificacionJSON notificacion = publicacionesFilterList.get(i);
        // Overwritten on every bind, so this shared static holds the last position bound, which
        // need not be a card now on screen.
        PasoDeParametros.Scroll = i;

        viewHolder.orden.setText(notificacion.getNumeroPedido());

        // Formatters are built per bind. The source pattern expects the server time as yyyy-MM-dd
        // HH:mm:ss once its T separator is replaced by a space, and formatoHora gives a 12-hour
        // time with an AM/PM marker.
        SimpleDateFormat formatoFuente = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        SimpleDateFormat formatoFecha = new SimpleDateFormat("dd/MM/yyyy");
        SimpleDateFormat formatoHora = new SimpleDateFormat("h:mm a");

        String fecha = notificacion.getFechaocurrencia().replace('T', ' ');
        Date fechaBase;
        try {
            fechaBase = formatoFuente.parse(fecha);
            String fechaF = formatoFecha.format(fechaBase) + " - " + formatoHora.format(fechaBase);
            viewHolder.fecha.setText(fechaF);
        } catch (ParseException e) {
            // When parsing fails, the raw text is cut instead: characters 0 to 9 and 11 to 18,
            // which in the yyyy-MM-ddTHH:mm:ss layout are the date and the time. A string shorter
            // than 19 characters makes substring throw.
            String fechaF = notificacion.getFechaocurrencia().substring(0, 10) + " - " +
                    notificacion.getFechaocurrencia().substring(11, 19);
            viewHolder.fecha.setText(fechaF);
        }

        //Obteniendo el tiempo recibido
        long tiempo = 0;
        // Parses again for the elapsed time. On failure tiempo stays 0 and the minutes label is
        // left as the recycled view last had it.
        try {
            Date fechaBase1 = formatoFuente.parse(fecha);
            Date Tiempo = new Date();

            // Tiempo en minutos
            long Minutos = (Tiempo.getTime() - fechaBase1.getTime()) / 60000;
            // Integer division truncates, so 150000 ms elapsed gives 2 min. A server time ahead of
            // the device clock gives a negative count.
            tiempo = Minutos;
            viewHolder.tvTiempoRecibido.setText(Minutos + " min.");
        } catch (ParseException e) {
        }

        // Only ids 1, 2 and 4 set the label; any other id leaves the text the recycled view last
        // showed.
        int IdsolicitudTipo = notificacion.getSolicitudPedidoTipoId();
        switch (IdsolicitudTipo) {
            case 1:
                viewHolder.pedido_pendiente_tv_solicitud.setText("Delivery");
                break;
            case 2:
                viewHolder.pedido_pendiente_tv_solicitud.setText("Pick up");
                break;
            case 4:
                viewHolder.pedido_pendiente_tv_solicitud.setText("Business");
                break;
        }

        // Base total; it is replaced further down when a cart coupon applies.
        viewHolder.costo.setText(notificacion.getDenominacionmonetaria() + " " + precision.format(notificacion.getPrecio()));

        viewHolder.tvCantidadItems.setText("Total (" + notificacion.getCantidadItems() + " Items)");


        // Set on every bind so that a recycled view never keeps a colour from another card.
        viewHolder.estado.setTextColor(context.getResources().getColor(R.color.colorBlanco));
        // Only state 8 shows the badge; other states show it empty, as on a new card.
        if (notificacion.getEstado() == 8) {
            viewHolder.estado.setText("pendiente");
            viewHolder.estado.setBackgroundColor(context.getResources().getColor(R.color.colorRojo));
        } else {
            viewHolder.estado.setText("");
            viewHolder.estado.setBackground(null);
        }

        // tiempo is reassigned above, so the anonymous listener can only capture this final copy.
        final long finalTiempo = tiempo;
        // A new listener on every bind replaces the one for the view's previous order, so a click
        // always acts on the order now shown.
        viewHolder.btnTomar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // These static fields hold the tapped order's data. IDSOLICITUDPEDIDO must be set
                // before verificarEstado runs, because verificarEstado parses it back to an int.
                PasoDeParametros.IDSOLICITUDPEDIDO = String.valueOf(notificacion.getIdsolicitudpedido());
                PasoDeParametros.ID_ORDEN = notificacion.getNumeroPedido();
                PasoDeParametros.nombreCliente = notificacion.getNombreCliente();
                PasoDeParametros.nombreRepartidor = notificacion.getNombreRepartidor();
                PasoDeParametros.TIEMPO_SOLICITUD_PEDIDO = String.valueOf(finalTiempo);
                PasoDeParametros.DenominacionMonetaria = notificacion.getDenominacionmonetaria();
                PasoDeParametros.MONTO_TOTAL_PEDIDO = notificacion.getPrecio();
                PasoDeParametros.TELEFONO_CLIENTE = notificacion.getTelefonoCliente();
                PasoDeParametros.TELEFONO_REPARTIDOR = notificacion.getTelefonoRepartidor();
                PasoDeParametros.FECHA_SOLICITUD_PEDIDO = notificacion.getFechaocurrencia();
                PasoDeParametros.CUPON_DESCUENTO = notificacion.getCuponDescuento();
                PasoDeParametros.CUPON_APLICA_A = notificacion.getCuponAplica();

                //Tipo de Solicitud 1:Delivery 2:Pick-Up 4:Business
                int idTipoSolicitud = notificacion.getSolicitudPedidoTipoId();
                // Any other id leaves TipoSolicitud at whatever an earlier tap stored.
                switch (idTipoSolicitud) {
                    case 1:
                        PasoDeParametros.TipoSolicitud = "Delivery";
                        break;
                    case 2:
                        PasoDeParametros.TipoSolicitud = "Pick up";
                        break;
                    case 4:
                        PasoDeParametros.TipoSolicitud = "Business";
                        break;
                }

                //Verificar si el pedido ya fue atendido desde otro dispositivo
                verificarEstado();
            }
        });

        viewHolder.pedido_pendiente_tv_metodo_pago.setText(notificacion.getMetodoPagoNombre());


        // Only a nonzero discount that applies to the cart (CuponAplica 1) shows the coupon row
        // and lowers the shown total. For example, a price of 50 with a discount of 5 shows the
        // currency followed by 45.00, and the coupon line shows the currency followed by -5.00.
        // Every other case hides the row and keeps the full price.
        if (notificacion.getCuponDescuento() != 0) {
            if (notificacion.getCuponAplica() == 1) {//Aplica a carrito
                viewHolder.ll_cupon.setVisibility(View.VISIBLE);
                viewHolder.pedido_pendiente_tv_cupon_nombre.setText("Cupón (Carrito)");
                viewHolder.pedido_pendiente_tv_cupon_descuento.setText(notificacion.getDenominacionmonetaria()+"-"+precision.format(notificacion.getCuponDescuento()));
                viewHolder.costo.setText(notificacion.getDenominacionmonetaria() + " " +
                        precision.format(notificacion.getPrecio() - notificacion.getCuponDescuento()));
            } else {
                viewHolder.ll_cupon.setVisibility(View.GONE);
            }
        } else {
            viewHolder.ll_cupon.setVisibility(View.GONE);
        }
    }

    /**
     * Builds a cancellable dialog with a single Aceptar button, handled by the listener below.
     * context must be an Activity, or the cast throws ClassCastException.
     */
    private void ShowAlert(String mensaje) {

        new RonaldAlertDialog.Builder((Activity) context)
                .setTitle("Aviso")
                .setMessage(mensaje)
                .setPositiveBtnText("Aceptar")
                .isCancellable(true)
                .setIcon(R.drawable.alert_ic_error_outline_black_24dp, Icon.Visible)
                .OnPositiveClicked(new RonaldAlertDialogListener() {
                    @Override
                    public void OnClick() {
                        //Ir al menu, a la pestaña pedidos con el broadCast
                        context.sendBroadcast(new Intent("menu_fragment_pedidos"));
                    }
                }).build();

    }

    private String obtieneDosDecimales(double cantida) {
        DecimalFormat formato = new DecimalFormat();
        formato.setMaximumFractionDigits(2);//El número máximo de decimales es 2
        return formato.format(cantida);
    }


    /**
     * Asks the server whether another device already accepted or rejected the order. Only when
     * neither has happened does it open the attend screen. A network failure shows its message.
     */
    private void verificarEstado() {


        // Throws NumberFormatException if the static id is not an integer string; the click
        // listener sets it from an int just before this call.
        int idsolicitud = Integer.parseInt(PasoDeParametros.IDSOLICITUDPEDIDO);

        AceptarPedidoPOJO pedidoPOJO = new AceptarPedidoPOJO(
                idsolicitud
        );

        // enqueue sends the request asynchronously, so verificarEstado returns before either
        // callback runs. With Retrofit on Android, the callbacks run on the main thread, where
        // starting an activity or showing a dialog is allowed.
        Call<Respuesta<EBotonesJSON>> call = Cliente.getClient().comprobarBotones(pedidoPOJO);
        call.enqueue(new Callback<Respuesta<EBotonesJSON>>() {
            @Override
            public void onResponse(Call<Respuesta<EBotonesJSON>> call, Response<Respuesta<EBotonesJSON>> response) {
                // There are three outcomes. An HTTP error shows the status message; an
                // unsuccessful Respuesta shows the server's mensaje; a successful one is checked
                // for acceptance first and rejection second.
                if (response.isSuccessful()) {
                    Respuesta<EBotonesJSON> eBotones = response.body();
                    if (eBotones.respuestaExitosa()) {
                        if (eBotones.getData().getAceptadoporcomercio()) {
                            ShowAlert("El pedido ha sido aceptado desde otro dispositivo");
                        } else if (eBotones.getData().getRechazadoporcomercio()) {
                            ShowAlert("El pedido ha sido rechazado desde otro dispositivo");
                        } else {
                            //Redireccionar a AtenderPedido
                            Intent intent = new Intent(context, AtenderPedidoActivity.class);
                            context.startActivity(intent);
                        }


                    } else {
                        ShowAlert(eBotones.getMensaje());
                    }
                } else {

                    ShowAlert(response.message());

                }
            }

            @Override
            public void onFailure(Call<Respuesta<EBotonesJSON>> call, Throwable t) {
                ShowAlert(t.getMessage());
            }
        });
    }

    /**
     * Rebuilds the displayed list synchronously on the caller's thread. A blank query, empty or
     * only spaces, restores a copy of the full list. Any other query keeps orders whose number
     * contains it as typed, case-sensitively: 12 keeps 00125 and drops 00135, and a leading space
     * is matched too. A null query throws on toString.
     */
    public void filtrar(CharSequence query) {
        if (query.toString().trim().length() == 0 || query.toString().equals(null)) {
            publicacionesFilterList = new ArrayList<>(publicacionesList);
        } else {
            publicacionesFilterList = new ArrayList<>();
            for (ENotificacionJSON item : publicacionesList) {
                if (item.getNumeroPedido().contains(query)) {

                    publicacionesFilterList.add(item);
                }
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Empties the full and the displayed list; with the second constructor the full list is the
     * list the adapter was given.
     */
    public void Clear() {
        // Does nothing when the full list is already empty, so no redraw is triggered.
        if (publicacionesList.size() > 0) {
            publicacionesList.clear();
            publicacionesFilterList.clear();
            notifyDataSetChanged();
        }
    }

    /**
     * Appends to both lists, so new items appear even when they don't match an active filter.
     * After the four-argument constructor the caller's list grows as well. Duplicates are not
     * checked.
     */
    public void addAll(List<ENotificacionJSON> lista) {
        publicacionesFilterList.addAll(lista);
        publicacionesList.addAll(lista);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return publicacionesFilterList.size();
    }

    @Override
    public Filter getFilter() {
        // Keeps, like filtrar, the orders whose number contains the text. The list is built on the
        // filter's worker thread; only publishResults, on the main thread, sets the adapter field.
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence charSequence) {
                // Unlike filtrar, only a truly empty string restores the full list; spaces are
                // matched literally.
                String charString = charSequence.toString();
                List<ENotificacionJSON> resultado;

                if (charString.isEmpty()) {
                    resultado = new ArrayList<>();
                    // Copies the full list so that the published list is never the full list
                    // itself.
                    resultado.addAll(publicacionesList);
                } else {
                    List<ENotificacionJSON> filteredList = new ArrayList<>();
                    for (ENotificacionJSON row : publicacionesList) {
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
            protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
                // performFiltering always hands over a new ArrayList, so this cast holds.
                publicacionesFilterList = (ArrayList<ENotificacionJSON>) filterResults.values;
                notifyDataSetChanged();
            }
        };
    }

    /**
     * Looks up each card's views once, when the card is inflated, so binds only set values.
     */
    class CustomViewHolder extends RecyclerView.ViewHolder {
        TextView orden, estado, fecha, costo, tvCantidadItems, tvTiempoRecibido, pedido_pendiente_tv_solicitud;
        Button btnTomar;
        LinearLayout ll_cupon;
        TextView pedido_pendiente_tv_cupon_nombre, pedido_pendiente_tv_cupon_descuento, pedido_pendiente_tv_metodo_pago;
        public CustomViewHolder(final View itemView) {
            super(itemView);
            orden = itemView.findViewById(R.id.pedido_pendiente_tv_orden);
            estado = itemView.findViewById(R.id.pedido_pendiente_tv_estado);
            fecha = itemView.findViewById(R.id.pedido_pendiente_tv_fecha);
            costo = itemView.findViewById(R.id.pedido_pendiente_tv_total);
            btnTomar = itemView.findViewById(R.id.pedido_pendiente_btn_tomar);
            pedido_pendiente_tv_solicitud = itemView.findViewById(R.id.pedido_pendiente_tv_solicitud);
            tvCantidadItems = itemView.findViewById(R.id.pedido_pendiente_tv_cantidad_items);
            tvTiempoRecibido = itemView.findViewById(R.id.pedido_pendiente_tv_tiempo_recibido);

            ll_cupon = itemView.findViewById(R.id.ll_cupon);
            pedido_pendiente_tv_cupon_nombre = itemView.findViewById(R.id.pedido_pendiente_tv_cupon_nombre);
            pedido_pendiente_tv_cupon_descuento = itemView.findViewById(R.id.pedido_pendiente_tv_cupon_descuento);
            pedido_pendiente_tv_metodo_pago = itemView.findViewById(R.id.pedido_pendiente_tv_metodo_pago);
        }
    }
}
