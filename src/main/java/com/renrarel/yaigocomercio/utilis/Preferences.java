/*
 * Wraps the private SharedPreferences file named DatosUsuario with typed getters and setters keyed
 * by fixed strings. Each getter supplies a default when its key is absent: false, zero or an empty
 * string, except for the notification flag. Setters write through apply, so a change is visible in
 * memory at once and saved to disk asynchronously.
 */
package com.renrarel.yaigocomercio.utilis;

import android.content.Context;
import android.content.SharedPreferences;

public class Preferences {
    private SharedPreferences preferences;

    public Preferences(Context context) {
        // MODE_PRIVATE keeps the file readable only by this app. Every Preferences instance opens
        // the same file, so all instances share values.
        preferences = context.getSharedPreferences("DatosUsuario", Context.MODE_PRIVATE);
    }

    public boolean getiniciarSesion(){return preferences.getBoolean("iniciarSesion",false);}
    /**
     * Zero is returned when the key was never stored, so callers cannot tell a missing id from a
     * stored zero.
     */
    public Integer getidPersona(){return preferences.getInt("idPersona",0);}
    public String getci(){return preferences.getString("ci","");}
    public String getcodigoMovil(){return preferences.getString("codigoMovil","");}
    public String getimagen(){return preferences.getString("imagen","");}
    public String getnombreCompleto(){return preferences.getString("nombreCompleto","");}
    public String getcorreo(){return preferences.getString("correo","");}
    public String getnroTelefono(){return preferences.getString("nroTelefono","");}
    public String getnroMovil(){
        return preferences.getString("nroMovil","");
    }
    public String getdireccionEncargado(){return preferences.getString("direccionEncargado","");}
    public String getultimoLogueo(){return preferences.getString("ultimoLogueo","");}
    public Integer getidEmpresa(){return preferences.getInt("idEmpresa",0);}
    public String getnombreEmpresa(){return preferences.getString("nombreEmpresa","");}
    public String getimagenEmpresa(){return preferences.getString("imagenEmpresa","");}
    public String getnombreRubro(){return preferences.getString("nombreRubro","");}
    public Integer getidSucursal(){return preferences.getInt("idSucursal",0);}
    public String getnombreSucursal(){return preferences.getString("nombreSucursal","");}
    public String getdireccionSucursal(){return preferences.getString("direccionSucursal","");}
    public String getlatitudSucursal(){return preferences.getString("latitudSucursal","");}
    public String getlongitudSucursal(){return preferences.getString("longitudSucursal","");}
    public String gettelefonoSucursal(){return preferences.getString("telefonoSucursal","");}
    public String getmovilSucursal(){return preferences.getString("movilSucursal","");}
    public boolean getpermiteDelivery(){return preferences.getBoolean("permiteDelivery",false);}
    public void setSolicitarPermisos(boolean Permisos) { preferences.edit().putBoolean("SolicitarPermisos", Permisos).apply(); }
    public Boolean getSolicitarPermisos() { return preferences.getBoolean("SolicitarPermisos", false); }
    public Boolean getRegistoDispositivo() { return preferences.getBoolean("registoDispositivo", false); }
    public void setRegistoDispositivo(boolean registoDispositivo) { preferences.edit().putBoolean("registoDispositivo", registoDispositivo).apply(); }
    /**
     * No method in this class writes the gps key, so this reads false unless the key is stored
     * elsewhere.
     */
    public Boolean getEnviadoGPS() { return preferences.getBoolean("gps", false); }

    /**
     * Removes every key, including the permission, device registration and notification settings,
     * so getters return their defaults afterwards and the notification flag goes back to true.
     */
    public void borrarPrefrencias(){preferences.edit().clear().apply();}

    public Integer getCantidadNotificaciones(){return preferences.getInt("cantidadNotificaciones", 0);}
    /**
     * Stores the given count as an int; passing null fails on unboxing.
     */
    public void setCantidadNotificaciones(Integer cantidadNuevaNotificacion){preferences.edit().putInt("cantidadNotificaciones", cantidadNuevaNotificacion).apply(); }

    public String getPersonaContactoCiudad(){return preferences.getString("personacontactociudad","");}
    public String getTelefonoContactoCiudad(){return preferences.getString("telefonocontactociudad","");}
    public void setMostrarNotificaciones(boolean mostrarNotificacion) {  preferences.edit().putBoolean("mostrar_notificacion", mostrarNotificacion).apply();  }
    /**
     * Defaults to true, unlike the other booleans, so notifications show until they are explicitly
     * turned off.
     */
    public boolean getMostrarNotificaciones(){ return preferences.getBoolean("mostrar_notificacion", true); }
}
