/*
 * Supplies the body text of a mail through a single getter.
 */
package com.calnobex.linkexchange.modules.mail.data.providers;

public abstract interface BodyProvider
{
  public abstract String getBody();
}
