/*
 * Builds the Link Assistant mail templates and adds them to a MailTemplatesList. generate first
 * fills the shared static storage and fixedStorage with EchoTag representations, then calls the
 * eight template builders in a fixed order. Each builder writes into a fresh TabbedStringBuffer
 * through shared helpers: writeDefines, writeGreeting, writeEchoes and writeClosing, plus
 * writeConditionalBlock and writeSections for some templates. It then registers the text under a
 * localized name and subject. Every literal and tag argument comes from the STRINGS table, decoded
 * once in the static initializer. TemplateSection wraps section bodies in if/then tags and may
 * advance LinkAssistantMailUtil state.
 */
package com.calnobex.linkexchange.modules.mail.util;

import com.calnobex.commons.application.modules.dynatags.ElseTag;
import com.calnobex.commons.application.modules.dynatags.TagException;
import com.calnobex.commons.application.modules.dynatags.ThenTag;
import com.calnobex.commons.application.modules.dynatags.advanced.DefineTag;
import com.calnobex.commons.application.modules.dynatags.advanced.EchoTag;
import com.calnobex.commons.application.modules.dynatags.advanced.IfTagImpl;
import com.calnobex.commons.application.modules.io.email.data.MailTemplate;
import com.calnobex.commons.application.modules.io.email.data.MailTemplatesList;
import com.calnobex.commons.application.modules.io.email.util.MailTemplateGenerator;
import com.calnobex.commons.io.email.util.MailTemplateGeneratorException;
import com.calnobex.commons.localization.stringkey.StringKeyStorage;
import com.calnobex.commons.util.TabbedStringBuffer;
import com.calnobex.linkexchange.modules.template.util.LinkAssistantTemplateStringKey;

/**
 * Generates the Link Assistant mail templates
 */
public class LinkAssistantMailTemplateGenerator extends MailTemplateGenerator {
    /**
     * Assigned at the start of generate and read by the createExtension(storage) calls in the
     * builders, so the builders rely on generate having set it first; each generate call replaces
     * the previous instance.
     */
    private static StringKeyStorage storage;
    /**
     * Single-key substitution that only the subjects of the sixth, seventh and eighth templates
     * use.
     */
    private static StringKeyStorage.Fixed fixedStorage;
    /**
     * Decoded table of 104 entries addressed by fixed index everywhere in this class, so the order
     * the static initializer produces must be kept.
     */
    private static final String[] STRINGS;

    // decodes the packed string table
    static {
        String[] strings = new String[104];
        // The count returned here is where the second call starts writing, so the two packed
        // inputs fill one continuous run of the table.
        int count = unpack("", '\u001a', 114, strings, 0);
        unpack("", '\u0017', 90, strings, count);
        STRINGS = strings;
    }

    /**
     * Splits packed into segments, decodes each into out from index onward, and returns the next
     * free index. The first segment is firstLength chars long, and each later segment is preceded
     * by one char holding its length. For example, with firstLength 3, chars 0 to 2 form the first
     * entry and the char at 3 gives the next length, say 2. The next entry is then chars 4 to 5,
     * and the char at 6 gives the following length.
     */
    private static int unpack(String packed, int firstLength, int key, String[] out, int index) {
        int length = packed.length();
        int segmentLength = firstLength;
        int position = -1;
        while (true) {
            position++;
            // A segment that would run past the end of packed is decoded as an empty string rather
            // than making substring throw.
            out[index++] = decode((position + segmentLength <= packed.length() ? packed.substring(position, position + segmentLength) : ""), key);
            position += segmentLength;
            if (position >= length) {
                // The returned index lets the static initializer chain the second unpack call
                // directly after the first.
                return index;
            }
            segmentLength = packed.charAt(position);
        }
    }

    private static String decode(String encoded, int key) {
        char[] chars = encoded.toCharArray();
        int i = 0;
        while (i < chars.length) {
            // Each char is XORed with the key combined with a per-position mask that repeats every
            // seven chars; for example index 9 uses mask(2) because 9 % 7 = 2, and XORing the
            // result again with the same value restores the input.
            chars[i] = (char) (chars[i] ^ (key ^ mask(i % 7)));
            i++;
        }
        // Interning makes equal decoded strings share one instance across the table.
        return new String(chars).intern();
    }

    /**
     * Supplies seven per-position values; the default branch covers position 6, and callers only
     * ever pass i % 7, so no larger position reaches it.
     */
    private static int mask(int position) {
        switch (position) {
            case 0:
                return 124;
            case 1:
                return 5;
            case 2:
                return 93;
            case 3:
                return 97;
            case 4:
                return 28;
            case 5:
                return 92;
            default:
                return 59;
        }
    }

