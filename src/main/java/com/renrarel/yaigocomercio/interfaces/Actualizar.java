/*
 * Callback contract with one method that asks the implementer to refresh.
 */
package com.renrarel.yaigocomercio.interfaces;

public interface Actualizar {
    void actualizar();
}
