/*
 * Request body with one order-request id, sent through YaigoService.entregadoAlConductor; the
 * public field and its getter and setter all touch the same value.
 */
package com.renrarel.yaigocomercio.pojo;

public class EntregadoPOJO {
    public int idsolicitudpedido;

    public EntregadoPOJO(int idsolicitudpedido) {
        this.idsolicitudpedido = idsolicitudpedido;
    }

    public int getIdsolicitudpedido() {
        return idsolicitudpedido;
    }

    public void setIdsolicitudpedido(int idsolicitudpedido) {
        this.idsolicitudpedido = idsolicitudpedido;
    }
}
