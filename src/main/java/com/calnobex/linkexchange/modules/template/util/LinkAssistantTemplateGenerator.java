/*
 * Builds a page template as one text string by writing dynamic-tag markup, localized text and
 * fixed strings from a static table into an indented buffer, while subclasses supply the page tag
 * and the link listing. getTemplate fixes the order of sections: page tag start, definitions,
 * header, a conditional block, the subclass's links, an optional pager, an optional submit form,
 * an optional random block, the footer and the page tag end. The buffer is an instance field that
 * the write methods append to and never clear, so a second getTemplate call on the same instance
 * appends a second copy. The settings object decides which sections and fields appear. A static
 * int array shared by all instances is set during class initialization and by writeLinkLoop, and
 * several methods test it for null to choose between branches.
 */
package com.calnobex.linkexchange.modules.template.util;

import com.calnobex.commons.application.modules.dynatags.ElseTag;
import com.calnobex.commons.application.modules.dynatags.TagException;
import com.calnobex.commons.application.modules.dynatags.ThenTag;
import com.calnobex.commons.application.modules.dynatags.advanced.DefineTag;
import com.calnobex.commons.application.modules.dynatags.advanced.EchoTag;
import com.calnobex.commons.application.modules.dynatags.advanced.ExecuteTag;
import com.calnobex.commons.application.modules.dynatags.advanced.ForEachTagImpl;
import com.calnobex.commons.application.modules.dynatags.advanced.IfTagImpl;
import com.calnobex.commons.application.modules.export.util.ExportStringKey;
import com.calnobex.commons.localization.util.Localizations;
import com.calnobex.commons.util.StringUtil;
import com.calnobex.commons.util.TabbedStringBuffer;
import com.calnobex.commons.util.Util;
import com.calnobex.linkexchange.data.TemplateGeneratorSettings;
import com.calnobex.linkexchange.modules.template.dynatags.LinkPageTag;

import org.htmlparser.Parser;
import org.htmlparser.Tag;
import org.htmlparser.filters.NodeClassFilter;
import org.htmlparser.lexer.Lexer;
import org.htmlparser.tags.MetaTag;
import org.htmlparser.util.NodeList;
import org.htmlparser.util.ParserException;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 *
 * Abstract template generator, not thread safe
 *
 */
public abstract class LinkAssistantTemplateGenerator {
    /**
     * Holds every fixed markup fragment and tag expression used below; code refers to entries only
     * by index, so any change to the table's order shifts the meaning of every index in the class.
     */
    private static final String[] strings;
    // decodes the string table: chunks prefixed by their length
    static {
        // Sized for 195 entries; the two filling passes below write them in order through the
        // shared count, the second pass continuing where the first stopped.
        String[] decoded = new String[195];
        int count = 0;
        String s = "";
        int len = "".length();
        int chunkLength = 18;
        // Gives the shared state a non-null value before any instance exists, so methods that test
        // it for null see it set unless something replaces it later.
        setState(new int[1]);
        int i = -1;
        while (true) {
            i++;
            // Takes the chunk starting at i and passes it with key 50 to getString; an
            // out-of-range chunk is replaced by the empty string instead of throwing.
            decoded[count++] = getString((i + chunkLength <= s.length() ? s.substring(i, i + chunkLength) : ""), 50);
            // Moves i past the chunk just read; the character found there is the length of the
            // next chunk, and the loop's i++ steps over it. Example: starting at i 0 with length
            // 18, the chunk spans 0 to 17, i becomes 18, the char at 18 gives the next length and
            // the next chunk starts at 19.
            if ((i += chunkLength) < len) {
                chunkLength = s.charAt(i);
                continue;
            }
            break;
        }
        s = "";
        len = "".length();
        // Second pass with its own source, starting length 21 and key 7; it reuses the same i and
        // chunkLength variables, so both are reset first.
        chunkLength = 21;
        i = -1;
        while (true) {
            i++;
            decoded[count++] = getString((i + chunkLength <= s.length() ? s.substring(i, i + chunkLength) : ""), 7);
            if ((i += chunkLength) < len) {
                chunkLength = s.charAt(i);
                continue;
            }
            break;
        }
        // Published only after both passes finish, so every static field initialized below sees a
        // complete table.
        strings = decoded;
    }

    private static final Logger logger = LoggerFactory.getLogger(LinkAssistantTemplateGenerator.class);

    /**
     * Target of getTemplate and the write methods called from it; getPages and writePageLink use
     * their own buffers instead.
     */
    protected TabbedStringBuffer output;