    @Override
    public void generate(MailTemplatesList templatesList) throws MailTemplateGeneratorException {
        // The mode is read before any template is built. setMarker runs only when the mode is
        // non-zero and only after all eight builders have finished, because a TagException leaves
        // the method through the catch first.
        int mode = LinkAssistantMailUtil.getMode();
        try {
            // Maps eight keys to EchoTag representations, one of them built with the two-argument
            // constructor and true; the builders pass this map to createExtension for their
            // substituted lines.
            storage = new StringKeyStorage.FixedMap().
                    put(STRINGS[85], new EchoTag(STRINGS[40]).getRepresentation()).
                    put(STRINGS[66], new EchoTag(STRINGS[11]).getRepresentation()).
                    put(STRINGS[80], new EchoTag(STRINGS[59]).getRepresentation()).
                    put(STRINGS[42], new EchoTag(STRINGS[57], true).getRepresentation()).
                    put(STRINGS[19], new EchoTag(STRINGS[12]).getRepresentation()).
                    put(STRINGS[96], new EchoTag(STRINGS[62]).getRepresentation()).
                    put(STRINGS[55], new EchoTag(STRINGS[99]).getRepresentation()).
                    put(STRINGS[51], new EchoTag(STRINGS[32]).getRepresentation());

            fixedStorage = new StringKeyStorage.Fixed(STRINGS[45],
                    new EchoTag(STRINGS[47]).getRepresentation());

            // These calls fix the order in which templates are added to the list, and a
            // TagException from any builder stops the ones after it.
            addFirstTemplate(templatesList);
            addSecondTemplate(templatesList);
            addThirdTemplate(templatesList);
            addFourthTemplate(templatesList);
            addFifthTemplate(templatesList);
            addSixthTemplate(templatesList);
            addSeventhTemplate(templatesList);
            addEighthTemplate(templatesList);
        } catch (TagException e) {
            // Rethrows tag errors as the generator's own checked exception so callers handle a
            // single failure type.
            throw new MailTemplateGeneratorException(e);
        }
        if (mode != 0) {
            LinkAssistantTemplateStringKey.setMarker("");
        }
    }

    private static void writeDefines(TabbedStringBuffer res) throws TagException {
        // Every template opens with these two DefineTag declarations, written before the greeting
        // by each of the eight builders.
        res.indent(new DefineTag(STRINGS[67], STRINGS[3]).getRepresentation());
        res.append(new DefineTag(STRINGS[13], STRINGS[31]).getRepresentation());
    }

    private static void writeGreeting(TabbedStringBuffer res) throws TagException {
        // The trailing space keeps the following tag output from running into the localized
        // greeting word.
        res.indent(new MailTemplateStringKey(STRINGS[88]).getString() + " ");
        // The if block has a then branch (localized prefix, space, echo) and an else branch (a
        // different echo); end tags are written in reverse order of the start tags, so then and
        // else close before the if.
        res.append(new IfTagImpl(STRINGS[94]).getStartRepresentation());
        res.append(new ThenTag().getStartRepresentation());
        res.append(new MailTemplateStringKey(STRINGS[53]).getString() + " ");
        res.append(new EchoTag(STRINGS[20]).getRepresentation());
        res.append(new ThenTag().getEndRepresentation());
        res.append(new ElseTag().getStartRepresentation());
        res.append(new EchoTag(STRINGS[43]).getRepresentation());
        res.append(new ElseTag().getEndRepresentation());
        res.append(new IfTagImpl().getEndRepresentation());
        // The comma ends the salutation on the same line as the conditional name.
        res.append(',');
    }

