/*
 * Defines the localization keys for the scan module's menu entries, dropdown items and anchor text
 * and URL labels, each one a ScanStringKey that looks up its text in a single shared bundle
 * storage. The static block rebuilds the key strings from two packed strings into a fifteen-slot
 * array, creates the storage from one of them and then the public constants from the rest. Because
 * the constructor reads the static storage, that storage is assigned before any constant is built.
 * The class also holds a static array of template keys that other classes read and replace.
 */
package com.calnobex.linkexchange.modules.scan.util;

import com.calnobex.commons.localization.stringkey.PartialApplicationStringKey;
import com.calnobex.commons.localization.stringkey.StringKey;
import com.calnobex.commons.localization.stringkey.StringKeyStorage;
import com.calnobex.commons.localization.util.BundleStorage;
import com.calnobex.linkexchange.modules.template.util.LinkAssistantTemplateStringKey;

public class ScanStringKey extends PartialApplicationStringKey
{
  /**
   * Bundle storage shared by every ScanStringKey and passed to the superclass by the constructor;
   * it is null until the static block assigns it.
   */
  private static final StringKeyStorage storage;
  public static final StringKey MENU_EDIT_SCAN_SELECTED;
  public static final StringKey MENU_EDIT_SCAN_INTABLE;
  public static final StringKey MENU_EDIT_SCAN_INPROJECT;
  public static final StringKey SCAN_DROPDOWN_SELECTED;
  public static final StringKey SCAN_DROPDOWN_TABLE;
  public static final StringKey SCAN_DROPDOWN_PROJECT;
  public static final StringKey ANCHOR_TEXT_LABEL;
  public static final StringKey ANCHOR_TEXT;
  public static final StringKey ANCHOR_URL_LABEL;
  public static final StringKey ANCHOR_URL;
  public static final StringKey ASSIGNED_ANCHOR_TEXT_LABEL;
  public static final StringKey ASSIGNED_ANCHOR_TEXT;
  public static final StringKey ASSIGNED_ANCHOR_URL_LABEL;
  public static final StringKey ASSIGNED_ANCHOR_URL;
  private static LinkAssistantTemplateStringKey[] templateKeys;

  static
  {
    // Holds the rebuilt strings in the order they are read; more than fifteen segments in total
    // would overflow this array.
    String[] keys = new String[15];
    int count = 0;
    String packed = "";
    int packedLength = packed.length();
    setTemplateKeys(null);
    // Sets the first string's first segment length, its per-string XOR base and a start position
    // of -1, so the increment at the top of the loop lands on index 0.
    int segmentLength = 27;
    int position = -1;
    int xorKey = 95;
    boolean lastPart = false;
    // Keys are stored XOR-encoded in two packed strings; each further segment is preceded by its length
    while(true)
    {
      position++;
      // The increment skips the length character that precedes each later segment; a segment that
      // would run past the end of the string yields an empty key.
      char[] chars = position + segmentLength <= packedLength ? packed.substring(position, position + segmentLength).toCharArray() : new char[0];
      for(int j = 0; j < chars.length; j++)
      {
        int mask;
        // The mask repeats with period 7 over the character's index within the segment, so index 8
        // takes the case-1 mask 6, and with base 95 that character is XORed with 95 ^ 6 = 89.
        switch(j % 7)
        {
        case 0:
          mask = 26;
          break;
        case 1:
          mask = 6;
          break;
        case 2:
          mask = 49;
          break;
        case 3:
          mask = 22;
          break;
        case 4:
          mask = 110;
          break;
        case 5:
          mask = 104;
          break;
        default:
          mask = 122;
        }
        chars[j] = (char)(chars[j] ^ (xorKey ^ mask));
      }
      keys[count++] = new String(chars).intern();
      // After a segment, position points at the next length character; the numeric char code read
      // there becomes the next segment's length.
      if((position += segmentLength) < packedLength)
      {
        segmentLength = packed.charAt(position);
        continue;
      }
      // Only two packed strings are read: after the first is used up, the second is set up with
      // its own first length of 19 and base 90, and the loop ends when that one is also used up.
      if(lastPart)
      {
        break;
      }
      packed = "";
      packedLength = packed.length();
      segmentLength = 19;
      position = -1;
      xorKey = 90;
      lastPart = true;
    }
    // The array index is the order in which a string was rebuilt, not the order of the fields, so
    // each constant names its slot explicitly; slot 5 names the bundle and is kept out of the key
    // list.
    storage = new BundleStorage(keys[5]);
    MENU_EDIT_SCAN_SELECTED = new ScanStringKey(keys[6]);
    MENU_EDIT_SCAN_INTABLE = new ScanStringKey(keys[10]);
    MENU_EDIT_SCAN_INPROJECT = new ScanStringKey(keys[11]);
    SCAN_DROPDOWN_SELECTED = new ScanStringKey(keys[12]);
    SCAN_DROPDOWN_TABLE = new ScanStringKey(keys[13]);
    SCAN_DROPDOWN_PROJECT = new ScanStringKey(keys[3]);
    ANCHOR_TEXT_LABEL = new ScanStringKey(keys[8]);
    ANCHOR_TEXT = new ScanStringKey(keys[1]);
    ANCHOR_URL_LABEL = new ScanStringKey(keys[7]);
    ANCHOR_URL = new ScanStringKey(keys[0]);
    ASSIGNED_ANCHOR_TEXT_LABEL = new ScanStringKey(keys[9]);
    ASSIGNED_ANCHOR_TEXT = new ScanStringKey(keys[14]);
    ASSIGNED_ANCHOR_URL_LABEL = new ScanStringKey(keys[2]);
    ASSIGNED_ANCHOR_URL = new ScanStringKey(keys[4]);
  }
  
  /**
   * Any key created at run time also resolves against the shared storage.
   */
  public ScanStringKey(String key)
  {
    super(storage, key);
  }
  
  public static void setTemplateKeys(LinkAssistantTemplateStringKey[] keys)
  {
    templateKeys = keys;
  }
  
  public static LinkAssistantTemplateStringKey[] getTemplateKeys()
  {
    return templateKeys;
  }
}