    public static final String DIV_ID_NO_CAPTCHA = strings[52];
    
    protected TemplateGeneratorSettings settings;
    /**
     * Chooses where partner numbering is written in writeLinkLoop (before the loop when true,
     * inside each item when false) and whether getTemplate writes the random block (only when
     * false).
     */
    private boolean numbered;

    /**
     * Both values are resolved once at class initialization; writeRandomBlock picks one of these
     * two per call.
     */
    private static final String[] randomValues = {new LinkAssistantTemplateStringKey(strings[93]).getString(),
            new LinkAssistantTemplateStringKey(strings[91]).getString()};

    /**
     * Settings are kept by reference, so changes made to the settings object before getTemplate
     * runs still affect the output.
     */
    protected LinkAssistantTemplateGenerator(TemplateGeneratorSettings settings, boolean numbered) {
        this.output = new TabbedStringBuffer();
        this.settings = settings;
        this.numbered = numbered;
    }

    /**
     * Picks the subclass from isDirectoryView: a directory generator is returned only when the
     * shared state is non-null at call time; every other path returns a link-view generator.
     */
    public static LinkAssistantTemplateGenerator getTemplateGenerator(TemplateGeneratorSettings settings, boolean numbered) {
        int[] currentState = getState();
        LinkAssistantTemplateGenerator templateGenerator;
        if (settings.isDirectoryView()) {
            templateGenerator = new DirectoryViewTemplateGenerator(settings, numbered);
            if (currentState != null)
                return templateGenerator;
        }


        templateGenerator = new LinkViewTemplateGenerator(settings, numbered);
        return templateGenerator;
    }


    /**
     * Fills output in a fixed order and returns its full text; subclass hooks createPageTag and
     * writeLinks run at their fixed points in that order, and a TagException from any tag or hook
     * aborts the whole build.
     */
    public String getTemplate() throws TagException {
        LinkPageTag rootTag = createPageTag();
        String encoding;
        // An empty or missing encoding setting falls back to UTF-8, so the page tag always
        // receives an encoding parameter.
        if (StringUtil.isEmpty(settings.getEncoding()))
            encoding = StringUtil.UTF_8_ENC;
        else
            encoding = settings.getEncoding();

        rootTag.setParameter(strings[152], encoding);

        rootTag.setParameter(strings[47], String.valueOf(settings.isHideEmpty()));
        // The same value n both sets the page tag parameter and, below, decides whether the pager
        // is written; zero or a negative value leaves out both.
        int n = settings.getLinksPerPage();
        if (n > 0)
            rootTag.setParameter(strings[143], String.valueOf(n));
        output.append(rootTag.getStartRepresentation());
        output.indent(new DefineTag(strings[183], strings[42]).getRepresentation());
        String langId = Localizations.getCurrent().getLanguage().getId();
        // The definition's value joins table strings, an export string and the current language
        // id, so the generated template depends on the localization active when getTemplate runs.
        output.indent(new DefineTag(strings[71], strings[51] + new ExportStringKey(strings[127]).getString() + strings[14] + langId + strings[135]).getRepresentation());
        output.nextLine();
        writeHeader();
        output.nextLine();
        // Each increaseIndent here is matched by a decreaseIndent before the closing tag, so the
        // links that follow start at the indent level used before this block.
        output.indent(new IfTagImpl(strings[170]).getStartRepresentation());
        output.increaseIndent();
        output.indent(new ThenTag().getStartRepresentation());
        output.increaseIndent();
        output.indent(new LinkAssistantTemplateStringKey(strings[74]).getString());
        output.indent(strings[123]);
        output.decreaseIndent();
        output.indent(new ThenTag().getEndRepresentation());
        output.decreaseIndent();
        output.indent(new IfTagImpl().getEndRepresentation());
        // The subclass writes its link listing into output at this point, after the conditional
        // block and before the pager.
        writeLinks();
        if (n > 0)
            output.append(getPages());

        output.indent(strings[95]);
        if (settings.isMakeSubmitForm())
            writeSubmitForm();

        output.append(strings[158]);
        // Numbered templates skip the random block entirely.
        if (!numbered)
            writeRandomBlock();

        writeFooter();
        // Closes the page tag opened first, so every section above ends up inside it.
        output.append(rootTag.getEndRepresentation());
        return output.toString();
    }

    /**
     * Called first by getTemplate; the returned tag's parameters are set afterwards and its start
     * and end representations enclose the whole template.
     */
    protected abstract LinkPageTag createPageTag() throws TagException;

