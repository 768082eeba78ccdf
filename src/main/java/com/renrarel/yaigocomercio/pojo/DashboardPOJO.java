/*
 * Request body carrying the branch id and the company id, both fixed when it is built.
 */
package com.renrarel.yaigocomercio.pojo;

public class DashboardPOJO {
    public int idSucursal;
    public int idEmpresa;

    public DashboardPOJO(int idSucursal, int idEmpresa) {
        this.idSucursal = idSucursal;
        this.idEmpresa = idEmpresa;
    }
}
