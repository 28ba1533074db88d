package com.calnobex.factors;

/**
 * Settings handed to factor analysis (which engines and sources it may ask).
 */
public interface IFactorSettings {
}
