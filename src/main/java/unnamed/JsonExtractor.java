package unnamed;

/**
 * JSON 抽取器
 */
public final class JsonExtractor {

    /**
     * 去除 JSON 数据中无关的前缀和尾缀。
     *
     * <p>抽取到的JSON数据首尾必须为大括号；如果 data 里的大括号缺失任意一个，则返回原数据。
     *
     * @return 抽取到的 JSON 数据
     */
    public static String extractBraces(String data) {
        // Data that already starts with "{" is returned as is, even with trailing text.
        if (!data.startsWith("{")) {
            int start = data.indexOf("{");
            int end;
            // Takes the first "{" through the last "}". Example: "cb({\"a\":1});" gives {"a":1}.
            if (start != -1 && (end = data.lastIndexOf("}")) != -1) {
                // 第三个参数是 endIndex，所截取的字串不包括最后一个字符，
                // 所以 end 要加 1。
                return data.substring(start, end + 1);
            }
        }
        return data;
    }
}
