package com.renrarel.yaigocomercio.adapter.PRODUCTOS;

/**
 * What a catalogue row shows of a product. Ids are kept as text; the enabled flag is the only
 * value changed after creation (by the enable switch).
 */
public class ProductoCatalogoModel {
    private String detalle;
    private String nombreProducto;
    /**
     * Kept as text as received; callers must parse it for a numeric id.
     */
    private String idProducto;
    private String idCategoria;
    private String urlFoto;
    private String referenciaPrecio;
    /**
     * The only field with a setter; the other values stay as built.
     */
    private boolean habilitado;

    public ProductoCatalogoModel(String detalle, String nombreProducto, String idProducto, String idCategoria,
                                 String urlFoto, String referenciaPrecio, boolean habilitado) {
        this.detalle = detalle;
        this.nombreProducto = nombreProducto;
        this.idProducto = idProducto;
        this.idCategoria = idCategoria;
        this.urlFoto = urlFoto;
        this.referenciaPrecio = referenciaPrecio;
        this.habilitado = habilitado;
    }

    public String getDetalle() {
        return detalle;
    }

    public String getNombreProducto() {
        return nombreProducto;
    }

    public String getIdProducto() {
        return idProducto;
    }

    public String getUrlFoto() {
        return urlFoto;
    }

    public String getReferenciaPrecio() {
        return referenciaPrecio;
    }

    public boolean isHabilitado() {
        return habilitado;
    }

    /**
     * Changes only this object; any request to the server is up to the caller.
     */
    public void setHabilitado(boolean habilitado) {
        this.habilitado = habilitado;
    }
}
