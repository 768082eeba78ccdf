/*
 * Shows one order so the shop can hand it to its delivery person, then reports that handover to
 * the server. onCreate binds the views and requests the order detail for the request id held in
 * PasoDeParametros; cargarDatos then fills the header from other PasoDeParametros fields, builds
 * one row per product for ADetallePedidoEntregar and computes the total. The delivery button calls
 * entregado_al_conductor only once the adapter reports every item checked and the delivery-person
 * tick is set, and on success the app returns to MenuActivity. Call and WhatsApp buttons reach the
 * customer or the delivery person through the phone numbers stored in PasoDeParametros.
 */
package com.renrarel.yaigocomercio.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.renrarel.yaigocomercio.R;
import com.renrarel.yaigocomercio.YaigoComercio;
import com.renrarel.yaigocomercio.activity.menu.MenuActivity;
import com.renrarel.yaigocomercio.adapter.ADetallePedidoEntregar;
import com.renrarel.yaigocomercio.dialog_alert.Animacion;
import com.renrarel.yaigocomercio.dialog_alert.Icon;
import com.renrarel.yaigocomercio.dialog_alert.RonaldAlertDialog;
import com.renrarel.yaigocomercio.dialog_alert.RonaldAlertDialogListener;
import com.renrarel.yaigocomercio.json.EDetallePedidoJSON;
import com.renrarel.yaigocomercio.pojo.DetallePedidoPOJO;
import com.renrarel.yaigocomercio.pojo.EntregadoPOJO;
import com.renrarel.yaigocomercio.retrofit.Cliente;
import com.renrarel.yaigocomercio.retrofit.Respuesta;
import com.renrarel.yaigocomercio.utilis.DetalleProducto;
import com.renrarel.yaigocomercio.utilis.PasoDeParametros;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class EntregarPedidoActivity extends AppCompatActivity implements View.OnClickListener {
    private TextView tvOrden, tvFecha, tvHora, tvTotal, tvNombreRepartidor, tvNombreCliente, tvRepartidor;
    private ImageView ivDesmarcado, ivMarcado;
    private Button btnEntregar, btn_atender_contactos, btnClienteLlamar, btnClienteWhatsapp, btnRepartidorLlamar, btnRepartidorWhatsapp;
    private CardView card_contacto;
    /**
     * One progress dialog field is shared by the detail request and the delivery request; each
     * request replaces it before it starts and dismisses it in every callback branch.
     */
    private SweetAlertDialog pDialog;
    /**
     * Stays null until the detail request succeeds, which is why onClick checks it for null before
     * asking whether all items are marked.
     */
    private ADetallePedidoEntregar aDetallePedidoEntregar;


    /**
     * Set true only by tapping ivDesmarcado, and there is no way to clear it again; it is the
     * second condition for the delivery call.
     */
    private boolean repartidorTickeado = false;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_entregar_pedido);
        iniciar();
    }

    private void iniciar(){
        tvOrden = findViewById(R.id.entregar_pedido_tv_orden);
        tvFecha = findViewById(R.id.entregar_pedido_tv_fecha);
        tvHora = findViewById(R.id.entregar_pedido_tv_hora);
        tvTotal = findViewById(R.id.entregar_pedido_tv_total);
        tvNombreRepartidor = findViewById(R.id.entregar_pedido_tv_nombre_repartidor);
        tvNombreCliente = findViewById(R.id.entregar_pedido_tv_atender_nombre_cliente);
        tvRepartidor = findViewById(R.id.entregar_pedido_tv_datos_nombre_repartidor);
        ivDesmarcado = findViewById(R.id.entregar_pedido_check);
        ivMarcado = findViewById(R.id.entregar_pedido_check_purple);
        btnEntregar = findViewById(R.id.entregar_pedido_btn_entregar_a_repartidor);
        btnEntregar.setOnClickListener(this);


        card_contacto = findViewById(R.id.card_contacto);
        btn_atender_contactos = findViewById(R.id.btn_atender_contactos);
        btn_atender_contactos.setOnClickListener(this);
        btnClienteLlamar = findViewById(R.id.entregar_pedido_btn_cliente_llamar);
        btnClienteLlamar.setOnClickListener(this);
        btnClienteWhatsapp = findViewById(R.id.entregar_pedido_btn_cliente_whatsapp);
        btnClienteWhatsapp.setOnClickListener(this);
        btnRepartidorLlamar = findViewById(R.id.entregar_pedido_btn_repartidor_llamar);
        btnRepartidorWhatsapp = findViewById(R.id.entregar_pedido_btn_repartidor_whatsapp);
        // Without a delivery-person name, the tick image and the delivery person's contact buttons
        // are hidden and get no listener. repartidorTickeado then stays false, and the delivery
        // button can only show its alert.
        if(PasoDeParametros.nombreRepartidor == null){
            btnRepartidorWhatsapp.setVisibility(View.GONE);
            btnRepartidorLlamar.setVisibility(View.GONE);
            ivDesmarcado.setVisibility(View.GONE);
        }else{
            btnRepartidorLlamar.setOnClickListener(this);
            btnRepartidorWhatsapp.setOnClickListener(this);
            ivDesmarcado.setOnClickListener(this);
        }


        // IDSOLICITUDPEDIDO must hold a decimal integer string here; otherwise Integer.parseInt
        // throws during onCreate.
        detallePedido(Integer.parseInt(PasoDeParametros.IDSOLICITUDPEDIDO));

    }

    private void detallePedido(Integer idSolicitud){
        pDialog = new SweetAlertDialog(EntregarPedidoActivity.this, SweetAlertDialog.PROGRESS_TYPE);
        pDialog.getProgressHelper().setBarColor(ContextCompat.getColor(this, R.color.colorPrimary));
        pDialog.setTitle("Cargando...");
        // Cancelling the dialog does not cancel the request; when the callback arrives it still
        // fills the views and calls dismiss on the dialog again.
        pDialog.setCancelable(true);
        pDialog.show();

        DetallePedidoPOJO datosEnvio = new DetallePedidoPOJO(idSolicitud);
        Call<Respuesta<EDetallePedidoJSON>> callback = Cliente.getClient().detallePedido(datosEnvio);
        callback.enqueue(new Callback<Respuesta<EDetallePedidoJSON>>() {
            @Override
            public void onResponse(Call<Respuesta<EDetallePedidoJSON>> call, Response<Respuesta<EDetallePedidoJSON>> response) {
                // The body is read before the status check but is only used in the successful
                // branch, where it is expected to be non-null.
                Respuesta<EDetallePedidoJSON> respuesta = response.body();
                if (response.isSuccessful()) {
                    if (respuesta.respuestaExitosa()) {
                        cargarDatos(respuesta.getData());
                        pDialog.dismiss();
                    }else {
                        ShowAlert(respuesta.getMensaje());
                        pDialog.dismiss();
                    }
                }else {
                    pDialog.dismiss();
                    ShowAlert(response.message());
                }
            }
            @Override
            public void onFailure(Call<Respuesta<EDetallePedidoJSON>> call, Throwable t) {
                pDialog.dismiss();
                ShowAlert(t.getMessage());
            }
        });
    }

    /**
     * Builds the shared notice dialog used for server messages, failures and the delivery rules;
     * its positive-button listener does nothing else.
     */
    public void ShowAlert(String message){
        new RonaldAlertDialog.Builder(this)
                .setTitle("Aviso")
                .setMessage(message)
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

    private void cargarDatos(EDetallePedidoJSON edetallePedidoJSON){
        tvOrden.setText("orden #" + PasoDeParametros.ID_ORDEN);

        SimpleDateFormat parser = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        SimpleDateFormat formatoFecha  = new SimpleDateFormat("dd/MM/yyyy");
        String dateStr = PasoDeParametros.TIEMPO_SOLICITUD_PEDIDO;
        // The currency label is stored globally from the response before the total line at the end
        // of this method uses it.
        PasoDeParametros.DenominacionMonetaria = edetallePedidoJSON.getDenominacionmonetaria();
        // Turns an ISO-style "yyyy-MM-ddTHH:mm:ss" value into the space-separated form the parser
        // expects. If parsing fails, the raw stored text is shown instead of the date.
        String dateStrBueno = dateStr.replace('T',' ');
        try {
            Date convertirFecha = parser.parse(dateStrBueno);
            tvFecha.setText(formatoFecha.format(convertirFecha));
        } catch (ParseException e) {
            tvFecha.setText(PasoDeParametros.TIEMPO_SOLICITUD_PEDIDO);
        }
        // Formats the same parsed instant as a 12-hour time, so 14:05:00 becomes "2:05" followed
        // by the locale's PM marker.
        SimpleDateFormat formatoHora  = new SimpleDateFormat("h:mm a");
        try {
            Date convertirHora = parser.parse(dateStrBueno);
            tvHora.setText(formatoHora.format(convertirHora));
        } catch (ParseException e) {
            tvHora.setText(PasoDeParametros.TIEMPO_SOLICITUD_PEDIDO);
        }


        if(PasoDeParametros.nombreRepartidor == null){
            tvNombreRepartidor.setText("Aún sin repartidor");
            tvRepartidor.setText("Aún sin repartidor");
        }else{
            tvNombreRepartidor.setText(PasoDeParametros.nombreRepartidor);
            tvRepartidor.setText(PasoDeParametros.nombreRepartidor);
        }

        tvNombreCliente.setText(PasoDeParametros.nombreCliente);

        RecyclerView recyclerView = findViewById(R.id.entregar_pedido_rv_productos);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The list's own size does not depend on its contents.
        recyclerView.setHasFixedSize(true);

        List<DetalleProducto> detalleProductos = new ArrayList<>();
        double total = 0;
        // The products of every order in getPedidos() are listed; an empty pedidos list leaves none.
        List<EDetallePedidoJSON.Producto> productos = new ArrayList<>();
        for (EDetallePedidoJSON.Pedido pedido : edetallePedidoJSON.getPedidos()) {
            productos.addAll(pedido.getProductos());
        }
        for(int j = 0; j < productos.size(); j++) {

            EDetallePedidoJSON.Producto producto = productos.get(j);
            // The product line adds quantity times unit price. For example, 2 × 10.0 adds 20.0 to
            // the total.
            total+=(producto.getCantidad())*(producto.getPrecio());
            String nombreSucio = producto.getNombre();
            // Se descarta el texto desde el carácter anterior a '>'
            String nombre = nombreSucio.substring(0,nombreSucio.indexOf('>')-1);

            // Precondition of the line above: the name must contain '>' at index 1 or later. At
            // index 0 or with no '>' the end index is negative and substring throws; at index 1
            // the name becomes empty.
            String descripcion = producto.getPresentacion();

            // The row's price is the base price plus the price of each extra, without multiplying.
            // The total adds each extra as its own quantity times its price. Product 2 × 10.0 with
            // one extra 2 × 1.5 gives a row priced 11.5 with quantity 2 and adds 20.0 + 3.0 = 23.0
            // to the total.
            double precio = producto.getPrecio();
            for (int i = 0 ; i < producto.getExtras().size(); i++){
                precio += producto.getExtras().get(i).getPrecio();
                total+=(producto.getExtras().get(i).getCantidad())*(producto.getExtras().get(i).getPrecio());
            }

            int cantidad = producto.getCantidad();

            DetalleProducto d = new DetalleProducto(nombre, descripcion, precio, cantidad);
            detalleProductos.add(d);

        }


        // A fresh adapter replaces any earlier one, so the checked state of the items starts over
        // each time the detail loads.
        aDetallePedidoEntregar = new ADetallePedidoEntregar(this, detalleProductos);
        recyclerView.setAdapter(aDetallePedidoEntregar);

        // The double is appended as-is, so a total of 23 appears as the currency label, a space
        // and "23.0".
        tvTotal.setText(PasoDeParametros.DenominacionMonetaria + " "  + total);

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Both cancellation calls run each time the activity returns to the foreground, not only
        // on first display.
        YaigoComercio.cancelarRepeticion();
        YaigoComercio.cancelarRepeticionRecordatorio(getApplicationContext());
    }

    private void entregado_al_conductor(){

        pDialog = new SweetAlertDialog(EntregarPedidoActivity.this, SweetAlertDialog.PROGRESS_TYPE);
        pDialog.getProgressHelper().setBarColor(ContextCompat.getColor(this, R.color.colorPrimary));
        pDialog.setTitle("Cargando...");
        // This dialog cannot be cancelled, so the screen stays blocked until the delivery request
        // answers.
        pDialog.setCancelable(false);
        pDialog.show();

        EntregadoPOJO datosEnvio = new EntregadoPOJO(Integer.parseInt(PasoDeParametros.IDSOLICITUDPEDIDO));
        Call<Respuesta<String>> responseCall = Cliente.getClient().entregadoAlConductor(datosEnvio);
        responseCall.enqueue(new Callback<Respuesta<String>>() {
            @Override
            public void onResponse(Call<Respuesta<String>> call, Response<Respuesta<String>> response) {
                if (response.isSuccessful()){

                    // A null body on a successful status throws inside this try, and the exception
                    // message is shown in the alert.
                    try {
                        Respuesta<String> respuesta = response.body();
                        if (respuesta.respuestaExitosa()) {
                            pDialog.dismissWithAnimation();


                            // A toast, since this activity is left for the menu right away.
                            Toast.makeText(EntregarPedidoActivity.this, "Se acaba de comunicar al cliente que su pedido ha sido entregado.", Toast.LENGTH_LONG).show();
                            Intent intent=new Intent(EntregarPedidoActivity.this, MenuActivity.class);
                            // FLAG_ACTIVITY_CLEAR_TOP brings an existing MenuActivity in the task
                            // forward and removes the activities above it, this one included; the
                            // activity does not call finish itself.
                            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            startActivity(intent);
                        }  else{
                            pDialog.dismissWithAnimation();
                            ShowAlert(respuesta.getMensaje());
                        }
                    } catch (Exception e){
                        pDialog.dismissWithAnimation();
                        ShowAlert(e.getMessage());
                    }

                } else {
                    pDialog.dismissWithAnimation();
                    ShowAlert(response.message());
                }
            }

            @Override
            public void onFailure(Call<Respuesta<String>> call, Throwable t) {
                // On a transport failure the user gets both the alert with the exception message
                // and a short toast.
                ShowAlert(t.getMessage());
                pDialog.dismissWithAnimation();
                Toast.makeText(EntregarPedidoActivity.this, "ERROR3!", Toast.LENGTH_SHORT).show();

            }
        });

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.btn_atender_contactos:
                // Toggles the contact card and swaps the arrow icon to match: up while the card is
                // shown, down while it is hidden.
                if(card_contacto.getVisibility() == View.GONE){
                    btn_atender_contactos.setCompoundDrawablesWithIntrinsicBounds(0,0,R.drawable.ic_keyboard_arrow_up,0);
                    card_contacto.setVisibility(View.VISIBLE);
                }else{
                    card_contacto.setVisibility(View.GONE);
                    btn_atender_contactos.setCompoundDrawablesWithIntrinsicBounds(0,0,R.drawable.ic_keyboard_arrow_down,0);
                }
                break;
            case R.id.entregar_pedido_btn_cliente_llamar:
                llamar(PasoDeParametros.TELEFONO_CLIENTE);
                break;
            case R.id.entregar_pedido_btn_cliente_whatsapp:
                mensajeWhatssap(PasoDeParametros.TELEFONO_CLIENTE);
                break;
            case R.id.entregar_pedido_btn_repartidor_llamar:
                llamar(PasoDeParametros.TELEFONO_REPARTIDOR);
                break;
            case R.id.entregar_pedido_btn_repartidor_whatsapp:
                mensajeWhatssap(PasoDeParametros.TELEFONO_REPARTIDOR);
                break;
            case R.id.entregar_pedido_btn_entregar_a_repartidor:



                // Delivery needs two confirmations: every item checked in the adapter and the
                // delivery person ticked. The server call runs only when both hold; until the
                // detail has loaded there is no adapter and no item counts as checked.
                if(aDetallePedidoEntregar != null && aDetallePedidoEntregar.estanTodosMarcados()){
                    if(repartidorTickeado){
                        entregado_al_conductor();
                    }else{
                        ShowAlert("Antes debe tickear al repartidor como entregado.");
                    }

                }else{
                    ShowAlert("Antes debe dar check a todos los ítems.");
                }
                break;
            // The tick is one-way: the empty check is hidden, the filled one shown and the flag
            // set.
            case R.id.entregar_pedido_check:
                ivDesmarcado.setVisibility(View.GONE);
                ivMarcado.setVisibility(View.VISIBLE);
                repartidorTickeado = true;
                break;
        }
    }

    private void mensajeWhatssap(String numero){
        try {
            // The number is appended to the WhatsApp send URL without encoding. If no app can open
            // the URL, the exception is caught and a toast is shown.
            Uri uri = Uri.parse("https://api.whatsapp.com/send?phone="+numero);
            Intent intent= new Intent(Intent.ACTION_VIEW,uri);
            startActivity(intent);
        }catch (Exception e){
            Toast.makeText(this, "Función no disponible version de Android incompatible", Toast.LENGTH_LONG).show();
        }

    }
    /**
     * Places a direct call to the given number. If CALL_PHONE is missing, it asks for the
     * permission with request code 225 and returns.
     */
    private void llamar(String numero) {
        //1- Verificar si se tiene permiso para realizar llamadas teléfonicas.
        if (ContextCompat.checkSelfPermission(this,
                Manifest.permission.CALL_PHONE)
                !=
                PackageManager.PERMISSION_GRANTED) {


            Log.i("Mensaje", "No se tiene permiso para realizar llamadas telefónicas.");

            // The permission request is asynchronous, so the second check below still fails on
            // this pass and returns early; the user has to tap again after granting before the
            // call starts.
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CALL_PHONE}, 225);

        } else {
            Log.i("Mensaje", "Se tiene permiso!");
        }

        //intent para realizar llamada.
        try {

            Intent i = new Intent(Intent.ACTION_CALL);
            i.setData(Uri.parse("tel:" + numero));
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {

                return;
            }
            Toast.makeText(this, "Iniciando llamada...", Toast.LENGTH_LONG).show();
            startActivity(i);

        }catch (Exception e){
            Toast.makeText(this, "Función no disponible version de Android incompatible", Toast.LENGTH_LONG).show();
        }

    }

    /**
     * Takes a View, so it matches the android:onClick handler signature; it simply finishes the
     * activity.
     */
    public void cerrarActivityP(View view) {
        finish();
    }
}
