package com.renrarel.yaigocomercio.pojo;

import com.renrarel.yaigocomercio.interfaces.PedidoDetalle;

/**
 * Instructions row of an order detail list, built by the adapters from the product name.
 */
public class Observaciones implements PedidoDetalle {
    /**
     * Shown as is on its own row below the product and its extras.
     */
    private String texto;

    public Observaciones(String texto) {
        this.texto = texto;
    }

    public String getTexto() {
        return texto;
    }

    public void setTexto(String texto) {
        this.texto = texto;
    }

    @Override
    public int getType() {
        // Lets the detail adapters pick the instructions layout for this row.
        return TYPE_OBSERVACIONES;
    }
}
