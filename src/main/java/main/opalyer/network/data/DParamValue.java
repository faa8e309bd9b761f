/*
 * Splits once, in the constructor; afterwards the value is only readable through getValues.
 */
package main.opalyer.network.data;

//express 中的一对 param=values
public class DParamValue {
    public String param;
    private String values;

    public DParamValue(String pair) {
        // Splitting at the first = keeps later ones in the value: a=b=c gives a and b=c, and a
        // bare a gives an empty value.
        int index = pair.indexOf('=');
        if (index < 0) {
            param = pair;
            values = "";
        } else {
            param = pair.substring(0, index);
            values = pair.substring(index + 1);
        }
    }

    public String getValues() {
        return values;
    }
}
