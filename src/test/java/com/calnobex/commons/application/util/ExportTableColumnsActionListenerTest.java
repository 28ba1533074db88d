package com.calnobex.commons.application.util;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.calnobex.commons.application.gui.ctable.CustomizableTable;
import com.calnobex.commons.application.gui.ctable.model.CustomizibleTableModel;
import com.calnobex.commons.data.Database;
import com.calnobex.commons.util.UnicodeURL;
import com.calnobex.linkexchange.data.Partner;
import com.calnobex.linkexchange.data.Partners;
import com.calnobex.linkexchange.modules.partners.views.table.column.BacklinkDomainTableColumn;
import com.calnobex.linkexchange.modules.partners.views.table.column.EmailTableColumn;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** J35: the prospects table's export writes the shown columns of the chosen prospects, one CSV line each. */
class ExportTableColumnsActionListenerTest {

    @Test
    void exportWritesShownColumnsOfTheRecords(@TempDir File dir) throws Exception {
        Partners partners = new Partners(new Database(), null);
        Partner first = partners.createPartner();
        first.setEmail("info@a.com");
        first.getBacklinkInfo().setDomain(new UnicodeURL("http://a.com/links.html"));
        Partner second = partners.createPartner();
        second.setEmail("x,y@b.com");

        CustomizableTable<Partner> table = new CustomizableTable<>(new CustomizibleTableModel<>());
        table.addColumn(new EmailTableColumn());
        table.addColumn(new BacklinkDomainTableColumn());
        table.getCustomizibleTableModel().setData(partners);

        File file = new File(dir, "prospects.csv");
        ExportTableColumnsActionListener.export(table, List.of(second, first), file);

        List<String> lines = Files.readAllLines(file.toPath(), StandardCharsets.UTF_8);
        assertEquals(3, lines.size());
        assertEquals("\"x,y@b.com\",", lines.get(1));
        assertEquals("info@a.com,http://a.com/links.html", lines.get(2));
    }
}
