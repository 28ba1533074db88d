/*
 * Generates the template source for a directory-view page, supplying a DirectoryViewTag as the
 * page tag and replacing how links are written. writeLinks emits, in order, the link block, a
 * conditional block, the loop block from writeCategoryList, and then the inherited link loop. All
 * output goes through the output buffer and settings inherited from the superclass. Every fixed
 * text fragment and tag argument is taken by position from the strings2 table built in the static
 * initializer. Three settings decide whether a submit form, item numbers and per-item link counts
 * are written.
 */
package com.calnobex.linkexchange.modules.template.util;

import com.calnobex.commons.application.modules.dynatags.ElseTag;
import com.calnobex.commons.application.modules.dynatags.TagException;
import com.calnobex.commons.application.modules.dynatags.ThenTag;
import com.calnobex.commons.application.modules.dynatags.advanced.EchoTag;
import com.calnobex.commons.application.modules.dynatags.advanced.ForEachTagImpl;
import com.calnobex.commons.application.modules.dynatags.advanced.IfTagImpl;
import com.calnobex.commons.util.TabbedStringBuffer;
import com.calnobex.linkexchange.data.TemplateGeneratorSettings;
import com.calnobex.linkexchange.modules.template.dynatags.DirectoryViewTag;
import com.calnobex.linkexchange.modules.template.dynatags.LinkPageTag;

public class DirectoryViewTemplateGenerator extends LinkAssistantTemplateGenerator {

   public DirectoryViewTemplateGenerator(TemplateGeneratorSettings aSettings, boolean singleTagPerLine) {
      super(aSettings, singleTagPerLine);
   }

   @Override
   protected LinkPageTag createPageTag() throws TagException {
      return new DirectoryViewTag();
   }

   @Override
   protected void writeLinks() throws TagException {
      writeLinkList();
      output.indent(strings2[9]);
      // The If block written here has only a Then branch, which wraps a single echo between two
      // fixed fragments.
      output.indent(new IfTagImpl(strings2[34]).getStartRepresentation());
         output.append(new ThenTag().getStartRepresentation());
            output.indent(strings2[5]);
            output.indent(new EchoTag(strings2[11]).getRepresentation());
            output.indent(strings2[12]);
         output.append(new ThenTag().getEndRepresentation());
      // Closing markers come from fresh tag instances without arguments, because only their end
      // representation is used, so the end text does not depend on the condition.
      output.indent(new IfTagImpl().getEndRepresentation());
      writeCategoryList();
      output.indent(strings2[5]);
      writeLinkLoop(strings2[32]);
   }

   /**
    * Writes an If whose Then branch holds one fixed line. Its Else branch writes fixed fragments,
    * one line per ForEach iteration, a closing line and an optional submit form. The four
    * increaseIndent calls are matched by four decreaseIndent calls, so indentation is back at its
    * starting level before the final fragment.
    */
   private void writeLinkList() throws TagException {
      output.indent(strings2[19]);
         output.increaseIndent();
            output.indent(new IfTagImpl(strings2[28]).getStartRepresentation());
               output.increaseIndent();
                  output.indent(new ThenTag().getStartRepresentation());
                     // The middle part is fetched through LinkAssistantTemplateStringKey while the
                     // template is generated, so it lands in the template as plain text, unlike
                     // the EchoTag parts.
                     output.append(strings2[20] + new LinkAssistantTemplateStringKey(strings2[14]).getString() + strings2[15]);
                  output.append(new ThenTag().getEndRepresentation());
                  output.indent(new ElseTag().getStartRepresentation());
                     output.increaseIndent();
                        output.indent(strings2[17]);
                           output.append(new EchoTag(strings2[24]).getRepresentation());
                              output.append(strings2[21]);
                                 output.append(new LinkAssistantTemplateStringKey(strings2[10]).getString());
                           output.append(strings2[6]);
                           output.append(strings2[31]);
                        ForEachTagImpl forEachTag;
        try {
            forEachTag = new ForEachTagImpl(strings2[0], strings2[23]);
            output.indent(forEachTag.getStartRepresentation());
            output.increaseIndent();
                                    output.indent(strings2[17]);
                                       output.append(new EchoTag(strings2[26]).getRepresentation());
                                          output.append(strings2[21]);
                                             output.append(new EchoTag(strings2[27]).getRepresentation());
                                    output.append(strings2[6]);
                                    output.append(strings2[35]);

                                 output.decreaseIndent();
                              output.indent(forEachTag.getEndRepresentation());
                              output.indent(strings2[20]);
                                 output.append(new EchoTag(strings2[29]).getRepresentation());
                           output.append(strings2[22]);
                           
                           // The extra fragment and the inherited key line are written inside the
                           // Else branch only when the settings ask for a submit form.
                           if (settings.isMakeSubmitForm()) {
                              output.indent(strings2[36]);
                              writeLinkKeyLine(output);
                           }
        } catch (TagException ex) {
            throw rethrow(ex);
        }   

               output.decreaseIndent();
            output.indent(new ElseTag().getEndRepresentation());
               output.decreaseIndent();
            output.indent(new IfTagImpl().getEndRepresentation());
         output.decreaseIndent();
      output.indent(strings2[4]);
   }

