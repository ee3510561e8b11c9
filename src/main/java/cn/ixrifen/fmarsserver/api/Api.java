/*
 * Holds the server base address and the store home page URL that the WebView loads.
 */
package cn.ixrifen.fmarsserver.api;

public class Api {
    private static final String URL_SERVER = "https://app.example";
    public static final String URL_HOME = URL_SERVER + "/store/store.html";
}
