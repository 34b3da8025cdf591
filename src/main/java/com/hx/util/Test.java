/*
 * Runs a fixed string through Base64.decode, then Base64.encode, and prints the re-encoded text.
 */
package com.hx.util;

public class Test
{
  public static void main(String[] args)
  {
    String ss ="321321321321dsafsafdsadsads";
    byte[] bb = Base64.decode(ss.getBytes());
    byte[] hh = Base64.encode(bb);
    System.out.println(new String(hh));
  }

}
