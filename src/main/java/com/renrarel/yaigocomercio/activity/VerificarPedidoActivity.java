/*
 * An Android screen where a merchant checks the items of one order before marking it ready. It
 * reads the order's header data from static fields of PasoDeParametros and fills the views. It
 * then loads the product detail through an asynchronous Retrofit call, with a progress dialog
 * shown until the callback runs. A successful load fills the RecyclerView adapter and the billing
 * fields nit and razonSocial, which the billing popup reads later. Every button goes through the
 * single onClick, which opens WhatsApp or a phone call, or calls orden_Lista to post the ready
 * status and return to MenuActivity.
 */
package com.renrarel.yaigocomercio.activity;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.renrarel.yaigocomercio.R;
import com.renrarel.yaigocomercio.YaigoComercio;
import com.renrarel.yaigocomercio.activity.menu.MenuActivity;
import com.renrarel.yaigocomercio.adapter.AVerificarPedidoDetalle;
import com.renrarel.yaigocomercio.dialog_alert.Animacion;
import com.renrarel.yaigocomercio.dialog_alert.Icon;
import com.renrarel.yaigocomercio.dialog_alert.RonaldAlertDialog;
import com.renrarel.yaigocomercio.dialog_alert.RonaldAlertDialogListener;
import com.renrarel.yaigocomercio.json.EDetallePedidoJSON;
import com.renrarel.yaigocomercio.pojo.DetallePedidoPOJO;
import com.renrarel.yaigocomercio.pojo.OrdenListaPOJO;
import com.renrarel.yaigocomercio.retrofit.Cliente;
import com.renrarel.yaigocomercio.retrofit.Respuesta;
import com.renrarel.yaigocomercio.utilis.PasoDeParametros;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Acts as the click listener for all of its own buttons, so every tap is dispatched by view id in
 * onClick.
 */
