/*
 * Shows a branch's orders in three tabs (new, in preparation and delivered), fetching each list
 * and the per-state counts through Cliente's Retrofit calls. Each tab label, through onClick,
 * resets paging and calls the counts request before the list request. The counts request sets
 * realizandoConsulta, so the list request shows no dialog of its own and its response dismisses
 * the shared pDialog. Scrolling to the end of the list increments skip and, after a delay, asks
 * the list method chosen by vistaActual for that page; vistaActual also picks the adapter that the
 * search text filters. The fragment also sends a push token and a device id to the backend on
 * creation and on resume, and reloads new orders when a local broadcast arrives.
 */
package com.renrarel.yaigocomercio.fragments;

import android.Manifest;
import android.app.Activity;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.media.MediaDrm;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.telephony.TelephonyManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.messaging.FirebaseMessaging;
import com.renrarel.yaigocomercio.R;
import com.renrarel.yaigocomercio.YaigoComercio;
import com.renrarel.yaigocomercio.adapter.AHistorial;
import com.renrarel.yaigocomercio.adapter.ANotificacion;
import com.renrarel.yaigocomercio.adapter.ASolicitudAceptada;
import com.renrarel.yaigocomercio.dialog_alert.Icon;
import com.renrarel.yaigocomercio.dialog_alert.RonaldAlertDialog;
import com.renrarel.yaigocomercio.dialog_alert.RonaldAlertDialogListener;
import com.renrarel.yaigocomercio.json.ECantidadPedidoJSON;
import com.renrarel.yaigocomercio.json.EHistorialJSON;
import com.renrarel.yaigocomercio.json.ENotificacionJSON;
import com.renrarel.yaigocomercio.json.ESolicitudAceptadaJSON;
import com.renrarel.yaigocomercio.pojo.HistorialPedidoPOJO;
import com.renrarel.yaigocomercio.pojo.IdComercioPOJO;
import com.renrarel.yaigocomercio.pojo.NotificacionPOJO;
import com.renrarel.yaigocomercio.pojo.NotificacionPedidoPOJO;
import com.renrarel.yaigocomercio.pojo.SolicitudAceptadaPOJO;
import com.renrarel.yaigocomercio.retrofit.Cliente;
import com.renrarel.yaigocomercio.retrofit.Respuesta;
import com.renrarel.yaigocomercio.utilis.PasoDeParametros;
import com.renrarel.yaigocomercio.utilis.Preferences;

import java.util.Arrays;
import java.util.List;
import java.util.UUID;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Registered as the click listener of the three tab labels, so the switch in onClick handles every
 * tab change.
 */
public class PedidosFragment extends Fragment implements View.OnClickListener {
    //Adapter
    private AHistorial adapterHistorial;

    //Context
    private Context context;
    /**
     * Its text is passed, upper-cased, to the filtrar method of the adapter for the current view
     * on every keystroke.
     */
    private EditText etBuscador;
    //Recyclerview
    private RecyclerView rvPedidos;
    //SweetDialog
    private SweetAlertDialog pDialog;
    //Preferences
    private Preferences preferences;

    //Linearlayout
    private LinearLayout layoutSinDatos;
    private LinearLayout ll_todos_pedidos;

    //Booleans
    private boolean realizandoConsulta = false;

    //Botones
    private Button btnAbrirComercio;

    //Bytes
    private byte vistaActual = 1;

    //Textview
    private TextView tvCantidadEnPreparacion;
    private TextView tvCantidadNuevosPedidos;
    private TextView tvEnPreparacion;
    private TextView tvNuevosPedidos;
    private TextView tvCantidadEntregados;
    private TextView tvEntregados;
    private TextView tvMensajeHorarioSinDefinir;
    private TextView tvEstadoActual;
    private TextView tvTituloContador;
    private TextView tvTituloSinDatos;
    private TextView tvContenidoSinDatos;
    private TextView tvTitulo;
    /**
     * Set to 1 after any new-orders response and to 0 when the user opens the in-preparation or
     * delivered tab.
     */
    int VistaNuevosPedidos = 0;

    AppBarLayout appBar_pedidos;
    CollapsingToolbarLayout collapsing_toolbar_layout;

    //Pull paginacion
    ProgressBar progressBar;
    /**
     * Serves two purposes. While it is false, a page request is in flight, so the scroll listener
     * will not start another. The response handlers also read it: false means append the results
     * to the current adapter, and true means build a new adapter for a first page. A failed page
     * request sets it back to true and steps skip back, so the next scroll asks for that page
     * again.
     */
    boolean aptoParaRecargar;
    /**
     * Kept as a field so the scroll listener can read the child count, item count and first
     * visible position.
     */
    LinearLayoutManager linearLayoutManager;
    /**
     * Zero-based page index sent to the server as contador. It is incremented before each page
     * request, set back to 0 on a tab switch, and decremented by restaurarPaginacion when a page
     * request brings no list. consultarNuevosPedidos also reads it: its blocking dialog appears
     * only while it is 0.
     */
    int skip;

