/*
 * Splits a payment result string of the form key={value};key={value} into a map, then returns the
 * resultStatus and result values. Either getter returns an empty string when its field is absent
 * or the input was null.
 */
package com.cz365.pay.alipay;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** 支付宝返回的结果：resultStatus={...};result={...};memo={...} */
public class PayResult {

    /**
     * The lazy value stops only at a closing brace followed by ;word={ or by the end of the input,
     * so in resultStatus={A};result={b}c} the result value is b}c.
     */
    private static final Pattern FIELD = Pattern.compile("(\\w+)=\\{(.*?)\\}(?=;\\w+=\\{|$)");

    private final Map<String, String> fields = new HashMap<String, String>();

    public PayResult(String rawResult) {
        if (rawResult == null)
            return;
        Matcher m = FIELD.matcher(rawResult);
        while (m.find()) {
            // A repeated key keeps its last value.
            fields.put(m.group(1), m.group(2));
        }
    }

    public String getResultStatus() {
        return fields.containsKey("resultStatus") ? fields.get("resultStatus") : "";
    }

    public String getResultInfo() {
        return fields.containsKey("result") ? fields.get("result") : "";
    }
}
