package base.common.util;

import java.io.UnsupportedEncodingException;

/**
 * 字符串工具类。
 */
public final class StringUtils {

    private StringUtils() {
    }

    /**
     * 把按 ISO-8859-1 读入的字符串（如 Properties 文件中的中文）转换为 GBK 字符串。
     * @param str 为 null 时返回 null
     */
    public static String changeISOtoGBK(String str) {
        if (str == null)
            return null;
        try {
            return new String(str.getBytes("ISO-8859-1"), "GBK");
        } catch (UnsupportedEncodingException e) {
            return str;
        }
    }
}
