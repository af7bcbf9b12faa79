/*
 * Ids are "A" plus the current time in milliseconds, so two calls in the same millisecond give the
 * same id.
 */
package com.dallanex.mcharge;

public class OrderIdGenerator
{
  public static String generateOrderId()
  {
    return "A" + String.valueOf(System.currentTimeMillis());
  }
}
