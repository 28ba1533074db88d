package com.calnobex.commons.mvc.controllers;

/** Makes a sub-controller itself, instead of by its class's no-argument constructor. */
public interface SubControllerFactory<T extends PresentationController> {

    T createNewInstance(Class<T> controllerClass);
}
