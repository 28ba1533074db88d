package com.calnobex.commons.application.modules.widget.util.extractor;

import java.util.Comparator;

/** An extractor whose values can be sorted. */
public interface ComparableExtractor<F, R> extends Extractor<F, R>, Comparator<F> {
}
