/*
 * Holds one order record read from JSON by Gson: each field is bound to a JSON key by
 * @SerializedName and marked with @Expose. The class has no constructor or setters, so values
 * arrive only through Gson's reflective field writes. Callers read a subset of the fields through
 * plain getters that return the stored value unchanged.
 */
package com.renrarel.yaigocomercio.json;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class EPedidoJSON {
    /**
     * Boxed Integer ids and state stay null when their key is missing from the JSON, unlike the
     * primitive price and item count below.
     */
    @SerializedName("idsolicitudpedido")
    @Expose
    private Integer idsolicitudpedido;

    @SerializedName("numeroPedido")
    @Expose
    private String numeroPedido;
    /**
     * Dates are kept as the raw strings that were sent; no parsing or format check happens in this
     * class.
     */
    @SerializedName("fechaocurrencia")
    @Expose
    private String fechaocurrencia;
    @SerializedName("fechaedicion")
    @Expose
    private String fechaedicion;
    @SerializedName("fechacreacion")
    @Expose
    private String fechacreacion;
    @SerializedName("fechaaceptacion")
    @Expose
    private String fechaaceptacion;
    @SerializedName("fecharechazo")
    @Expose
    private String fecharechazo;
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
     * Primitive double, so a missing or null "precio" key leaves it at 0.0, and a caller cannot
     * tell an absent price from a zero price.
     */
    @SerializedName("precio")
    @Expose
    private double precio;
    /**
     * The JSON key is the all-lowercase "cantidaditems" while the field is camel case. Renaming
     * either side without the other breaks the binding and leaves the count at 0.
     */
    @SerializedName("cantidaditems")
    @Expose
    private int cantidadItems;
    @SerializedName("estado")
    @Expose
    private Integer estado;

    @SerializedName("nRubro")
    @Expose
    private String nRubro;

    @SerializedName("imgRubro")
    @Expose
    private String imgRubro;
    

    @SerializedName("denominacionmonetaria")
    @Expose
    private String denominacionmonetaria;

    public String getDenominacionmonetaria() {
        return denominacionmonetaria;
    }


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

    @SerializedName("idRubro")
    @Expose
    private Integer idRubro;

    @SerializedName("motivorechazoid")
    @Expose
    private Integer motivorechazoid;

    @SerializedName("motivorechazotro")
    @Expose
    private String motivorechazotro;

    public Integer getIdsolicitudpedido() {
        return idsolicitudpedido;
    }

    public String getNumeroPedido() {
        return numeroPedido;
    }

    public String getFechaocurrencia() {
        return fechaocurrencia;
    }

    public String getNombreCliente() { return nombreCliente; }

    public String getTelefonoCliente() { return telefonoCliente; }

    public String getNombreRepartidor() { return nombreRepartidor; }

    public String getTelefonoRepartidor() { return telefonoRepartidor; }

    public double getPrecio() {
        return precio;
    }

    public int getCantidadItems() {
        return cantidadItems;
    }

    public Integer getEstado() {
        return estado;
    }

}
