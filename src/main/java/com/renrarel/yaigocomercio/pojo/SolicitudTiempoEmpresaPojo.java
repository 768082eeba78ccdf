/*
 * Request body for YaigoService.solicitudEmpresa with a branch id and two time values, tiempoF and
 * tiempoS. The fields are boxed Integers, so any of them can be null, unlike the plain int ids in
 * the order request bodies.
 */
package com.renrarel.yaigocomercio.pojo;

public class SolicitudTiempoEmpresaPojo {
    private Integer sucursalId;
    private Integer tiempoF;
    private Integer tiempoS;

    public SolicitudTiempoEmpresaPojo(Integer sucursalId, Integer tiempoF, Integer tiempoS) {
        this.sucursalId = sucursalId;
        this.tiempoF = tiempoF;
        this.tiempoS = tiempoS;
    }

    public Integer getSucursalId() {
        return sucursalId;
    }

    public void setSucursalId(Integer sucursalId) {
        this.sucursalId = sucursalId;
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
