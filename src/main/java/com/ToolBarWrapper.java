/*
 * Returns the given component unchanged, with no wrapper added.
 */
package com;

import java.awt.Component;

public class ToolBarWrapper {
    public static Component wrap(final Component comp) {        
        return comp;                
    }
}
