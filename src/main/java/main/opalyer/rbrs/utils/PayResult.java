/*
 * Picks resultStatus and result out of a semicolon-separated pay answer; any other part, such as
 * memo, is ignored.
 */
package main.opalyer.rbrs.utils;

//支付宝返回的结果: resultStatus={9000};memo={...};result={...}
public class PayResult {
    private String resultStatus = "";
    private String result = "";

    public PayResult(String rawResult) {
        // Null or empty input leaves both fields as empty strings.
        if (StringUtils.isEmpty(rawResult)) {
            return;
        }
        for (String resultParam : rawResult.split(";")) {
            if (resultParam.startsWith("resultStatus={")) {
                resultStatus = getValue(resultParam);
            } else if (resultParam.startsWith("result={")) {
                result = getValue(resultParam);
            }
        }
    }

    private String getValue(String content) {
        // Takes the text between the first ={ and the last }: resultStatus={9000} gives 9000, and
        // a part lacking } gives an empty string.
        int start = content.indexOf("={") + 2;
        int end = content.lastIndexOf("}");
        return end < start ? "" : content.substring(start, end);
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }
}
