/*
 * Shows one pending order to the merchant and lets them accept it, reject it with a reason, or
 * contact the customer or driver. Order id, times, names, phones and amounts are read from static
 * fields of PasoDeParametros, which must be filled before this screen opens. On creation, iniciar
 * fills the header and starts the asynchronous detail request that fills the product list and
 * billing fields. Accept and reject both go through verificarEstado, which asks the server whether
 * the order was already handled on another device before calling aceptarPedido or opening the
 * rejection sheet. Each request that opens the shared progress dialog pDialog dismisses it in its
 * callbacks, and a successful accept or reject returns to MenuActivity.
 */
package com.renrarel.yaigocomercio.activity;

import android.Manifest;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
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

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.renrarel.yaigocomercio.R;
import com.renrarel.yaigocomercio.YaigoComercio;
import com.renrarel.yaigocomercio.activity.menu.MenuActivity;
import com.renrarel.yaigocomercio.adapter.APedidoDetalle;
import com.renrarel.yaigocomercio.dialog_alert.Animacion;
import com.renrarel.yaigocomercio.dialog_alert.Icon;
import com.renrarel.yaigocomercio.dialog_alert.RonaldAlertDialog;
import com.renrarel.yaigocomercio.dialog_alert.RonaldAlertDialogListener;
import com.renrarel.yaigocomercio.json.EBotonesJSON;
import com.renrarel.yaigocomercio.json.EDetallePedidoJSON;
import com.renrarel.yaigocomercio.pojo.AceptarPedidoPOJO;
import com.renrarel.yaigocomercio.pojo.DetallePedidoPOJO;
import com.renrarel.yaigocomercio.pojo.MotivoRechazo;
import com.renrarel.yaigocomercio.pojo.RechazarPedidoPOJO;
import com.renrarel.yaigocomercio.retrofit.Cliente;
import com.renrarel.yaigocomercio.retrofit.Respuesta;
import com.renrarel.yaigocomercio.utilis.PasoDeParametros;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AtenderPedidoActivity extends AppCompatActivity implements View.OnClickListener {

    Button btn_rechazar_atender, btn_preparar_atender, btn_wsp_cliente, btn_llamada_cliente, btn_wsp_conductor, btn_llamada_conductor, btn_info_facturacion;
    TextView tv_atender_nombre_cliente, tv_atender_nombre_conductor, tv_atender_monto_total, tv_atender_cant_items, tv_atender_nro_orden, tv_atender_tiempo_recibido, tv_atender_facturacion;
    TextView tv_cupon_nombre, tv_subtotal, tv_cupon_descuento, tv_atender_metodo_pago;
    ConstraintLayout constrainCupon;
    LinearLayout card_contacto, layoutconductor;
    RecyclerView rv_detalle_pedido;
    /**
     * Shared by the three request methods; each one replaces it with a new progress dialog before
     * its call and dismisses it in that call's callbacks.
     */
    SweetAlertDialog pDialog;
    APedidoDetalle adapter;
    List<EDetallePedidoJSON.Producto> productos;
    List<MotivoRechazo> list;
    RadioGroup radioGroup;
    RadioButton rb_seleccionado;
    View vseparado1;

    int productoEnTurno = 0;
    Boolean finPedidos = false;
    /**
     * Two fixed decimals for every amount shown, e.g. 12.5 is shown as "12.50" and 7 as "7.00".
     */
    DecimalFormat precision = new DecimalFormat("0.00");
    /**
     * Id of the checked reason radio button in the rejection sheet, or -1 while none is checked;
     * ModalRechazo resets it and the radio group listener updates it.
     */
    int checked_rb = -1;
    /**
     * Start empty and are filled only when the detail request succeeds, so the billing modal shows
     * empty fields if opened before that or after a failed load.
     */
    String nit = "", razonSocial = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_atender_pedido);
        // The layout must be set before iniciar, since every findViewById there looks in it.
        iniciar();
    }

    /**
     * Binds the views, writes the values passed through PasoDeParametros, wires the click
     * listeners and starts the detail request, which finishes later on its own callback.
     */
    private void iniciar() {
        //inicializar controles

        tv_atender_nombre_cliente = findViewById(R.id.tv_atender_nombre_cliente);
        tv_atender_nombre_conductor = findViewById(R.id.tv_atender_nombre_conductor);
        rv_detalle_pedido = findViewById(R.id.rv_detalle_pedido);
        tv_atender_monto_total = findViewById(R.id.tv_atender_monto_total);
        tv_atender_cant_items = findViewById(R.id.tv_atender_cant_items);
        vseparado1 = findViewById(R.id.separadoratenderpedido);
        layoutconductor = findViewById(R.id.layoutconductor);

        //nro_orden == id pedido esta dato me sirve para diferenciar mi orden deseada
        card_contacto = findViewById(R.id.card_contacto);
        tv_atender_nro_orden = findViewById(R.id.tv_atender_nro_orden);
        tv_atender_tiempo_recibido = findViewById(R.id.tv_atender_tiempo_recibido);
        tv_atender_facturacion = findViewById(R.id.tv_atender_facturacion);

        // The minutes value is shown as given, with no unit conversion, e.g. a value of 5 reads
        // "Recibido hace 5 min.".
        String tiempo_recibido = "Recibido hace " + PasoDeParametros.TIEMPO_SOLICITUD_PEDIDO + " min.";
        tv_atender_tiempo_recibido.setText(tiempo_recibido);
        String idPedido = "#" + PasoDeParametros.ID_ORDEN;
        tv_atender_nro_orden.setText(idPedido);

        btn_rechazar_atender = findViewById(R.id.btn_rechazar_pedido2);
        btn_preparar_atender = findViewById(R.id.btn_preparar_pedido2);
        btn_preparar_atender.setOnClickListener(this);
        btn_rechazar_atender.setOnClickListener(this);

        // Runs asynchronously, so the product list, item count, payment method and billing text
        // appear only after the response arrives, after the rest of iniciar has already run.
        cargarDetallePedido(PasoDeParametros.IDSOLICITUDPEDIDO);//Carga el detalle del pedido

        tv_atender_nombre_cliente.setText(PasoDeParametros.nombreCliente);

        btn_wsp_cliente = findViewById(R.id.btn_cliente_whatsapp);
        btn_llamada_cliente = findViewById(R.id.btn_cliente_llamar);

        btn_wsp_conductor = findViewById(R.id.btn_conductor_whatsapp);
        btn_llamada_conductor = findViewById(R.id.btn_conductor_llamar);

        btn_info_facturacion = findViewById(R.id.btn_info_facturacion);

        constrainCupon = findViewById(R.id.constrainCupon);
        tv_cupon_nombre = findViewById(R.id.tv_cupon_nombre);
        tv_subtotal = findViewById(R.id.tv_subtotal);
        tv_cupon_descuento = findViewById(R.id.tv_cupon_descuento);

        tv_atender_metodo_pago = findViewById(R.id.tv_atender_metodo_pago);


        // With no driver name the whole driver block is hidden and its buttons get no listener, so
        // they can never reach onClick; otherwise the driver buttons are wired.
        if (PasoDeParametros.nombreRepartidor == null || PasoDeParametros.nombreRepartidor.isEmpty()) {
            tv_atender_nombre_conductor.setText("Aún sin repartidor");
            btn_llamada_conductor.setVisibility(View.GONE);
            btn_wsp_conductor.setVisibility(View.GONE);
            layoutconductor.setVisibility(View.GONE);
            vseparado1.setVisibility(View.GONE);
        } else {
            tv_atender_nombre_conductor.setText(PasoDeParametros.nombreRepartidor);
            btn_llamada_conductor.setOnClickListener(this);
            btn_wsp_conductor.setOnClickListener(this);
            btn_wsp_conductor.setVisibility(View.VISIBLE);
            vseparado1.setVisibility(View.VISIBLE);
        }
        btn_info_facturacion.setOnClickListener(this);

        btn_wsp_cliente.setOnClickListener(this);
        btn_llamada_cliente.setOnClickListener(this);

        // Total and subtotal both start from the same order amount; only a coupon in the branch
        // below makes them differ.
        String montoTotal = PasoDeParametros.DenominacionMonetaria + " " + precision.format(PasoDeParametros.MONTO_TOTAL_PEDIDO);
        tv_atender_monto_total.setText(montoTotal);

        String subtotal = PasoDeParametros.DenominacionMonetaria + " " + precision.format(PasoDeParametros.MONTO_TOTAL_PEDIDO);
        tv_subtotal.setText(subtotal);
        // The discount is applied only when it is non-zero and CUPON_APLICA_A is 1. Example:
        // amount 50 and discount 5 give a total of "50.00 - 5" shown as 45.00, a subtotal of 50.00
        // and a discount line of the denomination followed by "-5.00"; any other case hides the
        // coupon row and leaves the total at the full amount.
        if (PasoDeParametros.CUPON_DESCUENTO != 0) {
            if (PasoDeParametros.CUPON_APLICA_A == 1) {
                constrainCupon.setVisibility(View.VISIBLE);
                montoTotal = PasoDeParametros.DenominacionMonetaria + " " + precision.format(PasoDeParametros.MONTO_TOTAL_PEDIDO - PasoDeParametros.CUPON_DESCUENTO);
                tv_atender_monto_total.setText(montoTotal);
                tv_cupon_descuento.setText(PasoDeParametros.DenominacionMonetaria + "-" + precision.format(PasoDeParametros.CUPON_DESCUENTO));
            } else
                constrainCupon.setVisibility(View.GONE);
        } else
            constrainCupon.setVisibility(View.GONE);
    }

    /**
     * Requests the order detail for the given id and, on success, builds the adapter from the
     * products of all sub-orders, sets the item count, payment method and billing text; server
     * errors, HTTP errors and network failures all dismiss the progress dialog and show the
     * message in an alert.
     */
    private void cargarDetallePedido(String idSolicitudPedido) {


        pDialog = new SweetAlertDialog(this, SweetAlertDialog.PROGRESS_TYPE);

        pDialog.getProgressHelper().setBarColor(ContextCompat.getColor(this, R.color.colorPrimary));

        pDialog.setTitle("Cargando...");

        pDialog.setCancelable(true);

        pDialog.show();

        // Integer.valueOf throws NumberFormatException if the id string is not a whole number,
        // before any request is sent.
        DetallePedidoPOJO p = new DetallePedidoPOJO(Integer.valueOf(idSolicitudPedido));

        Call<Respuesta<EDetallePedidoJSON>> call = Cliente.getClient().detallePedido(p);
        call.enqueue(new Callback<Respuesta<EDetallePedidoJSON>>() {
            @Override
            public void onResponse(@NonNull Call<Respuesta<EDetallePedidoJSON>> call, @NonNull Response<Respuesta<EDetallePedidoJSON>> response) {
                Respuesta<EDetallePedidoJSON> obj = response.body();
                if (response.isSuccessful()) {
                    if (obj.respuestaExitosa()) {
                        // A new adapter is created for each successful load and attached at the
                        // end of this branch, after the layout manager, so the list only shows
                        // items once the data is in.
                        adapter = new APedidoDetalle(getApplicationContext());
                        nit = obj.getData().getNit();
                        razonSocial = obj.getData().getRazonsocial();
                        String nit_concat = "Nombre: " + razonSocial + "\nNIT: " + nit;
                        tv_atender_facturacion.setText(nit_concat);
                        // Kept for the customer view below; the billing text uses the name and NIT
                        // read just above, e.g. name "ACME" and NIT "123" give two lines "Nombre:
                        // ACME" and "NIT: 123".
                        List<EDetallePedidoJSON.Pedido> pedidos = obj.getData().getPedidos();

                        tv_atender_metodo_pago.setText(obj.getData().getMetodoPagoNombre());
                        // The products of every order in the list are joined; with an empty order
                        // list there are none.
                        productos = new ArrayList<>();
                        for (int i = 0; i < pedidos.size(); i++) {
                            productos.addAll(pedidos.get(i).getProductos());
                        }
                        // cantProd ends equal to productos.size(); the count shown and the adapter
                        // count come from the same joined list.
                        int cantProd = 0;
                        for (int i = 0; i < productos.size(); i++) {
                            cantProd++;
                        }
                        String concat_productos = "(" + cantProd + " items)";
                        adapter.setCount(cantProd);
                        tv_atender_cant_items.setText(concat_productos);

                        // The product list is handed to the adapter only when it has entries; with
                        // no products the adapter keeps its count of zero and no list.
                        if (!productos.isEmpty()) {
                            adapter.setmPedidoDetalleList(productos);
                        }
                        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getApplicationContext(), RecyclerView.VERTICAL, false);
                        rv_detalle_pedido.setLayoutManager(linearLayoutManager);
                        rv_detalle_pedido.setAdapter(adapter);
                        pDialog.dismiss();
                    } else {
                        // A response the server marks as not successful shows its own message
                        // instead of the list.
                        ShowAlert(obj.getMensaje());
                        pDialog.dismiss();
                    }
                } else {
                    pDialog.dismiss();
                    ShowAlert(response.message());
                }
            }

            @Override
            public void onFailure(@NonNull Call<Respuesta<EDetallePedidoJSON>> call, @NonNull Throwable t) {
                pDialog.dismiss();
                ShowAlert(t.getMessage());
            }
        });
    }

    /**
     * Shows an informational alert whose accept button does nothing but close it; used for every
     * error message in this screen.
     */
    public void ShowAlert(String msj) {
        RonaldAlertDialog.Builder builder = new RonaldAlertDialog.Builder(this).
                setTitle("Aviso").
                setMessage(msj).
                setPositiveBtnText("Aceptar").
                setAnimation(Animacion.POP).
                isCancellable(true).
                setIcon(R.drawable.alert_ic_error_outline_black_24dp, Icon.Visible)
                .OnPositiveClicked(new RonaldAlertDialogListener() {
                    @Override
                    public void OnClick() {

                    }
                });
        builder.build();
    }

    /**
     * Same alert as ShowAlert, but accepting it opens MenuActivity; used when the order was
     * already handled elsewhere.
     */
    public void ShowAlertM(String msj) {
        RonaldAlertDialog.Builder builder = new RonaldAlertDialog.Builder(this).
                setTitle("Aviso").
                setMessage(msj).
                setPositiveBtnText("Aceptar").
                setAnimation(Animacion.POP).
                isCancellable(true).
                setIcon(R.drawable.alert_ic_error_outline_black_24dp, Icon.Visible)
                .OnPositiveClicked(new RonaldAlertDialogListener() {
                    @Override
                    public void OnClick() {
                        Intent n = new Intent(AtenderPedidoActivity.this, MenuActivity.class);
                        // NEW_TASK together with CLEAR_TASK starts the menu in a cleared task, so
                        // this screen and anything under it are gone and Back cannot return to the
                        // handled order.
                        n.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        startActivity(n);

                    }
                });
        builder.build();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each time the screen comes to the front these YaigoComercio calls are made, then the app
        // is marked as open; onPause marks it closed again.
        YaigoComercio.cancelarRepeticion();
        YaigoComercio.cancelarRepeticionRecordatorio(getApplicationContext());
        //Mostrar que el usuario está usando la aplicación
        YaigoComercio.aplicacionAbierta();
    }

    @Override
    protected void onPause() {
        super.onPause();
        //Mostrar que el usuario dejó de usar la aplicación
        YaigoComercio.aplicacionCerrada();
    }

    @Override
    public void onClick(View v) {
        // A new vertical layout manager is set on the product list on every click, before the
        // button is dispatched.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getApplicationContext(), RecyclerView.VERTICAL, false);
        rv_detalle_pedido.setLayoutManager(linearLayoutManager);
        // Driver buttons reach here only when a driver name was present, since only then does
        // iniciar register them.
        switch (v.getId()) {
            case R.id.btn_conductor_llamar://LLAMAR TELEFONO DE REPARTIDOR
                llamar(PasoDeParametros.TELEFONO_REPARTIDOR);
                break;
            case R.id.btn_cliente_llamar://LLAMAR TELEFONO DE CLIENTE
                llamar(PasoDeParametros.TELEFONO_CLIENTE);
                break;
            case R.id.btn_conductor_whatsapp://WHATSSAP REPARTIDOR
                mensajeWhatssap(PasoDeParametros.TELEFONO_REPARTIDOR);
                break;
            case R.id.btn_cliente_whatsapp://WHATSSAP CLIENTE
                mensajeWhatssap(PasoDeParametros.TELEFONO_CLIENTE);
                break;
            // Both order actions first check the current order state on the server; 1 leads to the
            // rejection sheet and 0 to acceptance.
            case R.id.btn_rechazar_pedido2://RECHAZAR
                verificarEstado(1);
                break;
            case R.id.btn_preparar_pedido2://PREPARAR PEDIDO
                verificarEstado(0);
                break;
            case R.id.btn_info_facturacion://MODAL FACTURACION
                // Billing modal built fresh on each click, showing the name and NIT saved by the
                // last successful detail load.
                final Dialog ventana_emergente = new Dialog(AtenderPedidoActivity.this);

                ventana_emergente.requestWindowFeature(Window.FEATURE_NO_TITLE);


                ventana_emergente.setContentView(R.layout.alert_info_facturacion);

                ventana_emergente.setCancelable(true);

                // A transparent window background lets the layout's own shape show instead of the
                // default dialog frame.
                ventana_emergente.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));// SIRVE PARA TRANSPARENTAR USARLO !!!!IMPORTANT

                TextView tv_nombre = ventana_emergente.findViewById(R.id.tv_nombre);
                TextView tv_nit = ventana_emergente.findViewById(R.id.tv_nit);

                tv_nit.setText(nit);
                tv_nombre.setText(razonSocial);


                final Button btn_positive_dialog = ventana_emergente.findViewById(R.id.button_positive);
                final Button btn_cancel_dialog = ventana_emergente.findViewById(R.id.button_cancel);

                // Only the accept button is kept; it just closes the modal.
                btn_cancel_dialog.setVisibility(View.GONE);
                btn_positive_dialog.setText("Aceptar");
                btn_positive_dialog.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        ventana_emergente.dismiss();
                    }
                });
                //get size of the displya
                DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
                // The modal takes the full screen width and 98% of its height, e.g. a 1080 by 2000
                // pixel display gives a 1080 by 1960 window (the product is cast down to int).
                int width = displayMetrics.widthPixels;
                int height = displayMetrics.heightPixels;

                //set width + height of the ventana_emergente on the phones display
                ventana_emergente.getWindow().setLayout(width, (int) (height * 0.98));

                ventana_emergente.show();
                break;
        }
    }

    /**
     * Sends the accept request for the current order id; on success it shows the custom toast and
     * goes to the menu, and every outcome dismisses the progress dialog.
     */
    public void aceptarPedido() {

        pDialog = new SweetAlertDialog(this, SweetAlertDialog.PROGRESS_TYPE);

        pDialog.getProgressHelper().setBarColor(ContextCompat.getColor(this, R.color.colorPrimary));

        pDialog.setTitle("Cargando...");

        pDialog.setCancelable(true);

        pDialog.show();


        // The id string must parse as an integer, the same rule as in cargarDetallePedido.
        AceptarPedidoPOJO aceptarPedidoPOJO = new AceptarPedidoPOJO(Integer.valueOf(PasoDeParametros.IDSOLICITUDPEDIDO));
        Call<Respuesta<String>> call = Cliente.getClient().aceptarPedido(aceptarPedidoPOJO);

        call.enqueue(new Callback<Respuesta<String>>() {
            @Override
            public void onResponse(@NonNull Call<Respuesta<String>> call, @NonNull Response<Respuesta<String>> response) {

                Respuesta<String> obj = response.body();

                // Every branch dismisses the progress dialog, on success before moving to the menu.
                if (response.isSuccessful()) {
                    if (obj.respuestaExitosa()) {
                        pDialog.dismiss();
                        showMensajeToast("Se acaba de comunicar al cliente que su pedido está en preparación");

                        Intent n = new Intent(AtenderPedidoActivity.this, MenuActivity.class);
                        // With CLEAR_TOP, if a MenuActivity is already in the task the activities
                        // above it, this one included, are closed and the menu is brought forward.
                        n.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(n);
                    } else {
                        ShowAlert(obj.getMensaje());
                        pDialog.dismiss();
                    }
                } else {
                    pDialog.dismiss();
                    ShowAlert(response.message());
                }
            }

            @Override
            public void onFailure(@NonNull Call<Respuesta<String>> call, @NonNull Throwable t) {
                pDialog.dismiss();
                ShowAlert(t.getMessage());
            }
        });
    }

    /**
     * Opens the send-message web address for the given phone number with ACTION_VIEW; if no
     * activity can handle it the exception is caught and a toast is shown.
     */
    private void mensajeWhatssap(String valor) {
        try {
            Uri uri = Uri.parse("https://api.whatsapp.com/send?phone=" + valor);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            startActivity(intent);
        } catch (Exception e) {
            Toast.makeText(this, "Función no disponible version de Android incompatible", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Places a direct phone call to the given number, but only when CALL_PHONE is already granted.
     * Without it, the permission dialog is requested and the method returns at the second check,
     * so this call itself never dials in that case.
     */
    private void llamar(String telefono) {
        //Se pregunta si no se han concedido los permisos
        int permiso = ContextCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE);

        if (permiso != PackageManager.PERMISSION_GRANTED) {
            Log.i("Mensaje", "No se tiene permiso para realizar llamadas telefónicas.");
            // 225 is only the request code handed back to the permission result callback for this
            // request.
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CALL_PHONE}, 225);
        }
        else {
            Log.i("Mensaje", "Se tiene permiso!");
        }

        try {
            Intent intent = new Intent(Intent.ACTION_CALL);
            intent.setData(Uri.parse("tel:" + telefono));

            // Checked again right before dialing because requestPermissions does not block; on the
            // first tap without permission the method stops here.
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                return;
            }
            Toast.makeText(this, "Iniciando llamada...", Toast.LENGTH_LONG).show();
            startActivity(intent);
        } catch (Exception e) {
            Toast.makeText(this, "Función no disponible version de Android incompatible", Toast.LENGTH_LONG).show();
        }
    }

    //ESTA FUNCION ME SIRVE PARA CAPTURAR SI EL PEDIDO PERMANECE EN PENDIENTE O SU ESTADO CAMBIO EN EL WEB O APP DEL COMERCIO
    private void verificarEstado(final int i) {
        // Sends the order id to the server and reads whether the order was already accepted or
        // rejected by the business; only if neither flag is set does it run the action chosen by i
        // (0 accept, 1 reject). No progress dialog is shown for this check.
        int idPedido = Integer.parseInt(PasoDeParametros.IDSOLICITUDPEDIDO);
        AceptarPedidoPOJO aceptarPedidoPOJO = new AceptarPedidoPOJO(idPedido);
        Call<Respuesta<EBotonesJSON>> call = Cliente.getClient().comprobarBotones(aceptarPedidoPOJO);

        call.enqueue(new Callback<Respuesta<EBotonesJSON>>() {
            @Override
            public void onResponse(@NonNull Call<Respuesta<EBotonesJSON>> call, @NonNull Response<Respuesta<EBotonesJSON>> response) {

                if (response.isSuccessful()) {
                    Respuesta<EBotonesJSON> obj = response.body();
                    if (obj.respuestaExitosa()) {
                        // The accepted flag is checked before the rejected one, so if both are
                        // true the accepted message wins; either one sends the user back to a
                        // cleared menu through ShowAlertM.
                        if (obj.getData().getAceptadoporcomercio()) {// TRUE CUANDO UN USUARIO YA ACEPTÓ EL PEDIDO DESDE OTRO DISPOSITIVO
                            ShowAlertM("El pedido ha sido aceptado desde otro dispositivo");

                        } else if (obj.getData().getRechazadoporcomercio()) {// TRUE CUANDO UN USUARIO YA RECHAZÓ EL PEDIDO DESDE OTRO DISPOSITIVO
                            ShowAlertM("El pedido ha sido rechazado desde otro dispositivo");
                        } else {
                            // CUALQUIERITA LAS OPCIONES ENTRA AQUI PERO SOLO DEPENDIENDO DE "I" HACE LA ACCION
                            if (i == 0) {
                                // Any other value of i does nothing here.
                                aceptarPedido();
                            } else if (i == 1) {
                                ModalRechazo();
                            }
                        }
                    } else {
                        ShowAlert(obj.getMensaje());
                    }
                } else {
                    ShowAlert(response.message());
                }
            }

            // No progress dialog is opened by this method, so a network failure only shows its
            // message.
            @Override
            public void onFailure(@NonNull Call<Respuesta<EBotonesJSON>> call, @NonNull Throwable t) {
                ShowAlert(t.getMessage());
            }
        });
    }

    /**
     * Opens the rejection bottom sheet; confirming needs a checked reason, and the last reason
     * also needs typed text before rechazarPedido is called.
     */
    public void ModalRechazo() {
        // Reset on each opening so a reason checked in an earlier sheet does not count as checked
        // in this one.
        checked_rb = -1;
        final BottomSheetDialog dialog = new BottomSheetDialog(this, R.style.SlideTheme);

        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        dialog.setContentView(R.layout.dialog_rechazo);

        dialog.setCancelable(true);

        dialog.setCanceledOnTouchOutside(true);

        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));// SIRVE PARA TRANSPARENTAR USARLO !!!!IMPORTANT

        final EditText motivo_adicional = dialog.findViewById(R.id.et_dialog_rechazar);
        final Button btn_confirmar_rechazo = dialog.findViewById(R.id.btn_confirmar_rechazo);
        final ImageView btn_cerrar_dialog = dialog.findViewById(R.id.img_dialog_rechazo_cerrar);

        btn_confirmar_rechazo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String valorseleccionado;
                // With no reason checked the sheet stays open and an alert asks for one.
                if (checked_rb != -1) {
                    rb_seleccionado = dialog.findViewById(checked_rb);
                    // The last reason takes its text from the edit field; if the field is empty an
                    // error mark is set and the click returns without sending, leaving the sheet
                    // open.
                    if (checked_rb == R.id.rb_motivo_4) {
                        if (motivo_adicional.getText().toString().equals("")) {
                            motivo_adicional.setFocusable(true);
                            motivo_adicional.setError("");
                            return;
                        } else {
                            valorseleccionado = motivo_adicional.getText().toString();
                        }
                    } else {
                        // Any other reason sends the radio button's own label text as the reason.
                        valorseleccionado = rb_seleccionado.getText().toString();
                    }
                    // The sheet is not dismissed here; a successful rejection leaves by starting
                    // MenuActivity.
                    rechazarPedido(valorseleccionado, Integer.valueOf(PasoDeParametros.IDSOLICITUDPEDIDO));
                } else {
                    ShowAlert("Seleccione un motivo");
                }
            }
        });

        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {

            }
        });
        btn_cerrar_dialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        // Must run before show so the radio group listener is attached by the time the user can
        // check a reason.
        cargarListaMotivos(dialog);
        dialog.show();
    }

    /**
     * Builds the four reason entries in list, marking only the last one with true, and attaches
     * the listener that records the checked button id in checked_rb for the confirm button to
     * read.
     */
    private void cargarListaMotivos(BottomSheetDialog dialog) {
        list = new ArrayList<>();
        list.add(new MotivoRechazo("El producto seleccionado no está disponible.", "", false));
        list.add(new MotivoRechazo("Atención a domicilio cerrada.", "", false));
        list.add(new MotivoRechazo("Tiempo de espera muy alto (+ 1 hora).", "", false));
        list.add(new MotivoRechazo("Otro (Escribir motivo)", "", true));

        radioGroup = dialog.findViewById(R.id.rg_motivos);

        // checkedId is the view id of the checked button, which the confirm handler compares
        // against rb_motivo_4 and looks up in the sheet.
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup rg_motivos, int checkedId) {
                checked_rb = checkedId;
            }
        });
    }

    /**
     * Sends the rejection with the order id and reason text; on success shows the custom toast and
     * goes to the menu, and every branch dismisses the progress dialog.
     */
    private void rechazarPedido(String valorseleccionado, int idPedido) {

        pDialog = new SweetAlertDialog(this, SweetAlertDialog.PROGRESS_TYPE);

        pDialog.getProgressHelper().setBarColor(ContextCompat.getColor(this, R.color.colorPrimary));

        pDialog.setTitle("Cargando...");

        pDialog.setCancelable(true);

        pDialog.show();

        // The fixed value 4 is sent together with the order id and the reason text on every
        // rejection.
        RechazarPedidoPOJO rechazarPedidoPOJO = new RechazarPedidoPOJO(idPedido, 4, valorseleccionado);

        Call<Respuesta<String>> call = Cliente.getClient().rechazarPedido(rechazarPedidoPOJO);

        call.enqueue(new Callback<Respuesta<String>>() {
            @Override
            public void onResponse(@NonNull Call<Respuesta<String>> call, @NonNull Response<Respuesta<String>> response) {
                // A successful HTTP response dismisses the progress dialog after either branch,
                // whether the server accepted the rejection or returned a message.
                if (response.isSuccessful()) {
                    if (response.body().respuestaExitosa()) {
                        showMensajeToast("Se acaba de comunicar al cliente que su pedido ha sido rechazado");

                        Intent n = new Intent(AtenderPedidoActivity.this, MenuActivity.class);
                        n.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(n);
                    } else {
                        ShowAlert(response.body().getMensaje());
                    }
                    pDialog.dismiss();
                } else {
                    pDialog.dismiss();
                    // Unlike the other requests, an HTTP error here is shown as a short plain
                    // toast rather than an alert.
                    Toast.makeText(AtenderPedidoActivity.this, response.message(), Toast.LENGTH_SHORT).show();
                }
            }

            // A failed rejection call closes the progress dialog and tells the user why.
            @Override
            public void onFailure(@NonNull Call<Respuesta<String>> call, @NonNull Throwable t) {
                pDialog.dismiss();
                ShowAlert(t.getMessage());
            }
        });
    }

    /**
     * Shows a long toast built from a custom layout with the given text, placed near the top of
     * the screen 250 pixels down, with a close icon that cancels it early.
     */
    public void showMensajeToast(String mensaje) {
        LayoutInflater inflater = getLayoutInflater();
        // The inflated view gets relativeLayout1 of the current screen as parent only for layout
        // parameters, since inflate with a parent and no attach flag attaches it.
        View vistatoast = inflater.inflate(R.layout.toast_custom_carrito_ok, (ViewGroup) findViewById(R.id.relativeLayout1));

        TextView mensajeToast = vistatoast.findViewById(R.id.sms);
        ImageView toast_cerrar = vistatoast.findViewById(R.id.img_toast_cerrar);
        mensajeToast.setText(mensaje);
        final Toast toast = new Toast(getApplicationContext());
        //seteamos la vista del toast
        toast.setView(vistatoast);
        //indicamos el tiempo que se mostrara
        toast.setDuration(Toast.LENGTH_LONG);
        //indicamos donde se visualizara
        toast.setGravity(Gravity.TOP, 0, 250);
        // The close icon cancels this same toast instance captured by the listener.
        toast_cerrar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                toast.cancel();
            }
        });
        toast.show();
    }

    /**
     * Closes the screen without sending anything; its View parameter matches the signature used
     * for onClick handlers set in layout XML.
     */
    public void cerrarActivityP(View view) {
        finish();
    }
}
