/*
 * Contract for a decoration that can produce a new instance of type D.
 */
package com.decorator.text.textdecor.spans;

public interface Decoration<D> {

    D newDecorInstance();
}