    /**
     * Adds first template
     */
    private static void addFirstTemplate(MailTemplatesList templatesList) throws TagException {
        TabbedStringBuffer res = new TabbedStringBuffer();
        writeDefines(res);
        //salutation
        writeGreeting(res);
        // The first, second and third templates call nextLine twice after the greeting, while the
        // others call it once.
        res.nextLine();
        res.nextLine();

        //content
        String line1 = new MailTemplateStringKey(STRINGS[6]).createExtension(storage).getString();
        res.indent(line1);
        res.nextLine();
        String line2 = new MailTemplateStringKey(STRINGS[81]).createExtension(storage).getString();
        res.indent(line2);
        res.nextLine();
        String line3 = new MailTemplateStringKey(STRINGS[39]).getString();
        res.indent(line3);
        res.nextLine();
        String line4 = new MailTemplateStringKey(STRINGS[79]).getString();
        res.indent(line4);
        res.nextLine();
        res.nextLine();
        String line5 = new MailTemplateStringKey(STRINGS[49]).getString();
        res.indent(line5);
        res.nextLine();

        //echoes
        writeEchoes(res);
        res.nextLine();
        //closing
        writeClosing(res);

        String text = res.toString();
        String name = new MailTemplateStringKey(STRINGS[87]).getString();
        String subject = new MailTemplateStringKey(STRINGS[61]).getString();
        // The last constructor argument differs per template: 5 here, and 6, 6, 1, 1, 2, 3 and 4
        // in the second through eighth builders.
        templatesList.addMailTemplate(new MailTemplate(templatesList, name,
                subject, text, 5));
    }

    /**
     * Adds second template
     */
    private static void addSecondTemplate(MailTemplatesList templatesList) throws TagException {
        TabbedStringBuffer res = new TabbedStringBuffer();
        writeDefines(res);
        //salutation
        writeGreeting(res);
        res.nextLine();
        res.nextLine();

        //content
        String line1 = new MailTemplateStringKey(STRINGS[26]).createExtension(storage).getString();
        res.indent(line1);
        res.nextLine();
        String line2 = new MailTemplateStringKey(STRINGS[37]).createExtension(storage).getString();
        res.indent(line2);
        res.nextLine();
        String line3 = new MailTemplateStringKey(STRINGS[90]).getString();
        res.indent(line3);
        res.nextLine();
        res.nextLine();
        String line4 = new MailTemplateStringKey(STRINGS[101]).getString();
        res.indent(line4);
        res.nextLine();

        //echoes
        writeEchoes(res);
        res.nextLine();
        //closing
        writeClosing(res);

        String text = res.toString();
        String name = new MailTemplateStringKey(STRINGS[28]).getString();
        String subject = new MailTemplateStringKey(STRINGS[54]).getString();
        templatesList.addMailTemplate(new MailTemplate(templatesList, name,
                subject, text, 6));
    }

    /**
     * Adds third template
     */
    private static void addThirdTemplate(MailTemplatesList templatesList) throws TagException {

        TabbedStringBuffer res = new TabbedStringBuffer();
        writeDefines(res);
        //salutation
        writeGreeting(res);
        res.nextLine();
        res.nextLine();

        //content
        String line1 = new MailTemplateStringKey(STRINGS[26]).createExtension(storage).getString();
        res.indent(line1);
        res.nextLine();
        String line2 = new MailTemplateStringKey(STRINGS[44]).createExtension(storage).getString();
        res.indent(line2);
        res.nextLine();
        String line3 = new MailTemplateStringKey(STRINGS[5]).getString();
        res.indent(line3);
        res.nextLine();
        String line4 = new MailTemplateStringKey(STRINGS[24]).createExtension(storage).getString();
        res.indent(line4);
        res.nextLine();
        res.nextLine();
        String line5 = new MailTemplateStringKey(STRINGS[103]).getString();
        res.indent(line5);
        res.nextLine();
        //echoes
        writeEchoes(res);
        res.nextLine();
        //closing
        writeClosing(res);

        String text = res.toString();
        String name = new MailTemplateStringKey(STRINGS[76]).getString();
        String subject = new MailTemplateStringKey(STRINGS[0]).getString();
        // Uses the same last constructor argument, 6, as the second template.
        templatesList.addMailTemplate(new MailTemplate(templatesList, name,
                subject, text, 6));

    }

