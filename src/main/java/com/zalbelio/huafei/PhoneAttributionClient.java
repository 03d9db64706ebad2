/*
 * Looks up the province, city and carrier for a phone number with an HTTP GET to a JSON service
 * and returns them as full, normalized Chinese names. lookup builds the URL, checks the status and
 * reads the body through readAll, then hands it to parse. parse requires code 0 and a data object,
 * then calls normalizeProvince before normalizeCity, because the city fallback depends on the
 * already-normalized province. Network errors, bad statuses, malformed JSON and incomplete results
 * all surface as IOException.
 */
package com.zalbelio.huafei;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

import org.json.JSONException;
import org.json.JSONObject;

final class PhoneAttributionClient {
    /**
     * The service's base address can be pointed elsewhere, e.g. at a local stand-in, with this
     * system property; it is read at each lookup.
     */
    static final String BASE_URL_PROPERTY = "huafei.attribution.url";
    private static final String DEFAULT_BASE_URL = "https://cx.shouji.360.cn";
    private static final String LOOKUP_PATH = "/phonearea.php?number=";

    private PhoneAttributionClient() {
    }

    static Result lookup(String phone) throws IOException {
        HttpURLConnection connection = null;
        try {
            // String.valueOf sends a null phone as the text "null" instead of throwing, and UTF-8
            // URL-encoding keeps characters such as plus signs or spaces intact in the query
            // string.
            URL url = new URL(System.getProperty(BASE_URL_PROPERTY, DEFAULT_BASE_URL) + LOOKUP_PATH
                    + URLEncoder.encode(String.valueOf(phone), "UTF-8"));
            connection = (HttpURLConnection) url.openConnection();
            connection.setRequestMethod("GET");
            // Connecting and reading each wait at most 8 seconds, so a slow service can hold one
            // call for about 16 seconds.
            connection.setConnectTimeout(8_000);
            connection.setReadTimeout(8_000);
            connection.setUseCaches(false);

            int code = connection.getResponseCode();
            // Only 2xx statuses go on to parsing; for example, a 404 throws with the code appended
            // to the message.
            if (code < 200 || code >= 300) {
                throw new IOException("归属地服务不可用：" + code);
            }
            return parse(phone, readAll(connection.getInputStream()));
        } finally {
            // Runs after success and after every exception, so the connection is released either
            // way.
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    private static Result parse(String phone, String body) throws IOException {
        try {
            JSONObject root = new JSONObject(body);
            // A missing code defaults to -1, so a body without one is rejected like any non-zero
            // code.
            int code = root.optInt("code", -1);
            if (code != 0) {
                throw new IOException("归属地服务返回异常。");
            }
            JSONObject data = root.optJSONObject("data");
            if (data == null) {
                throw new IOException("归属地数据为空。");
            }
            // The province is normalized first because normalizeCity compares it against the four
            // full municipality names.
            String province = normalizeProvince(data.optString("province"));
            String city = normalizeCity(province, data.optString("city"));
            String operator = normalizeOperator(data.optString("sp"));
            // The city is not checked because normalizeCity never returns empty; it falls back to
            // the province or "--".
            if (province.isEmpty() || operator.isEmpty()) {
                throw new IOException("归属地结果不完整。");
            }
            return new Result(phone, province, city, operator);
        } catch (JSONException e) {
            throw new IOException("归属地数据解析失败。", e);
        }
    }

    private static String normalizeProvince(String province) {
        if (province == null || province.isBlank()) {
            return "";
        }
        switch (province) {
            case "北京":
            case "北京市":
                return "北京市";
            case "上海":
            case "上海市":
                return "上海市";
            case "重庆":
            case "重庆市":
                return "重庆市";
            case "天津":
            case "天津市":
                return "天津市";
            case "内蒙古":
                return "内蒙古自治区";
            case "广西":
                return "广西壮族自治区";
            case "西藏":
                return "西藏自治区";
            case "宁夏":
                return "宁夏回族自治区";
            case "新疆":
                return "新疆维吾尔自治区";
            default:
                // Any other name keeps its 省 or 自治区 ending or gains 省, so 广东 becomes 广东省.
                return province.endsWith("省") || province.endsWith("自治区") ? province : province + "省";
        }
    }

    private static String normalizeCity(String province, String city) {
        if (city == null || city.isBlank()) {
            // Municipalities have no separate city; use the province name
            return "北京市".equals(province) || "上海市".equals(province)
                    || "天津市".equals(province) || "重庆市".equals(province)
                    ? province
                    : "--";
        }
        // Names ending in 市, 地区 or 州 are kept, for example 延边州, and anything else gains 市, so 深圳
        // becomes 深圳市.
        if (city.endsWith("市") || city.endsWith("地区") || city.endsWith("州")) {
            return city;
        }
        return city + "市";
    }

    private static String normalizeOperator(String operator) {
        if (operator == null || operator.isBlank()) {
            return "";
        }
        switch (operator) {
            case "电信":
            case "中国电信":
                return "中国电信";
            case "移动":
            case "中国移动":
                return "中国移动";
            case "联通":
            case "中国联通":
                return "中国联通";
            default:
                // Unknown carrier names pass through unchanged, so parse only rejects a blank sp.
                return operator;
        }
    }

    private static String readAll(InputStream inputStream) throws IOException {
        StringBuilder builder = new StringBuilder();
        try (BufferedReader reader = new BufferedReader(
                new InputStreamReader(inputStream, StandardCharsets.UTF_8))) {
            String line;
            while ((line = reader.readLine()) != null) {
                // readLine strips line breaks, so a multi-line body is joined into one string
                // without separators.
                builder.append(line);
            }
        }
        return builder.toString();
    }

    /**
     * Holds the result of one lookup in final fields. city is never empty but is "--" when the
     * service gave no city outside the four municipalities.
     */
    static final class Result {
        final String phone;
        final String province;
        final String city;
        final String operator;

        Result(String phone, String province, String city, String operator) {
            this.phone = phone;
            this.province = province;
            this.city = city;
            this.operator = operator;
        }
    }
}
