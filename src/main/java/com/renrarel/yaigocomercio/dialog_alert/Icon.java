package com.renrarel.yaigocomercio.dialog_alert;

/**
 * Clase Enum con las property de Visibility
 */
public enum Icon {
    /**
     * Only Visible shows the icon; Gone and null both hide it.
     */
    Visible,
    Gone,
}
