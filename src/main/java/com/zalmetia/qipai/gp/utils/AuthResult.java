/*
 * Parses an authorization callback map into three values: resultStatus as given, and result_code
 * and auth_code picked from the ampersand-joined result string. Any missing input leaves the
 * matching fields null.
 */
package com.zalmetia.qipai.gp.utils;

import java.util.Map;

/**
 * 支付宝授权结果: resultStatus, result, memo; result中为"k=v&k=v"形式的result_code和auth_code
 */
public class AuthResult {
    private String resultStatus;
    private String resultCode;
    private String authCode;

    /**
     * A null map or a missing result entry returns early, leaving the unset fields null.
     */
    public AuthResult(Map<String, String> rawResult, boolean removeBrackets) {
        if (rawResult == null) {
            return;
        }
        resultStatus = rawResult.get("resultStatus");
        String result = rawResult.get("result");
        if (result == null) {
            return;
        }
        for (String pair : result.split("&")) {
            // Pairs without '=' are skipped; the split is at the first '=', so a value may itself
            // contain '='.
            int i = pair.indexOf('=');
            if (i < 0) {
                continue;
            }
            String key = pair.substring(0, i);
            String value = pair.substring(i + 1);
            if (removeBrackets) {
                value = removeBrackets(value);
            }
            // Other keys are ignored, and a repeated key keeps its last value.
            if ("result_code".equals(key)) {
                resultCode = value;
            } else if ("auth_code".equals(key)) {
                authCode = value;
            }
        }
    }

    //去掉值两端的"{"和"}"
    private String removeBrackets(String str) {
        if (str.startsWith("{")) {
            str = str.substring(1);
        }
        if (str.endsWith("}")) {
            str = str.substring(0, str.length() - 1);
        }
        return str;
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResultCode() {
        return resultCode;
    }

    public String getAuthCode() {
        return authCode;
    }
}
