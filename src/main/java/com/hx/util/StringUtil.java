package com.hx.util;

/**
 * String helpers of the com.hx classes; the work is done by base.task.util.StringUtil.
 */
public class StringUtil
{
    /**
     * Replaces every occurrence of oldStr in text by newStr, literally.
     */
    public static String replace(String text, String oldStr, String newStr)
    {
        return base.task.util.StringUtil.replace(text, oldStr, newStr);
    }
}
