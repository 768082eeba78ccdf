/*
 * Generic wrapper that pairs a payload of any type T with a string value and a user id; there is
 * no constructor, so all three public fields start out null.
 */
package com.renrarel.yaigocomercio.retrofit;

public class ParametroApi<T> {

    public T DatoG;
    public String DatoStr;
    public Long UserId;

    public Long getUserId() {
        return UserId;
    }

    public void setUserId(Long userId) {
        UserId = userId;
    }

    public T getDatoG() {
        return DatoG;
    }

    public void setDatoG(T datoG) {
        DatoG = datoG;
    }

    public String getDatoStr() {
        return DatoStr;
    }

    public void setDatoStr(String datoStr) {
        this.DatoStr = datoStr;
    }

}
