/*
 * Stand-in for NewbieGuide: the shape of a highlighted area.
 */
package com.app.hubert.guide.model;

public class HighLight {

    public enum Shape {
        RECTANGLE
    }
}
