/*
 * Turns error codes such as SYS_ERR or USER_PWD_ERR into Chinese messages for display. A single
 * static method walks a long chain of exact, case-sensitive string comparisons and stops at the
 * first code equal to its input, so the order of branches decides the result. Codes with no branch
 * come back unchanged. The TOKEN_TIMEOUT code also acts on the given activity: it blanks stored
 * login values through PreferencesConfig, closes the activity and relaunches the app, so that call
 * has effects beyond producing text.
 */
package com.tj.yy.err;

import android.app.Activity;
import android.content.Intent;

import com.tj.yy.common.PreferencesConfig;

/**
 * Holds no fields and needs no instance; all work goes through the static method below.
 */
public class ErrTip {
    /**
     * ERR must not be null, since the first test calls ERR.equals and would throw a
     * NullPointerException before any branch is chosen. atc may be null because it is read only in
     * the TOKEN_TIMEOUT branch, where a null skips the logout and restart but still yields the
     * message.
     */
    public static String errConvert(String ERR,Activity atc){
        // This empty start value never reaches the caller on its own, because every branch,
        // including the final fallback, assigns tip; an empty result comes only from an empty ERR.
        String tip = "";
        // Tests run top to bottom: "MOB_ERROR" fails the SYS_ERR, ERR_404 and MC_NOTYPE tests,
        // then selects the eleven-digit phone number message, and no later test is evaluated.
        if (ERR.equals("SYS_ERR")){
            tip = "系统错误";
        }
        else if (ERR.equals("ERR_404")){
            tip = "404未找到数据链接";
        }else if (ERR.equals("MC_NOTYPE")){
            tip = "短信类型错误";
        }else if (ERR.equals("MOB_ERROR")){
            tip = "手机号不是常见11位手机号码，请确认后重新输入";
        }else if (ERR.equals("DEVICE_NULL")){
            tip = "用户物理机标识不能为空";
        }else if (ERR.equals("MC_ERROR")){
            tip = "短信验证码输入错误，请重新输入或者点击重新获取短信验证码";
        }else if (ERR.equals("HX_REG_ERR")){
            tip = "环信注册失败";
        }else if (ERR.equals("USER_NOT_EXISTS")){
            tip = "您的手机号尚未注册，请重新输入正确手机号或者点击注册";
        }else if (ERR.equals("USER_PWD_ERR")){
            tip = "密码输入错误，请重新输入";
        }else if (ERR.equals("USER_EXISTS")){
            tip = "用户已存在";
        }else if (ERR.equals("MOB_CODE_TOUT")){
            tip = "短信验证尝试次数过多，请稍后再试";
        }else if (ERR.equals("ORSER_FAIL")){
            tip = "提交订单失败";
        }
        else if (ERR.equals("TOKEN_TIMEOUT")){
            // Clear the stored token and restart the app from its launch activity
            if (atc!=null){
                // Built from the activity, which serves as the Android context for the stored
                // values cleared next.
                PreferencesConfig pConfig = new PreferencesConfig(atc);
                // The saved token is overwritten with an empty string rather than removed, and
                // this happens before the relaunch so the restarted app does not start with the
                // expired token.
                pConfig.setTok("");
                // The value kept through SaveAlicc is blanked the same way, so both stored values
                // are reset together.
                pConfig.SaveAlicc("");
                // finish only asks the system to close this activity, so atc stays usable for the
                // package lookup and startActivity call that follow, and the closed screen is not
                // left behind the relaunched one.
                atc.finish();

                // Asks the package manager for the intent a launcher would use to open this same
                // app, so the restart lands on its entry activity whichever screen called this
                // method.
                Intent mStartActivity = atc.getPackageManager().getLaunchIntentForPackage(atc.getPackageName());
                // With FLAG_ACTIVITY_CLEAR_TOP, if the entry activity is already in the task, the
                // activities above it are closed, so Back does not return to screens of the
                // expired session.
                mStartActivity.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                atc.startActivity(mStartActivity);
            }
            // Assigned outside the null check, so the forced-offline message is returned whether
            // or not a relaunch happened.
            tip = "该账号已被其他人异地登录强制离线";
        }
        else if (ERR.equals("PWD_NULL")){
            tip = "密码输入错误，请重新输入";
        }
        else if (ERR.equals("NO_FIELD_KEY")){
            tip = "没有要修改的 key";
        }
        else if (ERR.equals("NICKNAME_ERR")){
            tip = "昵称由，汉字、字母、数字、下划线、小数点组成，请您核对您的昵称信息";
        }
        else if (ERR.equals("CODE_NULL")){
            tip = "验证不能为空";
        }
        else if (ERR.equals("EQUAL_MOB")){
            tip = "该手机号码已被注册，请更换手机号码重新注册";
        }
        else if (ERR.equals("EDAY_PUB")){
            tip = "每日发单数量超出限制";
        }
        else if (ERR.equals("QUE_TIT_ERR")){
            tip = "问题题目格式错误";
        }
        else if (ERR.equals("QUE_CASH_NOT0")){
            tip = "订单赏金不能为0";
        }

        else if (ERR.equals("QUE_TYPE_ERR")){
            tip = "尚未选择发布分类，请选择后重新提交";
        }
        else if (ERR.equals("QUE_CON_ERR")){
            tip = "描述过于简短，请补充";
        }

        else if (ERR.equals("YOU_CASH_NE")){
            tip = "支付异常，请重新尝试";
        }
        else if (ERR.equals("QID_NULL")){
            tip = "Qid为空";
        }


        else if (ERR.equals("QUE_NOT_EXISTS")){
            tip = "问题不存在";
        }
        else if (ERR.equals("QUE_ROB_TOUT")){
            tip = "兄弟,你来晚了";
        }
        else if (ERR.equals("ROB_FULL")){
            tip = "抢答已满";
        }
        else if (ERR.equals("ROB_READY")){
            tip = "您已经抢上了";
        }
        else if (ERR.equals("CANT_HQUC")){
            tip = "你不是此题的发题人,不能替发题人选择答题人";
        }
        else if (ERR.equals("ROB_LOCAK")){
            tip = "贪心不足蛇吞象，请先做好当前问题的回答吧";
        }
        else if (ERR.equals("NOPOWER")){
            tip = "该题目已不可用，请查看其他题目";
        }
        else if (ERR.equals("SCORE_ERR")){
            tip = "评分有误";
        }
        else if (ERR.equals("CID_NULL")){
                    // CID_NULL is reported to the user as a weak-network message rather than as a
                    // missing value.
                    tip = "网络不给力.";
        }
        else if (ERR.equals("RED_NOTEXISTS")){
            tip = "红包不存在,或已过期";
        }


        else if (ERR.equals("COUPON_ERR")){
                      tip = "输入礼券码错误，请确认后重新输入";
        }

        else if (ERR.equals("COUPON_NULL")){
                         tip = "有兑换限制，过多用户输入了该代码。";
        }
        else if (ERR.equals("RDY_SETD_PWD")){
            tip = "已经设置过体现密码";
        }
        else if (ERR.equals("COUPON_NOTEXISTS")){
            tip = "该兑换码已被抢空，下次早点来吧";
        }
        else if (ERR.equals("RED_TOUT")){
            tip = "红包活动已经结束,或您今天发的红包已经超出限额";
        }
        else if (ERR.equals("TIT_CON_NULL")){
            tip = "反馈内容或标题为空";
        }
        else if (ERR.equals("CASH_NOT0")){
                        tip = "提现金额不能为0";
                    }

        else if (ERR.equals("READY_AUTH")){
            tip = "您已经认证过该类型";
        }
        else if (ERR.equals("DRAWPWD_NULL")){
            tip = "还未设置提现密码";
                            }


        else if (ERR.equals("PWD_ERR")){
            tip = "提现密码错误，请重新输入";
                                                    }


        else if (ERR.equals("TELL_ME")){
            tip = "服务器故障";
        }
        else if (ERR.equals("AGE_FORM_ERR")){
            tip = "日期格式错误";
        }
        else if (ERR.equals("CARD_ERR")){
            tip = "身份证格式错误";
        }
        else if (ERR.equals("CURL_ERR")){
            tip = "证件格式错误";
        }
        else if (ERR.equals("PURL_ERR")){
            tip = "工牌格式错误";
        }
        else if (ERR.equals("RNAME_ERR")){
            tip = "真实姓名格式错误";
        }

        else if (ERR.equals("NOT_FILE")){
            tip = "没有文件";
        }
        else if (ERR.equals("CANT_CACEL")){
                  tip = "还没有到可取消时间,请稍后重试";
        }

        else if (ERR.equals("NO_MORE")){
        tip = "没有更多";
        }
        else if (ERR.equals("NO_TYPE")){
        tip = "没有要认证的类型?";
        }

        else if (ERR.equals("DRAW_ANSWR")){
            // The 20-yuan minimum exists only in this text; this method checks no amounts.
            tip = "提款金额需超过20元";
            }
        else if (ERR.equals("TYPE_ERR")){
            tip = "不知道请求是拒绝还是,接收,系统拒绝处理";
            }

        else if (ERR.equals("NO_PARAM")){
         tip = "参数不正确";
        }
        else if (ERR.equals("COMPAN_NULL")){
         tip = "公司名称错误";
        }
        else if (ERR.equals("NO_ROLE")){
            tip = "没有权限配置参数";
        }
        else if (ERR.equals("READY_FINASH")){
         tip = "已经完成";
        }

        else if (ERR.equals("READY_APP")){
         tip = "已经评价完成";
        }
        else if (ERR.equals("READY_HAVE")){
         tip = "已经领取过了";
        }
        else if (ERR.equals("ROB_LIST")){
         tip = "您正在排队,请稍等!";
        }
        else if (ERR.equals("EXC_TIMEOT")){
         tip = "兑换码过期";
        }

        else if (ERR.equals("EXC_READY")){
         tip = "已经领取超过限制了";
        }
        else if (ERR.equals("ROLE_ERR")){
         tip = "后台规则解析错误";
        }
        else if (ERR.equals("NEED_AUTH")){
         tip = "您未认证此类型";
        }
        else if (ERR.equals("NAME_ERR")){
         tip = "昵称中有敏感词，换一个试试吧";
        }


        else if (ERR.equals("QUE_REIU_ONE")){
         tip = "此问题已经重发过一次";
        }
        else if (ERR.equals("HIMG_NULL")){
         tip = "您未设置头像";
        }
        else if (ERR.equals("USER_BLACK")){
         tip = "当前没有权限发布问题，如有疑问请在“我的-意见反馈”中进行申诉";
        }
        else if (ERR.equals("DPWD5_ERR")){
         tip = "已连续5次输入密码错误，请于下个提现日再试。";
        }
        else if (ERR.equals("REDY_COM")){
         tip = "您已经投诉过了";
        }
        else if (ERR.equals("CANT_CACEL3")){
                tip = "今日取消题目次数过多无法发题，请次日谨慎发题";
        }
        else if (ERR.equals("NOT_DRAWDAY")){
            // The Tuesday and Friday withdrawal days are stated only in the message; no date is
            // checked here.
            tip = "抱歉，只允许周二和周五申请提现，当前时间不在提现时间内。";
        }

        else if (ERR.equals("DPWD_ERR")){
            // DPWD_ERR shares its text with PWD_ERR, and several other codes also share messages,
            // so a returned tip cannot always be mapped back to one code.
            tip = "提现密码错误，请重新输入";
        }

        else if (ERR.equals("MCFP_ERROR")){
            tip = "短信验证码输入错误，请重新输入或者点击重新获取短信验证码";
        }
        else if (ERR.equals("CMC_NULL")){
            tip = "验证码无效，请重新输入";
        }
        else if (ERR.equals("COUPON_COUTUSE")){
            tip = "提问失败，请重新发布问题";
        }
        else if (ERR.equals("NED_COMPANY")){
            tip = "该问答仅对公司认证用户开放，您尚未做公司认证，认证后可获得更多问答参与机会。";
        }
        else if (ERR.equals("HX_REG_ERR")){
            tip = "发消息暂时不可用，工程师目前正在抢修中，您可以点击右上角直接给对方拨打电话";
        }
        else if (ERR.equals("VIMG_TIMES")){
            tip = "今日认证次数已达上限，请明天在进行认证";
        }
        else if (ERR.equals("VCOM_TIMES")){
            tip = "今日认证次数已达上限，请明天在进行认证";
        }
        else if (ERR.equals("COUPON_OUT")){
            tip = "提问失败，请重新发布问题";
        }
        else if (ERR.equals("USER_BLACK")){
            tip = "由于违规操作暂时无法发题,请维护互联网环境,如有疑问请在“我的-建议与反馈”中进行申诉";
        }
        else if (ERR.equals("SUNOTEXIST")){
            tip = "您的手机号尚未注册，请重新输入正确手机号或者点击注册";
        }
        else if (ERR.equals("RE_NAME")){
            tip = "该昵称已存在，换一个试试吧";
        }
        else if (ERR.equals("TODAY_TO")){
            tip = "今天该类型失败次数过多,请明日再试";
        }

        else if (ERR.equals("OTOL_TWO")){
            tip = "同时只能提问两次";
        }
        else if (ERR.equals("REDAY_CACEL3")){
            tip = "今日取消题目次数过多无法发题，请次日谨慎发题";
        }

        else if (ERR.equals("READY_CACEL3")){
            tip = "今日取消题目次数过多无法发题，请次日谨慎发题";
        }
        else if (ERR.equals("TOO_FAST_SUB")){
             tip = "您已经提交过了，亲点慢点";
        }

        else if (ERR.equals("USER_BLACKR")){
            tip = "当前没有权限发布问题，如有疑问请在“我的-建议与反馈”中进行申诉";
        }
        else if (ERR.equals("DWED_ONE")){
            tip = "每个提现日，仅限提现一次。";
        }
        else if (ERR.equals("CASH_NE")){
            tip = "您的余额不足";
        }
        else if (ERR.equals("RB_USER_EXISTS")){
            tip = "该手机号码已被注册，请更换手机号码重新注册";
        }
        else if (ERR.equals("REDY_FOR")){
            tip = "已经转发啦";
        }else if (ERR.equals("NO_RED")){
            tip = "目前没有红包可以转发";
        }
        else if (ERR.equals("REDY_DELAY")){
            tip = "您已经延时过了";
        }
        else if (ERR.equals("TD_RIUS3")){
            tip = "今日已经重发过3道题，请明日再试";
        }
        else if (ERR.equals("BIND_TIMES")){
            tip = "同一支付宝不能绑定多个问啊账号";
        }
        else if (ERR.equals("HAVE_SEN")){
            tip = "修改内容包含敏感词";
        }
        else if (ERR.equals("DRAW_1000")){
            // As with the 20-yuan minimum, the 1000-yuan cap appears only in this text.
            tip = "提现不能超过1000元";
        }
        else {
            tip = ERR;
        }
        // Callers get plain text to show; the only side effects come from the TOKEN_TIMEOUT
        // branch.
        return tip;
    }

}