    /**
     * Hook that must append the link listing to output; subclasses can use writeLinkLoop and
     * writeLinkKeyLine for that.
     */
    protected abstract void writeLinks() throws TagException;

    /**
     * Writes one line holding a table string, localized text and an echo tag at one extra indent
     * level, then the user's footer verbatim between two table strings followed by an extra line
     * break; an empty footer writes only the first line.
     */
    protected void writeFooter() throws TagException {
        output.increaseIndent();
        output.append(strings[158] + new LinkAssistantTemplateStringKey(strings[2]).getString() + " ");
        output.append(new EchoTag(strings[77]).getRepresentation());
        output.nextLine();
        output.decreaseIndent();
        String footer = settings.getFooter();
        if (!StringUtil.isEmpty(footer)) {
            output.append(strings[11]);
            output.nextLine();
            output.append(footer);
            output.nextLine();
            output.append(strings[28]);
            output.nextLine();
            output.nextLine();
        }
    }

    /**
     * Writes the user's header between two table strings, and when a matching meta tag is found it
     * splits the header around that tag and wraps the tag in nested conditionals; an empty header
     * writes nothing at all.
     */
    protected void writeHeader() throws TagException {
        // Read once here and used both to end the meta tag search and in the final branch below.
        int[] currentState = getState();
        final String header = settings.getHeader();
        if (!StringUtil.isEmpty(header)) {
            output.indent(strings[145]);
            // The lexer works on the header string itself, so the start and end positions of the
            // tags it reports are character offsets usable with header.substring.
            Parser parser = new Parser(new Lexer(header));
            int metaStart = -1;
            int metaEnd = -1;
            try {
                NodeList nodeList = parser.extractAllNodesThatMatch(new NodeClassFilter(MetaTag.class));
                for (int i = 0; i<nodeList.size(); i++) {
                    Tag tag = (Tag)nodeList.elementAt(i);
                    // A meta tag matches when it has the attribute named by one table entry and
                    // another attribute equal to a fixed table value; its offsets are kept for the
                    // split below. With the state set, the loop stops at the first match; with it
                    // null, the loop stops after the first meta tag whether it matched or not.
                    if (tag.getAttribute(strings[139]) != null && strings[72].equals(tag.getAttribute(strings[78]))) {
                        metaStart = tag.getStartPosition();
                        metaEnd = tag.getEndPosition();
                        if (currentState != null)
                            break;
                    }
                    if (currentState == null)
                        break;
                }
            } catch (ParserException e) {
                // A parse failure is only logged; metaStart stays -1, so the header is written
                // unchanged by the else branch.
                logger.error("", e);
            }
            if (metaStart > -1) {
                // the matched meta tag is wrapped in conditional tags
                output.indent(header.substring(0, metaStart));
                output.indent(new IfTagImpl(strings[40]).getStartRepresentation());
                output.increaseIndent();
                output.indent(new ThenTag().getStartRepresentation());
                output.increaseIndent();
                output.indent(header.substring(metaStart, metaEnd));
                output.decreaseIndent();
                output.indent(new ThenTag().getEndRepresentation());
                output.indent(new ElseTag().getStartRepresentation());
                // Inside the outer else, a second conditional writes replacement markup built
                // around an echo tag, falling back in its own else branch to the original meta tag
                // text.
                output.indent(new IfTagImpl(strings[125]).getStartRepresentation());
                output.indent(new ThenTag().getStartRepresentation());
                output.increaseIndent();
                output.indent(strings[176]);
                output.append(new EchoTag(strings[70]).getRepresentation());
                output.append(strings[119]);
                output.decreaseIndent();
                output.indent(new ThenTag().getEndRepresentation());
                output.indent(new ElseTag().getStartRepresentation());
                output.increaseIndent();
                output.indent(header.substring(metaStart, metaEnd));
                output.decreaseIndent();
                output.indent(new ElseTag().getEndRepresentation());
                output.indent(new IfTagImpl().getEndRepresentation());
                output.indent(new ElseTag().getEndRepresentation());
                output.decreaseIndent();
                // Two increases and two decreases happen between the outer if start and this end
                // tag, so the indent level is back where it was before the split.
                output.indent(new IfTagImpl().getEndRepresentation());
                output.indent(header.substring(metaEnd, header.length()));
                if (currentState == null)
                    output.indent(header);
            } else {
                output.indent(header);
            }
            output.indent(strings[140]);
        }
    }