    /**
     * Adds fourth template
     */
    private static void addFourthTemplate(MailTemplatesList templatesList) throws TagException {
        TabbedStringBuffer res = new TabbedStringBuffer();
        writeDefines(res);

        //salutation
        writeGreeting(res);
        res.nextLine();

        //content
        String line1 = new MailTemplateStringKey(STRINGS[29]).createExtension(storage).getString();
        res.indent(line1);
        res.append("");
        res.nextLine();
        String line2 = new MailTemplateStringKey(STRINGS[69]).createExtension(storage).getString();
        res.indent(line2);
        res.nextLine();

        // The conditional block sits between the second and third body lines and writes no
        // trailing nextLine, so the next indent continues from it.
        writeConditionalBlock(res);

        String line3 = new MailTemplateStringKey(STRINGS[74]).createExtension(storage).getString();
        res.indent(line3);
        res.nextLine();
        String line4 = new MailTemplateStringKey(STRINGS[21]).getString();
        // No nextLine follows this line because writeSections begins with its own nextLine.
        res.indent(line4);
        //sections
        writeSections(res);
        String line5 = new MailTemplateStringKey(STRINGS[100]).getString();
        res.indent(line5);
        res.nextLine();
        String line6 = new MailTemplateStringKey(STRINGS[22]).getString();
        res.indent(line6);
        res.nextLine();
        //echoes
        writeEchoes(res);
        // Here an extra localized line is written between the echoes and the closing; the first
        // three templates put a bare nextLine there instead.
        String line7 = new MailTemplateStringKey(STRINGS[33]).getString();
        res.indent(line7);
        res.nextLine();
        //closing
        writeClosing(res);

        String text = res.toString();
        String name = new MailTemplateStringKey(STRINGS[93]).getString();
        String subject = new MailTemplateStringKey(STRINGS[7]).getString();
        templatesList.addMailTemplate(new MailTemplate(templatesList, name,
                subject, text, 1));

    }

    /**
     * Wraps one localized line, with storage substitutions, in an if/then block on the STRINGS[77]
     * condition; only the fourth and fifth templates call it.
     */
    private static void writeConditionalBlock(TabbedStringBuffer res) throws TagException {
        //condition
        res.indent(new IfTagImpl(STRINGS[77]).getStartRepresentation());
        res.append(new ThenTag().getStartRepresentation());
        String line = new MailTemplateStringKey(STRINGS[98]).createExtension(storage).getString();
        res.indent(line);
        res.nextLine();
        // The then end tag is indented onto its own position after the line break, then the if end
        // tag is appended directly after it.
        res.indent(new ThenTag().getEndRepresentation());
        res.append(new IfTagImpl().getEndRepresentation());
    }

    /**
     * Adds fifth template
     */
    private static void addFifthTemplate(MailTemplatesList templatesList) throws TagException {

        TabbedStringBuffer res = new TabbedStringBuffer();
        writeDefines(res);
        //salutation
        writeGreeting(res);
        res.nextLine();

        //content
        String line1 = new MailTemplateStringKey(STRINGS[65]).getString();
        res.indent(line1);
        res.nextLine();
        // Joins two localized strings with one space, and only the first of them gets the storage
        // substitutions.
        String line2 = new MailTemplateStringKey(STRINGS[70]).createExtension(storage).getString() + " " + new MailTemplateStringKey(STRINGS[15]).getString();
        res.indent(line2);
        res.nextLine();
        String line3 = new MailTemplateStringKey(STRINGS[71]).createExtension(storage).getString();
        res.indent(line3);
        res.nextLine();
        //condition
        writeConditionalBlock(res);

        String line4 = new MailTemplateStringKey(STRINGS[82]).createExtension(storage).getString();
        res.indent(line4);
        String line5 = new MailTemplateStringKey(STRINGS[56]).getString();
        res.indent(line5);
        //sections
        writeSections(res);
        String line6 = new MailTemplateStringKey(STRINGS[17]).getString();
        res.indent(line6);
        res.nextLine();

        //echoes
        writeEchoes(res);
        String line7 = new MailTemplateStringKey(STRINGS[64]).getString();
        res.indent(line7);
        res.nextLine();

        //closing
        writeClosing(res);

        String text = res.toString();
        String name = new MailTemplateStringKey(STRINGS[36]).getString();
        String subject = new MailTemplateStringKey(STRINGS[63]).getString();
        templatesList.addMailTemplate(new MailTemplate(templatesList, name,
                subject, text, 1));
    }

