/*
 * Holds a numeric status code, a message and a nested Obj with one string, plus named code
 * constants.
 */
package com.component.flexible.island.model;

public class PolicyModel {
    public static final int SUCCESSCODE = 200;
    public static final int USEREXISTCODE = 1;
    public static final int ERRORCODE = 0;

    public int code;
    public String msg;

    public Obj obj;

    public static class Obj {
        public String privContent;
    }

}
