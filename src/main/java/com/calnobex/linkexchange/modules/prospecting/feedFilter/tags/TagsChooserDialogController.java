/*
 * Hosts the tag chooser as an undecorated OK/Cancel dialog whose content is
 * TagsChooserPanelController. The dialog itself holds the shared state, a list of TagRow and a
 * LogicalOperation. A caller sets both before showing, the panel reads them in its refreshData and
 * writes them back in its collectData, and the caller reads the result afterwards. The dialog is
 * sized to a scaled 270 by 320 and placed at the invoker's top-left when the invoker is on screen.
 * It also gives the OK button its own string key.
 */
package com.calnobex.linkexchange.modules.prospecting.feedFilter.tags;

import com.calnobex.commons.data.table.api.LogicalOperation;
import com.calnobex.commons.gui.locale.LocalizedDialog;
import com.calnobex.commons.gui.util.DialogPositionCalculator;
import com.calnobex.commons.gui.util.ScalingUtil;
import com.calnobex.commons.localization.stringkey.CommonsStringKey;
import com.calnobex.commons.localization.stringkey.StringKey;
import com.calnobex.commons.mvc.controllers.undecorated.UndecoratedOkCancelDialogController;
import com.calnobex.commons.mvc.views.DialogView;
import com.calnobex.commons.mvc.views.undecorated.UndecoratedDialogOkCancelView;
import com.calnobex.linkexchange.data.prospecting.TagRow;

import java.awt.Dimension;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Window;
import java.awt.event.WindowEvent;
import java.util.List;
import java.util.function.Consumer;

public class TagsChooserDialogController extends UndecoratedOkCancelDialogController {

    /**
     * Tag rows exchanged with the panel. The panel copies this list into its table model on
     * refresh and replaces it with the table model's rows on collect. The panel calls isEmpty on
     * it, so setTags must receive a non-null list before the panel refreshes.
     */
    private List<TagRow> tags;

    /**
     * Operation preselected in the panel's combo box on refresh, then overwritten by the user's
     * choice on collect.
     */
    private LogicalOperation logicalOperation;

    /**
     * Key passed to the superclass constructor, built once in the static block below.
     */
    private static final String DIALOG_KEY;

    // decodes the dialog key
    static {
        char[] chars = "".toCharArray();
        int index = 0;
        while (index < chars.length) {
            int mask;
            // The mask repeats every seven character positions and is combined with the fixed 55
            // before the XOR. For example, position 8 falls in case 1, so that character is XORed
            // with 55 ^ 83.
            switch (index % 7) {
                case 0:
                    mask = 44;
                    break;
                case 1:
                    mask = 83;
                    break;
                case 2:
                    mask = 125;
                    break;
                case 3:
                    mask = 27;
                    break;
                case 4:
                    mask = 64;
                    break;
                case 5:
                    mask = 2;
                    break;
                default:
                    mask = 28;
                    break;
            }
            chars[index] = (char) (chars[index] ^ (55 ^ mask));
            index++;
        }
        // intern() returns the JVM's canonical instance for equal string content.
        DIALOG_KEY = new String(chars).intern();
    }

    public TagsChooserDialogController() {
        super(DIALOG_KEY, false);
    }

    @Override
    protected void initController() throws Exception {
        // The panel controller finds this dialog through getNotNullProvider to read and write the
        // tags and operation fields.
        setContentPane(TagsChooserPanelController.class);
    }

    @Override
    protected void viewCreated(LocalizedDialog dialog) {
        // Only the size is set here, passed through ScalingUtil; the position is handled
        // separately in setWindowPosition.
        dialog.setSize(ScalingUtil.dimension_SC(270, 320));
    }

    @Override
    protected void setWindowPosition(DialogView view) {
        // When the invoker is not showing, no bounds are set, so the dialog keeps whatever
        // position it already had.
        if (invoker.isShowing()) {
            Point point = DialogPositionCalculator.calculatePositionByInvokerLT(view, this.invoker);
            // Moves only the origin to the calculated point and keeps the current width and
            // height.
            view.setBounds(new Rectangle(point, new Dimension(view.getWidth(), view.getHeight())));

        }
    }


    @Override
    protected UndecoratedDialogOkCancelView createUndecoratedView(Window window, StringKey dialogTitle,
                                                                  Consumer<Integer> show, boolean resizable) {
        // Anonymous subclass that overrides only the string key of the OK button.
        return new UndecoratedDialogOkCancelView(window, dialogTitle, getDialogName(), show, resizable) {
            private static final String OK_KEY;

            // decodes the key of the OK button
            static {
                char[] chars = "".toCharArray();
                int index = 0;
                while (index < chars.length) {
                    int mask;
                    // Uses the same seven-position mask cycle as the dialog key, but combined with
                    // 111 instead of 55.
                    switch (index % 7) {
                        case 0:
                            mask = 78;
                            break;
                        case 1:
                            mask = 27;
                            break;
                        case 2:
                            mask = 26;
                            break;
                        case 3:
                            mask = 16;
                            break;
                        case 4:
                            mask = 109;
                            break;
                        case 5:
                            mask = 72;
                            break;
                        default:
                            mask = 48;
                            break;
                    }
                    chars[index] = (char) (chars[index] ^ (111 ^ mask));
                    index++;
                }
                OK_KEY = new String(chars).intern();
            }

            @Override
            protected StringKey getOkStringKey() {
                // Each call wraps the interned constant in a new key object.
                return new CommonsStringKey(OK_KEY);
            }
        };
    }

    @Override
    protected void windowClosing(WindowEvent e) {
    }

    @Override
    protected void refreshData() throws Exception {
    }

    /**
     * Stores the reference exactly as given, without copying it.
     */
    public void setTags(List<TagRow> tags) {
        this.tags = tags;
    }

    public List<TagRow> getTags() {
        return tags;
    }

    public void setLogicalOperation(LogicalOperation logicalOperation) {
        this.logicalOperation = logicalOperation;
    }

    public LogicalOperation getLogicalOperation() {
        return logicalOperation;
    }
}
