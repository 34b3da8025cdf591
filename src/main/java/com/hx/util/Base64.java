package com.hx.util;

/**
 * Base64 of byte arrays; java.util.Base64 does the work. decode skips characters outside the
 * alphabet, such as line breaks.
 */
public class Base64
{
    public static byte[] encode(byte[] data)
    {
        return java.util.Base64.getEncoder().encode(data);
    }

    public static byte[] decode(byte[] data)
    {
        return java.util.Base64.getMimeDecoder().decode(data);
    }
}
