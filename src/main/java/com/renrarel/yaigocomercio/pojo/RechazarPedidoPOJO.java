/*
 * Request body for YaigoService.rechazarPedido that carries the order-request id, the id of the
 * chosen rejection reason and a free-text string.
 */
package com.renrarel.yaigocomercio.pojo;

public class RechazarPedidoPOJO {
    public int idsolicitudpedido;
    public int motivorechazoid;
    /**
     * The reason text is the only reference-typed field, so unlike the two int ids it can be null
     * when the constructor is given null.
     */
    public String motivorechazotro;

    public RechazarPedidoPOJO(int idsolicitudpedido, int motivorechazoid, String motivorechazotro) {
        this.idsolicitudpedido = idsolicitudpedido;
        this.motivorechazoid = motivorechazoid;
        this.motivorechazotro = motivorechazotro;
    }

    public int getIdsolicitudpedido() {
        return idsolicitudpedido;
    }

    public void setIdsolicitudpedido(int idsolicitudpedido) {
        this.idsolicitudpedido = idsolicitudpedido;
    }

    public int getMotivorechazoid() {
        return motivorechazoid;
    }

    public void setMotivorechazoid(int motivorechazoid) {
        this.motivorechazoid = motivorechazoid;
    }

    public String getMotivorechazotro() {
        return motivorechazotro;
    }

    public void setMotivorechazotro(String motivorechazotro) {
        this.motivorechazotro = motivorechazotro;
    }
}
