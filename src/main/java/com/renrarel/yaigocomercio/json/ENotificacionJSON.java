/*
 * Represents one notification record that Gson decodes from JSON. It carries notification, order
 * and branch identifiers, an occurrence date, a state code, customer and delivery-person names and
 * phones, a price, an item count, and coupon and payment fields. Most fields have a getter and
 * setter, and many also have a with... method that sets the value and returns this for chaining.
 * The two phone fields and the item count have getters only, so they hold only what
 * deserialization puts there. Object-typed fields are null when a key is missing, and primitive
 * ones fall back to 0.
 */
package com.renrarel.yaigocomercio.json;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ENotificacionJSON {

    /**
     * An Integer wrapper, so it is null when the key is absent, and unboxing it to int then throws
     * NullPointerException.
     */
    @SerializedName("idsolicitudpedidonotificacionempresa")
    @Expose
    private Integer idsolicitudpedidonotificacionempresa;
    @SerializedName("idsolicitudpedido")
    @Expose
    private Integer idsolicitudpedido;
    /**
     * idsolicitudpedido and idPedido come from two different keys and are stored independently;
     * nothing here requires them to be equal.
     */
    @SerializedName("idPedido")
    @Expose
    private Integer idPedido;
    /**
     * A string kept apart from the integer idPedido, so any leading zeros or letters in it stay as
     * sent.
     */
    @SerializedName("numeroPedido")
    @Expose
    private String numeroPedido;
    @SerializedName("idsucursal")
    @Expose
    private Integer idsucursal;
    /**
     * The occurrence date stays the raw JSON string; this class does no parsing or time-zone
     * handling.
     */
    @SerializedName("fechaocurrencia")
    @Expose
    private String fechaocurrencia;
    /**
     * An Integer code with no mapping in this class; null means the key was missing, not a default
     * state.
     */
    @SerializedName("estado")
    @Expose
    private Integer estado;
    @SerializedName("idCliente")
    @Expose
    private Integer idCliente;
    @SerializedName("nombreCliente")
    @Expose
    private String nombreCliente;
    @SerializedName("idRepartidor")
    @Expose
    private Integer idRepartidor;
    @SerializedName("nombreRepartidor")
    @Expose
    private String nombreRepartidor;
    /**
     * A primitive double, so a missing key leaves 0.0, which cannot be told apart from a zero
     * price.
     */
    @SerializedName("precio")
    @Expose
    private double precio;
    /**
     * The field name cantidadItems maps to the lowercase key "cantidaditems"; only the key string
     * matters when decoding.
     */
    @SerializedName("cantidaditems")
    @Expose
    private int cantidadItems;
    /**
     * Neither phone field has a setter, so code can only read these after Gson fills them by
     * reflection.
     */
    @SerializedName("telefonoCliente")
    @Expose
    private String telefonoCliente;
    @SerializedName("telefonoRepartidor")
    @Expose
    private String telefonoRepartidor;
    @SerializedName("denominacionmonetaria")
    @Expose
    private String denominacionmonetaria;
    /**
     * The coupon and payment fields use capitalized names equal to their keys, and their setters
     * assign without this. because the lowercase parameters do not shadow them.
     */
    @SerializedName("CuponAplica")
    @Expose
    private int CuponAplica;
    @SerializedName("CuponCodigo")
    @Expose
    private String CuponCodigo;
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
        // Renaming the parameter to SolicitudPedidoTipoId would turn this into a self-assignment
        // of the parameter, leaving the field unchanged.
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



    public Integer getIdsolicitudpedidonotificacionempresa() {
        return idsolicitudpedidonotificacionempresa;
    }

    public void setIdsolicitudpedidonotificacionempresa(Integer idsolicitudpedidonotificacionempresa) {
        this.idsolicitudpedidonotificacionempresa = idsolicitudpedidonotificacionempresa;
    }

    /**
     * Returns this, e.g. new ENotificacionJSON().withIdsolicitudpedido(10).withEstado(1) fills two
     * fields in one expression.
     */
    public ENotificacionJSON withIdsolicitudpedidonotificacionempresa(Integer idsolicitudpedidonotificacionempresa) {
        this.idsolicitudpedidonotificacionempresa = idsolicitudpedidonotificacionempresa;
        return this;
    }

    public Integer getIdsolicitudpedido() {
        return idsolicitudpedido;
    }

    public void setIdsolicitudpedido(Integer idsolicitudpedido) {
        this.idsolicitudpedido = idsolicitudpedido;
    }

    public ENotificacionJSON withIdsolicitudpedido(Integer idsolicitudpedido) {
        this.idsolicitudpedido = idsolicitudpedido;
        return this;
    }

    public Integer getIdPedido() {
        return idPedido;
    }

    public void setIdPedido(Integer idPedido) {
        this.idPedido = idPedido;
    }

    public String getDenominacionmonetaria() {
        return denominacionmonetaria;
    }

    public void setDenominacionmonetaria(String denominacionmonetaria) {
        this.denominacionmonetaria = denominacionmonetaria;
    }

    /**
     * Although it sits after the currency accessors, it sets idPedido only.
     */
    public ENotificacionJSON withIdPedido(Integer idPedido) {
        this.idPedido = idPedido;
        return this;
    }

    /**
     * 
     * @return
     *     The numeroPedido
     */
    public String getNumeroPedido() {
        return numeroPedido;
    }

    /**
     * 
     * @param numeroPedido
     *     The numeroPedido
     */
    public void setNumeroPedido(String numeroPedido) {
        this.numeroPedido = numeroPedido;
    }

    public ENotificacionJSON withNumeroPedido(String numeroPedido) {
        this.numeroPedido = numeroPedido;
        return this;
    }

    /**
     * 
     * @return
     *     The idsucursal
     */
    public Integer getIdsucursal() {
        return idsucursal;
    }

    /**
     * 
     * @param idsucursal
     *     The idsucursal
     */
    public void setIdsucursal(Integer idsucursal) {
        this.idsucursal = idsucursal;
    }

    public ENotificacionJSON withIdsucursal(Integer idsucursal) {
        this.idsucursal = idsucursal;
        return this;
    }

    /**
     * 
     * @return
     *     The fechaocurrencia
     */
    public String getFechaocurrencia() {
        return fechaocurrencia;
    }

    /**
     * 
     * @param fechaocurrencia
     *     The fechaocurrencia
     */
    public void setFechaocurrencia(String fechaocurrencia) {
        this.fechaocurrencia = fechaocurrencia;
    }

    public ENotificacionJSON withFechaocurrencia(String fechaocurrencia) {
        this.fechaocurrencia = fechaocurrencia;
        return this;
    }

    /**
     * 
     * @return
     *     The estado
     */
    public Integer getEstado() {
        return estado;
    }

    /**
     * 
     * @param estado
     *     The estado
     */
    public void setEstado(Integer estado) {
        this.estado = estado;
    }

    public ENotificacionJSON withEstado(Integer estado) {
        this.estado = estado;
        return this;
    }

    /**
     * 
     * @return
     *     The idCliente
     */
    public Integer getIdCliente() {
        return idCliente;
    }

    /**
     * 
     * @param idCliente
     *     The idCliente
     */
    public void setIdCliente(Integer idCliente) {
        this.idCliente = idCliente;
    }

    public ENotificacionJSON withIdCliente(Integer idCliente) {
        this.idCliente = idCliente;
        return this;
    }

    /**
     * 
     * @return
     *     The nombreCliente
     */
    public String getNombreCliente() {
        return nombreCliente;
    }

    /**
     * 
     * @param nombreCliente
     *     The nombreCliente
     */
    public void setNombreCliente(String nombreCliente) {
        this.nombreCliente = nombreCliente;
    }

    public ENotificacionJSON withNombreCliente(String nombreCliente) {
        this.nombreCliente = nombreCliente;
        return this;
    }

    /**
     * 
     * @return
     *     The idRepartidor
     */
    public Integer getIdRepartidor() {
        return idRepartidor;
    }

    /**
     * 
     * @param idRepartidor
     *     The idRepartidor
     */
    public void setIdRepartidor(Integer idRepartidor) {
        this.idRepartidor = idRepartidor;
    }

    public ENotificacionJSON withIdRepartidor(Integer idRepartidor) {
        this.idRepartidor = idRepartidor;
        return this;
    }

    /**
     * 
     * @return
     *     The nombreRepartidor
     */
    public String getNombreRepartidor() {
        return nombreRepartidor;
    }

    /**
     * 
     * @param nombreRepartidor
     *     The nombreRepartidor
     */
    public void setNombreRepartidor(String nombreRepartidor) {
        this.nombreRepartidor = nombreRepartidor;
    }

    public ENotificacionJSON withNombreRepartidor(String nombreRepartidor) {
        this.nombreRepartidor = nombreRepartidor;
        return this;
    }

    /**
     * 
     * @return
     *     The precio
     */
    public double getPrecio() {
        return precio;
    }

    /**
     * 
     * @param precio
     *     The precio
     */
    public void setPrecio(double precio) {
        this.precio = precio;
    }

    /**
     * Same as setPrecio, returning this object so calls can be chained.
     */
    public ENotificacionJSON withPrecio(double precio) {
        this.precio = precio;
        return this;
    }

    /**
     * Returns null when the key was missing, since no setter or initializer gives the field
     * another value.
     */
    public String getTelefonoCliente() {
        return telefonoCliente;
    }

    public String getTelefonoRepartidor() {
        return telefonoRepartidor;
    }

    /**
     * Returns 0 when the key was missing, which looks the same as a real count of zero.
     */
    public int getCantidadItems() {
        return cantidadItems;
    }
}
