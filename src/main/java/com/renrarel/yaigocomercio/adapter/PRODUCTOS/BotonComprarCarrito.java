/*
 * Callback taking a list position; the implementation in AProductos flags that position in
 * listcargar.
 */
package com.renrarel.yaigocomercio.adapter.PRODUCTOS;

public interface BotonComprarCarrito {
    void activarBotonCompra(int position);
}
