/*
 * Base list entry whose getType gives the adapter's view type.
 */
package com.renrarel.yaigocomercio.adapter.PRODUCTOS;

public abstract class ListItem {
    public static final int TYPE_EMPRESA = 0;
    public static final int TYPE_PRODUCT = 1;

    abstract public int getType();
}
