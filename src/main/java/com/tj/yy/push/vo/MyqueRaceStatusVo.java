/*
 * Inherits all fields and accessors of QuestionRaceStatusVo and adds none.
 */
package com.tj.yy.push.vo;

public class MyqueRaceStatusVo extends QuestionRaceStatusVo {
}
