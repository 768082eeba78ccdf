/*
 * Holds one rejection reason as text, with optional extra text and a flag, and Gson annotations
 * map each field to JSON.
 */
package com.renrarel.yaigocomercio.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class MotivoRechazo {
    @Expose
    @SerializedName("Motivo")
    String Motivo;
    @Expose
    @SerializedName("adicional")
    String adicional;
    @Expose
    @SerializedName("abrirAdicional")
    boolean abrirAdicional;

    public MotivoRechazo(String motivo, String adicional, boolean abrirAdicional) {
        this.Motivo = motivo;
        this.adicional = adicional;
        this.abrirAdicional = abrirAdicional;
    }


    public String getMotivo() {
        return Motivo;
    }

    public void setMotivo(String motivo) {
        Motivo = motivo;
    }

    public String getAdicional() {
        return adicional;
    }

    public void setAdicional(String adicional) {
        this.adicional = adicional;
    }

    public boolean isAbrirAdicional() {
        return abrirAdicional;
    }

    public void setAbrirAdicional(boolean abrirAdicional) {
        this.abrirAdicional = abrirAdicional;
    }
}
