/*
 * Read-only branch status parsed by Gson: the branch and company names, an open flag that is false
 * when its key is missing, and today's schedule, filled reflectively and read through getters.
 */
package com.renrarel.yaigocomercio.json;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ESucursalJSON {


    @SerializedName("nombresucursal")
    @Expose
    private String nombreSucursal;
    @SerializedName("nombreempresa")
    @Expose
    private String nombreEmpresa;
    @SerializedName("abierto")
    @Expose
    private boolean abierto;

    @SerializedName("horariohoy")
    @Expose
    private String[] horariohoy;


    public String getNombreSucursal() {
        return nombreSucursal;
    }

    public String getNombreEmpresa() {
        return nombreEmpresa;
    }

    public boolean estaAbierto() {
        return abierto;
    }

    /**
     * Returns the stored array itself, not a copy, or null if the key was absent.
     */
    public String[] getHorarioHoy(){
        return horariohoy;
    }
}