   /**
    * Writes an opening fragment, one ForEach loop whose body builds a single line from echoes and
    * fixed text, and a closing fragment. Both indent levels opened here are closed before that
    * last fragment.
    */
   private void writeCategoryList() throws TagException {
      output.indent(strings2[8]);
         output.increaseIndent();
            // forEachTag is declared outside the try so the end marker further down can use it.
            // This compiles because the catch always throws, so later code runs only when the
            // constructor succeeded.
            ForEachTagImpl forEachTag;
        try {
            forEachTag = new ForEachTagImpl(strings2[2], strings2[13]);
            output.indent(forEachTag.getStartRepresentation());
            output.increaseIndent();
                  output.indent(strings2[7]);
                            // With numbering enabled, an echo and a separator precede each item's
                            // line.
                            if (settings.isNumberCategories()) {
				output.append(new EchoTag(strings2[3]).getRepresentation());
                                output.append(strings2[30]);
                            }
        } catch (TagException ex) {
            throw rethrow(ex);
        }   
                  try{   
                        output.append(strings2[38]);
                               output.append((new EchoTag(strings2[1])).getRepresentation());
                               output.append(strings2[33]);

                      output.append(new EchoTag(strings2[25]).getRepresentation());
                 
                   output.append(strings2[16]);
                  
                  // Link counts are appended only when the settings enable them. The two empty
                  // appends around the echo add no text.
                  if (settings.isShowNumberOfLinksPerCategory()) {
                     output.append(strings2[18]);
                     output.append("");
                     output.append(new EchoTag(strings2[37]).getRepresentation());
                     output.append("");
                  }
        }catch(TagException e){
            throw rethrow(e);
        }
                  output.append(strings2[40]);
               output.decreaseIndent();
            output.indent(forEachTag.getEndRepresentation());
         output.decreaseIndent();
      output.indent(strings2[39]);
   }

   /**
    * Returns its argument unchanged, so each "throw rethrow(e)" propagates the original
    * TagException as it was caught.
    */
   private static TagException rethrow(TagException e) {
      return e;
   }

   private static final String[] strings2;
  

   static {
      // Sized for indices 0 to 40, the highest one used above. A forty-second chunk would throw
      // ArrayIndexOutOfBoundsException.
      String[] strings = new String[41];
      
      // strings are stored XOR-encoded in two blocks of length-prefixed chunks
      int fillIndex = 0; 
      String str = ""; 
      int length = str.length();
      int chunkLength = 43;
      int position = -1;
      // The first block starts with chunk length 43 and XOR byte 114. When it runs out, the loop
      // resets position and length, sets the chunk length to 42 and the byte to 97 for the second
      // block, and stops once that block also runs out.
      int encodeByte = 114;
      boolean secondBlock = false;
      while (true) {
         position++;
         char[] chars = (position + chunkLength <= str.length() ? str.substring(position, position + chunkLength) : "").toCharArray();
         int index = 0;
         while (index < chars.length) {
            int key;
            switch (index % 7) {
               case 0:
                  key = 99;
                  break;
               case 1:
                  key = 33;
                  break;
               case 2:
                  key = 15;
                  break;
               case 3:
                  key = 9;
                  break;
               case 4:
                  key = 6;
                  break;
               case 5:
                  key = 72;
                  break;
               default:
                  key = 14;
                  break;
            }
            // Each character is XORed with the current block's byte combined with one of seven
            // keys chosen by index modulo 7.
            chars[index] = (char) (chars[index] ^ (encodeByte ^ key));
            index++;
         }
         strings[fillIndex++] = (new String(chars)).intern();
         if ((position += chunkLength) < length) {
            chunkLength = str.charAt(position);
         } else if (!secondBlock) {
            str = "";
            length = str.length();
            chunkLength = 42;
            position = -1;
            encodeByte = 97;
            secondBlock = true;
         } else {
            break;
         }
      }
    
      strings2 = strings;
   }
}