    /**
     * Writes a for-each loop over the collection named by id, emitting per item a row built from
     * echo, execute and if-else tags; numbering and PageRank parts are added only when the
     * matching settings are on.
     */
    protected void writeLinkLoop(String id) throws TagException {
    	output.indent(strings[37]);
		// Numbered generators put their numbering markup once before the loop, while non-numbered
		// ones add it per item inside the loop below.
		if (settings.isNumberPartners() && numbered) {
			output.append(strings[126]);
		}
    	output.append("");
    	ForEachTagImpl forEach = new ForEachTagImpl(id, strings[31]);
    	output.indent(forEach.getStartRepresentation());
    	output.increaseIndent();
    	output.indent(strings[171]);
		if (settings.isNumberPartners() && !numbered) {
			output.append(strings[59]);
		}
        output.append("");
		// The echo tag for the item number is written whenever numbering is on, independent of the
		// numbered flag.
		if (settings.isNumberPartners()) {
			output.indent(new EchoTag(strings[26]).getRepresentation());
			output.append("");
			output.append(strings[134]);
		}

        if (settings.isShowPageRank()) {
            output.append(strings[17]);
            output.append(new EchoTag(strings[35]).getRepresentation());
            output.append(strings[90]);
        }

        output.append(new ExecuteTag(strings[32]).getRepresentation());
        output.append(strings[23]);
        output.append(new EchoTag(strings[167]).getRepresentation());
        output.append(strings[185]);
        // Chooses between two echo expressions per item at template run time; the whole
        // if-then-else is appended onto one line.
        output.append(new IfTagImpl(strings[150]).getStartRepresentation());
            output.append(new ThenTag().getStartRepresentation());
            output.append(new EchoTag(strings[165]).getRepresentation());
            output.append(new ThenTag().getEndRepresentation());
        output.append(new ElseTag().getStartRepresentation());
            output.append(new EchoTag(strings[156]).getRepresentation());
        output.append(new ElseTag().getEndRepresentation());
        output.append(new IfTagImpl().getEndRepresentation());
        output.append(strings[49]);

        // Two separate conditionals follow, each guarded by its own table expression, and each
        // writes extra per-item lines only when its condition holds.
        output.indent(new IfTagImpl(strings[5]).getStartRepresentation());
            output.increaseIndent();
            output.indent(new ThenTag().getStartRepresentation());
            output.increaseIndent();
            output.indent(strings[158]);
            output.indent(new EchoTag(strings[162]).getRepresentation());
            output.decreaseIndent();
            output.indent(new ThenTag().getEndRepresentation());
            output.decreaseIndent();
        output.indent(new IfTagImpl().getEndRepresentation());
        output.indent(new IfTagImpl(strings[136]).getStartRepresentation());
            output.increaseIndent();
            output.indent(new ThenTag().getStartRepresentation());
            output.increaseIndent();
            output.indent(strings[158]);
            output.indent(strings[23]);
            output.append(new EchoTag(strings[165]).getRepresentation());
            output.append(strings[113]);
            output.append(strings[163]);
            output.append(new EchoTag(strings[114]).getRepresentation());
            output.append(strings[55]);
            output.append(strings[49]);
            output.decreaseIndent();
            output.indent(new ThenTag().getEndRepresentation());
            output.decreaseIndent();
        output.indent(new IfTagImpl().getEndRepresentation());
        output.indent(strings[7]);
        // Matches the increaseIndent done after the loop start, so the loop end tag lines up with
        // its start.
        output.decreaseIndent();
        output.indent(forEach.getEndRepresentation());
        output.indent(strings[181]);
        // When the string key's flag is null, the shared state is replaced by a new non-null
        // array, so later state checks in this class see it set.
        if (LinkAssistantTemplateStringKey.getFlag() == null)
            setState(new int[4]);
    }

