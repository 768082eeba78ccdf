/*
 * Shows a branch's earnings dashboard together with its order history. iniciar starts two
 * independent asynchronous requests: dashboard totals keyed by branch and company, and order
 * history with filter 0 for the RecyclerView. A successful dashboard reply is stored in
 * listaTotales as three entries in the fixed order today, month and total. The three tab buttons
 * select one of them by index through actualizarGanancias, which also writes the currency
 * abbreviation to the shared static PasoDeParametros.DenominacionMonetaria. Dashboard errors open
 * an alert whose button reruns both requests.
 */
package com.renrarel.yaigocomercio.fragments;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.renrarel.yaigocomercio.R;
import com.renrarel.yaigocomercio.adapter.AHistorial;
import com.renrarel.yaigocomercio.dialog_alert.Icon;
import com.renrarel.yaigocomercio.dialog_alert.RonaldAlertDialog;
import com.renrarel.yaigocomercio.dialog_alert.RonaldAlertDialogListener;
import com.renrarel.yaigocomercio.json.EDashboardJSON;
import com.renrarel.yaigocomercio.json.EHistorialJSON;
import com.renrarel.yaigocomercio.pojo.DashboardPOJO;
import com.renrarel.yaigocomercio.pojo.HistorialPedidoPOJO;
import com.renrarel.yaigocomercio.retrofit.Cliente;
import com.renrarel.yaigocomercio.retrofit.Respuesta;
import com.renrarel.yaigocomercio.utilis.PasoDeParametros;
import com.renrarel.yaigocomercio.utilis.Preferences;

