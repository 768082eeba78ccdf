/*
 * Carries four integer counts that Gson decodes from a JSON object into private fields, readable
 * only through getters because the class has no setters.
 */
package com.renrarel.yaigocomercio.json;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ECantidadPedidoJSON {

    @SerializedName("pendientes")
    @Expose
    private int pendientes;
    /**
     * The JSON key is the singular "aceptada" while the field and getter say aceptadas; only the
     * key string decides the match.
     */
    @SerializedName("aceptada")
    @Expose
    private int aceptadas;
    @SerializedName("ordenlista")
    @Expose
    private int ordenLista;
    @SerializedName("finalizadas")
    @Expose
    private int finalizadas;

    /**
     * 
     * @return
     *     The pendientes
     */
    public int getPendientes() {
        return pendientes;
    }

    /**
     *
     * @return
     *     The aceptadas
     */
    public int getAceptadas() {
        return aceptadas;
    }

    /**
     *
     * @return
     *     The ordenLista
     */
    public int getOrdenLista() {
        return ordenLista;
    }

    /**
     *
     * @return
     *     The finalizadas
     */
    public int getFinalizadas() {
        return finalizadas;
    }

}
