package com.renrarel.yaigocomercio.pojo;

public class LoginPOJO {
    //Model login body: correo (mail) y contrasenha del usuario
    private String mail;
    /**
     * Gson reads the private fields directly, so the keys are mail and contrasenha whatever the
     * setters are named.
     */
    private String contrasenha;

    public LoginPOJO() {
    }

    public void setmail(String mail) {
        this.mail = mail;
    }

    public void setContrasenha(String contrasenha) {
        this.contrasenha = contrasenha;
    }
}
