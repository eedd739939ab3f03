/*
 * Maps a color index from 1 to 60 to the resolved ARGB value of the matching app color resource,
 * color_1 through color_60. Any index outside that range yields 0.
 */
package com.tj.yy.common;

import android.content.Context;

import com.tj.yy.R;

public class ColorFontCommon {

	/**
	 * context must be non-null, because every matched case calls getResources on it. The result is
	 * the int from Resources.getColor, boxed as an Integer.
	 */
	public static Integer convertColor(Context context,int i){
		// This default is what the method returns when no case matches, such as 0, 61 or any
		// negative index. As an ARGB value, 0 is fully transparent black.
		Integer colorNum = Integer.valueOf(0);
		 
		// Case N always reads R.color.color_N with no offset. For example, i = 7 resolves color_7
		// and i = 60 resolves color_60. Adding a color needs both a new resource and a new case.
		switch (i) {
		case 1:
			// Each case resolves its resource through the context's current Resources, so the
			// value reflects that configuration.
			colorNum = context.getResources().getColor(R.color.color_1);
			break;
		case 2:
			colorNum = context.getResources().getColor(R.color.color_2);
			break;
		case 3:
			colorNum = context.getResources().getColor(R.color.color_3);
			break;
		case 4:
			colorNum = context.getResources().getColor(R.color.color_4);
			break;
		case 5:
			colorNum = context.getResources().getColor(R.color.color_5);
			break;
		case 6:
			colorNum = context.getResources().getColor(R.color.color_6);
			break;
		case 7:
			colorNum = context.getResources().getColor(R.color.color_7);
			break;
		case 8:
			colorNum = context.getResources().getColor(R.color.color_8);
			break;
		case 9:
			colorNum = context.getResources().getColor(R.color.color_9);
			break;
		case 10:
			// Index 10 maps to color_10, not to a tenth entry counted from zero.
			colorNum = context.getResources().getColor(R.color.color_10);
			break;
		case 11:
			colorNum = context.getResources().getColor(R.color.color_11);
			break;
		case 12:
			colorNum = context.getResources().getColor(R.color.color_12);
			break;
		case 13:
			colorNum = context.getResources().getColor(R.color.color_13);
			break;
		case 14:
			colorNum = context.getResources().getColor(R.color.color_14);
			break;
		case 15:
			colorNum = context.getResources().getColor(R.color.color_15);
			break;
		case 16:
			colorNum = context.getResources().getColor(R.color.color_16);
			break;
		case 17:
			colorNum = context.getResources().getColor(R.color.color_17);
			break;
		case 18:
			colorNum = context.getResources().getColor(R.color.color_18);
			break;
		case 19:
			colorNum = context.getResources().getColor(R.color.color_19);
			break;
		case 20:
			colorNum = context.getResources().getColor(R.color.color_20);
			// Cases are contiguous from 1 to 20 here and continue the same way up to 60, with no
			// gaps.
			break;
		case 21:
			colorNum = context.getResources().getColor(R.color.color_21);
			break;
		case 22:
			colorNum = context.getResources().getColor(R.color.color_22);
			break;
		case 23:
			colorNum = context.getResources().getColor(R.color.color_23);
			break;
		case 24:
			colorNum = context.getResources().getColor(R.color.color_24);
			break;
		case 25:
			colorNum = context.getResources().getColor(R.color.color_25);
			break;
		case 26:
			colorNum = context.getResources().getColor(R.color.color_26);
			break;
		case 27:
			colorNum = context.getResources().getColor(R.color.color_27);
			break;
		case 28:
			colorNum = context.getResources().getColor(R.color.color_28);
			break;
		case 29:
			colorNum = context.getResources().getColor(R.color.color_29);
			break;
		case 30:
			colorNum = context.getResources().getColor(R.color.color_30);
			break;
		case 31:
			colorNum = context.getResources().getColor(R.color.color_31);
			break;
		case 32:
			colorNum = context.getResources().getColor(R.color.color_32);
			break;
		case 33:
			colorNum = context.getResources().getColor(R.color.color_33);
			break;
		case 34:
			colorNum = context.getResources().getColor(R.color.color_34);
			break;
		case 35:
			colorNum = context.getResources().getColor(R.color.color_35);
			break;
		case 36:
			colorNum = context.getResources().getColor(R.color.color_36);
			break;
		case 37:
			colorNum = context.getResources().getColor(R.color.color_37);
			break;
		case 38:
			colorNum = context.getResources().getColor(R.color.color_38);
			break;
		case 39:
			colorNum = context.getResources().getColor(R.color.color_39);
			break;
		case 40:
			colorNum = context.getResources().getColor(R.color.color_40);
			// Index 40 resolves color_40. Only the resource id differs between cases.
			break;
		case 41:
			colorNum = context.getResources().getColor(R.color.color_41);
			break;
		case 42:
			colorNum = context.getResources().getColor(R.color.color_42);
			break;
		case 43:
			colorNum = context.getResources().getColor(R.color.color_43);
			break;
		case 44:
			colorNum = context.getResources().getColor(R.color.color_44);
			break;
		case 45:
			colorNum = context.getResources().getColor(R.color.color_45);
			break;
		case 46:
			colorNum = context.getResources().getColor(R.color.color_46);
			break;
		case 47:
			colorNum = context.getResources().getColor(R.color.color_47);
			break;
		case 48:
			colorNum = context.getResources().getColor(R.color.color_48);
			break;
		case 49:
			colorNum = context.getResources().getColor(R.color.color_49);
			break;
		case 50:
			colorNum = context.getResources().getColor(R.color.color_50);
			break;
		case 51:
			colorNum = context.getResources().getColor(R.color.color_51);
			break;
		case 52:
			colorNum = context.getResources().getColor(R.color.color_52);
			break;
		case 53:
			colorNum = context.getResources().getColor(R.color.color_53);
			break;
		case 54:
			colorNum = context.getResources().getColor(R.color.color_54);
			break;
		case 55:
			colorNum = context.getResources().getColor(R.color.color_55);
			break;
		case 56:
			colorNum = context.getResources().getColor(R.color.color_56);
			break;
		case 57:
			colorNum = context.getResources().getColor(R.color.color_57);
			break;
		case 58:
			colorNum = context.getResources().getColor(R.color.color_58);
			break;
		case 59:
			colorNum = context.getResources().getColor(R.color.color_59);
			break;
		case 60:
			colorNum = context.getResources().getColor(R.color.color_60);
			// 60 is the highest index handled, so 61 falls through to the default 0.
			break;
		 
		}
		
		// The returned Integer is never null, because colorNum starts at 0 and is only reassigned
		// from getColor.
		return colorNum;
	}
	
}
