/*
 * Holds eight nullable flags read from a JSON object, one per key named in each @SerializedName,
 * with a plain getter and setter for each. Gson fills the private fields by reflection. The
 * @Expose marks matter only when the Gson instance is built to skip fields without them. Every
 * field is a Boolean wrapper, so a key missing from the JSON leaves its field null rather than
 * false.
 */
package com.renrarel.yaigocomercio.json;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class EBotonesJSON {

    @SerializedName("aceptadoporcomercio")
    @Expose
    private Boolean aceptadoporcomercio;
    @SerializedName("rechazadoporcomercio")
    @Expose
    private Boolean rechazadoporcomercio;
    @SerializedName("aceptadoporconductor")
    @Expose
    private Boolean aceptadoporconductor;
    @SerializedName("cancelado")
    @Expose
    private Boolean cancelado;
    @SerializedName("recogidodecomercio")
    @Expose
    private Boolean recogidodecomercio;
    @SerializedName("ordenlista")
    @Expose
    private Boolean ordenlista;
    @SerializedName("entregado")
    @Expose
    private Boolean entregado;
    @SerializedName("finalizado")
    @Expose
    private Boolean finalizado;

    /**
     * @return The aceptadoporcomercio
     */
    public Boolean getAceptadoporcomercio() {
        // Returns null when the key was absent; unboxing that into a boolean, as in an if test,
        // throws NullPointerException, so use Boolean.TRUE.equals(...) where absence should count
        // as false.
        return aceptadoporcomercio;
    }

    /**
     * @param aceptadoporcomercio The aceptadoporcomercio
     */
    public void setAceptadoporcomercio(Boolean aceptadoporcomercio) {
        // Accepts null, which Gson by default leaves out of serialized output instead of writing
        // the key with a null value.
        this.aceptadoporcomercio = aceptadoporcomercio;
    }

    /**
     * @return The rechazadoporcomercio
     */
    public Boolean getRechazadoporcomercio() {
        return rechazadoporcomercio;
    }

    /**
     * @param rechazadoporcomercio The rechazadoporcomercio
     */
    public void setRechazadoporcomercio(Boolean rechazadoporcomercio) {
        this.rechazadoporcomercio = rechazadoporcomercio;
    }

    /**
     * @return The aceptadoporconductor
     */
    public Boolean getAceptadoporconductor() {
        return aceptadoporconductor;
    }

    /**
     * @param aceptadoporconductor The aceptadoporconductor
     */
    public void setAceptadoporconductor(Boolean aceptadoporconductor) {
        this.aceptadoporconductor = aceptadoporconductor;
    }

    /**
     * @return The cancelado
     */
    public Boolean getCancelado() {
        return cancelado;
    }

    /**
     * @param cancelado The cancelado
     */
    public void setCancelado(Boolean cancelado) {
        this.cancelado = cancelado;
    }

    /**
     * @return The recogidodecomercio
     */
    public Boolean getRecogidodecomercio() {
        return recogidodecomercio;
    }

    /**
     * @param recogidodecomercio The recogidodecomercio
     */
    public void setRecogidodecomercio(Boolean recogidodecomercio) {
        this.recogidodecomercio = recogidodecomercio;
    }

    /**
     * @return The ordenlista
     */
    public Boolean getOrdenlista() {
        return ordenlista;
    }

    /**
     * @param ordenlista The ordenlista
     */
    public void setOrdenlista(Boolean ordenlista) {
        this.ordenlista = ordenlista;
    }

    /**
     * @return The entregado
     */
    public Boolean getEntregado() {
        return entregado;
    }

    /**
     * @param entregado The entregado
     */
    public void setEntregado(Boolean entregado) {
        this.entregado = entregado;
    }

    /**
     * @return The finalizado
     */
    public Boolean getFinalizado() {
        return finalizado;
    }

    /**
     * @param finalizado The finalizado
     */
    public void setFinalizado(Boolean finalizado) {
        // No check ties any flag to the others, so an object may hold several flags set to true at
        // once and the class keeps them as given.
        this.finalizado = finalizado;
    }

}
