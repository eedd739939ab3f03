/*
 * Holds paint_color and paint_size as private Integer fields, with no constructor or accessors.
 */
package com.tj.yy.vo;

public class DrawPathVo {
    private Integer paint_color;//画笔的颜色
    private Integer paint_size;
}
