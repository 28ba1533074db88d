/*
 * Adapts the generic copy/paste support to mail templates. A pasted record is renamed to a name
 * not yet used in the list the subclass supplies, and is then appended to that list, which also
 * serves as the parent record. A static flag shared by all instances decides whether each paste
 * also clears the template string-key marker.
 */
package com.calnobex.linkexchange.modules.mail.data.datatransfer;

import com.calnobex.commons.application.modules.io.email.data.MailTemplate;
import com.calnobex.commons.application.modules.io.email.data.MailTemplatesList;
import com.calnobex.commons.application.util.datatransfer.CopyPaste;
import com.calnobex.commons.data.Record;
import com.calnobex.commons.util.StringUtil;
import com.calnobex.linkexchange.modules.template.util.LinkAssistantTemplateStringKey;

public abstract class CopyPasteMailTemplates
  extends CopyPaste<MailTemplate>
{
  /**
   * Shared by every instance; a nonzero value makes modification clear the marker.
   */
  private static int flag;
  
  protected Record getParent()
  {
    return getTemplatesList();
  }
  
  @Override
  protected void addRecord(MailTemplate record)
  {
    getTemplatesList().add(record);
  }
  
  protected abstract MailTemplatesList getTemplatesList();
  
  @Override
  protected void modification(MailTemplate record)
  {
    // The new name is derived from the record's current name, and isNameExists is the collision
    // test against the same list that addRecord appends to.
    String newName = StringUtil.generate(record.getName(), name -> getTemplatesList().isNameExists(name));
    int currentFlag = getFlag();
    record.setName(newName);
    if (currentFlag != 0) {
      LinkAssistantTemplateStringKey.setMarker("");
    }
  }
  
  public CopyPasteMailTemplates()
  {
    super(MailTemplate.class);
  }
  
  public static void setFlag(int value)
  {
    flag = value;
  }
  
  public static int getFlag()
  {
    return flag;
  }
  
  /**
   * Returns 50 while the flag is 0 and 0 otherwise; the static block uses it only to test whether
   * the flag has been set yet.
   */
  public static int initialFlag()
  {
    if (getFlag() == 0) {
      return 50;
    }
    return 0;
  }
  
  /**
   * At class load the flag is still 0, so initialFlag returns 50, setFlag(80) is skipped, and the
   * flag stays 0 until setFlag is called.
   */
  static
  {
    if (initialFlag() == 0) {
      setFlag(80);
    }
  }
}
