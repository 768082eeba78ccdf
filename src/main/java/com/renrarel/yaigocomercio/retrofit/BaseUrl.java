/*
 * Static URL settings shared across the app: the API root, a second copy of it and a root for
 * resources. setBaseUrl replaces baseUrl, and later getBaseUrl calls return the new value.
 */
package com.renrarel.yaigocomercio.retrofit;

public class BaseUrl {

    public static String baseUrl = "https://www.tienda.example" + ":90/yaigo/service/api/";
    public static String baseUrlJS = "https://www.tienda.example" + ":90/yaigo/service/api/";
    public static String URL_ARCHIVOS = "https://www.tienda.example" + "/recurso/";

    public static String getBaseUrl() {
        return baseUrl;
    }

    public static void setBaseUrl(String url) {
        baseUrl = url;
    }
}
