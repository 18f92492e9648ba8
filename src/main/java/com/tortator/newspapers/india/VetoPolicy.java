/*
 * Lets a share choice be dropped before it is acted on.
 */
package com.tortator.newspapers.india;

public interface VetoPolicy {
    /**
     * True drops the choice: chooseActivity then returns null and records nothing.
     */
    boolean vetoesSelection();
}