    /**
     * Returns the pager markup as a string instead of writing to output: optional first and
     * previous links, a for-each over page numbers with current-page and other-page branches, then
     * optional next and last links.
     */
    public String getPages() throws TagException {
        TabbedStringBuffer buffer = new TabbedStringBuffer();
        buffer.indent(strings[133]);
        buffer.increaseIndent();

        if (settings.isShowFirstLast()) {
            // The first-page link passes an empty echo suffix, so its echo expression is the table
            // prefix alone.
            writePageLink(buffer, true, strings[173], strings[142], "");
        }
        if (settings.isShowPrevNext()) {
            writePageLink(buffer, true, strings[27], strings[175], strings[112]);
        }
        // The page loop expression joins a table prefix with the page limit. Example: a limit of
        // 10 gives the prefix followed by "10".
        ForEachTagImpl forEachTag = new ForEachTagImpl(strings[180] + Integer.toString(settings.getLimitPages()) + "", strings[153]);
        buffer.indent(forEachTag.getStartRepresentation());
        buffer.increaseIndent();
        // Inside the loop, the then branch writes the current page as plain echoed text and the
        // else branch writes a link to that page.
        IfTagImpl ifTag = new IfTagImpl(strings[53]);
        buffer.indent(ifTag.getStartRepresentation());
        buffer.increaseIndent();
        buffer.indent(new ThenTag().getStartRepresentation());
        buffer.increaseIndent();
        buffer.indent(strings[184]);
        buffer.append(new EchoTag(strings[39]).getRepresentation());
        buffer.append(strings[21]);
        buffer.decreaseIndent();
        buffer.indent(new ThenTag().getEndRepresentation());
        buffer.indent(new ElseTag().getStartRepresentation());
        buffer.increaseIndent();
        buffer.indent(strings[120]);
        buffer.append(new EchoTag(strings[130]).getRepresentation());
        buffer.append(strings[16]);
        buffer.append(new EchoTag(strings[43]).getRepresentation());
        buffer.append(strings[168]);
        buffer.decreaseIndent();
        buffer.indent(new ElseTag().getEndRepresentation());
        buffer.decreaseIndent();
        buffer.indent(ifTag.getEndRepresentation());

        // A second conditional per page adds a fixed table fragment when its expression holds.
        IfTagImpl ifTag1 = new IfTagImpl(strings[1]);
        buffer.indent(ifTag1.getStartRepresentation());
        buffer.increaseIndent();
        buffer.indent(new ThenTag().getStartRepresentation());
        buffer.indent(strings[187]);
        buffer.indent(new ThenTag().getEndRepresentation());
        buffer.decreaseIndent();
        buffer.indent(ifTag1.getEndRepresentation());

        buffer.decreaseIndent();
        buffer.indent(forEachTag.getEndRepresentation());
        if (settings.isShowPrevNext()) {
            writePageLink(buffer, false, strings[128], strings[118], strings[164]);
        }
        if (settings.isShowFirstLast()) {
            writePageLink(buffer, false, strings[102], strings[124], strings[149]);
        }

        // Every increaseIndent in this method is matched, so the closing fragment is written at
        // the level the opening one used.
        buffer.decreaseIndent();
        buffer.indent(strings[58]);

        return buffer.toString();
    }

    /**
     * Writes one navigation link wrapped in a conditional; before is true for links placed ahead
     * of the page numbers and false for those after them. The condition and echo expressions are
     * the fixed table prefixes joined with the given suffixes, and text is used as label in both
     * the link and the fragment around it.
     */
    private static void writePageLink(TabbedStringBuffer buffer, boolean before, String text, String conditionSuffix, String echoSuffix) throws TagException {
        // Links after the page numbers get two bare indent calls before them; links before the
        // numbers get the same two calls at the end, so they always fall between the link and the
        // page numbers.
        if (!before) {
            buffer.indent();
            buffer.indent();
        }
        buffer.indent(strings[190] + text + strings[57]);
        buffer.increaseIndent();
        buffer.indent(new IfTagImpl(strings[87] + conditionSuffix).getStartRepresentation());
        buffer.increaseIndent();
        buffer.indent(new ThenTag().getStartRepresentation());

        // A separator fragment is written on the side facing the page numbers: before the link for
        // trailing links, after it for leading ones.
        if (!before)
            buffer.append(strings[104]);

        buffer.indent(strings[23]);
        buffer.append(new EchoTag(strings[44] + echoSuffix + "").getRepresentation());
        buffer.append(strings[119]);
        buffer.append(text);
        buffer.append(strings[49]);

        if (before)
            buffer.append(strings[104]);

        buffer.indent(new ThenTag().getEndRepresentation());
        buffer.decreaseIndent();
        buffer.indent(new IfTagImpl().getEndRepresentation());
        buffer.decreaseIndent();
        buffer.indent(strings[141] + text + strings[146]);

        if (before) {
            buffer.indent();
            buffer.indent();
        }
    }

