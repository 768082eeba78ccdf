/*
 * Order-detail row type contract using the constants 101, 102 and 103.
 */
package com.renrarel.yaigocomercio.interfaces;

public interface PedidoDetalle {
    int getType();
    int TYPE_PRODUCTO = 101;
    int TYPE_EXTRA = 102;
    int TYPE_OBSERVACIONES = 103;
}
