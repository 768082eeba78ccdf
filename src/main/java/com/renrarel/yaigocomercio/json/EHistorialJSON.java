/*
 * Represents one order-history record as Gson decodes it from JSON. It holds identifiers, cost,
 * payment method, date, rating, customer and delivery-person contact strings, and coupon details.
 * Each field has a getter and setter, and several also have a with... method that returns this for
 * chaining. Integer, Double and String fields stay null when a key is missing, while the int and
 * double coupon and payment fields fall back to 0, so an absent coupon field looks the same as a
 * real zero.
 */
package com.renrarel.yaigocomercio.json;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class EHistorialJSON {

    /**
     * The key is all lowercase, and Gson matches keys case-sensitively, so a JSON key
     * "idSolicitudPedido" would not fill this field.
     */
    @SerializedName("idsolicitudpedido")
    @Expose
    private Integer idsolicitudpedido;
    @SerializedName("nroOrden")
    @Expose
    private String nroOrden;
    /**
     * A Double wrapper that is null when missing, so using it in arithmetic unboxes it and throws
     * NullPointerException.
     */
    @SerializedName("costo")
    @Expose
    private Double costo;
    /**
     * metodoPago and MetodoPagoNombre come from separate keys and live in separate fields; setting
     * one never updates the other.
     */
    @SerializedName("metodoPago")
    @Expose
    private String metodoPago;
    @SerializedName("fecha")
    @Expose
    private String fecha;
    @SerializedName("calificacion")
    @Expose
    private Integer calificacion;
    @SerializedName("viajeBono")
    @Expose
    private String viajeBono;
    @SerializedName("cantidaditems")
    @Expose
    private Integer cantidaditems;
    @SerializedName("ncliente")
    @Expose
    private String ncliente;
    @SerializedName("nrepartidor")
    @Expose
    private String nrepartidor;
    @SerializedName("telcliente")
    @Expose
    private String telcliente;
    @SerializedName("telrepartidor")
    @Expose
    private String telrepartidor;
    @SerializedName("denominacionmonetaria")
    @Expose
    private String denominacionmonetaria;
    @SerializedName("imgRubro")
    @Expose
    private String imgRubro;
    /**
     * The fields from here down use capitalized names equal to their keys; their setters assign
     * without this. because the lowercase parameter names do not shadow them.
     */
    @SerializedName("CuponAplica")
    @Expose
    private int CuponAplica;
    @SerializedName("CuponCodigo")
    @Expose
    private String CuponCodigo;
    /**
     * A primitive double, so a missing key leaves 0.0, the same value as a coupon with no
     * discount.
     */
    @SerializedName("CuponDescuento")
    @Expose
    private double CuponDescuento;
    @SerializedName("MetodoPagoId")
    @Expose
    private int MetodoPagoId;
    @SerializedName("MetodoPagoNombre")
    @Expose
    private String MetodoPagoNombre;
    @SerializedName("SolicitudPedidoTipoId")
    @Expose
    private int SolicitudPedidoTipoId;
    /**
     * Stays 0 when the key is absent, since it is a primitive int.
     */
    @SerializedName("CuponId")
    @Expose
    private int CuponId;
    @SerializedName("CuponDetalleId")
    @Expose
    private int CuponDetalleId;

    public int getSolicitudPedidoTipoId() {
        return SolicitudPedidoTipoId;
    }

    public void setSolicitudPedidoTipoId(int solicitudPedidoTipoId) {
        // If the parameter were renamed to match the field, this line would assign the parameter
        // to itself and leave the field unchanged.
        SolicitudPedidoTipoId = solicitudPedidoTipoId;
    }

    public String getMetodoPagoNombre() {
        return MetodoPagoNombre;
    }

    public void setMetodoPagoNombre(String metodoPagoNombre) {
        MetodoPagoNombre = metodoPagoNombre;
    }

    public int getMetodoPagoId() {
        return MetodoPagoId;
    }

    public void setMetodoPagoId(int metodoPagoId) {
        MetodoPagoId = metodoPagoId;
    }

    public int getCuponId() {
        return CuponId;
    }

    public void setCuponId(int cuponId) {
        CuponId = cuponId;
    }

    public int getCuponDetalleId() {
        return CuponDetalleId;
    }

    public void setCuponDetalleId(int cuponDetalleId) {
        CuponDetalleId = cuponDetalleId;
    }

    public int getCuponAplica() {
        return CuponAplica;
    }

    public void setCuponAplica(int cuponAplica) {
        CuponAplica = cuponAplica;
    }

    public double getCuponDescuento() {
        return CuponDescuento;
    }

    public void setCuponDescuento(double cuponDescuento) {
        CuponDescuento = cuponDescuento;
    }

    public String getCuponCodigo() {
        return CuponCodigo;
    }

    public void setCuponCodigo(String cuponCodigo) {
        CuponCodigo = cuponCodigo;
    }



    public String getImgRubro() {
        return imgRubro;
    }

    public void setImgRubro(String imgRubro) {
        this.imgRubro = imgRubro;
    }

    /**
     * Returns this, e.g. new EHistorialJSON().withNroOrden(n).withCosto(c) builds a record in one
     * expression.
     */
    public EHistorialJSON withImgRubro(String imgRubro) {
        this.imgRubro = imgRubro;
        return this;
    }

    public String getNroOrden() {
        return nroOrden;
    }

    public void setNroOrden(String nroOrden) {
        this.nroOrden = nroOrden;
    }

    public EHistorialJSON withNroOrden(String nroOrden) {
        this.nroOrden = nroOrden;
        return this;
    }


    public Double getCosto() {
        return costo;
    }

    public void setCosto(Double costo) {
        this.costo = costo;
    }

    public EHistorialJSON withCosto(Double costo) {
        this.costo = costo;
        return this;
    }

    public String getMetodoPago() {
        return metodoPago;
    }

    public void setMetodoPago(String metodoPago) {
        this.metodoPago = metodoPago;
    }

    public EHistorialJSON withMetodoPago(String metodoPago) {
        this.metodoPago = metodoPago;
        return this;
    }

    public String getFecha() {
        return fecha;
    }

    public void setFecha(String fecha) {
        this.fecha = fecha;
    }

    public EHistorialJSON withFecha(String fecha) {
        this.fecha = fecha;
        return this;
    }

    public Integer getCalificacion() {
        return calificacion;
    }

    public void setCalificacion(Integer calificacion) {
        this.calificacion = calificacion;
    }

    public EHistorialJSON withCalificacion(Integer calificacion) {
        this.calificacion = calificacion;
        return this;
    }

    public String getViajeBono() {
        return viajeBono;
    }

    public void setViajeBono(String viajeBono) {
        this.viajeBono = viajeBono;
    }

    public EHistorialJSON withViajeBono(String viajeBono) {
        this.viajeBono = viajeBono;
        return this;
    }

    /**
     * An Integer wrapper, so it is null, not 0, when the key is missing; this field has no with...
     * variant.
     */
    public Integer getCantidaditems() {
        return cantidaditems;
    }

    public void setCantidaditems(Integer cantidaditems) {
        this.cantidaditems = cantidaditems;
    }

    public Integer getIdsolicitudpedido() {
        return idsolicitudpedido;
    }

    public void setIdsolicitudpedido(Integer idsolicitudpedido) {
        this.idsolicitudpedido = idsolicitudpedido;
    }

    public String getNcliente() {
        return ncliente;
    }

    public void setNcliente(String ncliente) {
        this.ncliente = ncliente;
    }

    public String getNrepartidor() {
        return nrepartidor;
    }

    public void setNrepartidor(String nrepartidor) {
        this.nrepartidor = nrepartidor;
    }

    /**
     * Returned exactly as decoded; no formatting or validation is applied to the phone strings
     * here.
     */
    public String getTelcliente() {
        return telcliente;
    }

    public void setTelcliente(String telcliente) {
        this.telcliente = telcliente;
    }

    public String getTelrepartidor() {
        return telrepartidor;
    }

    public void setTelrepartidor(String telrepartidor) {
        this.telrepartidor = telrepartidor;
    }

    /**
     * The currency label is a plain string; this class does not combine it with costo.
     */
    public String getDenominacionmonetaria() {
        return denominacionmonetaria;
    }

    public void setDenominacionmonetaria(String denominacionmonetaria) {
        this.denominacionmonetaria = denominacionmonetaria;
    }

}