    /**
     * Writes a block guarded by the same table condition that writeHeader and writeSubmitForm use,
     * containing two echoed parts and one of the two randomValues, picked anew on each call, so
     * the generated text can differ from run to run.
     */
    protected void writeRandomBlock() throws TagException {
        output.append(strings[13]);
        output.nextLine();
        IfTagImpl ifTagImpl = new IfTagImpl(strings[40]);
        output.indent(ifTagImpl.getStartRepresentation());
        output.indent(new ThenTag().getStartRepresentation());
        output.indent(strings[23]);
        output.append(new EchoTag(strings[110]).getRepresentation());
        output.append(strings[6]);
        output.append(strings[23]);
        output.append(new EchoTag(strings[4]).getRepresentation());
        output.append(strings[119]);
        output.append((String) Util.random(randomValues));
        output.append(strings[49]);
        output.indent(new ThenTag().getEndRepresentation());
        output.indent(ifTagImpl.getEndRepresentation());
        output.indent(strings[60]);
    }

    /**
     * Writes a form into output: hidden-style lines holding echo tags, one of them with encoding
     * turned on, then a set of label and field rows each opened and closed by the same pair of
     * table fragments, optional captcha rows, and closing rows.
     */
    protected void writeCaptchaForm() throws TagException {
        output.indent(strings[56]);
        output.indent(strings[10]);
        output.indent(strings[189]);
        output.increaseIndent();
        output.indent(strings[111] + new EchoTag(strings[25]).getRepresentation() + strings[119]);
        EchoTag encodedTag = new EchoTag(strings[84]);
        // Only this echo tag has encoding enabled; the other echo tags in these lines are left at
        // their default.
        encodedTag.setEncode(true);
        output.indent(strings[80] + encodedTag.getRepresentation() + strings[119]);
        output.indent(strings[92] + new EchoTag(strings[54]).getRepresentation() + strings[119]);
        output.indent(strings[99] + new EchoTag(strings[131]).getRepresentation() + strings[119]);
        output.indent(strings[75]);
        output.increaseIndent();
        output.indent(strings[105]);
        output.increaseIndent();
        // Read here and used later to decide what the captcha branch writes.
        int[] currentState = getState();

        output.indent(strings[61] + new LinkAssistantTemplateStringKey(strings[22]).getString() + strings[178]);
        output.indent(strings[148]);
        output.increaseIndent();
        output.indent(strings[161]);
        output.increaseIndent();
        // An outer for-each wraps a line holding two inner loops, each with its own closing tag,
        // so the outer loop is closed only after both inner loops have ended.
        output.indent(new ForEachTagImpl(strings[81], strings[147]).getStartRepresentation());
        output.indent(strings[86]);
        output.append(new ForEachTagImpl(strings[188], strings[186]).getStartRepresentation());
        output.append("" + new EchoTag(strings[157]).getRepresentation());
        output.append(new ForEachTagImpl().getEndRepresentation());
        output.append("" + new EchoTag(strings[62]).getRepresentation() + strings[119]);
        output.append(new ForEachTagImpl(strings[15], strings[65]).getStartRepresentation());
        output.append("" + new EchoTag(strings[45]).getRepresentation());
        output.append(new ForEachTagImpl().getEndRepresentation());
        output.append("" + new EchoTag(strings[3]).getRepresentation());
        output.append(strings[88]);
        output.indent(new ForEachTagImpl().getEndRepresentation());
        output.indent(strings[116] + new LinkAssistantTemplateStringKey(strings[76]).getString() + strings[177]);
        output.decreaseIndent();
        output.indent(strings[129]);
        output.decreaseIndent();
        output.indent(strings[89]);
        output.decreaseIndent();
        output.indent(strings[159]);

        // Each row below follows the same shape: open fragment, a label built from table prefix,
        // localized text and table suffix, a field fragment, then the close fragment; increases
        // and decreases are paired per row.
        output.indent(strings[151]);
        output.increaseIndent();
        output.indent(strings[193] + new LinkAssistantTemplateStringKey(strings[48]).getString() + strings[94]);
        output.indent(strings[179]);
        output.decreaseIndent();
        output.indent(strings[79]);

        output.indent(strings[151]);
        output.increaseIndent();
        output.indent(strings[193] + new LinkAssistantTemplateStringKey(strings[137]).getString() + strings[94]);
        output.indent(strings[33]);
        output.decreaseIndent();
        output.indent(strings[79]);

        output.indent(strings[151]);
        output.increaseIndent();
        output.indent(strings[193] + new LinkAssistantTemplateStringKey(strings[174]).getString() + strings[94]);
        output.indent(strings[12]);
        output.decreaseIndent();
        output.indent(strings[79]);

        output.indent(strings[151]);
        output.increaseIndent();
        output.indent(strings[193] + new LinkAssistantTemplateStringKey(strings[103]).getString() + strings[94]);
        output.indent(strings[73]);
        output.decreaseIndent();
        output.indent(strings[79]);

        output.indent(strings[151]);
        output.increaseIndent();
        output.indent(strings[193] + new LinkAssistantTemplateStringKey(strings[115]).getString() + strings[94]);
        output.indent(strings[109]);
        output.decreaseIndent();
        output.indent(strings[79]);

        output.indent(strings[151]);
        output.increaseIndent();
        output.indent(strings[193] + new LinkAssistantTemplateStringKey(strings[69]).getString() + strings[94]);
        output.indent(strings[34]);
        output.decreaseIndent();
        output.indent(strings[79]);

        output.indent(strings[151]);
        output.increaseIndent();
        output.indent(strings[36] + new LinkAssistantTemplateStringKey(strings[64]).getString() + strings[20]);
        output.indent(strings[144]);
        output.decreaseIndent();
        output.indent(strings[79]);

        // Captcha rows are written only when the setting is on; without captcha a single table
        // fragment is appended in their place.
        if (settings.isAddCaptcha()) {
            output.indent(strings[151]);
            output.increaseIndent();
            output.indent(strings[106] + new LinkAssistantTemplateStringKey(strings[18]).getString() + strings[20]);
            output.indent(strings[132]);
            output.increaseIndent();
            output.indent(strings[82]);

            output.indent(strings[68] + new LinkAssistantTemplateStringKey(strings[160]).getString() + strings[46]);
            output.indent(strings[96]);
            output.decreaseIndent();

            output.indent(strings[20]);
            output.decreaseIndent();
            output.indent(strings[79]);
            // With the shared state null, the string key's flag is set to a non-null value and the
            // same fragment as the no-captcha branch is appended; a non-null flag keeps
            // writeLinkLoop from replacing the state.
            if (currentState == null) {
                LinkAssistantTemplateStringKey.setFlag("");
                output.append(strings[121]);
            }
        } else  output.append(strings[121]);

        output.indent(strings[151]);
        output.increaseIndent();
        output.indent(strings[117]);
        output.append(new LinkAssistantTemplateStringKey(strings[50]).getString() + strings[20]);
        output.decreaseIndent();
        output.indent(strings[79]);

        output.indent(strings[151]);
        output.increaseIndent();
        output.indent(strings[108] + new LinkAssistantTemplateStringKey(strings[97]).getString() + strings[66]);
        output.decreaseIndent();
        output.indent(strings[79]);
        // After the last row the remaining two indent levels opened near the top are closed,
        // leaving the level as it was on entry.
        output.decreaseIndent();
        output.indent(strings[19]);
        output.decreaseIndent();
        output.indent(strings[30]);
        output.indent(strings[41]);
    }