import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MisGananciasFragment extends Fragment {

    TextView tvFiltro, tvMonto, btnHoy, btnMes, btnTotal, tvFecha, tvHora;
    RecyclerView rv_pedidos;
    AHistorial adapter;
    SweetAlertDialog pDialog;
    Preferences preferences;
    private Context context;
    /**
     * Always prints two decimals and at least one integer digit, using the default locale's
     * symbols, so 1234.5 becomes "1234.50" and 0.5 becomes "0.50"; the decimal separator may be a
     * comma.
     */
    DecimalFormat precision = new DecimalFormat("0.00");
    /**
     * Null until the first successful dashboard reply; after that, indexes 0, 1 and 2 mean today,
     * month and total.
     */
    private List<EDashboardJSON.Totales> listaTotales;

    public MisGananciasFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View vista = inflater.inflate(R.layout.fragment_mis_ganancias, container, false);
        iniciar(vista);

        return vista;
    }

    private void iniciar(View v) {
        // Must exist before either request is built, since both read ids from it.
        preferences=new Preferences(getContext());
        tvMonto = v.findViewById(R.id.mis_ganancias_tv_total);
        tvFiltro = v.findViewById(R.id.mis_ganancias_tv_filtro);
        tvHora = v.findViewById(R.id.mis_ganancias_tv_hora);
        tvFecha = v.findViewById(R.id.mis_ganancias_tv_fecha);
        rv_pedidos = v.findViewById(R.id.rv_tabla_historial_pedidos);
        rv_pedidos.setLayoutManager(new LinearLayoutManager(v.getContext(), RecyclerView.VERTICAL, false));

        // The two requests run at the same time and their replies may arrive in either order;
        // neither depends on the other.
        cargarDashBoard();
        LoadRecyclerHistorial(0); /*cargar Historial*/

        btnHoy = v.findViewById(R.id.mis_ganancias_btn_hoy);
        btnMes = v.findViewById(R.id.mis_ganancias_btn_mes);
        btnTotal = v.findViewById(R.id.mis_ganancias_btn_total);

        // Each tab paints itself with the primary color and the other two grey, then shows its own
        // index in listaTotales.
        btnHoy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                /*evitar que se actualice si no hay datos*/
                if (listaTotales == null) return;

                btnHoy.setTextColor(ContextCompat.getColor(getContext(), R.color.colorPrimary));
                btnMes.setTextColor(ContextCompat.getColor(getContext(), R.color.colorPlomoMedio));
                btnTotal.setTextColor(ContextCompat.getColor(getContext(), R.color.colorPlomoMedio));
                actualizarGanancias(0);
            }
        });
        btnMes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                /*evitar que se actualice si no hay datos*/
                if (listaTotales == null) return;

                btnHoy.setTextColor(ContextCompat.getColor(getContext(), R.color.colorPlomoMedio));
                btnMes.setTextColor(ContextCompat.getColor(getContext(), R.color.colorPrimary));
                btnTotal.setTextColor(ContextCompat.getColor(getContext(), R.color.colorPlomoMedio));
                actualizarGanancias(1);
            }
        });
        btnTotal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                /*evitar que se actualice si no hay datos*/
                if (listaTotales == null) return;

                btnHoy.setTextColor(ContextCompat.getColor(getContext(), R.color.colorPlomoMedio));
                btnMes.setTextColor(ContextCompat.getColor(getContext(), R.color.colorPlomoMedio));
                btnTotal.setTextColor(ContextCompat.getColor(getContext(), R.color.colorPrimary));
                actualizarGanancias(2);
            }
        });

    }

    private void cargarDashBoard() {
        // Unlike the history request, this one also sends the company id.
        DashboardPOJO dashboardPOJO = new DashboardPOJO(preferences.getidSucursal(),preferences.getidEmpresa());
        System.out.println(preferences.getidSucursal()+" "+preferences.getidEmpresa());
        Call<Respuesta<EDashboardJSON>> dashboard = Cliente.getClient().dashboard(dashboardPOJO);
        dashboard.enqueue(new Callback<Respuesta<EDashboardJSON>>() {
            @Override
            public void onResponse(Call<Respuesta<EDashboardJSON>> call, Response<Respuesta<EDashboardJSON>> response) {
                // A non-2xx reply, or a reply whose flag is not successful, is silently ignored,
                // so listaTotales and the screen keep their previous values.
                if (response.isSuccessful()) {
                    if (response.body().respuestaExitosa()){

                        try {
                            // Any exception while filling the screen shows the same alert as a
                            // reply without data, whose button loads everything again.
                            cargarDatos(response.body().getData());
                        } catch (Exception e) {
                            ShowAlert("Ha ocurrido un error inesperado, vuelve  a recargar por favor, si este persiste reincie la aplicacion");
                        }
                    }
                }
            }

            // Empty, so on a network error nothing changes; if no earlier load succeeded, the tabs
            // stay inert because listaTotales is still null.
            @Override
            public void onFailure(Call<Respuesta<EDashboardJSON>> call, Throwable t) {


            }
        });
    }

    /**
     * listaTotales is replaced by a new empty list before data is checked. With null data it stays
     * empty but non-null, so the tab guards pass, and actualizarGanancias then returns at its
     * isEmpty check.
     */
    private void cargarDatos(EDashboardJSON data) {
        listaTotales = new ArrayList<>();
        if (data!=null){

            // The insertion order must match the indexes used by the tabs and the switch in
            // actualizarGanancias. If any getter returns null, actualizarGanancias(0) throws on
            // that element, and the try in onResponse turns it into the retry alert.
            listaTotales.add(data.getTotalHoy());
            listaTotales.add(data.getTotalMes());
            listaTotales.add(data.getTotales());

            // Shows today's figure after every load, including reloads started from the alert.
            actualizarGanancias(0); /*para iniciar cargando hoy*/

        }else{
            ShowAlert("Ha ocurrido un error inesperado, vuelve  a recargar por favor, si este persiste reincie la aplicacion");
        }

    }


    /**
     * Same request as in HistorialFragment, but every failure path only closes the progress dialog
     * and shows no message.
     */
    public  void LoadRecyclerHistorial(int filtro){
        pDialog = new SweetAlertDialog(getContext(), SweetAlertDialog.PROGRESS_TYPE);
        pDialog.getProgressHelper().setBarColor(ContextCompat.getColor(getContext(), R.color.colorPrimary));
        pDialog.setTitle("Cargando...");
        pDialog.setCancelable(true);
        pDialog.show();

        HistorialPedidoPOJO historialPedidoPOJO=new HistorialPedidoPOJO(preferences.getidSucursal(),filtro);
        Call<Respuesta<List<EHistorialJSON>>> historial=Cliente.getClient().listarHistorialPedidos(historialPedidoPOJO);
        historial.enqueue(new Callback<Respuesta<List<EHistorialJSON>>>() {
            @Override
            public void onResponse(Call<Respuesta<List<EHistorialJSON>>> call, Response<Respuesta<List<EHistorialJSON>>> response) {
                // A non-2xx reply only dismisses the progress dialog, like the other error paths.
                if (response.isSuccessful()){
                    try {
                        Respuesta<List<EHistorialJSON>> respuesta=response.body();
                        if (respuesta.respuestaExitosa()){
                            List<EHistorialJSON> data = respuesta.getData();
                            adapter=new AHistorial(getContext(), data,getFragmentManager());
                            rv_pedidos.setAdapter(adapter);
                            adapter.notifyDataSetChanged();
                            pDialog.dismiss();
                        }else{
                            pDialog.dismiss();
                        }
                    }catch (Exception ex){
                        pDialog.dismiss();
                    }
                }else{
                    pDialog.dismiss();
                }
            }
            @Override
            public void onFailure(Call<Respuesta<List<EHistorialJSON>>> call, Throwable t) {
                pDialog.dismiss();
            }
        });
    }

    /**
     * pos must be 0, 1 or 2; the list holds exactly three entries, so any other value throws
     * IndexOutOfBoundsException.
     */
    private void actualizarGanancias(int pos) {
        /*si no se ha cargado o se se ha recargado el metodo no aplica los cambios*/
        if (listaTotales == null || listaTotales.isEmpty()) return;

        /*guardo la abreviatura de la moneda para usarlo a lo largo del f uso*/
        PasoDeParametros.DenominacionMonetaria=listaTotales.get(pos).getDenominacionmonetaria();

        // For pos 1, a denomination "X" and total utilities 1500 become "X 1500.00".
        tvMonto.setText(listaTotales.get(pos).getDenominacionmonetaria()+" "+ precision.format(listaTotales.get(pos).getTotalUtilidades()));

        switch (pos) {
            case 0:
                tvFiltro.setText("Ganancias al día de hoy ");
                // Uses the device clock, not a server time: the date as day/month/year and the
                // time in 12-hour form with the locale's AM/PM marker.
                Date hoy = new Date();
                DateFormat formatoHoy = new SimpleDateFormat("dd/MM/yyyy");
                tvFecha.setText(formatoHoy.format(hoy) + " ");
                DateFormat formatoHora = new SimpleDateFormat("h:mm a");
                tvHora.setText(formatoHora.format(hoy));
                break;
            case 1:
                tvFiltro.setText("Ganancias en el mes de ");
                tvHora.setText("");
                // The month text comes from the server and is shown as received.
                tvFecha.setText(listaTotales.get(pos).getMes());
                break;
            case 2:
                tvFiltro.setText("Ganancias en total ");
                // Clears the date and time left over from the other tabs.
                tvFecha.setText("");
                tvHora.setText("");
                break;
        }

    }


    private void ShowAlert(String mensaje) {
        // The cast needs an Activity host. The positive button here doubles as a retry action,
        // unlike the accept-only alert in HistorialFragment.
        new RonaldAlertDialog.Builder((Activity) getContext())
                .setTitle("Aviso")
                .setMessage(mensaje)
                .setPositiveBtnText("volver a Cargar")
                .isCancellable(true)
                .setIcon(R.drawable.alert_ic_error_outline_black_24dp, Icon.Visible)
                .OnPositiveClicked(new RonaldAlertDialogListener() {
                    @Override
                    public void OnClick() {
                       // Starts both loads again in this order, but since both are asynchronous,
                       // their replies can still arrive in either order; the history load opens a
                       // new progress dialog.
                       LoadRecyclerHistorial(0); /*volver a cargar datos*/
                       cargarDashBoard();
                    }
                })
                .build();
    }
}
