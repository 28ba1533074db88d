package com.calnobex.commons.application.modules.widget.util.extractor;

/** Takes one value out of a record (a table widget's column or filter). */
public interface Extractor<F, R> {

    F extract(R obj);
}
