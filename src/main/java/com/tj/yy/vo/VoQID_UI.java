/*
 * An empty class with no fields or methods, so it carries no data.
 */
package com.tj.yy.vo;

public class VoQID_UI {
}
