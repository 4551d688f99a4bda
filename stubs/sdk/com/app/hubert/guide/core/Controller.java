/*
 * Stand-in for NewbieGuide: the handle of a shown guide (nothing is shown here).
 */
package com.app.hubert.guide.core;

public class Controller {
}
