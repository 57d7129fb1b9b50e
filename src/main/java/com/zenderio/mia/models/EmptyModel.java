/*
 * A model type with no fields, state or behaviour.
 */
package com.zenderio.mia.models;

public class EmptyModel {

    public EmptyModel() {
    }
}
