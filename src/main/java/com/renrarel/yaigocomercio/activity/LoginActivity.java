/*
 * Signs a user in and, on devices without Google Play Services, fetches and stores a Huawei push
 * token. onCreate sets up the fields and preferences, shows a one-time permission prompt while the
 * stored flag is false, and starts the token fetch on a background thread. Login starts from the
 * button handler or the keyboard send action; it needs READ_PHONE_STATE and both fields filled,
 * shows a progress dialog, then sends the credentials through Retrofit. On success the user data
 * goes to the "DatosUsuario" preferences and MenuActivity opens as a fresh task; every other
 * outcome dismisses the dialog and shows an alert.
 */
package com.renrarel.yaigocomercio.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.huawei.agconnect.config.AGConnectServicesConfig;
import com.huawei.hms.aaid.HmsInstanceId;
import com.huawei.hms.push.HmsMessaging;
import com.renrarel.yaigocomercio.R;
import com.renrarel.yaigocomercio.activity.menu.MenuActivity;
import com.renrarel.yaigocomercio.dialog_alert.Animacion;
import com.renrarel.yaigocomercio.dialog_alert.Icon;
import com.renrarel.yaigocomercio.dialog_alert.RonaldAlertDialog;
import com.renrarel.yaigocomercio.dialog_alert.RonaldAlertDialogListener;
import com.renrarel.yaigocomercio.json.EUsuarioJSON;
import com.renrarel.yaigocomercio.pojo.LoginPOJO;
import com.renrarel.yaigocomercio.retrofit.Cliente;
import com.renrarel.yaigocomercio.retrofit.Respuesta;
import com.renrarel.yaigocomercio.utilis.Permisos;
import com.renrarel.yaigocomercio.utilis.Preferences;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LoginActivity extends AppCompatActivity {
    //Variables
    SweetAlertDialog pDialog;
    EditText tv_usuario, tv_contrasena;
    Preferences preferences;
    Permisos permisos;

    //Huawei scope
    private final String TAG = "huawei login";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.login_principal);

        // Must run before the check below, because iniciar is what creates preferences.
        iniciar();
        permisos=new Permisos(LoginActivity.this);
        // The prompt appears only while the stored flag is false; tapping Accept sets it, so later
        // launches skip the prompt.
        if (!preferences.getSolicitarPermisos()) {
            mostarMensajePermisos();
        }
        // Any Play Services result other than success is treated as a Huawei device and triggers
        // the token fetch.
        if(!isGMSAvailable(LoginActivity.this)){
            Log.d(TAG, "onCreate: el dispositivo es huawei");
            getToken();
        }
    }

    private void mostarMensajePermisos(){
        // The dialog cannot be cancelled, so Accept is the only way out, and that both requests
        // the permissions and records the flag.
        RonaldAlertDialog.Builder alert = new RonaldAlertDialog.Builder(this);

        alert.setTitle("YAIGO").setMessage("Para mejorar tu experiencia acepta los siguientes permisos.")
                .setAnimation(Animacion.POP)
                .isCancellable(false)
                .setPositiveBtnText("Aceptar")
                .setIcon(R.drawable.alert_ic_check_black_24dp, Icon.Visible)
                .OnPositiveClicked(new RonaldAlertDialogListener() {
                    @Override
                    public void OnClick() {
                        permisos.solicitarPermisos();
                        // The flag is stored as soon as the request is made, whatever the user
                        // answers.
                        preferences.setSolicitarPermisos(true);
                    }
                }).build();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // A result for request code 1000 is only read at grantResults[0], so an empty result array
        // would throw here. For the Permisos request the flag is stored only when
        // validatePermissions accepts the results.
        if (requestCode == 1000) {
            if (grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                return;
            }
        }else if (requestCode == Permisos.MULTIPLE_PERMISSIONS_REQUEST_CODE) {
            if ( permisos.validatePermissions( grantResults))
                preferences.setSolicitarPermisos(true);

        }

    }
    private void iniciar(){
        preferences = new Preferences(LoginActivity.this);
        tv_usuario=findViewById(R.id.et_login_usuario);
        tv_contrasena=findViewById(R.id.et_login_contrasena);
        // The send action on the password field runs the same login path as the button.
        this.tv_contrasena.setOnEditorActionListener(new MainActivityOnEditorActionListener());

    }
    /**
     * Takes a View so it can serve as a click handler; it only delegates to the private overload.
     */
    public void iniciarSesion(View v){
        iniciarSesion();
    }
    private void iniciarSesion() {
        // Without READ_PHONE_STATE the permissions are requested instead; nothing resumes the
        // login afterwards, so the user has to trigger it again.
        if (ContextCompat.checkSelfPermission(LoginActivity.this, Manifest.permission.READ_PHONE_STATE)==PackageManager.PERMISSION_GRANTED) {
            if (!datosEnBlanco()) {
                pDialog = new SweetAlertDialog( LoginActivity.this, SweetAlertDialog.PROGRESS_TYPE);
                pDialog.getProgressHelper().setBarColor(ContextCompat.getColor(LoginActivity.this, R.color.colorPrimary));
                pDialog.setTitle("Verificando");
                // The user may dismiss the dialog while the request is still running; the
                // callbacks still call dismiss on it.
                pDialog.setCancelable(true);
                pDialog.show();
                Login();
            }
        }else{
            solicitarPermisos();
        }
    }
    private void solicitarPermisos(){
        permisos.solicitarPermisos();
        preferences.setSolicitarPermisos(true);
    }
    /**
     * Returns true when a field is empty, checking the user field first so only the first empty
     * field gets the error and focus; text of only spaces, such as " ", counts as filled.
     */
    private boolean datosEnBlanco(){
        if (this.tv_usuario.getText().toString().equals("")){
            this.tv_usuario.setError("Ingresar Datos...");
            this.tv_usuario.requestFocus();
            return true;
        }else if (this.tv_contrasena.getText().toString().equals("")){
            this.tv_contrasena.setError("Ingresar Datos...");
            this.tv_contrasena.requestFocus();
            return true;
        }
        else {
            return false;
        }
    }
    class MainActivityOnEditorActionListener implements TextView.OnEditorActionListener {
        @Override
        public boolean onEditorAction(TextView tv, int actionId, KeyEvent event) {
            // Only IME_ACTION_SEND is handled, and returning false leaves the default editor
            // action handling in place.
            switch (actionId) {
                case EditorInfo.IME_ACTION_SEND:
                    iniciarSesion();
                    break;
            }
            return false;
        }
    }

    public void Login() {

        // The user field is sent as the mail value; the call is enqueued, so the callbacks arrive
        // later on the main thread.
        final LoginPOJO login =new LoginPOJO();
        String usuario=tv_usuario.getText().toString();
        String contrasena=tv_contrasena.getText().toString();
        login.setmail(usuario);
        login.setContrasenha(contrasena);

        Call<Respuesta<EUsuarioJSON>> usuarios = Cliente.getClient().login(login);

        usuarios.enqueue(new Callback<Respuesta<EUsuarioJSON>>() {
            @Override
            public void onResponse(Call<Respuesta<EUsuarioJSON>> call, Response<Respuesta<EUsuarioJSON>> response) {
                // An HTTP 2xx reply can still carry a failed result, which respuestaExitosa
                // decides.
                if (response.isSuccessful()){
                    try {
                        // If the body is null, the next line throws, and the catch below shows the
                        // alert with code L_A_IN02.
                        Respuesta<EUsuarioJSON> respuesta = response.body();
                        if (respuesta.respuestaExitosa()) {
                            Log.d("RESPUESTA", "INIICIO: "+respuesta.getData().getIdPersona());
                            // Data is stored before MenuActivity starts so it can be read there.
                            guardarDatosUsuario(respuesta);
                            Intent intent = new Intent(LoginActivity.this, MenuActivity.class);
                            // NEW_TASK with CLEAR_TASK removes this screen from the back stack, so
                            // Back from the menu does not return to login.
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            startActivity(intent);
                            pDialog.dismiss();
                            System.out.println("--------------------------------------------------OK");
                        } else{
                            pDialog.dismiss();
                            // The suffix code tells this server-side rejection apart from the
                            // exception alert.
                            ShowAlert(respuesta.getMensaje()+ " L_A_IN01");
                            System.out.println("--------------------------------------------------MALISIMO");
                        }
                    } catch (Exception e){
                        System.out.println("asdsaddaMALO");
                        ShowAlert(e.getMessage() + "L_A_IN02");

                        pDialog.dismiss();
                    }
                } else {
                    System.out.println("--------------------------------------------------MAL");
                    pDialog.dismiss();
                    // For a non-2xx status, the alert shows the HTTP status message.
                    ShowAlert(response.message());
                }

            }

            @Override
            public void onFailure(Call<Respuesta<EUsuarioJSON>> call, Throwable t) {
                System.out.println("fallo");
                pDialog.dismiss();
                ShowAlert(t.getMessage());
            }
        });

    }

    private void guardarDatosUsuario(Respuesta<EUsuarioJSON> respuesta){
        // Saves the profile, company and branch fields from the response; "iniciarSesion" set to
        // true marks the session as started, and apply writes the file asynchronously.
        SharedPreferences prefsDatosUsuario = getSharedPreferences("DatosUsuario", MODE_PRIVATE);
        SharedPreferences.Editor editor = prefsDatosUsuario.edit();
        editor.putBoolean("iniciarSesion", true);
        editor.putInt("idPersona",respuesta.getData().getIdPersona());
        editor.putString("ci",respuesta.getData().getCi());
        editor.putString("codigoMovil",respuesta.getData().getCodigoMovil());
        editor.putString("imagen", respuesta.getData().getImagen());
        editor.putString("nombreCompleto", respuesta.getData().getNombreCompleto());
        editor.putString("correo", respuesta.getData().getCorreo());
        editor.putString("nroMovil", respuesta.getData().getNroMovil());
        editor.putString("nroTelefono", respuesta.getData().getNroTelefono());
        editor.putString("direccionEncargado", respuesta.getData().getDireccionEncargado());
        editor.putString("ultimoLogueo", respuesta.getData().getUltimoLogueo());
        editor.putInt("idEmpresa", respuesta.getData().getIdEmpresa());
        editor.putString("nombreEmpresa", respuesta.getData().getNombreEmpresa());
        editor.putString("imagenEmpresa", respuesta.getData().getImagenEmpresa());
        editor.putString("nombreRubro", respuesta.getData().getNombreRubro());
        editor.putInt("idSucursal", respuesta.getData().getIdSucursal());
        editor.putString("nombreSucursal", respuesta.getData().getNombreSucursal());
        editor.putString("direccionSucursal", respuesta.getData().getDireccionSucursal());
        editor.putString("latitudSucursal", respuesta.getData().getLatitudSucursal());
        editor.putString("longitudSucursal", respuesta.getData().getLongitudSucursal());
        editor.putString("telefonoSucursal", respuesta.getData().getTelefonoSucursal());
        editor.putString("movilSucursal", respuesta.getData().getMovilSucursal());
        editor.putBoolean("permiteDelivery", respuesta.getData().getPermiteDelivery());
        editor.putString("personacontactociudad",respuesta.getData().getPersonaContactoCiudad());
        editor.putString("telefonocontactociudad",respuesta.getData().getTelefonoContactoCiudad());

        editor.apply();
    }

    public void ShowAlert(String descripcion){

        RonaldAlertDialog.Builder alert = new RonaldAlertDialog.Builder(this);
        alert.setTitle("Aviso").setMessage(descripcion)
                .setPositiveBtnText("Aceptar")
                .setAnimation(Animacion.POP)
                .isCancellable(true)
                .setIcon(R.drawable.alert_ic_error_outline_black_24dp, Icon.Visible)
                .OnPositiveClicked(new RonaldAlertDialogListener() {
                    @Override
                    public void OnClick() {

                    }
                }).build();
    }


    //Obtencion del token de los usuarios Huawei :)
    private void getToken(){
        // Runs on a worker thread so the HMS calls stay off the main thread.
        new Thread() {
            @Override
            public void run() {
                try {
                    //Mediante HMS SDK
                    HmsMessaging.getInstance(getApplicationContext()).subscribe("test");
                    //HUAWEI App Gallery
                    String appId = AGConnectServicesConfig.fromContext(getApplicationContext()).getString("client/app_id");
                    // Requests the token for this app id with the "HCM" scope.
                    String token = HmsInstanceId.getInstance(getApplicationContext()).getToken(appId, "HCM");
                    Log.d("huawei login", "HILO TOKEN recibido: "+!TextUtils.isEmpty(token));
                    // A null or empty token is not saved.
                    if (!TextUtils.isEmpty(token)) {
                        Log.d(TAG, "Token login obtenido");
                        savePushToken(token);
                        // Reading back right after apply sees the value, because apply updates the
                        // in-memory preferences immediately.
                        Log.d(TAG, "run: token guardado: "+(getPushToken() != null));
                    }

                } catch (Exception e) {
                    // Any failure is only logged; there is no retry, so no token is stored for
                    // this launch.
                    Log.e(TAG, "getToken failed", e);
                }
            }
        }.start();
    }
    //Guardamos el push token en preferences
    public void savePushToken(String token){
        Log.d("huawei", "savePushToken");
        // Uses the "pref" file, separate from the "DatosUsuario" file used for the user data.
        SharedPreferences preferences = getSharedPreferences("pref", MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("HuaweiPushToken", token);
        editor.apply();
    }
    //Hacemos get al push token de las preferences
    public String getPushToken() {
        SharedPreferences preferences = getSharedPreferences("pref", MODE_PRIVATE);
        // Null when no token has been saved yet.
        return preferences.getString("HuaweiPushToken", null);
    }
    //Verificar si es celular huawei o no
    private boolean isGMSAvailable(Context aContext) {
        GoogleApiAvailability googleAPI = GoogleApiAvailability.getInstance();
        // Results such as SERVICE_MISSING or an update being required all count as unavailable.
        int result = googleAPI.isGooglePlayServicesAvailable(aContext);
        if (result != ConnectionResult.SUCCESS) {
            return false;
        } else {
            return true;
        }
    }
}
