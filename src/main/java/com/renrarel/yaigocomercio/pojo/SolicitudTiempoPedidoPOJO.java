/*
 * Request body for YaigoService.solicitudPedido and the per-order twin of
 * SolicitudTiempoEmpresaPojo. It names an order request instead of a branch and carries the same
 * tiempoF and tiempoS pair, all as nullable Integers.
 */
package com.renrarel.yaigocomercio.pojo;

public class SolicitudTiempoPedidoPOJO {

    private Integer solicitudId;
    private Integer tiempoF;
    private Integer tiempoS;

    public SolicitudTiempoPedidoPOJO(Integer solicitudId, Integer tiempoF, Integer tiempoS) {
        this.solicitudId = solicitudId;
        this.tiempoF = tiempoF;
        this.tiempoS = tiempoS;
    }

    public Integer getSolicitudId() {
        return solicitudId;
    }

    public void setSolicitudId(Integer solicitudId) {
        this.solicitudId = solicitudId;
    }

    public Integer getTiempoF() {
        return tiempoF;
    }

    public void setTiempoF(Integer tiempoF) {
        this.tiempoF = tiempoF;
    }

    public Integer getTiempoS() {
        return tiempoS;
    }

    public void setTiempoS(Integer tiempoS) {
        this.tiempoS = tiempoS;
    }
}
