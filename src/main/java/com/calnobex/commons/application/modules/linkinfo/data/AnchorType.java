package com.calnobex.commons.application.modules.linkinfo.data;

public enum AnchorType {
    TEXT_LINK,
    IMAGE_LINK
}