public class VerificarPedidoActivity extends AppCompatActivity implements View.OnClickListener{
    /**
     * Stays null until a detail response succeeds; it then holds the products of every pedido
     * joined in server order.
     */
    List<EDetallePedidoJSON.Producto> productos;
    int productoEnTurno=0;
    /**
     * Both cargarDetallePedido and orden_Lista assign a new dialog here, and their callbacks
     * dismiss whatever dialog the field holds when they run.
     */
    SweetAlertDialog pDialog;
    RecyclerView rv_detalle_pedido;
    Button btn_llamada_cliente, btn_wsp_conductor, btn_llamada_conductor, btn_wsp_cliente, btn_info_facturacion;
    LinearLayout card_contacto, layoutconductor;
    ConstraintLayout constrainCupon;
    TextView tv_atender_nombre_cliente, tv_atender_nombre_conductor, tv_atender_monto_total
            , tv_atender_cant_items,tv_atender_nro_orden, tv_atender_tiempo_recibido, tv_atender_facturacion
            , tv_atender_metodo_pago, tv_aa, tv_cupon_nombre, tv_cupon_descuento, tv_subtotal;
    AVerificarPedidoDetalle adapter;
    Boolean finPedidos = false;
    /**
     * Always gives two decimals, so 12.5 shows as 12.50, with the default locale's decimal
     * separator.
     */
    DecimalFormat precision = new DecimalFormat("0.00");
    /**
     * These start empty and are set only by a successful detail load, so the billing popup shows
     * blanks if it is opened before that load or after a failed one.
     */
    String nit = "", razonSocial = "";
    View vseparado1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // setContentView must run before iniciar, because every findViewById there looks up views
        // in this layout.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_verificar_pedido);
        iniciar();
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed(); // manejar el click en la flecha de regreso
        return true;
    }

    /**
     * Binds the views, fills them from PasoDeParametros and starts the detail request, whose
     * result arrives later on the main thread.
     */
    private void iniciar() {
        tv_atender_nombre_cliente = findViewById(R.id.tv_atender_nombre_cliente);
        tv_atender_nombre_conductor = findViewById(R.id.tv_atender_nombre_conductor);
        rv_detalle_pedido = findViewById(R.id.rv_detalle_pedido);
        tv_atender_monto_total = findViewById(R.id.tv_atender_monto_total);
        tv_atender_cant_items = findViewById(R.id.tv_atender_cant_items);
        card_contacto = findViewById(R.id.card_contacto);
        tv_atender_nro_orden = findViewById(R.id.tv_atender_nro_orden);
        tv_atender_facturacion = findViewById(R.id.tv_atender_facturacion);
        tv_atender_tiempo_recibido = findViewById(R.id.tv_atender_tiempo_recibido);
        constrainCupon = findViewById(R.id.constrainCupon);
        tv_cupon_nombre = findViewById(R.id.tv_cupon_nombre);
        vseparado1 = findViewById(R.id.separadoratenderpedido);
        layoutconductor = findViewById(R.id.layoutconductor);
        tv_subtotal = findViewById(R.id.tv_subtotal);
        tv_cupon_descuento = findViewById(R.id.tv_cupon_descuento);

        tv_atender_metodo_pago = findViewById(R.id.tv_atender_metodo_pago);
        tv_aa = findViewById(R.id.tv_aa);

        //Si el valor de tiempo recibido por el parametro TIEMPO_SOLICITUD_PEDIDO es -1, no mostraremos su tiempo
        if(PasoDeParametros.TIEMPO_SOLICITUD_PEDIDO.equals("-1")){
            tv_atender_tiempo_recibido.setVisibility(View.GONE);
        }else{
            tv_atender_tiempo_recibido.setText("Recibido hace "+PasoDeParametros.TIEMPO_SOLICITUD_PEDIDO+" min.");
        }
        // The order number is shown with a leading "#", for example "#123".
        tv_atender_nro_orden.setText("#"+PasoDeParametros.ID_ORDEN);

        //Carga los pedidos
        cargarDetallePedido(PasoDeParametros.IDSOLICITUDPEDIDO);

        //Datos de Cliente
        tv_atender_nombre_cliente.setText(PasoDeParametros.nombreCliente);

        // The detail request started above is asynchronous, so the rest of this method runs before
        // its response arrives.
        btn_info_facturacion = findViewById(R.id.btn_info_facturacion);
        btn_info_facturacion.setOnClickListener(this);
        findViewById(R.id.btn_orden_lista).setOnClickListener(this);

        btn_wsp_cliente = findViewById(R.id.btn_cliente_whatsapp);
        btn_llamada_cliente = findViewById(R.id.btn_cliente_llamar);

        //Datos del Repartidor
        btn_wsp_conductor = findViewById(R.id.btn_conductor_whatsapp);
        btn_llamada_conductor = findViewById(R.id.btn_conductor_llamar);

        // A null or empty driver name hides the driver row and its separator, and the driver
        // buttons get no listener. With a name, both get listeners, but the visibility of the call
        // button and of layoutconductor stays as the layout defines it.
        if(PasoDeParametros.nombreRepartidor ==null || PasoDeParametros.nombreRepartidor.isEmpty()){
            tv_atender_nombre_conductor.setText("Aún sin repartidor");

            btn_llamada_conductor.setVisibility(View.GONE);
            btn_wsp_conductor.setVisibility(View.GONE);
            layoutconductor.setVisibility(View.GONE);

            vseparado1.setVisibility(View.GONE);
        }else{
            tv_atender_nombre_conductor.setText(PasoDeParametros.nombreRepartidor);

            btn_llamada_conductor.setOnClickListener(this);
            btn_wsp_conductor.setOnClickListener(this);
            btn_wsp_conductor.setVisibility(View.VISIBLE);

            vseparado1.setVisibility(View.VISIBLE);
        }

        //Click en botones
        btn_wsp_cliente.setOnClickListener(this);
        btn_llamada_cliente.setOnClickListener(this);

        // Total and subtotal both start at the full amount; only the coupon branch below changes
        // the total.
        tv_atender_monto_total.setText(PasoDeParametros.DenominacionMonetaria+" "+precision.format(PasoDeParametros.MONTO_TOTAL_PEDIDO));
        tv_subtotal.setText(PasoDeParametros.DenominacionMonetaria+" "+precision.format(PasoDeParametros.MONTO_TOTAL_PEDIDO));

        // A coupon is shown and subtracted only when the discount is non-zero and CUPON_APLICA_A
        // is 1. For example, an amount of 50 and a discount of 5 give subtotal "50.00", discount
        // "-5.00" right after the currency prefix, and total "45.00".
        if(!(PasoDeParametros.CUPON_DESCUENTO == 0)){
            if(PasoDeParametros.CUPON_APLICA_A ==1){
                constrainCupon.setVisibility(View.VISIBLE);
                tv_cupon_descuento.setText(PasoDeParametros.DenominacionMonetaria+"-"+precision.format(PasoDeParametros.CUPON_DESCUENTO));
                tv_atender_monto_total.setText(PasoDeParametros.DenominacionMonetaria+" "+precision.format(PasoDeParametros.MONTO_TOTAL_PEDIDO-PasoDeParametros.CUPON_DESCUENTO));
            }else{
                constrainCupon.setVisibility(View.GONE);
            }
        }else{
            constrainCupon.setVisibility(View.GONE);
        }
    }

    /**
     * A non-numeric idSolicitud makes Integer.valueOf throw after the progress dialog is already
     * shown.
     */
    private void cargarDetallePedido(String idSolicitud) {
        pDialog = new SweetAlertDialog(VerificarPedidoActivity.this, SweetAlertDialog.PROGRESS_TYPE);
        pDialog.getProgressHelper().setBarColor(ContextCompat.getColor(this, R.color.colorPrimary));
        pDialog.setTitle("Cargando...");
        // The user can cancel the spinner, but the request keeps running and its callback still
        // fills the views.
        pDialog.setCancelable(true);
        pDialog.show();
        DetallePedidoPOJO d = new DetallePedidoPOJO(Integer.valueOf(idSolicitud));

        Call<Respuesta<EDetallePedidoJSON>> call = Cliente.getClient().detallePedido(d);
        // On Android, Retrofit delivers these callbacks on the main thread, so they can update
        // views directly.
        call.enqueue(new Callback<Respuesta<EDetallePedidoJSON>>() {
            @Override
            public void onResponse(@NonNull Call<Respuesta<EDetallePedidoJSON>> call, @NonNull Response<Respuesta<EDetallePedidoJSON>> response) {
                // The body is read before the status check; it is null for a non-2xx reply, and is
                // only used inside the success branch.
                Respuesta<EDetallePedidoJSON> respuesta = response.body();
                if (response.isSuccessful()) {
                    if (respuesta.respuestaExitosa()) {
                        adapter = new AVerificarPedidoDetalle(getApplicationContext());
                        nit = respuesta.getData().getNit();
                        razonSocial = respuesta.getData().getRazonsocial();
                        // nit and razonSocial are kept in fields so the billing popup can show
                        // them without another request.
                        tv_atender_facturacion.setText("Nombre: "+razonSocial+"\n"+"NIT: "+nit);
                        tv_atender_metodo_pago.setText(respuesta.getData().getMetodoPagoNombre());
                        List<EDetallePedidoJSON.Pedido> pedidos = respuesta.getData().getPedidos();

                        // The products of every pedido are joined for the count and the adapter;
                        // an empty pedidos list leaves none.
                        productos = new ArrayList<>();
                        for(int p =0; p<pedidos.size(); p++){
                            productos.addAll(pedidos.get(p).getProductos());
                        }

                        // The loop counts one per element, so the number in the text always equals
                        // productos.size().
                        int productosEnTexto = 0;
                        for(int i=0; i<productos.size(); i++){
                            productosEnTexto++;
                        }
                        tv_aa.setText("Verifica que hayan "+productosEnTexto+" Productos");
                        if (!productos.isEmpty()) {
                            /** SETEA LOS PRODUCTOS EN EL ADAPTER**/
                            adapter.setmPedidoDetalleList(productos);
                        }
                        // The layout manager and adapter are attached only here, once the data has
                        // arrived, so the list stays empty until a successful response.
                        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getApplicationContext(), RecyclerView.VERTICAL, false);
                        rv_detalle_pedido.setLayoutManager(linearLayoutManager);
                        rv_detalle_pedido.setAdapter(adapter);
                        pDialog.dismiss();
                    } else {
                        // The server's own message is shown when it reports a failure in an
                        // otherwise valid HTTP reply.
                        ShowAlert(respuesta.getMensaje());
                        pDialog.dismiss();
                    }
                } else {
                    pDialog.dismiss();
                    // response.message() is the HTTP reason phrase of the non-2xx reply.
                    ShowAlert(response.message());
                }
            }

            @Override
            public void onFailure(@NonNull Call<Respuesta<EDetallePedidoJSON>> call, @NonNull Throwable t) {
                // Runs on network errors or when the body cannot be converted, and shows the
                // exception text.
                pDialog.dismiss();
                ShowAlert(t.getMessage());
            }
        });
    }

    /**
     * Used by both network calls for server, HTTP and failure messages. The positive button's
     * listener has an empty body.
     */
    public void ShowAlert(String mensaje) {
        new RonaldAlertDialog.Builder(this)
                .setTitle("Aviso")
                .setMessage(mensaje)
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

    @Override
    public void onClick(View view) {
        // Every click replaces the list's layout manager before the switch runs, whichever button
        // was tapped.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getApplicationContext(), RecyclerView.VERTICAL, false);
        rv_detalle_pedido.setLayoutManager(linearLayoutManager);
        switch(view.getId()){
            case R.id.btn_info_facturacion:
                // Builds the billing popup fresh on each tap and fills it with the nit and
                // razonSocial held at that moment.
                Dialog ventana_emergente = new Dialog(VerificarPedidoActivity.this);
                ventana_emergente.requestWindowFeature(Window.FEATURE_NO_TITLE);
                ventana_emergente.setContentView(R.layout.alert_info_facturacion);
                ventana_emergente.setCancelable(true);
                // The transparent window background lets the popup layout's own background be the
                // only one drawn.
                ventana_emergente.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

                TextView tv_nombre = ventana_emergente.findViewById(R.id.tv_nombre);
                TextView tv_nit = ventana_emergente.findViewById(R.id.tv_nit);

                tv_nit.setText(nit);
                tv_nombre.setText(razonSocial);

                Button btnPositive = ventana_emergente.findViewById(R.id.button_positive);
                Button btnNegative = ventana_emergente.findViewById(R.id.button_cancel);
                // Only the accept button is shown, and it just closes the popup.
                btnNegative.setVisibility(View.GONE);

                btnPositive.setText("Aceptar");

                btnPositive.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ventana_emergente.dismiss();
                    }
                });
                // The popup takes the full screen width and 98% of its height; a 2000 px tall
                // screen gives 1960 px.
                int widthPixels = getResources().getDisplayMetrics().widthPixels;
                int mHeightScreen = getResources().getDisplayMetrics().heightPixels;
                int heightPixels=(int) (mHeightScreen * 0.98);//98% de alto de pantalla
                ventana_emergente.getWindow().setLayout(widthPixels, heightPixels);
                ventana_emergente.show();
                break;
            case R.id.btn_cliente_whatsapp:
                mensajeWhatssap(PasoDeParametros.TELEFONO_CLIENTE);
                break;
            case R.id.btn_cliente_llamar:
                llamar(PasoDeParametros.TELEFONO_CLIENTE);
                break;
            case R.id.btn_conductor_whatsapp:
                mensajeWhatssap(PasoDeParametros.TELEFONO_REPARTIDOR);
                break;
            case R.id.btn_conductor_llamar:
                llamar(PasoDeParametros.TELEFONO_REPARTIDOR);
                break;
            case R.id.btn_orden_lista:
                orden_Lista();
                break;
        }
    }

    /**
     * Opens the WhatsApp send endpoint with the number as the phone parameter, used as given. The
     * view intent goes to any app or browser that handles the link, and a thrown exception such as
     * no handler shows the toast.
     */
    private void mensajeWhatssap(String telefono) {
        try {
            Uri url = Uri.parse("https://api.whatsapp.com/send?phone=" + telefono);
            Intent irWAp = new Intent(Intent.ACTION_VIEW, url);
            startActivity(irWAp);
        } catch (Exception e) {
            Toast.makeText(this, "Función no disponible version de Android incompatible", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * The permission request is asynchronous, so a tap without CALL_PHONE only asks for it and
     * returns at the second check. The call starts only on a later tap once permission is granted,
     * since this class has no onRequestPermissionsResult.
     */
    private void llamar(String telefono) {
        // Comprobar permisos
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
            Log.i("Mensaje", "No se tiene permiso para realizar llamadas telefónicas.");
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CALL_PHONE}, 225);
        } else {
            Log.i("Mensaje", "Se tiene permiso!");
        }
        try {
            Intent intent = new Intent(Intent.ACTION_CALL);
            // The tel: URI carries the number as given; ACTION_CALL dials directly instead of
            // opening the dialer.
            intent.setData(Uri.parse("tel:" + telefono));
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                return;
            }
            Toast.makeText(this, "Iniciando llamada...", Toast.LENGTH_LONG).show();
            startActivity(intent);
        } catch (Exception e) {
            Toast.makeText(this, "Función no disponible version de Android incompatible", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Posts the ready status for the current request id, using the same id that
     * cargarDetallePedido used for the detail.
     */
    private void orden_Lista() {
        pDialog = new SweetAlertDialog(this, SweetAlertDialog.PROGRESS_TYPE);
        pDialog.getProgressHelper().setBarColor(ContextCompat.getColor(this, R.color.colorPrimary));
        pDialog.setTitle("Cargando...");
        pDialog.setCancelable(true);
        pDialog.show();
        // Integer.parseInt throws on a non-numeric id, after the dialog is already shown.
        OrdenListaPOJO o = new OrdenListaPOJO(Integer.parseInt(PasoDeParametros.IDSOLICITUDPEDIDO));
        Call<Respuesta<String>> call = Cliente.getClient().ordenLista(o);
        call.enqueue(new Callback<Respuesta<String>>() {

            @Override
            public void onResponse(@NonNull Call<Respuesta<String>> call, @NonNull Response<Respuesta<String>> response) {
                if (response.isSuccessful()) {
                    // A null body throws at respuestaExitosa and lands in the catch, which
                    // dismisses the dialog and reports the exception message.
                    try {
                        Respuesta<String> respuesta = response.body();
                        if (respuesta.respuestaExitosa()) {
                            Toast.makeText(VerificarPedidoActivity.this, "Orden lista!", Toast.LENGTH_SHORT).show();
                            pDialog.dismissWithAnimation();
                            Intent activity = new Intent(VerificarPedidoActivity.this, MenuActivity.class);
                            // With CLEAR_TOP, if MenuActivity is already in the task, the
                            // activities above it, this one included, are finished and it comes to
                            // the top.
                            activity.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            startActivity(activity);
                        } else {
                            pDialog.dismissWithAnimation();
                            Toast.makeText(VerificarPedidoActivity.this, "ERROR1!", Toast.LENGTH_SHORT).show();
                            ShowAlert(respuesta.getMensaje());
                        }
                    } catch (Exception e) {
                        pDialog.dismissWithAnimation();
                        ShowAlert(e.getMessage());
                        Toast.makeText(VerificarPedidoActivity.this, "ERROR2!", Toast.LENGTH_SHORT).show();
                    }
                }
            }

            @Override
            public void onFailure(@NonNull Call<Respuesta<String>> call, @NonNull Throwable t) {
                // Shows the failure text in the alert and a short toast; the progress dialog is
                // left as it is.
                ShowAlert(t.getMessage());
                Toast.makeText(VerificarPedidoActivity.this, "ERROR3!", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Each return to the foreground calls the three YaigoComercio static hooks, and onPause calls
     * aplicacionCerrada, so the two callbacks bracket the time the screen is visible.
     */
    @Override
    protected void onResume() {
        super.onResume();
        YaigoComercio.cancelarRepeticion();
        YaigoComercio.cancelarRepeticionRecordatorio(getApplicationContext());
        YaigoComercio.aplicacionAbierta();
    }

    @Override
    protected void onPause() {
        super.onPause();
        YaigoComercio.aplicacionCerrada();
    }

    /**
     * Takes a View so a layout's onClick attribute can bind to it; it finishes the screen without
     * any network call.
     */
    public void cerrarActivityP(View view) {
        finish();
    }
}
