package com.renrarel.yaigocomercio.dialog_alert;

/***
 * Clase tipo enum que guarda todos los tipos de animaciones defenidas para el DialogAlert
 */
public enum  Animacion {
    /**
     * Only null versus non-null matters here: every named value picks the same slide style, and
     * null picks the default theme.
     */
    POP,
    SIDE,
    SLIDE,
}
