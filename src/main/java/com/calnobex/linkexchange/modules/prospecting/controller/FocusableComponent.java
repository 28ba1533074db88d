package com.calnobex.linkexchange.modules.prospecting.controller;

/**
 * Marks components whose mouse presses should not close the search methods dialog.
 */
public interface FocusableComponent  {
}