    /**
     * Adds sixth template
     */
    private static void addSixthTemplate(MailTemplatesList templatesList) throws TagException {
        TabbedStringBuffer res = new TabbedStringBuffer();
        writeDefines(res);
        //salutation
        writeGreeting(res);
        res.nextLine();

        //content
        String line1 = new MailTemplateStringKey(STRINGS[29]).createExtension(storage).getString();
        res.indent(line1);
        res.append("");
        res.nextLine();
        String line2 = new MailTemplateStringKey(STRINGS[73]).createExtension(storage).getString();
        res.indent(line2);
        res.nextLine();
        String line3 = new MailTemplateStringKey(STRINGS[14]).createExtension(storage).getString();
        res.indent(line3);
        String line4 = new MailTemplateStringKey(STRINGS[35]).createExtension(storage).getString();
        res.indent(line4);
        String line5 = new MailTemplateStringKey(STRINGS[41]).createExtension(storage).getString();
        res.indent(line5);
        res.nextLine();
        String line6 = new MailTemplateStringKey(STRINGS[58]).getString();
        res.indent(line6);
        res.nextLine();
        String line7 = new MailTemplateStringKey(STRINGS[102]).createExtension(storage).getString();
        res.indent(line7);
        res.nextLine();
        String line8 = new MailTemplateStringKey(STRINGS[50]).createExtension(storage).getString();
        res.indent(line8);
        res.nextLine();
        String line9 = new MailTemplateStringKey(STRINGS[16]).createExtension(storage).getString();
        res.indent(line9);
        res.nextLine();

        //echoes
        writeEchoes(res);
        res.nextLine();

        //closing
        writeClosing(res);

        String text = res.toString();
        String name = new MailTemplateStringKey(STRINGS[52]).getString();
        // The subject goes through fixedStorage instead of storage, as in the seventh and eighth
        // templates.
        String subject = new MailTemplateStringKey(STRINGS[72]).createExtension(fixedStorage).getString();
        templatesList.addMailTemplate(new MailTemplate(templatesList, name,
                subject, text, 2));
    }

    /**
     * Adds seventh template
     */
    private static void addSeventhTemplate(MailTemplatesList templatesList) throws TagException {
        TabbedStringBuffer res = new TabbedStringBuffer();
        writeDefines(res);
        //salutation
        writeGreeting(res);
        res.nextLine();

        //content
        String line1 = new MailTemplateStringKey(STRINGS[29]).createExtension(storage).getString() +
                "";
        res.indent(line1);
        res.nextLine();
        String line2 = new MailTemplateStringKey(STRINGS[97]).createExtension(storage).getString();
        res.indent(line2);
        res.nextLine();
        String line3 = new MailTemplateStringKey(STRINGS[48]).getString();
        res.indent(line3);
        res.nextLine();
        String line4 = new MailTemplateStringKey(STRINGS[27]).createExtension(storage).getString();
        res.indent(line4);
        res.nextLine();

        //echoes
        writeEchoes(res);
        res.nextLine();
        //closing
        writeClosing(res);

        String text = res.toString();
        String name = new MailTemplateStringKey(STRINGS[78]).getString();
        String subject = new MailTemplateStringKey(STRINGS[30]).createExtension(fixedStorage).getString();
        templatesList.addMailTemplate(new MailTemplate(templatesList, name,
                subject, text, 3));

    }

    /**
     * Adds eighth template
     */
    private static void addEighthTemplate(MailTemplatesList templatesList) throws TagException {

        TabbedStringBuffer res = new TabbedStringBuffer();
        writeDefines(res);
        //salutation
        writeGreeting(res);
        res.nextLine();

        //content
        String line1 = new MailTemplateStringKey(STRINGS[29]).createExtension(storage).getString() + "";
        res.indent(line1);
        res.nextLine();
        String line2 = new MailTemplateStringKey(STRINGS[10]).createExtension(storage).getString();
        res.indent(line2);
        res.nextLine();
        String line3 = new MailTemplateStringKey(STRINGS[91]).createExtension(storage).getString();
        res.indent(line3);
        res.nextLine();
        String line4 = new MailTemplateStringKey(STRINGS[2]).createExtension(storage).getString();
        // As in the fourth template, no nextLine precedes writeSections because it starts with
        // one.
        res.indent(line4);
        //sections
        writeSections(res);
        String line5 = new MailTemplateStringKey(STRINGS[46]).getString();
        res.indent(line5);
        res.nextLine();

        //echoes
        writeEchoes(res);
        res.nextLine();

        //closing
        writeClosing(res);

        String text = res.toString();
        String name = new MailTemplateStringKey(STRINGS[60]).getString();
        String subject = new MailTemplateStringKey(STRINGS[89]).createExtension(fixedStorage).getString();
        templatesList.addMailTemplate(new MailTemplate(templatesList, name,
                subject, text, 4));

    }

    /**
     * Writes a localized label and two EchoTag representations, each through indent, then ends the
     * line; every builder calls it before writeClosing.
     */
    private static void writeEchoes(TabbedStringBuffer res) throws TagException {
        String label = new MailTemplateStringKey(STRINGS[25]).getString();
        res.indent(label);
        res.indent(new EchoTag(STRINGS[84]).getRepresentation());
        res.indent(new EchoTag(STRINGS[8]).getRepresentation());
        res.nextLine();
    }

