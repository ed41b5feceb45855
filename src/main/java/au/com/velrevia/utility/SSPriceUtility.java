/*
 * Formats a price, dropping the decimal part when the value is whole: 5.0 gives "5", and 5.25
 * gives "5.25".
 */
package au.com.velrevia.utility;

public class SSPriceUtility {
    public static String noZero(double price) {
        if(price == (long) price)
            return String.format("%d",(long)price);
        else
            return String.format("%s",price);
    }
}
