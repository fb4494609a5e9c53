package com;

import java.io.Serializable;

/**
 * The registration data read back from the key file.
 */
public class UserPaper implements Serializable {
    private static final long serialVersionUID = 3258410625414385975L;

    private String REG_NAME;

    public String getREG_NAME() {
        return REG_NAME;
    }
}
