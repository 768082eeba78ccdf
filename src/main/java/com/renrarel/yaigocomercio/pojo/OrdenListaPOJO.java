/*
 * Request body with one order-request id, sent by YaigoService.ordenLista; the value can be set
 * through the public field or the setter.
 */
package com.renrarel.yaigocomercio.pojo;

public class OrdenListaPOJO {
    public int idsolicitudpedido;

    public OrdenListaPOJO(int idsolicitudpedido) {
        this.idsolicitudpedido = idsolicitudpedido;
    }

    public int getIdsolicitudpedido() {
        return idsolicitudpedido;
    }

    public void setIdsolicitudpedido(int idsolicitudpedido) {
        this.idsolicitudpedido = idsolicitudpedido;
    }
}
