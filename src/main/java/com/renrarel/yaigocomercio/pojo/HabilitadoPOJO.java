/*
 * Request body for YaigoService.habilitarProducto that pairs a product and a branch with an int
 * habilitado value. The idsucursal field can be set only through the constructor, because no
 * getter or setter exists for it.
 */
package com.renrarel.yaigocomercio.pojo;

public class HabilitadoPOJO {
    int habilitado;
    int idproducto;
    int idsucursal;

    public HabilitadoPOJO(int habilitado, int idproducto, int idsucursal) {
        this.habilitado = habilitado;
        this.idproducto = idproducto;
        this.idsucursal = idsucursal;
    }

    public int getHabilitado() {
        return habilitado;
    }

    public void setHabilitado(int habilitado) {
        this.habilitado = habilitado;
    }

    public int getIdproducto() {
        return idproducto;
    }

    public void setIdproducto(int idproducto) {
        this.idproducto = idproducto;
    }
}
