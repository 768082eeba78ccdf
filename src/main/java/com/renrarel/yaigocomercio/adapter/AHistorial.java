/*
 * Shows order-history entries as RecyclerView cards, in one of two layouts picked by the enMenu
 * flag given at construction. The adapter keeps a full list and a displayed list, which start as
 * the same instance: filtrar and the Filter replace the displayed list, addAll appends to both,
 * and Clear empties the displayed one. Binding writes shared static fields in PasoDeParametros,
 * such as the last bound position and the currency. In menu mode, each card's button copies that
 * order's data into more of those statics before opening VerificarPedidoActivity, which can then
 * read them.
 */
package com.renrarel.yaigocomercio.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.renrarel.yaigocomercio.R;
import com.renrarel.yaigocomercio.activity.VerificarPedidoActivity;
import com.renrarel.yaigocomercio.dialog_alert.Icon;
import com.renrarel.yaigocomercio.dialog_alert.RonaldAlertDialog;
import com.renrarel.yaigocomercio.dialog_alert.RonaldAlertDialogListener;
import com.renrarel.yaigocomercio.json.EHistorialJSON;
import com.renrarel.yaigocomercio.utilis.PasoDeParametros;
import com.renrarel.yaigocomercio.utilis.Preferences;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class AHistorial extends RecyclerView.Adapter<AHistorial.CustomViewHolder> implements Filterable {

    /**
     * The first list holds every entry and the second holds the rows shown; both keep the caller's
     * list reference without copying, so later changes through either one reach the caller's list.
     */
    private List<EHistorialJSON> publicacionesList, publicacionesFilterList;
    Context context;
    Preferences preferences;
    SweetAlertDialog pDialog;
    /**
     * The pattern always gives exactly two decimals, so 7.5 is shown as 7.50.
     */
    DecimalFormat precision = new DecimalFormat("0.00");
    RecyclerView recyclerView;
    /**
     * Decides both which layout is inflated and which view ids the holder looks up, so it must not
     * change after rows exist.
     */
    private boolean enMenu = false;
    FragmentManager manager;

    public AHistorial(Context context, List<EHistorialJSON> listaHistorial, FragmentManager fragmentManager) {
        this.context = context;
        this.publicacionesList = listaHistorial;
        this.publicacionesFilterList = listaHistorial;
        this.manager = fragmentManager;
    }

    public AHistorial(Context context, List<EHistorialJSON> listaHistorial, FragmentManager fragmentManager, boolean enMenu) {
        this.context = context;
        this.publicacionesList = listaHistorial;
        this.publicacionesFilterList = listaHistorial;
        this.manager = fragmentManager;
        this.enMenu = enMenu;
    }

    class CustomViewHolder extends RecyclerView.ViewHolder {

        TextView orden, fecha, costo, estado, tvCantidadItems, tvTiempoRecibido, tvRecibidoHace, pedido_pendiente_tv_solicitud, pedido_pendiente_tv_cupon_descuento, pedido_pendiente_tv_cupon_nombre, pedido_pendiente_tv_metodo_pago;
        Button btnTomar;
        LinearLayout ll_cupon;

        public CustomViewHolder(@NonNull View itemView) {
            super(itemView);

            // In menu mode the card_pedido_nuevo ids are looked up, including estado, btnTomar and
            // the item-count and time views. The other branch leaves those fields null, which is
            // why onBindViewHolder touches them only when enMenu is set.
            if (enMenu) {

                orden = itemView.findViewById(R.id.pedido_pendiente_tv_orden);

                pedido_pendiente_tv_solicitud = itemView.findViewById(R.id.pedido_pendiente_tv_solicitud);

                fecha = itemView.findViewById(R.id.pedido_pendiente_tv_fecha);
                costo = itemView.findViewById(R.id.pedido_pendiente_tv_total);
                estado = itemView.findViewById(R.id.pedido_pendiente_tv_estado);
                btnTomar = itemView.findViewById(R.id.pedido_pendiente_btn_tomar);

                tvCantidadItems = itemView.findViewById(R.id.pedido_pendiente_tv_cantidad_items);
                tvTiempoRecibido = itemView.findViewById(R.id.pedido_pendiente_tv_tiempo_recibido);
                tvRecibidoHace = itemView.findViewById(R.id.pedido_pendiente_tv_recibido_hace);

                // CUPON
                ll_cupon = itemView.findViewById(R.id.ll_cupon);
                pedido_pendiente_tv_cupon_nombre = itemView.findViewById(R.id.pedido_pendiente_tv_cupon_nombre);
                pedido_pendiente_tv_cupon_descuento = itemView.findViewById(R.id.pedido_pendiente_tv_cupon_descuento);
                pedido_pendiente_tv_metodo_pago = itemView.findViewById(R.id.pedido_pendiente_tv_metodo_pago);

            } else {

                // Both layouts are expected to contain this same id, since it is the only view
                // looked up in both branches.
                pedido_pendiente_tv_solicitud = itemView.findViewById(R.id.pedido_pendiente_tv_solicitud);

                orden = itemView.findViewById(R.id.historial_pedido_tv_orden);
                fecha = itemView.findViewById(R.id.historial_pedido_tv_fecha);
                costo = itemView.findViewById(R.id.historial_pedido_tv_total);

                 // CUPON
                ll_cupon = itemView.findViewById(R.id.historial_pedidoll_cupon);
                pedido_pendiente_tv_cupon_nombre = itemView.findViewById(R.id.historial_pedido_tv_cupon_nombre);
                pedido_pendiente_tv_cupon_descuento = itemView.findViewById(R.id.historial_pedido_tv_cupon_descuento);
                pedido_pendiente_tv_metodo_pago = itemView.findViewById(R.id.historial_pedido_tv_metodo_pago);

            }


        }

    }

    @Override
    public CustomViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View v;

        if (enMenu) {
            v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.card_pedido_nuevo, null);
        } else {
            v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.card_historial_pedido, null);
        }

        CustomViewHolder viewHolder = new CustomViewHolder(v);
        return viewHolder;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull CustomViewHolder customViewHolder, int i) {
        // Reads from the displayed list, so positions refer to the filtered rows and not to the
        // full list.
        EHistorialJSON historial = publicacionesFilterList.get(i);

        // Stores the position of the row most recently bound; this follows binding order, not what
        // the user sees.
        PasoDeParametros.Scroll = i;

        customViewHolder.orden.setText(historial.getNroOrden());

        SimpleDateFormat formatoOriginal = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        SimpleDateFormat formatoFecha = new SimpleDateFormat("dd/MM/yyyy");
        SimpleDateFormat formatoHora = new SimpleDateFormat("h:mm a");

        String fechaOriginal = historial.getFecha();
        // A timestamp in yyyy-MM-ddTHH:mm:ss form has its T turned into a space so the first
        // pattern can parse it, and the text is then shown as dd/MM/yyyy - h:mm a.
        String fechaModificada = fechaOriginal.replace('T', ' ');
        try {
            Date fecha = formatoOriginal.parse(fechaModificada);
            customViewHolder.fecha.setText(formatoFecha.format(fecha) + " - " + formatoHora.format(fecha));
        } catch (ParseException e) {
            // The fallback cuts the raw text at fixed positions for the date part and the time
            // part, so it needs at least 19 characters or substring throws.
            String soloFecha = historial.getFecha().substring(0, 10);
            String soloHoraReal = historial.getFecha().substring(11, 19);
            customViewHolder.fecha.setText(soloFecha + " - " + soloHoraReal);
        }

        // Type 1 or any unlisted id, 3 included, shows Delivery; 2 shows Pick up and 4 shows
        // Business.
        switch (historial.getSolicitudPedidoTipoId()) {

            case 1:
                customViewHolder.pedido_pendiente_tv_solicitud.setText("Delivery");
                break;

            case 2:
                customViewHolder.pedido_pendiente_tv_solicitud.setText("Pick up");
                break;

            case 4:
                customViewHolder.pedido_pendiente_tv_solicitud.setText("Business");
                break;

            default:
                customViewHolder.pedido_pendiente_tv_solicitud.setText("Delivery");
                break;

        }


        // Stored before the coupon block below, which builds the discount text from this static,
        // so that text uses this row's currency.
        PasoDeParametros.DenominacionMonetaria = historial.getDenominacionmonetaria();
        customViewHolder.costo.setText(historial.getDenominacionmonetaria() + " " + precision.format(historial.getCosto()));

        // Menu cards are always labelled delivered and hide both time views. The click listener is
        // replaced on each bind, so it captures the entry of the position being bound now.
        if (enMenu) {
            customViewHolder.estado.setText("entregado");
            customViewHolder.estado.setBackgroundColor(context.getResources().getColor(R.color.colorVerdeLechuga));
            customViewHolder.tvCantidadItems.setText("Total (" + historial.getCantidaditems() + " Items)");
            customViewHolder.tvTiempoRecibido.setVisibility(View.GONE);
            customViewHolder.tvRecibidoHace.setVisibility(View.GONE);
            customViewHolder.btnTomar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    //Asignando valores a las variables globales
                    PasoDeParametros.IDSOLICITUDPEDIDO = String.valueOf(historial.getIdsolicitudpedido());
                    PasoDeParametros.ID_ORDEN = historial.getNroOrden();
                    PasoDeParametros.nombreCliente = historial.getNcliente();
                    PasoDeParametros.nombreRepartidor = historial.getNrepartidor();
                    PasoDeParametros.TELEFONO_CLIENTE = historial.getTelcliente();
                    PasoDeParametros.TELEFONO_REPARTIDOR = historial.getTelrepartidor();
                    PasoDeParametros.TIEMPO_SOLICITUD_PEDIDO = String.valueOf(-1);
                    PasoDeParametros.MONTO_TOTAL_PEDIDO = historial.getCosto();
                    PasoDeParametros.DenominacionMonetaria = historial.getDenominacionmonetaria();

                    // CUPON
                    PasoDeParametros.CUPON_DESCUENTO = historial.getCuponDescuento();
                    PasoDeParametros.CUPON_APLICA_A = historial.getCuponAplica();

                    //Redirigiendo a la ventana de verificación del pedido
                    Intent i = new Intent(context, VerificarPedidoActivity.class);
                    context.startActivity(i);
                }
            });
        }

        // Runs in both modes because both layouts provide a payment-method view and the coupon
        // views.
        customViewHolder.pedido_pendiente_tv_metodo_pago.setText(historial.getMetodoPagoNombre());
        // The coupon row is shown only when the discount is non-zero and getCuponAplica is 1. For
        // example, cost 25.00 with discount 5.00 shows the coupon as -5.00 and the total as 20.00.
        // In every other case the row is hidden again, because a recycled holder may still show a
        // coupon from an earlier entry.
        if (historial.getCuponDescuento() != 0) {
            if (historial.getCuponAplica() == 1) {
                customViewHolder.ll_cupon.setVisibility(View.VISIBLE);
                customViewHolder.pedido_pendiente_tv_cupon_nombre.setText("Cupón (Carrito)");
                customViewHolder.pedido_pendiente_tv_cupon_descuento.setText(PasoDeParametros.DenominacionMonetaria + "-" + precision.format(historial.getCuponDescuento()));
                Double monto_total = historial.getCosto() - historial.getCuponDescuento();
                customViewHolder.costo.setText(historial.getDenominacionmonetaria() + " " + precision.format(monto_total));

            } else {
                customViewHolder.ll_cupon.setVisibility(View.GONE);
            }
        } else {
            customViewHolder.ll_cupon.setVisibility(View.GONE);
        }

    }

    //Formatea un número double con dos decimales como máximo
    private String obtieneDosDecimales(double valor) {
        DecimalFormat decimales = new DecimalFormat();
        decimales.setMaximumFractionDigits(2);
        return decimales.format(valor);
    }

    //Filtra los pedidos por número de orden
    public void filtrar(CharSequence nuevoFiltro) {
        // A blank or whitespace-only query shows the full list again by sharing its instance.
        if (nuevoFiltro.toString().trim().length() == 0 || nuevoFiltro.toString().equals(null)) {
            //Muestro la lista original
            publicacionesFilterList = publicacionesList;

        } else {
            //Nueva lista filtrada
            List<EHistorialJSON> historial = new ArrayList<>();

            for (EHistorialJSON ele : publicacionesList) {

                // Matching is a case-sensitive substring test on the order number, so "12" matches
                // both 120 and 3120.
                if (ele.getNroOrden().contains(nuevoFiltro)) {
                    historial.add(ele);
                }
            }

            publicacionesFilterList = historial;
        }
        notifyDataSetChanged();
    }

    private void ShowAlert(String msg) {
        // The cast needs the adapter's context to be an Activity; any other Context throws
        // ClassCastException here.
        new RonaldAlertDialog.Builder((Activity) context)
                .setTitle("Aviso")
                .setMessage(msg)
                .setPositiveBtnText("Aceptar")
                .isCancellable(true)
                .setIcon(R.drawable.alert_ic_error_outline_black_24dp, Icon.Visible)
                .OnPositiveClicked(new RonaldAlertDialogListener() {
                    @Override
                    public void OnClick() {

                    }
                }).build();
    }

    public void Clear() {
        // When both lists are the same instance, which is true after construction or after a blank
        // filtrar, clearing the displayed list also empties the full list.
        if (publicacionesFilterList.size() > 0) {
            publicacionesFilterList.clear();
            notifyDataSetChanged();
        }
    }

    @Override
    public int getItemCount() {

        // Counts only the displayed rows, so after filtering it returns the number of matches.
        return publicacionesFilterList.size();
    }

    @Override
    public Filter getFilter() {

        return new Filter() {

            @Override
            protected FilterResults performFiltering(CharSequence charSequence) {
                String charString = charSequence.toString();
                List<EHistorialJSON> resultado;
                // An empty query returns the full list itself. A non-empty query returns a new
                // list holding every element of the full list in the same order.
                if (charString.isEmpty()) {
                    resultado = publicacionesList;
                } else {
                    ArrayList<EHistorialJSON> filtros = new ArrayList<>();

                    for (EHistorialJSON item : publicacionesList) {

                        filtros.add(item);
                    }
                    resultado = filtros;
                }

                FilterResults filterResults = new FilterResults();
                filterResults.values = resultado;

                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence charSequence, FilterResults filterResults) {

                // The results are produced on the Filter's worker thread and assigned here, where
                // publishResults runs on the main thread. After this the displayed list is a
                // separate instance from the full list, except after an empty query.
                publicacionesFilterList = (ArrayList<EHistorialJSON>) filterResults.values;
                notifyDataSetChanged();

            }
        };
    }

    public void addAll(List<EHistorialJSON> lista_de_publicaciones) {
        // Ambas listas pueden ser la misma instancia; se evita duplicar los elementos
        if (publicacionesFilterList != publicacionesList) {
            publicacionesFilterList.addAll(lista_de_publicaciones);
        }
        // Runs on every call, so a shared instance receives the new items exactly once. A full
        // redraw follows because items may have been added at any position of the displayed list.
        publicacionesList.addAll(lista_de_publicaciones);
        notifyDataSetChanged();
    }
}