    /**
     * Writes the submit section into output, wrapped in a conditional when invitations are not
     * shown on all pages; it writes localized invitation text, echoed fields and, in link-exchange
     * mode, the full form from writeCaptchaForm.
     */
    protected void writeSubmitForm() throws TagException {
        output.indent(strings[38]);
        output.increaseIndent();
        // The same if and then tag objects are reused to write the closing tags at the end, and
        // only under the same isInvitationOnAllPages check, so start and end tags are always
        // written as a pair.
        IfTagImpl ifTag = new IfTagImpl(strings[40]);
        int[] currentState = getState();
        ThenTag thenTag = new ThenTag();
        if (!settings.isInvitationOnAllPages()) {
            output.indent(ifTag.getStartRepresentation());
            output.increaseIndent();
            output.indent(thenTag.getStartRepresentation());
            output.increaseIndent();
        }

        if (settings.isUseLinkExchangeForm()) {
            output.indent(strings[0]);
            output.append(new LinkAssistantTemplateStringKey(strings[83]).getString() + strings[29]);
            output.indent(strings[158]);
            output.indent(new LinkAssistantTemplateStringKey(strings[191]).getString());
        }
        // The plain invitation text is written when the link-exchange form is off, and also when
        // the shared state is null.
        if (!settings.isUseLinkExchangeForm() || currentState == null) {
            output.indent(new LinkAssistantTemplateStringKey(strings[154]).getString());
            output.indent(strings[158]);
            // withKey places an echo tag's representation into the localized text under a table
            // key before the text is resolved.
            output.indent(new LinkAssistantTemplateStringKey(strings[24]).withKey(strings[138], new EchoTag(strings[8]).getRepresentation()).getString());
            output.indent(strings[158]);
            output.indent(new LinkAssistantTemplateStringKey(strings[192]).getString());
        }

        output.indent(strings[158]);
        output.indent(strings[85]);
        // Joins several echo tags and table fragments into one line; three of the echo tags are
        // built with the extra true argument, the first is not.
        output.append(strings[23] + new EchoTag(strings[100]).getRepresentation() +
                strings[101] + new EchoTag(strings[169], true).getRepresentation() +
                strings[119] + new EchoTag(strings[182], true).getRepresentation() +
                strings[63] + new EchoTag(strings[67], true).getRepresentation());
        output.append(strings[155]);

        output.indent(strings[56]);
        output.indent(new LinkAssistantTemplateStringKey(strings[107]).getString());
        output.indent(strings[158]);
        output.indent(strings[23] +
                new EchoTag(strings[54]).getRepresentation() +
                strings[194] +
                new EchoTag(strings[67], true).getRepresentation() +
                strings[119] +
                new EchoTag(strings[98], true).getRepresentation() +
                strings[49]);
        output.indent(strings[158]);
        output.indent(new EchoTag(strings[67], true).getRepresentation());


      // In link-exchange mode the full form follows the invitation, inside the same optional
      // conditional.
      if (settings.isUseLinkExchangeForm()) writeCaptchaForm();

        if (!settings.isInvitationOnAllPages()) {
            output.decreaseIndent();
            output.indent(thenTag.getEndRepresentation());
            output.decreaseIndent();
            output.indent(ifTag.getEndRepresentation());
        }
        // Matches the increaseIndent made after the opening fragment, so the closing fragment
        // lines up with it.
        output.decreaseIndent();
        output.indent(strings[9]);
    }

