/*
 * Loads the order history of the branch stored in Preferences into a vertical RecyclerView when
 * the view is created, with filter 0. It sends one asynchronous Retrofit request and shows a
 * progress dialog until the reply arrives. A good reply becomes a new AHistorial adapter. Every
 * other outcome closes the dialog and shows the server, exception or HTTP message in an alert. The
 * pDialog field is shared between the method that starts the request and the callback that closes
 * it.
 */
package com.renrarel.yaigocomercio.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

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
import com.renrarel.yaigocomercio.json.EHistorialJSON;
import com.renrarel.yaigocomercio.pojo.HistorialPedidoPOJO;
import com.renrarel.yaigocomercio.retrofit.Cliente;
import com.renrarel.yaigocomercio.retrofit.Respuesta;
import com.renrarel.yaigocomercio.utilis.Preferences;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class HistorialFragment extends Fragment implements View.OnClickListener {
    Preferences preferences;
    RecyclerView rv_lugares;
    AHistorial adapter;
    /**
     * Holds only the latest progress dialog: each load replaces it, and the callbacks dismiss
     * whatever the field holds when they run.
     */
    SweetAlertDialog pDialog;
    public HistorialFragment() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View vista = inflater.inflate(R.layout.fragment_historial, container, false);
        iniciar(vista);
        return vista;
    }
    public void iniciar(View view) {
        // Must be created before LoadRecyclerHistorial, which reads the branch id from it.
        preferences=new Preferences(getContext());
        rv_lugares=view.findViewById(R.id.rv_lugares);
        rv_lugares.setLayoutManager(new LinearLayoutManager(view.getContext(),RecyclerView.VERTICAL,false));
        LoadRecyclerHistorial(0);
    }
    /**
     * The filter value goes into the request object unchanged, together with the branch id;
     * iniciar always passes 0.
     */
    public  void LoadRecyclerHistorial(int filtro){
        pDialog = new SweetAlertDialog(getContext(), SweetAlertDialog.PROGRESS_TYPE);
        pDialog.getProgressHelper().setBarColor(ContextCompat.getColor(getContext(), R.color.colorPrimary));
        pDialog.setTitle("Cargando...");
        // Cancelable, so the user can close the dialog early; the request keeps running and its
        // callback still calls dismiss.
        pDialog.setCancelable(true);
        pDialog.show();

        HistorialPedidoPOJO historialPedidoPOJO=new HistorialPedidoPOJO(preferences.getidSucursal(),filtro);
        Call<Respuesta<List<EHistorialJSON>>> historial=Cliente.getClient().listarHistorialPedidos(historialPedidoPOJO);
        // enqueue returns at once, and Retrofit on Android delivers these callbacks on the main
        // thread, so the views can be touched directly.
        historial.enqueue(new Callback<Respuesta<List<EHistorialJSON>>>() {
            @Override
            public void onResponse(Call<Respuesta<List<EHistorialJSON>>> call, Response<Respuesta<List<EHistorialJSON>>> response) {
                // A non-2xx HTTP reply dismisses the progress dialog and shows the status message.
                if (response.isSuccessful()){
                    // A null body throws a NullPointerException at respuestaExitosa, which lands
                    // in the catch, so the user sees the exception message instead.
                    try {
                        Respuesta<List<EHistorialJSON>> respuesta=response.body();
                        if (respuesta.respuestaExitosa()){
                            List<EHistorialJSON> data = respuesta.getData();
                            // A new adapter is built on every successful load rather than updating
                            // the old one.
                            adapter=new AHistorial(getContext(), data,getFragmentManager());
                            rv_lugares.setAdapter(adapter);
                            adapter.notifyDataSetChanged();
                            pDialog.dismiss();
                        }else{
                            pDialog.dismiss();
                            // The server's own message explains why the request was rejected.
                            ShowAlert(respuesta.getMensaje());
                        }
                    }catch (Exception ex){
                        pDialog.dismiss();
                        ShowAlert(ex.getMessage());
                    }
                }else{
                    pDialog.dismiss();
                    ShowAlert(response.message());
                }
            }

            @Override
            public void onFailure(Call<Respuesta<List<EHistorialJSON>>> call, Throwable t) {
                pDialog.dismiss();
                // Reached on network or conversion errors, with the Throwable's message, which may
                // be null.
                ShowAlert(t.getMessage());
            }
        });

    }
    public void ShowAlert(String mensaje) {
        // The cast needs the fragment to be attached to an Activity. The positive listener is
        // empty, so unlike the retry alert in MisGananciasFragment, nothing is reloaded.
        new RonaldAlertDialog.Builder((Activity) getContext())
                .setTitle("Aviso")
                .setMessage(mensaje)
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


    @Override
    public void onClick(View v) {
        switch (v.getId()){
        }
    }
}