    /**
     * Finishes a template with a localized line and an EchoTag placed between two raw table
     * strings. It is the last write in every builder and ends without a nextLine, so
     * res.toString() follows it directly.
     */
    private static void writeClosing(TabbedStringBuffer res) throws TagException {
        String opening = STRINGS[9];
        res.indent(opening);
        res.indent(new MailTemplateStringKey(STRINGS[23]).getString());
        res.indent(new EchoTag(STRINGS[83]).getRepresentation());
        res.indent(STRINGS[38]);
    }

    /**
     * Used by the fourth, fifth and eighth templates. It writes two conditional blocks. The first,
     * on STRINGS[34], mixes raw text and echoes with an EchoSection and an IndentedEchoSection.
     * The second follows a localized label and, on STRINGS[86], writes an echo followed by a
     * PlainEchoSection.
     */
    private static void writeSections(TabbedStringBuffer res) throws TagException {
        // Starts with a line break because every caller indents its preceding line without ending
        // it.
        res.nextLine();
        res.append(new IfTagImpl(STRINGS[34]).getStartRepresentation());
        res.append(new ThenTag().getStartRepresentation());
        String leadingText = STRINGS[4];
        res.indent(leadingText);
        res.append(new EchoTag(STRINGS[68]).getRepresentation());
        // Each section's write nests its own if/then pair inside the outer then block, and it may
        // advance LinkAssistantMailUtil state. The three section writes in this method therefore
        // advance that state in the order they appear.
        new EchoSection().write(res);
        String middleText = STRINGS[18];
        res.append(middleText);
        res.append(new EchoTag(STRINGS[95]).getRepresentation());
        String trailingText = STRINGS[1];
        res.append(trailingText);
        new IndentedEchoSection().write(res);
        res.append(new ThenTag().getEndRepresentation());
        res.append(new IfTagImpl().getEndRepresentation());
        res.nextLine();

        String label = new MailTemplateStringKey(STRINGS[75]).getString();
        res.indent(label);
        res.append(new IfTagImpl(STRINGS[86]).getStartRepresentation());
        res.append(new ThenTag().getStartRepresentation());
        res.indent(new EchoTag(STRINGS[92]).getRepresentation());
        new PlainEchoSection().write(res);
        res.append(new ThenTag().getEndRepresentation());
        res.append(new IfTagImpl().getEndRepresentation());

        // Ends the second block's line so the caller's next indent starts fresh.
        res.nextLine();
    }

    /**
     * Base for the section classes: write wraps the subclass body in an if/then pair on the shared
     * condition string and can advance LinkAssistantMailUtil state afterwards.
     */
    abstract static class TemplateSection {
        /**
         * Decoded once when the class initializes and shared by every subclass, so all sections
         * test the same condition.
         */
        private static final String condition = decode("", 72);

        private static String decode(String encoded, int key) {
            char[] chars = encoded.toCharArray();
            int i = 0;
            while (i < chars.length) {
                // Same XOR scheme as the outer class but with its own mask values, so strings
                // encoded for one class cannot be decoded with the other's mask.
                chars[i] = (char) (chars[i] ^ (key ^ mask(i % 7)));
                i++;
            }
            return new String(chars).intern();
        }

        private static int mask(int position) {
            switch (position) {
                case 0:
                    return 6;
                case 1:
                    return 38;
                case 2:
                    return 46;
                case 3:
                    return 61;
                case 4:
                    return 109;
                case 5:
                    return 94;
                default:
                    return 98;
            }
        }

        final void write(TabbedStringBuffer buffer) throws TagException {
            buffer.append(new IfTagImpl(condition).getStartRepresentation());
            buffer.append(new ThenTag().getStartRepresentation());
            // The state is read before writeBody runs. Once the tags are closed it is set to that
            // value plus one, but only when getMarker returns null; for example a state of 2
            // becomes 3. If writeBody throws, the state is left unchanged.
            int state = LinkAssistantMailUtil.getState();
            writeBody(buffer);
            buffer.append(new ThenTag().getEndRepresentation());
            buffer.append(new IfTagImpl().getEndRepresentation());
            if (LinkAssistantTemplateStringKey.getMarker() == null) {
                LinkAssistantMailUtil.setState(state + 1);
            }
        }

        /**
         * Called between the then start and end tags, so an implementation writes only its content
         * and must not close those tags itself.
         */
        abstract void writeBody(TabbedStringBuffer buffer) throws TagException;
    }

}
