package com.renrarel.yaigocomercio.pojo;

/**
 * Request body: the public field names are the JSON keys, so renaming one changes the request.
 */
public class SolicitudAceptadaPOJO {
    //Model pedidos aceptados body: sucursal y numero de pagina (0 = primera)
    public int idSucursal;
    public int contador;

    public SolicitudAceptadaPOJO(int idSucursal, int contador) {
        this.idSucursal = idSucursal;
        this.contador = contador;
    }
}
