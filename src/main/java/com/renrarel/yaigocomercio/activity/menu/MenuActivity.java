/*
 * Runs the main screen: a five-tab bottom bar whose tab choice swaps a new fragment into the main
 * container, plus registering the device with the server for push messages. onCreate first tries
 * to register the device, asking for permissions if that throws, then builds the bar, picks the
 * starting tab from the launching intent and listens for a broadcast that refreshes the badge on
 * tab 3. onResume cancels any scheduled repeating notification alarm and refreshes that badge from
 * the stored count. The static bottomNavigation is the state the other methods share, so it must
 * be built before anything selects a tab or sets a badge.
 */
package com.renrarel.yaigocomercio.activity.menu;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.widget.Toast;

import androidx.annotation.ColorRes;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.aurelhubert.ahbottomnavigation.AHBottomNavigation;
import com.aurelhubert.ahbottomnavigation.AHBottomNavigationItem;
import com.aurelhubert.ahbottomnavigation.notification.AHNotification;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.messaging.FirebaseMessaging;
import com.renrarel.yaigocomercio.R;
import com.renrarel.yaigocomercio.YaigoComercio;
import com.renrarel.yaigocomercio.fragments.ContactoYaigoFragment;
import com.renrarel.yaigocomercio.fragments.HistorialFragment;
import com.renrarel.yaigocomercio.fragments.MisGananciasFragment;
import com.renrarel.yaigocomercio.fragments.PedidosFragment;
import com.renrarel.yaigocomercio.fragments.ProductosFragment;
import com.renrarel.yaigocomercio.notificacion_push.NotificacionReceiver;
import com.renrarel.yaigocomercio.pojo.NotificacionPOJO;
import com.renrarel.yaigocomercio.retrofit.Cliente;
import com.renrarel.yaigocomercio.retrofit.Respuesta;
import com.renrarel.yaigocomercio.utilis.PasoDeParametros;
import com.renrarel.yaigocomercio.utilis.Permisos;
import com.renrarel.yaigocomercio.utilis.Preferences;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MenuActivity extends AppCompatActivity {

    /**
     * Static so other code can reach the bar, and assigned only in inciarBottomNavigation. Any
     * method using it before that call would fail on null.
     */
    public static AHBottomNavigation bottomNavigation;

    /**
     * A single color shared by all five tab items.
     */
    private final int[] colors = {
            R.color.colorBlanco
    };

    Preferences preferences;
    Permisos permisos;

    /**
     * Set to true only when the screen was opened with the "idNotificacion" extra.
     */
    private boolean accesoPorNotificacion = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_menu);
        preferences = new Preferences(this);

        permisos = new Permisos(this);

        // Registration reads the device id, which throws without phone-state permission. The catch
        // turns that into a permission request, and onRequestPermissionsResult retries the
        // registration after the grant.
        try {
            registroDispositivo();
        }catch (Exception e){
            permisos.solicitarPermisos();
        }

        // Order matters: the bar must exist before consultarQueFragmentMostrar selects a tab. The
        // receiver is registered last, so no broadcast reaches a bar that is not yet built.
        iniciar();
        inciarBottomNavigation();
        consultarQueFragmentMostrar();
        registerReceiver(mMessageReceiver, new IntentFilter("menu_cantidad_notificaciones"));

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registerReceiver call in onCreate; unregistering a receiver that was
        // never registered would throw.
        unregisterReceiver(mMessageReceiver);
    }

    /**
     * Fires for each broadcast with the "menu_cantidad_notificaciones" action and only refreshes
     * the badge.
     */
    private BroadcastReceiver mMessageReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            actualizarNotificacion();
        }
    };

    /**
     * Index 3 is the fourth tab, the one that loads PedidosFragment. A count of 0 sets an empty
     * AHNotification, which clears the badge. A count of 5 shows "5".
     */
    private void actualizarNotificacion() {
        Preferences preferences = new Preferences(this);
        if (preferences.getCantidadNotificaciones() == 0){
            bottomNavigation.setNotification(new AHNotification(), 3);
        }else {
            bottomNavigation.setNotification(preferences.getCantidadNotificaciones()+"", 3);
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each time the screen returns to the foreground, any pending repeating alarm is removed
        // and the badge is redrawn.
        cancelarRepeticionNotificacion();
        actualizarNotificacion();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Code 1000 with its first permission granted needs no further work. The Permisos request
        // is the one that registration depends on.
        if (requestCode == 1000 && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED){
            return;
        }
        if (requestCode == Permisos.MULTIPLE_PERMISSIONS_REQUEST_CODE) {
            if (permisos.validatePermissions(grantResults)){
                preferences.setSolicitarPermisos(true);
                // The registration flag stops a second server call once a registration has already
                // succeeded. Registering can throw here as in onCreate, e.g. where the system
                // withholds the device id; the screen then goes on without it.
                if (!preferences.getRegistoDispositivo()) {
                    try {
                        registroDispositivo();
                    }catch (Exception e){
                    }
                }
            }
        }
    }

    private void registroDispositivo() {
        // Subscribes to the "test" topic and reads the current messaging token that is sent to the
        // server.
        FirebaseMessaging.getInstance().subscribeToTopic("test");
        FirebaseInstanceId.getInstance().getToken();

        final String token = FirebaseInstanceId.getInstance().getToken();

        // The device id from getImei gets a fixed "CM" suffix before it is sent.
        String imei = getImei(getApplicationContext()) + "CM";
        String plataforma;
        // Any Play services result other than SUCCESS labels the platform "HUAWEI".
        if (!isGMSAvailable(this)) {
            plataforma = "HUAWEI";
        } else {
            plataforma = "ANDROID";
        }

        // The payload ties the token and device id to the person id stored in preferences.
        NotificacionPOJO notificacionPOJO = new NotificacionPOJO(token,imei,plataforma,preferences.getidPersona());
        Call<Respuesta<String>> respuestaCall = Cliente.getClient()
                .registoDispositivo(notificacionPOJO);

        // The call runs asynchronously. The registration flag is set only when the server reports
        // success; a server rejection shows its message. Non-2xx replies and network failures are
        // dropped, so the flag stays false. onCreate calls this method on every creation whatever
        // the flag holds.
        respuestaCall.enqueue(new Callback<Respuesta<String>>() {
            @Override
            public void onResponse(Call<Respuesta<String>> call, Response<Respuesta<String>> response) {
                if (response.isSuccessful()) {
                    // The catch also covers a null body on a successful reply.
                    try {
                        Respuesta<String> respuesta = response.body();
                        if (respuesta.respuestaExitosa()) {
                            preferences.setRegistoDispositivo(true);
                        } else {
                            Toast.makeText(MenuActivity.this, respuesta.getMensaje(), Toast.LENGTH_SHORT).show();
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
     * Only SUCCESS returns true. The listed error codes and any unlisted code both reach false.
     */
    private boolean isGMSAvailable(Context mContext) {
        int googlePlayServicesCheck = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(mContext);
        switch (googlePlayServicesCheck) {
            case ConnectionResult.SUCCESS:
                return true;
            case ConnectionResult.SERVICE_VERSION_UPDATE_REQUIRED:
            case ConnectionResult.SERVICE_DISABLED:
            case ConnectionResult.SERVICE_INVALID:
                return false;
        }
        return false;
    }

    /**
     * TelephonyManager.getDeviceId needs phone-state permission and throws SecurityException
     * without it, which is what the catch in onCreate handles.
     */
    public static String getImei(Context context) {
        return ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE))
                .getDeviceId();
    }

    /**
     * "idNotificacion" is checked first, so it wins if both extras are true. Tab 3 loads
     * PedidosFragment, tab 1 ContactoYaigoFragment, and the default tab 0 loads ProductosFragment.
     * setCurrentItem runs the tab listener, which loads the fragment.
     */
    private void consultarQueFragmentMostrar() {

        if ( getIntent().getBooleanExtra("idNotificacion",false) ){
            accesoPorNotificacion = true;
            bottomNavigation.setCurrentItem(3);
        }else if ( getIntent().getBooleanExtra("PedidoAceptado",false) ){
            bottomNavigation.setCurrentItem(1);
        } else {
            bottomNavigation.setCurrentItem(0);
        }
    }

    /**
     * Replaces whatever is in main_fragment under the tag "fragmento". Each call gets a fresh
     * fragment instance, so a tab does not keep its earlier state.
     */
    private void goFragment(Fragment fragment) {

        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.replace(R.id.main_fragment, fragment, "fragmento")
                .setTransitionStyle(FragmentTransaction.TRANSIT_FRAGMENT_FADE)
                .commit();
    }

    /**
     * Static and built on the application context, so code without this activity can cancel the
     * alarm too.
     */
    public static void cancelarRepeticionNotificacion(){
        Context context = YaigoComercio.getAppContext();
        Intent intent = new Intent(context, NotificacionReceiver.class);
        // The request code, the NotificacionReceiver intent and flags 0 must match the values used
        // when the alarm was scheduled, or cancel finds no PendingIntent to remove.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, NotificacionReceiver.REQUEST_CODE, intent, 0);

        AlarmManager alarmManager = (AlarmManager) context.getSystemService(ALARM_SERVICE);
        alarmManager.cancel(pendingIntent);
    }

    public void setupBottomNavBehaviors() {
        bottomNavigation.setTranslucentNavigationEnabled(false);

    }

    /**
     * Colored mode uses colorPrimary for the active tab and the resting color for inactive tabs,
     * with titles always shown.
     */
    private void setupBottomNavStyle() {
        bottomNavigation.setDefaultBackgroundColor(Color.WHITE);
        bottomNavigation.setAccentColor(fetchColor(R.color.colorBlanco));
        bottomNavigation.setInactiveColor(fetchColor(R.color.bottomtab_item_resting));
        bottomNavigation.setColoredModeColors(fetchColor(R.color.colorPrimary), fetchColor(R.color.bottomtab_item_resting));
        bottomNavigation.setColored(true);
        bottomNavigation.setTitleState(AHBottomNavigation.TitleState.ALWAYS_SHOW);
    }

    private void inciarBottomNavigation(){
        bottomNavigation = findViewById(R.id.bottom_navigation);
        addBottomNavigationItems();
        setupBottomNavStyle();
        setupBottomNavBehaviors();
        // The positions follow the order of addItem calls in addBottomNavigationItems. Reselecting
        // the current tab (wasSelected true) still replaces its fragment with a new one. Returning
        // true accepts the selection.
        bottomNavigation.setOnTabSelectedListener(new AHBottomNavigation.OnTabSelectedListener() {
            @Override
            public boolean onTabSelected(int position, boolean wasSelected) {
                switch (position) {
                    case 0: goFragment(new ProductosFragment()); break;
                    case 1: goFragment(new ContactoYaigoFragment()); break;
                    case 2: goFragment(new HistorialFragment()); break;
                    case 3: goFragment(new PedidosFragment()); break;
                    case 4: goFragment(new MisGananciasFragment()); break;
                }
                return true;
            }
        });
    }

    /**
     * The addItem order fixes the tab positions 0 to 4 that the listener and setCurrentItem rely
     * on.
     */
    private void addBottomNavigationItems() {
        AHBottomNavigationItem item1 = new AHBottomNavigationItem(R.string.m1, R.drawable.nav_tienda, colors[0]);
        AHBottomNavigationItem item2 = new AHBottomNavigationItem(R.string.m2, R.drawable.ic_menu_antena, colors[0]);
        AHBottomNavigationItem item3 = new AHBottomNavigationItem(R.string.m3, R.drawable.ic_assignment_24px, colors[0]);
        AHBottomNavigationItem item4 = new AHBottomNavigationItem(R.string.m4, R.drawable.ic_menu_mail, colors[0]);
        AHBottomNavigationItem item5 = new AHBottomNavigationItem(R.string.m5, R.drawable.ic_menu, colors[0]);

        bottomNavigation.addItem(item1);
        bottomNavigation.addItem(item2);
        bottomNavigation.addItem(item3);
        bottomNavigation.addItem(item4);
        bottomNavigation.addItem(item5);
    }

    private int fetchColor(@ColorRes int color) {
        return ContextCompat.getColor(this, color);
    }

    /**
     * Sets the shared static flag PasoDeParametros.VistaPedidosMenu so other code can tell it was
     * reached through this menu.
     */
    private void iniciar(){
        preferences = new Preferences(this);
        PasoDeParametros.VistaPedidosMenu = true;
    }

}
