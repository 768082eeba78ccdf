/*
 * Request body that holds the order-request id for YaigoService.detallePedido.
 */
package com.renrarel.yaigocomercio.pojo;

public class DetallePedidoPOJO {
    public int idSolicitudPedido;

    public DetallePedidoPOJO(int idSolicitudPedido) {
        this.idSolicitudPedido = idSolicitudPedido;
    }
}
