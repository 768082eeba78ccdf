/*
 * Request body holding only the branch id, fixed when it is built.
 */
package com.renrarel.yaigocomercio.pojo;

public class IdComercioPOJO {
    public int idSucursal;

    public IdComercioPOJO(int idSucursal) {
        this.idSucursal = idSucursal;
    }
}
