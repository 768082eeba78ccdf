package com.renrarel.yaigocomercio.json;

/**
 * Reply of the shop-wide delivery time change; the app reads no field of it.
 */
public class ESolicitudEmpresaCambioTiempoJSON {
}
