package com.dallanex.mcharge;

public class OrderIdGenerator
{
  /**
   * "A" plus the current epoch milliseconds. Two calls in the same millisecond return the same id.
   */
  public static String generateOrderId()
  {
    String str1 = "A";
    String str2 = String.valueOf(System.currentTimeMillis());
    return str1 + str2;
  }
}
