package com.renrarel.yaigocomercio.dialog_alert;

/**
 * Interfas de verificacion de botos del dialog
 */
public interface RonaldAlertDialogListener {
    /**
     * Called before the dialog is dismissed.
     */
    void OnClick();
}
