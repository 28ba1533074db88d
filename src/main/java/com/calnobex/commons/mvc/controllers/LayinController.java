package com.calnobex.commons.mvc.controllers;

import com.calnobex.commons.mvc.views.LayinView;

/** The older name of a layout item controller. */
public abstract class LayinController extends LayoutItemControllerImpl<LayinView> {

    protected abstract LayinView createLayinView();

    @Override
    protected LayinView createLayoutItem() {
        return createLayinView();
    }
}