    /**
     * Builds link-view settings with previous/next and first/last links, gets a non-numbered
     * generator and logs only the pager markup at info level.
     */
    public static void main(String[] args) throws TagException {
        TemplateGeneratorSettings _settings = new TemplateGeneratorSettings();
        _settings.setDirectoryView(false);
        _settings.setShowPrevNext(true);
        _settings.setShowFirstLast(true);
        LinkAssistantTemplateGenerator linkAssistantTemplateGenerator = LinkAssistantTemplateGenerator.getTemplateGenerator(_settings, false);
        // These indent changes affect only output; getPages writes to its own buffer, so they do
        // not change the logged pager text.
        linkAssistantTemplateGenerator.output.increaseIndent();
        linkAssistantTemplateGenerator.output.increaseIndent();
        if (logger.isInfoEnabled())
            logger.info(linkAssistantTemplateGenerator.getPages());
    }

    /**
     * Appends a single line to the given buffer instead of output: an echo tag followed by
     * localized text between table fragments.
     */
    protected void writeLinkKeyLine(TabbedStringBuffer sb) throws TagException {
        sb.append(strings[23]);
        sb.append(new EchoTag(strings[166]).getRepresentation());
        sb.append(strings[122] + new LinkAssistantTemplateStringKey(strings[172]).getString() +
                strings[49]);
    }

	/**
	 * Replaces the shared array for every instance; access is not synchronized.
	 */
	public static void setState(int[] newState) {
		LinkAssistantTemplateGenerator.state = newState;
	}

	public static int[] getState() {
		return state;
	}

	/**
	 * The code in this class only checks this array for null and never reads its elements; it is
	 * set non-null during class initialization and may be replaced with a new array by
	 * writeLinkLoop.
	 */
	private static int[] state;

    /**
     * XORs each character with key XOR a mask chosen by the character's index modulo 7, so the
     * pattern repeats every seven characters. Example: at index 8 with key 50 the mask is 81 and
     * each char is XORed with 50 ^ 81 = 99. XOR undoes itself, so the same key turns the result
     * back into the input.
     */
    private static String getString(String s, int key) {
        char[] chars = s.toCharArray();
        int i = 0;
        // the first char is always processed
        while (i < chars.length) {
            int mask;
            switch (i % 7) {
                case 0:
                    mask = 43;
                    break;
                case 1:
                    mask = 81;
                    break;
                case 2:
                    mask = 38;
                    break;
                case 3:
                    mask = 46;
                    break;
                case 4:
                    mask = 37;
                    break;
                case 5:
                    mask = 6;
                    break;
                default:
                    mask = 108;
                    break;
            }
            chars[i] = (char) (chars[i] ^ (key ^ mask));
            i++;
        }

        // Interning returns the pooled copy, so equal table entries share one String instance.
        return (new String(chars)).intern();
    }
}
