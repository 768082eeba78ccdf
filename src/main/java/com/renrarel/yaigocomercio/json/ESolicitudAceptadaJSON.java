/*
 * Carries one accepted order request between JSON and Java through Gson, including coupon and
 * payment-method details, with each field bound by @SerializedName to the key shown. Most fields
 * have a getter, a void setter and a with... variant that sets the same field and returns this, so
 * several assignments can be chained in one expression. When parsing, Gson writes the fields
 * directly by reflection and bypasses the setters, so any conversion a setter does applies only to
 * values set from code.
 */
package com.renrarel.yaigocomercio.json;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ESolicitudAceptadaJSON {
    @SerializedName("idsolicitudpedido")
    @Expose
    private Integer idsolicitudpedido;

    @SerializedName("numeroPedido")
    @Expose
    private String numeroPedido;
    @SerializedName("fechaocurrencia")
    @Expose
    private String fechaocurrencia;
    @SerializedName("nombreCliente")
    @Expose
    private String nombreCliente;
    @SerializedName("telefonoCliente")
    @Expose
    private String telefonoCliente;
    @SerializedName("nombreRepartidor")
    @Expose
    private String nombreRepartidor;
    @SerializedName("telefonoRepartidor")
    @Expose
    private String telefonoRepartidor;

    /**
     * Stored as a double, but setPrecio and withPrecio both take an Integer. Prices assigned from
     * code are therefore whole numbers, while a parsed value such as 12.5 keeps its fraction.
     */
    @SerializedName("precio")
    @Expose
    private double precio;
    /**
     * Primitive int that stays 0 if the key is absent. It has a getter only, so it is set solely
     * by parsing.
     */
    @SerializedName("cantidaditems")
    @Expose
    private int cantidadItems;
    @SerializedName("estado")
    @Expose
    private Integer estado;

    /**
     * The currency denomination is a free-form string that its getter and setter pass through
     * unchanged.
     */
    @SerializedName("denominacionmonetaria")
    @Expose
    private String denominacionmonetaria;


    @SerializedName("idsolicitudpedidonotificacionempresa")
    @Expose
    private Integer idsolicitudpedidonotificacionempresa;

    @SerializedName("idsucursal")
    @Expose
    private Integer idsucursal;

    @SerializedName("idPedido")
    @Expose
    private Integer idPedido;


    @SerializedName("idRepartidor")
    @Expose
    private Integer idRepartidor;

    @SerializedName("idCliente")
    @Expose
    private Integer idCliente;

    /**
     * The coupon fields use capitalized JSON keys and capitalized field names. As primitives they
     * default to 0 or 0.0 when their keys are missing, while CuponCodigo defaults to null, so a
     * missing coupon cannot be told apart from one with id 0.
     */
    @SerializedName("CuponId")
    @Expose
    private int CuponId;

    @SerializedName("CuponDetalleId")
    @Expose
    private int CuponDetalleId;

    @SerializedName("CuponAplica")
    @Expose
    private int CuponAplica;

    @SerializedName("CuponDescuento")
    @Expose
    private double CuponDescuento;

    @SerializedName("CuponCodigo")
    @Expose
    private String CuponCodigo;


    @SerializedName("MetodoPagoId")
    @Expose
    private int MetodoPagoId;

    /**
     * The payment method id and name are set independently; nothing here keeps MetodoPagoId and
     * MetodoPagoNombre consistent with each other.
     */
    public int getMetodoPagoId() {
        return MetodoPagoId;
    }

    public void setMetodoPagoId(int metodoPagoId) {
        // The field and the parameter differ only in the case of their first letter, so this
        // unqualified assignment reaches the field without needing this.
        MetodoPagoId = metodoPagoId;
    }

    @SerializedName("MetodoPagoNombre")
    @Expose
    private String MetodoPagoNombre;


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


    /**
     * Primitive int, so a missing "SolicitudPedidoTipoId" key reads back as 0.
     */
    @SerializedName("SolicitudPedidoTipoId")
    @Expose
    private int SolicitudPedidoTipoId;

    public int getSolicitudPedidoTipoId() {
        return SolicitudPedidoTipoId;
    }

    public void setSolicitudPedidoTipoId(int solicitudPedidoTipoId) {
        SolicitudPedidoTipoId = solicitudPedidoTipoId;
    }

    public String getMetodoPagoNombre() {
        return MetodoPagoNombre;
    }

    public void setMetodoPagoNombre(String metodoPagoNombre) {
        MetodoPagoNombre = metodoPagoNombre;
    }

    public String getDenominacionmonetaria() {
        return denominacionmonetaria;
    }

    public void setDenominacionmonetaria(String denominacionmonetaria) {
        this.denominacionmonetaria = denominacionmonetaria;
    }

    /**
     * Each id has a getter, a setter and a with... method. The Integer type keeps null distinct
     * from 0, unlike the primitive coupon and payment fields.
     */
    public Integer getIdsolicitudpedidonotificacionempresa() {
        return idsolicitudpedidonotificacionempresa;
    }

    public void setIdsolicitudpedidonotificacionempresa(Integer idsolicitudpedidonotificacionempresa) {
        this.idsolicitudpedidonotificacionempresa = idsolicitudpedidonotificacionempresa;
    }

    /**
     * Fluent form of the setter above: it assigns the field and returns the same instance. For
     * example, new ESolicitudAceptadaJSON().withIdPedido(7).withEstado(1) sets both fields on one
     * object.
     */
    public ESolicitudAceptadaJSON withIdsolicitudpedidonotificacionempresa(Integer idsolicitudpedidonotificacionempresa) {
        this.idsolicitudpedidonotificacionempresa = idsolicitudpedidonotificacionempresa;
        return this;
    }

    public Integer getIdsolicitudpedido() {
        return idsolicitudpedido;
    }

    public void setIdsolicitudpedido(Integer idsolicitudpedido) {
        this.idsolicitudpedido = idsolicitudpedido;
    }

    public ESolicitudAceptadaJSON withIdsolicitudpedido(Integer idsolicitudpedido) {
        this.idsolicitudpedido = idsolicitudpedido;
        return this;
    }

    public Integer getIdPedido() {
        return idPedido;
    }

    public void setIdPedido(Integer idPedido) {
        this.idPedido = idPedido;
    }

    public ESolicitudAceptadaJSON withIdPedido(Integer idPedido) {
        this.idPedido = idPedido;
        return this;
    }

    public String getNumeroPedido() {
        return numeroPedido;
    }

    public void setNumeroPedido(String numeroPedido) {
        this.numeroPedido = numeroPedido;
    }

    public ESolicitudAceptadaJSON withNumeroPedido(String numeroPedido) {
        this.numeroPedido = numeroPedido;
        return this;
    }

    public Integer getIdsucursal() {
        return idsucursal;
    }

    public void setIdsucursal(Integer idsucursal) {
        this.idsucursal = idsucursal;
    }

    public ESolicitudAceptadaJSON withIdsucursal(Integer idsucursal) {
        this.idsucursal = idsucursal;
        return this;
    }

    public String getFechaocurrencia() {
        return fechaocurrencia;
    }

    public void setFechaocurrencia(String fechaocurrencia) {
        this.fechaocurrencia = fechaocurrencia;
    }

    public ESolicitudAceptadaJSON withFechaocurrencia(String fechaocurrencia) {
        this.fechaocurrencia = fechaocurrencia;
        return this;
    }

    public Integer getEstado() {
        return estado;
    }

    public void setEstado(Integer estado) {
        this.estado = estado;
    }

    public ESolicitudAceptadaJSON withEstado(Integer estado) {
        this.estado = estado;
        return this;
    }

    public Integer getIdCliente() {
        return idCliente;
    }

    public void setIdCliente(Integer idCliente) {
        this.idCliente = idCliente;
    }

    public ESolicitudAceptadaJSON withIdCliente(Integer idCliente) {
        this.idCliente = idCliente;
        return this;
    }

    /**
     * The client and courier name setters and with... methods store the value as given, with no
     * trimming or null check.
     */
    public String getNombreCliente() { return nombreCliente; }

    public void setNombreCliente( String nombreCliente) { this.nombreCliente = nombreCliente; }

    public ESolicitudAceptadaJSON withNombreCliente(String nombreCliente) {
        this.nombreCliente = nombreCliente;
        return this;
    }

    public Integer getIdRepartidor() { return idRepartidor; }

    public void setIdRepartidor(Integer idRepartidor) { this.idRepartidor = idRepartidor; }

    public ESolicitudAceptadaJSON withIdRepartidor(Integer idRepartidor) {
        this.idRepartidor = idRepartidor;
        return this;
    }

    public String getNombreRepartidor() { return nombreRepartidor; }

    public void setNombreRepartidor( String nombreRepartidor) { this.nombreRepartidor = nombreRepartidor; }

    public ESolicitudAceptadaJSON withNombreRepartidor(String nombreRepartidor) {
        this.nombreRepartidor = nombreRepartidor;
        return this;
    }

    public double getPrecio() {
        return precio;
    }

    /**
     * Unboxes the argument with intValue(), so a null Integer throws NullPointerException. The int
     * then widens to double, so setPrecio(15) stores 15.0.
     */
    public void setPrecio(Integer precio) {
        this.precio = precio.intValue();
    }

    public ESolicitudAceptadaJSON withPrecio(Integer precio) {
        // Does the same conversion as setPrecio and returns this for chaining. A null argument
        // throws before anything is assigned.
        this.precio = precio.intValue();
        return this;
    }

    /**
     * Read-only like the phone getters below. These values come only from parsed JSON, because no
     * setter exists for them.
     */
    public int getCantidadItems() {
        return cantidadItems;
    }

    public String getTelefonoCliente() { return telefonoCliente; }

    public String getTelefonoRepartidor() { return telefonoRepartidor; }

}
