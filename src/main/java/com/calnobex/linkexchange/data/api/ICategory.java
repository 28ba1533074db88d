/*
 * Exposes a category's full name through an interface, without its class.
 */
package com.calnobex.linkexchange.data.api;

public interface ICategory {
    String getFullName();
}
