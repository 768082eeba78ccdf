package com.renrarel.yaigocomercio.pojo;

/**
 * Body of sucursal/abrircerrar. The fields are private with no getters, so serialization reads
 * them directly.
 */
public class AbrirSucursalPOJO {
    //Model abrir sucursal body
    //sucursal id, estado (abierto o cerrado)
    private int idSucursal;
    private boolean abierto;

    public AbrirSucursalPOJO(int idSucursal, boolean abierto) {
        this.idSucursal = idSucursal;
        this.abierto = abierto;
    }
}
