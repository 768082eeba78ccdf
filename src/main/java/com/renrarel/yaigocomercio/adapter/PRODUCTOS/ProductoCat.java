/*
 * List entry of type TYPE_PRODUCT pairing a catalog model with a product record. getProducto
 * returns the model, which AProductos reads for name, price, photo, id and enabled flag;
 * getProductodetalle returns the record.
 */
package com.renrarel.yaigocomercio.adapter.PRODUCTOS;

import com.renrarel.yaigocomercio.json.EProductosJSON;

public class ProductoCat extends ListItem {

    private ProductoCatalogoModel modelo;
    private EProductosJSON.Producto producto;

    public ProductoCat(ProductoCatalogoModel modelo, EProductosJSON.Producto producto) {
        this.modelo = modelo;
        this.producto = producto;
    }
    public ProductoCatalogoModel getProducto() {
        return modelo;
    }
    public EProductosJSON.Producto getProductodetalle() {
        return producto;
    }

    @Override
    public int getType() {
        return TYPE_PRODUCT;
    }
}
