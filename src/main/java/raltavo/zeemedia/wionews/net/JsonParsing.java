/*
 * Offers a static homeJson method that accepts a raw JSON string.
 */
package raltavo.zeemedia.wionews.net;

public class JsonParsing {

    public static void homeJson(final String strJson){
    }

}
