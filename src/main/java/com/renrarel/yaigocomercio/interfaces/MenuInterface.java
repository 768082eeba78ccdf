/*
 * Callback contract for turning GPS on or off and ending the session.
 */
package com.renrarel.yaigocomercio.interfaces;

public interface MenuInterface {
    void activarGps();
    void desacticarGps();
    void cerrarSesionn();
}
