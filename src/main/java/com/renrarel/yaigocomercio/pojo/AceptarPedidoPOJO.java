/*
 * Request body that carries one order-request id; YaigoService sends it to accept an order and
 * also to check button states.
 */
package com.renrarel.yaigocomercio.pojo;

public class AceptarPedidoPOJO {
    public int idsolicitudpedido;

    public AceptarPedidoPOJO(int idsolicitudpedido) {
        this.idsolicitudpedido = idsolicitudpedido;
    }

    public int getIdsolicitudpedido() {
        return idsolicitudpedido;
    }

    public void setIdsolicitudpedido(int idsolicitudpedido) {
        this.idsolicitudpedido = idsolicitudpedido;
    }
}