    private AppBarLayout appBarLayout;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Not attached to the container here; the fragment manager adds the returned view itself.
        View view = inflater.inflate(R.layout.fragment_pedidos, container, false);
        Log.d(TAG, "onCreateView: ON CREATE EN FRAGMENT");
        // Every view field is looked up in iniciar, so it has to run before any listener or
        // callback touches them.
        iniciar(view);
        return view;
    }

    /**
     * Both adapters stay null until a first-page response for their tab arrives; each response
     * handler either replaces them or appends to them.
     */
    private ANotificacion adapterNotificacion;
    private ASolicitudAceptada adapterAceptado;
    /**
     * Looks up the views, wires the search, scroll, click and app-bar listeners, checks device
     * registration and starts the first load of counts and new orders.
     */
    private void iniciar(View view) {
        preferences = new Preferences(getContext());

        // Starts true so the first list response builds a fresh adapter instead of appending to
        // one that does not exist yet.
        aptoParaRecargar = true;
        tvTituloContador = view.findViewById(R.id.tittlefragmentpedidocontador);
        layoutSinDatos = view.findViewById(R.id.layoutSinDatos);
        tvTituloSinDatos = view.findViewById(R.id.title_sinpedido);
        tvContenidoSinDatos = view.findViewById(R.id.body_sinpedido);

        //Progress Bar
        progressBar = view.findViewById(R.id.progressBar);

        ll_todos_pedidos = view.findViewById(R.id.ll_todos_pedidos);
        tvMensajeHorarioSinDefinir = view.findViewById(R.id.menu_tv_horario_sin_definir);
        tvEstadoActual = view.findViewById(R.id.menu_tv_estado_actual);
        btnAbrirComercio = view.findViewById(R.id.menu_abrir_comercio);

        tvCantidadNuevosPedidos = view.findViewById(R.id.pedidos_tv_cantidad_nuevos_pedidos);
        tvNuevosPedidos = view.findViewById(R.id.pedidos_tv_nuevos_pedidos);

        tvCantidadEnPreparacion = view.findViewById(R.id.pedidos_tv_cantidad_en_preparacion);
        tvEnPreparacion = view.findViewById(R.id.pedidos_tv_en_preparacion);

        tvTitulo = view.findViewById(R.id.tittlefragmentpedido);
        appBarLayout = view.findViewById(R.id.collapsing_toolbar_appbarlayout);



        tvCantidadEntregados = view.findViewById(R.id.pedidos_tv_cantidad_entregados);
        tvEntregados = view.findViewById(R.id.pedidos_tv_entregados);
        // The footer spinner stays hidden until cargarSiguientePagina shows it for a page request;
        // each successful list response and restaurarPaginacion hide it again.
        progressBar.setVisibility(View.GONE);
        skip=0;

        etBuscador = view.findViewById(R.id.pedidos_et_buscar);
        // Only hides the keyboard on the search key; the actual filtering is done by the text
        // watcher added further down.
        etBuscador.setOnEditorActionListener(new BuscarActionListener());


        rvPedidos = view.findViewById(R.id.menu_rv_pedidos);
        linearLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        rvPedidos.setLayoutManager(linearLayoutManager);
        // The list keeps its own size when the adapter changes, so RecyclerView can skip
        // re-measuring it.
        rvPedidos.setHasFixedSize(true);



        // All three labels share this fragment's onClick, which tells them apart by view id.
        tvNuevosPedidos.setOnClickListener(this);
        tvEnPreparacion.setOnClickListener(this);
        tvEntregados.setOnClickListener(this);

        // With the phone-state permission, registration runs only while the preferences flag is
        // not set. Without it, registration runs on every call, sending an empty id.
        if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
            if (!preferences.getRegistoDispositivo()) {
                registroDispositivo();
            }
        } else {
            registroDispositivo();
        }

        rvPedidos.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Only a downward scroll of more than 20 pixels in one event can trigger a page
                // load; upward scrolls have negative dy and are ignored.
                if (dy > 20) {
                    //verificar offset and limit
                    int visibleItemCount = linearLayoutManager.getChildCount();
                    // Example: 20 rows loaded, 6 on screen, first visible at position 14. 6 + 14 =
                    // 20, which is at least 20, so the next page is requested.
                    int totalItemCount = linearLayoutManager.getItemCount();
                    int pastVisibleItems = linearLayoutManager.findFirstVisibleItemPosition();
                    if (aptoParaRecargar) {
                        if ((visibleItemCount + pastVisibleItems) >= totalItemCount) {
                            // Cleared before the request is made, so further scroll events cannot
                            // queue duplicate pages. Each list response or failure sets it back
                            // to true.
                            aptoParaRecargar = false;
                            // Incremented before the request, so after the first page (skip 0) the
                            // first scroll load asks for page 1.
                            skip++;
                            cargarSiguientePagina();
                        }
                    }
                }
            }
        });

        // Skips the initial requests when the hosting activity is already closing.
        if (!getActivity().isFinishing()) {
            // Type 1 makes the counts response choose the new-orders empty-state text and
            // visibility.
            consultarCantidadesPedidosPorEstado(1);
            // skip is 0 at this point, so this loads the first page with the blocking dialog.
            consultarNuevosPedidos(skip);
        }

        etBuscador.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                System.out.println("nada acá");
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s == null && s.toString().trim().equals("")) {
                    System.out.println("ERROR");
                } else {
                    // Views 2 and 3 both use the accepted-orders adapter; view 4 uses the history
                    // adapter. Each adapter is filtered on whatever it currently holds.
                    switch (vistaActual) {
                        case 1:
                            // Filter text is upper-cased before it reaches the adapters. Until the
                            // first new-orders response there is no adapter to filter; the other
                            // views are only set once their adapter exists.
                            if (adapterNotificacion != null) {
                                adapterNotificacion.filtrar(s.toString().toUpperCase());
                            }
                            break;
                        case 2:
                            adapterAceptado.filtrar(s.toString().toUpperCase());
                            break;
                        case 3:
                            adapterAceptado.filtrar(s.toString().toUpperCase());
                            break;
                        case 4:
                            adapterHistorial.filtrar(s.toString().toUpperCase());
                            break;
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                System.out.println("nada acá");
            }
        });


        // On every state change, whichever state it is, the title is brought in front of the
        // collapsing toolbar and made visible.
        appBarLayout.addOnOffsetChangedListener(new AppBarStateChangeListener() {
            @Override
            public void onStateChanged(AppBarLayout appBarLayout, State state) {
                // States are compared by enum name; each branch ends up doing the same
                // bring-to-front as the lines after it.
                if(state.name().equals("COLLAPSED")){
                    tvTitulo.bringToFront();
                    Log.d("STATE-SCROLL", "entro");
                }else if (state.name().equals("EXPANDED")){
                    Log.d("STATE", "entro" );
                    tvTitulo.bringToFront();
                }else if (state.name().equals("IDLE")){
                    tvTitulo.bringToFront();
                }
                tvTitulo.bringToFront();
                tvTitulo.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * Shows the footer spinner and waits 2000 ms before calling the list method for the current
     * view. skip is read when the delay ends, not when it is posted.
     */
    private void cargarSiguientePagina() {
        progressBar.setVisibility(View.VISIBLE);
        // A Handler created without a looper argument binds to the current thread's looper. Scroll
        // callbacks run on the main thread, so the delayed request also starts there.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                switch (vistaActual) {
                    case 1:
                        consultarNuevosPedidos(skip);
                        break;
                    case 2:
                        consultarPedidosAceptados(skip);
                        break;
                    case 3:
                        consultarPedidosAceptados(skip);
                        break;
                    case 4:
                        consultarPedidosEntregados(skip);
                        break;
                }
            }
        }, 2000);
    }



    /**
     * Hides the soft keyboard using the window token of the given view; the view must be attached
     * for the token to be valid.
     */
    public static void hideKeyboardFrom(Context context, View view) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Activity.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }


    /**
     * The receiver is registered with the context the fragment is attached to and unregistered
     * from the same stored context in onDestroy, so the two calls must stay paired on that field.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
        this.context.registerReceiver(mMessageReceiver, new IntentFilter("menu_pedidos_pendientes"));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.context.unregisterReceiver(mMessageReceiver);
    }

    /**
     * Repeats the registration check from iniciar, so each return to the fragment retries until a
     * successful registration is recorded in preferences, or every time when the permission is
     * missing.
     */
    @Override
    public void onResume() {
        super.onResume();
        //Validar permisos tlf
        if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
            if (!preferences.getRegistoDispositivo()) {
                registroDispositivo();
            }
        } else {
            registroDispositivo();
        }

    }

    /**
     * Any "menu_pedidos_pendientes" broadcast reloads the first page of new orders while that tab
     * is showing.
     */
    private BroadcastReceiver mMessageReceiver = new BroadcastReceiver() {
        // Runs for any intent matching the filter; the intent's extras are not read.
        @Override
        public void onReceive(Context context, Intent intent) {
            actualizarTablaPedidos();
        }
    };

    /**
     * Returns null when nothing has been stored under that key in the "pref" preferences file.
     */
    public String getPushToken() {
        SharedPreferences pre = getContext().getSharedPreferences("pref", Context.MODE_PRIVATE);
        return pre.getString("HuaweiPushToken", null);
    }

    /**
     * Also used by the log call in onCreateView.
     */
    private final String TAG = "huawei fragment";
    /**
     * Builds the token, id and type, then posts them to the backend. A successful answer sets the
     * preferences flag so later checks skip this call; an error answer with code "1" clears it.
     * Non-2xx responses, parse errors and network failures change nothing, so the next onResume
     * tries again.
     */
    private void registroDispositivo() {
        String token = "";

        if (isGMSAvailable(getContext())) {
            // Subscribes the device to the "test" messaging topic each time registration runs with
            // Play services present.
            FirebaseMessaging.getInstance().subscribeToTopic("test");
            FirebaseInstanceId.getInstance().getToken();

            // The deprecated FirebaseInstanceId.getToken returns null while no token has been
            // generated yet, so a null token can be sent.
            token = FirebaseInstanceId.getInstance().getToken();
            Log.d(TAG, "TOKEN obtenido");
        } else {
            // Without Play services the token comes from the value stored in shared preferences,
            // which may be null.
            token = getPushToken();
            Log.d(TAG, "registroDispositivo: getPush");
        }
        // Stays empty when the phone-state permission is not granted, so the backend receives an
        // empty id.
        String imei = "";
        if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
            try {
                // The "CM" suffix is appended to the id. If getWidevineID returns null, the string
                // concatenation produces "nullCM".
                imei = getWidevineID() + "" + "CM";
            } catch (Exception e) {
                imei = "";
            }
        }
        String tipo;
        // The type is decided by a second Play services check, made with the application context.
        if (!isGMSAvailable(getActivity().getApplicationContext())) { //HUAWEI
            tipo="HUAWEI";
        } else {
            tipo="ANDROID";

        }
        Log.d(TAG, "registroDispositivo: tipo: "+tipo);
        // Carries the token, the device id, the platform type and the person id stored in
        // preferences.
        NotificacionPOJO pojo = new NotificacionPOJO(token, imei, tipo, preferences.getidPersona());
        Cliente.getClient().registoDispositivo(pojo).enqueue(new Callback<Respuesta<String>>() {
            @Override
            public void onResponse(Call<Respuesta<String>> call, Response<Respuesta<String>> response) {
                // Only 2xx responses are examined; any exception while reading the body is
                // swallowed.
                if (response.isSuccessful()) {
                    try {
                        Respuesta<String> respuesta = response.body();
                        if (respuesta.respuestaExitosa()) {
                            preferences.setRegistoDispositivo(true);
                        } else {
                            if (respuesta.getCodigo().equals("1")) {
                                preferences.setRegistoDispositivo(false);
                            }
                        }
                    } catch (Exception e) {
                    }
                }
            }

            @Override
            public void onFailure(Call<Respuesta<String>> call, Throwable t) {
            }
        });
    }

    /**
     * Only ConnectionResult.SUCCESS counts; a missing, disabled or outdated Play services install
     * is treated as unavailable.
     */
    private boolean isGMSAvailable(Context context) {
        return GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context) == ConnectionResult.SUCCESS;
    }

    /**
     * Opens a MediaDrm for the UUID built from the two fixed longs, reads its device-unique-id
     * property and returns the bytes in Arrays.toString form, for example bytes {5, -3} give "[5,
     * -3]". Below API 18 the array stays empty and "[]" is returned; any exception returns null.
     */
    private String getWidevineID() {
        UUID widvineUuid = new UUID(-1301668207276963122L, -6645017420763422227L);
        MediaDrm wvDrm = null;
        // Empty default, so Arrays.toString yields "[]" when the API check skips the read.
        byte[] widevineId = new byte[0];
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                wvDrm = new MediaDrm(widvineUuid);
            }

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                widevineId = wvDrm.getPropertyByteArray(MediaDrm.PROPERTY_DEVICE_UNIQUE_ID);
            }
            // Each byte is printed as a signed decimal inside brackets, separated by commas.
            return Arrays.toString(widevineId);

        } catch (Exception e) {
            return null;
        } finally {
            // Runs after the return value is computed and also on an exception, so the MediaDrm
            // session is always released once created.
            if (wvDrm != null) {
                wvDrm.release();
            }
        }
    }

    /**
     * Uses the telephony id when getDeviceId reports one: getImei on API 26 and up, getDeviceId
     * below. Otherwise falls back to Settings.Secure.ANDROID_ID. Both telephony calls need the
     * phone-state permission.
     */
    public String getUniqueID(Context context) {
        String id = null;
        final TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);

        if (tm.getDeviceId() != null) {
            if (Build.VERSION.SDK_INT >= 26) {
                id = tm.getImei();
            } else {
                id = tm.getDeviceId();
            }
        } else {
            id = android.provider.Settings.Secure.getString(
                    context.getContentResolver(),
                    android.provider.Settings.Secure.ANDROID_ID);
        }
        return id;
    }



    /**
     * Called from the broadcast receiver. It refreshes the new-orders list from its first page, and
     * only while the new-orders tab is showing.
     */
    private void actualizarTablaPedidos() {
        // While another tab is showing the broadcast is ignored; the new orders are loaded when
        // the user returns to that tab.
        if (vistaActual == 1) {
            // Asks for page 0. Whether the response replaces the adapter or appends to it depends
            // on aptoParaRecargar at that moment.
            consultarNuevosPedidos(0);
        }
    }

    /**
     * After a list request that brought no list: hides the footer spinner and, for a page request,
     * lets the next scroll ask for the same page again.
     */
    private void restaurarPaginacion() {
        // Example: a page request raised skip from 2 to 3 and cleared aptoParaRecargar; after a
        // failure skip returns to 2, so the next scroll asks for page 3 again.
        progressBar.setVisibility(View.GONE);
        // A first-page request leaves aptoParaRecargar true, so skip is only rolled back for page
        // requests.
        if (!aptoParaRecargar) {
            aptoParaRecargar = true;
            skip--;
        }
    }

    /**
     * Fetches the three per-state counts for the branch, writes them into the counter labels, and
     * for the given tab (1 new, 2 in preparation, 3 delivered) chooses between the list and the
     * empty-state layout from that tab's count.
     */
    private void consultarCantidadesPedidosPorEstado(int tipo) {
        // Tells the list methods called right after this not to open a second dialog; the list
        // response then dismisses this one through the shared pDialog field. Only the first-page
        // branch of consultarNuevosPedidos sets it back to false.
        realizandoConsulta= true;
        pDialog = new SweetAlertDialog(context, SweetAlertDialog.PROGRESS_TYPE);
        pDialog.getProgressHelper().setBarColor(ContextCompat.getColor(context, R.color.colorPrimary));
        pDialog.setTitle("Cargando...");
        pDialog.setCancelable(true);
        pDialog.show();

        IdComercioPOJO pojo = new IdComercioPOJO(preferences.getidSucursal());
        Cliente.getClient().cantidadPedidosPorEstado(pojo).enqueue(new Callback<Respuesta<ECantidadPedidoJSON>>() {
            @Override
            public void onResponse(Call<Respuesta<ECantidadPedidoJSON>> call, Response<Respuesta<ECantidadPedidoJSON>> response) {
                if (response.isSuccessful()) {
                    try {
                        Respuesta<ECantidadPedidoJSON> respuesta = response.body();
                        if (respuesta.respuestaExitosa()) {
                            ECantidadPedidoJSON data = respuesta.getData();
                            // The counts are written as strings and read back from these labels by
                            // the switch below.
                            tvCantidadNuevosPedidos.setText(String.valueOf(data.getPendientes()));
                            tvCantidadEnPreparacion.setText(String.valueOf(data.getAceptadas()));
                            tvCantidadEntregados.setText(String.valueOf(data.getFinalizadas()));

                            // Example: tipo 2 with aceptadas 0 puts "0" in the in-preparation
                            // label, so the empty-state text is set, the empty layout shown and
                            // the list hidden.
                            switch (tipo) {
                                case 1:
                                    //pedidos nuevos
                                    if (tvCantidadNuevosPedidos.getText().toString().equals("0") || tvCantidadNuevosPedidos.getText().toString().isEmpty()) {
                                        tvContenidoSinDatos.setText("Permanece atento a las notificaciones con nuevos pedidos");
                                        tvTituloSinDatos.setText("No hay nuevos pedidos");
                                        layoutSinDatos.setVisibility(View.VISIBLE);
                                        rvPedidos.setVisibility(View.GONE);
                                    } else {
                                        layoutSinDatos.setVisibility(View.GONE);
                                        rvPedidos.setVisibility(View.VISIBLE);
                                    }
                                    break;
                                case 2:
                                    //pedidos en preparacion
                                    if (tvCantidadEnPreparacion.getText().toString().equals("0") || tvCantidadEnPreparacion.getText().toString().isEmpty()) {
                                        tvContenidoSinDatos.setText("Aquí aparecerán los pedidos que están en preparación");
                                        tvTituloSinDatos.setText("No hay pedidos en preparación");
                                        layoutSinDatos.setVisibility(View.VISIBLE);
                                        rvPedidos.setVisibility(View.GONE);
                                    } else {
                                        layoutSinDatos.setVisibility(View.GONE);
                                        rvPedidos.setVisibility(View.VISIBLE);
                                    }
                                    break;
                                case 3:
                                    //pedidos entregados
                                    if (tvCantidadEntregados.getText().toString().equals("0") || tvCantidadEntregados.getText().toString().isEmpty()) {
                                        tvContenidoSinDatos.setText("Aquí verás los pedidos entregados hasta que lleguen a su destino");
                                        tvTituloSinDatos.setText("No hay pedidos entregados");
                                        layoutSinDatos.setVisibility(View.VISIBLE);
                                        rvPedidos.setVisibility(View.GONE);
                                    } else {
                                        layoutSinDatos.setVisibility(View.GONE);
                                        rvPedidos.setVisibility(View.VISIBLE);
                                    }
                                    break;
                            }
                        } else {
                            // Each alert appends a short code naming the request and the branch
                            // that failed.
                            ShowAlert(respuesta.getMensaje() + "P_FCPPEST01");
                        }
                    } catch (Exception e) {
                        ShowAlert(e.getMessage() + "P_FCPPEST02");
                    }
                }
            }

            @Override
            public void onFailure(Call<Respuesta<ECantidadPedidoJSON>> call, Throwable t) {
                // On a network failure the dialog is closed with no alert; the counter labels keep
                // their previous text.
                pDialog.dismiss();
            }
        });
    }

    /**
     * contador is the page index sent to the server. The context is captured into con when the
     * request is made, and the callbacks use that captured value.
     */
    private void consultarNuevosPedidos(int contador) {
        Context con=getContext();

        // A page request (skip above 0) shows no dialog and relies on the footer spinner. While a
        // counts request is running, the counts dialog is reused, and the dismiss calls below
        // close it.
        if (!realizandoConsulta&& skip==0) {
            pDialog = new SweetAlertDialog(con, SweetAlertDialog.PROGRESS_TYPE);
            pDialog.getProgressHelper().setBarColor(ContextCompat.getColor(con, R.color.colorPrimary));
            pDialog.setTitle("Cargando...");
            pDialog.setCancelable(true);
            pDialog.show();
        }
        NotificacionPedidoPOJO pojo = new NotificacionPedidoPOJO(preferences.getidSucursal(), contador);
        Cliente.getClient().listarNotificacionPedidos(pojo).enqueue(new Callback<Respuesta<List<ENotificacionJSON>>>() {
            @Override
            public void onResponse(Call<Respuesta<List<ENotificacionJSON>>> call, Response<Respuesta<List<ENotificacionJSON>>> response) {
                if (response.isSuccessful()) {
                    try {
                        Respuesta<List<ENotificacionJSON>> respuesta = response.body();
                        if (respuesta.respuestaExitosa()) {
                             progressBar.setVisibility(View.GONE);
                            List<ENotificacionJSON> pedidos = respuesta.getData();
                            // Stores the size of this response, which for a page request is the
                            // size of that page only, then broadcasts
                            // "menu_cantidad_notificaciones" so other receivers can read the
                            // stored value.
                            preferences.setCantidadNotificaciones(pedidos.size());
                            pDialog.dismiss();
                            con.sendBroadcast(new Intent("menu_cantidad_notificaciones"));

                            if (pedidos.size() > 0) {
                                // false means this answers a scroll page request, so the rows are
                                // appended to the adapter already on the list.
                                if (aptoParaRecargar == false) {
                                    aptoParaRecargar = true;
                                    adapterNotificacion.addAll(pedidos);
                                } else {
                                    aptoParaRecargar = true;
                                    // A first page replaces whatever adapter the list had,
                                    // including one from another tab.
                                    adapterNotificacion = new ANotificacion(con,getFragmentManager(),rvPedidos);
                                    rvPedidos.setAdapter(adapterNotificacion);
                                    adapterNotificacion.addAll(pedidos);
                                    realizandoConsulta = false;
                                    vistaActual = 1;
                                    // Resets paging so the next scroll load asks for page 1.
                                    skip = 0;
                                }
                            }else {
                                // An empty first page installs an empty adapter to clear old rows.
                                // An empty page request leaves aptoParaRecargar false, so
                                // scrolling requests no more pages until a tab click sets it back
                                // to true.
                                if (aptoParaRecargar) {
                                    aptoParaRecargar = true;
                                    adapterNotificacion = new ANotificacion(con,getFragmentManager(),rvPedidos);
                                    rvPedidos.setAdapter(adapterNotificacion);
                                }
                            }

                            // When the shared flag is set, every notification this app posted is
                            // cancelled along with both repeat timers in YaigoComercio. The flag
                            // is then cleared so this happens once per set.
                            if (PasoDeParametros.Notificacion) {
                                System.out.println("Pedidos Nuevos Notificacion");
                                NotificationManager nManager = (NotificationManager) con.getSystemService(Context.NOTIFICATION_SERVICE);
                                nManager.cancelAll();
                                YaigoComercio.cancelarRepeticion();
                                YaigoComercio.cancelarRepeticionN();
                                PasoDeParametros.Notificacion = false;
                            }
                        } else {
                            pDialog.dismiss();
                            ShowAlert(respuesta.getMensaje() + "P_F_CNP01");
                        }
                    } catch (Exception e) {
                        pDialog.dismiss();
                        restaurarPaginacion();
                        ShowAlert(e.getMessage() + "P_F_CNP02");
                    }
                } else {
                    pDialog.dismiss();
                    restaurarPaginacion();
                }
                // Runs after any HTTP response, whether or not it succeeded.
                VistaNuevosPedidos=1;
            }
            @Override
            public void onFailure(Call<Respuesta<List<ENotificacionJSON>>> call, Throwable t) {
                pDialog.dismiss();
                restaurarPaginacion();
                ShowAlert(t.getMessage() + "P_FCNP03");
            }
        });
    }

    /**
     * Same first-page versus append rule as consultarNuevosPedidos, keyed on aptoParaRecargar.
     * Here the dialog is shown whenever no counts request is running, page loads included.
     */
    private void consultarPedidosAceptados(int contador) {
        if (!realizandoConsulta) {
            pDialog = new SweetAlertDialog(context, SweetAlertDialog.PROGRESS_TYPE);
            pDialog.getProgressHelper().setBarColor(ContextCompat.getColor(context, R.color.colorPrimary));
            pDialog.setTitle("Cargando...");
            pDialog.setCancelable(true);
            pDialog.show();
        }

        SolicitudAceptadaPOJO pojo = new SolicitudAceptadaPOJO(preferences.getidSucursal(), contador);
        Cliente.getClient().listarSolicitudesAceptadas(pojo).enqueue(new Callback<Respuesta<List<ESolicitudAceptadaJSON>>>() {
            @Override
            public void onResponse(Call<Respuesta<List<ESolicitudAceptadaJSON>>> call, Response<Respuesta<List<ESolicitudAceptadaJSON>>> response) {
                if (response.isSuccessful()) {
                    try {
                        Respuesta<List<ESolicitudAceptadaJSON>> respuesta = response.body();
                        if (respuesta.respuestaExitosa()) {
                            List<ESolicitudAceptadaJSON> pedidos = respuesta.getData();
                            // dismissWithAnimation closes the progress dialog with the library's
                            // exit animation.
                            pDialog.dismissWithAnimation();
                            progressBar.setVisibility(View.GONE);

                            if(pedidos.size()>0){
                                // A page request appends to the accepted-orders adapter built by
                                // an earlier first-page response.
                                if (aptoParaRecargar==false){

                                    aptoParaRecargar=true;
                                    adapterAceptado.addAll(pedidos);
                                }else {
                                    aptoParaRecargar = true;
                                    adapterAceptado = new ASolicitudAceptada(getContext(),getFragmentManager());
                                    rvPedidos.setAdapter(adapterAceptado);
                                    adapterAceptado.addAll(pedidos);
                                    // Marks view 2 so the text watcher and the page loader use the
                                    // accepted-orders adapter and request.
                                    vistaActual = 2;
                                    skip = 0;

                                }

                            }else {
                                // Only a first-page request clears the list; an empty page request
                                // stops further paging as in the new-orders method.
                                if (aptoParaRecargar) {
                                    aptoParaRecargar = true;
                                    adapterAceptado = new ASolicitudAceptada(getContext(),getFragmentManager());
                                    rvPedidos.setAdapter(adapterAceptado);
                                }
                            }

                        } else {
                            pDialog.dismissWithAnimation();
                            ShowAlert(respuesta.getMensaje() + "P_F_CPA01");
                        }
                    } catch (Exception e) {
                        pDialog.dismissWithAnimation();
                        restaurarPaginacion();
                        ShowAlert(e.getMessage() + "P_F_CPA02");
                    }
                } else {
                    pDialog.dismissWithAnimation();
                    restaurarPaginacion();
                }
            }

            @Override
            public void onFailure(Call<Respuesta<List<ESolicitudAceptadaJSON>>> call, Throwable t) {
                pDialog.dismissWithAnimation();
                restaurarPaginacion();
                ShowAlert(t.getMessage() + "P_F_CPA03");
            }
        });
    }

    /**
     * Loads the delivered-orders history for the given page and follows the same append-or-replace
     * rule on aptoParaRecargar.
     */
    private void consultarPedidosEntregados(int contador) {
        if (!realizandoConsulta) {
            pDialog = new SweetAlertDialog(context, SweetAlertDialog.PROGRESS_TYPE);
            pDialog.getProgressHelper().setBarColor(ContextCompat.getColor(context, R.color.colorPrimary));
            pDialog.setTitle("Cargando...");
            pDialog.setCancelable(true);
            pDialog.show();
        }
        HistorialPedidoPOJO pojo = new HistorialPedidoPOJO(preferences.getidSucursal(), contador);
        Cliente.getClient().listarHistorialPedidos(pojo).enqueue(new Callback<Respuesta<List<EHistorialJSON>>>() {
            @Override
            public void onResponse(Call<Respuesta<List<EHistorialJSON>>> call, Response<Respuesta<List<EHistorialJSON>>> response) {
                if (response.isSuccessful()) {
                    try {
                        Respuesta<List<EHistorialJSON>> respuesta = response.body();
                        if (respuesta.respuestaExitosa()) {
                            List<EHistorialJSON> pedidos = respuesta.getData();
                            progressBar.setVisibility(View.GONE);
                            pDialog.dismiss();
                            if(pedidos.size()>0){
                                if (aptoParaRecargar==false){
                                    aptoParaRecargar=true;
                                    adapterHistorial.addAll(pedidos);
                                }else {
                                    aptoParaRecargar = true;
                                    // On a first page the rows are passed to the adapter's
                                    // constructor instead of addAll.
                                    adapterHistorial = new AHistorial(getContext(), pedidos, getFragmentManager(), true);
                                    rvPedidos.setAdapter(adapterHistorial);
                                    adapterHistorial.notifyDataSetChanged();
                                    // Marks view 4 so filtering and page loads use the history
                                    // adapter and request; skip was already reset by
                                    // marcarEntregado.
                                    vistaActual = 4;
                                }
                            }else {
                                // As in the other list methods, an empty first page installs an
                                // empty adapter and an empty page request leaves paging stopped.
                                if (aptoParaRecargar) {
                                    aptoParaRecargar = true;
                                    adapterHistorial = new AHistorial(getContext(), pedidos, getFragmentManager(), true);
                                    rvPedidos.setAdapter(adapterHistorial);
                                }
                            }
                        } else {
                            pDialog.dismiss();
                            ShowAlert(respuesta.getMensaje() + "P_F_CPE01");
                        }
                    } catch (Exception e) {
                        pDialog.dismiss();
                        restaurarPaginacion();
                        ShowAlert(e.getMessage() + "P_F_CPE02");
                    }
                } else {
                    pDialog.dismiss();
                    restaurarPaginacion();
                }
            }

            @Override
            public void onFailure(Call<Respuesta<List<EHistorialJSON>>> call, Throwable t) {
                pDialog.dismiss();
                restaurarPaginacion();
                ShowAlert(t.getMessage() + "P_F_CPE03");
            }
        });
    }


    /**
     * The fragment's context is cast to Activity for the dialog builder; the positive button does
     * nothing beyond closing.
     */
    private void ShowAlert(String message) {
        new RonaldAlertDialog.Builder((Activity)getContext())
                .setTitle("Aviso")
                .setMessage(message)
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
        // Clearing the search box first fires the text watcher against the adapter of the view
        // still showing, before the new tab's data is requested.
        switch (v.getId()) {
            case R.id.pedidos_tv_nuevos_pedidos:
                etBuscador.setText("");
                marcarNuevosPedidos();
                break;
            case R.id.pedidos_tv_en_preparacion:
                etBuscador.setText("");
                marcarEnPreparacion();
                VistaNuevosPedidos=0;
                break;
            case R.id.pedidos_tv_entregados:
                etBuscador.setText("");
                marcarEntregado();
                  VistaNuevosPedidos=0;
                break;
        }
    }

    /**
     * Highlights the new-orders label, greys the other two, resets paging and requests counts
     * before the list. That order lets the counts request set realizandoConsulta before the list
     * request checks it.
     */
    private void marcarNuevosPedidos() {
        tvTituloContador.setText("Por aceptar");
        tvCantidadNuevosPedidos.setVisibility(View.VISIBLE);
        tvNuevosPedidos.setTextColor(ContextCompat.getColor(context, R.color.colorPrimary));
        // Set to true so the coming response builds a new adapter rather than appending to another
        // tab's one.
        aptoParaRecargar=true;

        desmarcarEnPreparacion();
        desmarcarEntregado();
        skip=0;
        consultarCantidadesPedidosPorEstado(1);
        consultarNuevosPedidos(0);
    }

    private void desmarcarNuevosPedidos() {
        tvCantidadNuevosPedidos.setVisibility(View.GONE);
        tvNuevosPedidos.setTextColor(ContextCompat.getColor(context, R.color.colorPlomoMedio));
    }

    /**
     * Same sequence as marcarNuevosPedidos for the in-preparation tab, using counts type 2 and the
     * accepted-orders request.
     */
    private void marcarEnPreparacion() {
        tvTituloContador.setText("En preparación");
        tvCantidadEnPreparacion.setVisibility(View.VISIBLE);
        tvEnPreparacion.setTextColor(ContextCompat.getColor(context, R.color.colorPrimary));
        aptoParaRecargar= true;

        desmarcarNuevosPedidos();
        desmarcarEntregado();
        skip=0;
        consultarCantidadesPedidosPorEstado(2);
        consultarPedidosAceptados(0);
    }

    private void desmarcarEnPreparacion() {
        tvCantidadEnPreparacion.setVisibility(View.GONE);
        tvEnPreparacion.setTextColor(ContextCompat.getColor(context, R.color.colorPlomoMedio));
    }

    /**
     * Same sequence for the delivered tab, using counts type 3 and the history request.
     */
    private void marcarEntregado() {
        tvTituloContador.setText("Entregados");
        tvCantidadEntregados.setVisibility(View.VISIBLE);
        tvEntregados.setTextColor(ContextCompat.getColor(context, R.color.colorPrimary));
        aptoParaRecargar=true;

        desmarcarNuevosPedidos();
        desmarcarEnPreparacion();
        skip=0;
        consultarCantidadesPedidosPorEstado(3);
        consultarPedidosEntregados(0);
    }

    private void desmarcarEntregado() {
        tvCantidadEntregados.setVisibility(View.GONE);
        tvEntregados.setTextColor(ContextCompat.getColor(context, R.color.colorPlomoMedio));
    }

    /**
     * Turns raw app-bar offsets into three states and calls onStateChanged only when the state
     * changes. Example with a total scroll range of 200: offset 0 gives EXPANDED, -200 gives
     * COLLAPSED and -120 gives IDLE.
     */
    public abstract static class AppBarStateChangeListener implements AppBarLayout.OnOffsetChangedListener {

        /**
         * Starts as IDLE, so a first offset in the middle range produces no callback.
         */
        private State mCurrentState = State.IDLE;

        @Override
        public final void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
            // An offset of 0 means the app bar is fully expanded.
            if (verticalOffset == 0) {
                if (mCurrentState != State.EXPANDED) {
                    onStateChanged(appBarLayout, State.EXPANDED);
                }
                mCurrentState = State.EXPANDED;
            } else if (Math.abs(verticalOffset) >= appBarLayout.getTotalScrollRange()) {
                if (mCurrentState != State.COLLAPSED) {
                    onStateChanged(appBarLayout, State.COLLAPSED);
                }
                mCurrentState = State.COLLAPSED;
            } else {
                if (mCurrentState != State.IDLE) {
                    onStateChanged(appBarLayout, State.IDLE);
                }
                mCurrentState = State.IDLE;
            }
        }

        public abstract void onStateChanged(AppBarLayout appBarLayout, State state);

        public enum State {
            EXPANDED,
            COLLAPSED,
            IDLE
        }
    }

    /**
     * Handles only the search action of the keyboard; the filtering itself comes from the text
     * watcher.
     */
    public class BuscarActionListener implements TextView.OnEditorActionListener {


        @Override
        public boolean onEditorAction(TextView txtView, int actionId, KeyEvent keyEvent) {
            boolean handled = false;
            // Returning true consumes the search action; any other action returns false and gets
            // the default handling.
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                hideKeyboardFrom(getContext(), txtView);
                handled = true;
            }
            return handled;
        }
    }
}
