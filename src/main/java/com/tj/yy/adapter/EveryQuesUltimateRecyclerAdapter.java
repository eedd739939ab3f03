/*
 * Drives a RecyclerView that shows one daily question followed by a hot-reply section and a
 * new-reply section, each introduced by a title row. getItemViewType maps each position to a head,
 * title or reply type from the two list sizes, and getAdapterItemCount returns the matching total.
 * onBindViewHolder dispatches to BindHeadViewHolder or BindReplysViewHolder, which derives the
 * list index from the same position layout. Reply rows can expand long text, start a reply to
 * their author and, for today's question, cast a praise or trample vote. A vote updates the views
 * at once, posts to the server on a new thread and reports the result through uiHandler, which
 * then asks the fragment to refresh.
 */
package com.tj.yy.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.marshalchen.ultimaterecyclerview.UltimateRecyclerviewViewHolder;
import com.marshalchen.ultimaterecyclerview.UltimateViewAdapter;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.tj.yy.R;
import com.tj.yy.ShowBigImgActivity;
import com.tj.yy.activity.A0020_EveryDayQuesActivity;
import com.tj.yy.activity.YYApplication;
import com.tj.yy.analysis.Anal_EveryDayQues;
import com.tj.yy.common.PreferencesConfig;
import com.tj.yy.err.ErrTip;
import com.tj.yy.fragment.EveryDayQuesFragment;
import com.tj.yy.kevin.utils.L;
import com.tj.yy.kevin.utils.PhoneUtil;
import com.tj.yy.kevin.utils.T;
import com.tj.yy.kevin.utils.TimeUtil;
import com.tj.yy.kevin.utils.URLConnectionUtil;
import com.tj.yy.vo.EveryDayByReplysVo;
import com.tj.yy.vo.EveryDayQuesReplysVo;
import com.tj.yy.vo.EveryDayQuesVo;
import com.tj.yy.vo.UserInfo;
import com.tj.yy.widget.view.CircleImageView;

import java.util.HashMap;
import java.util.List;

public class EveryQuesUltimateRecyclerAdapter extends UltimateViewAdapter<UltimateRecyclerviewViewHolder> {
	/**
	 * Set to 1 in onBindViewHolder whenever the hot list is non-empty, and never set back to
	 * another value in this class.
	 */
	public int hotReplysPosition;
    public int myReplysPosition;
	private Context context;
	/**
	 * The adapter's own row types start at 1001 so they never clash with 1, 2 and 3, which
	 * getItemViewType and onCreateViewHolder use for the custom header and the two load-more
	 * footer states. Types ending in 1 are section title rows; types ending in 2 are reply rows.
	 */
	private static final int VIEW_TYPE_HEAD = 1001;
	private static final int VIEW_TYPE_HOTREPLY1 = VIEW_TYPE_HEAD + 1;
	private static final int VIEW_TYPE_HOTREPLY2 = VIEW_TYPE_HOTREPLY1 + 1;
	private static final int VIEW_TYPE_NEWREPLY1 = VIEW_TYPE_HOTREPLY2 + 1;
	private static final int VIEW_TYPE_NEWREPLY2 = VIEW_TYPE_NEWREPLY1 + 1;
	private DisplayImageOptions options;
	/**
	 * Session token read once in the constructor and sent with every vote. A token changed later
	 * in PreferencesConfig is not seen by an adapter that already exists.
	 */
	private String tok = "";
	private List<EveryDayQuesReplysVo> hotReplyList;
	private List<EveryDayQuesReplysVo> newReplyList;
	private EveryDayQuesVo everyDayQuesVo;
	private PreferencesConfig preferences;
	/**
	 * Error text collected by uiHandler for the vote reply it is handling. It is reset to empty at
	 * the start of each message so an earlier error is not shown again.
	 */
	private String errStr = "";
	private String TAG = "EveryQuesUltimateRecyclerAdapter";
	/**
	 * Id of the reply whose vote control was tapped last. Click handlers write it on the main
	 * thread; praised_Runnable and trampled_Runnable read it whenever they run.
	 */
	private String redid = "";
	/**
	 * Expanded state of the question description. A single field is enough because the adapter has
	 * only one head row.
	 */
	private boolean isShowAll = false;
	/**
	 * Fixed at construction. Only when it is true do reply rows get vote click listeners.
	 */
	private boolean isToday = false;
	public boolean isMyReplys = true;
	/**
	 * Message codes for uiHandler. postVote also passes them on so a server reply can be matched
	 * to the kind of vote that produced it.
	 */
	private static final int PRAISED = 0;
	private static final int TRAMLED = 1;
	private EveryDayQuesFragment everyDayQuesFragment;
	/**
	 * Stores the caller's lists and question objects themselves, not copies. Both lists must be
	 * non-null, because the counting and typing code calls size() on them. After the caller
	 * changes the lists, the adapter must be notified, since every index calculation assumes the
	 * current sizes.
	 */
	public EveryQuesUltimateRecyclerAdapter(Context c,
	        List<EveryDayQuesReplysVo> hotReplyList,
	        List<EveryDayQuesReplysVo> newReplyList,
	        EveryDayQuesVo everyDayQuesVo, boolean isToday) {
	    context = c;
	    this.hotReplyList = hotReplyList;
	    this.newReplyList = newReplyList;
	    this.isToday = isToday;
	    this.everyDayQuesVo = everyDayQuesVo;
	    preferences = new PreferencesConfig(c);
	   
	    tok = preferences.getTok();
	    // Image options show default_user_logo while loading and on failure, cache in memory and
	    // on disk, and decode as RGB_565. RGB_565 uses two bytes per pixel instead of the four
	    // used by ARGB_8888.
	    options = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.default_user_logo)
	            .showImageOnFail(R.drawable.default_user_logo).cacheInMemory(true).cacheOnDisk(true)
	            .imageScaleType(ImageScaleType.EXACTLY).bitmapConfig(Bitmap.Config.RGB_565).build();
	}

	/**
	 * Must be set before any vote reply arrives, because uiHandler calls RefreshData on this
	 * fragment after every vote reply without a null check.
	 */
	public void setEveryDayQuesFragment(EveryDayQuesFragment everyDayQuesFragment){
		this.everyDayQuesFragment=everyDayQuesFragment;
		
	}
	/**
	 * With h hot and n new replies the layout is: position 0 head, 1 hot title, 2 to h+1 hot
	 * replies, h+2 new title, then the new replies. Example with h=2 and n=3: hot replies at 2 and
	 * 3, new title at 4, new replies at 5 to 7. That gives 8 rows, matching getAdapterItemCount. A
	 * position that no range matches keeps type 1.
	 */
	@Override
	public int getItemViewType(int position) {
	    int viewType = 1;
	    // Change the item view type when changing header and footer.
	    if (position == getItemCount() - 1 && customLoadMoreView != null) {
	        // 3: changed load-more footer, 2: load-more footer
	        viewType = isLoadMoreChanged ? 3 : 2;
	    } else if (position == 0 && customHeaderView != null) {
	        // 1: custom header
	        viewType = 1;
	    } else {
	        // Once the custom header and footer checks are past, position 0 is the question head.
	        if (position == 0) {
	            viewType = VIEW_TYPE_HEAD;
	        } else if (hotReplyList.size() > 0) {
	            // With both lists non-empty, the new section starts right after the last hot
	            // reply, and position h+2 is its title.
	            if (newReplyList.size() > 0) {
	                if (position == 1) {
	                    viewType = VIEW_TYPE_HOTREPLY1;
	                } else if (position > 1 && position <= hotReplyList.size() + 1) {
	                    viewType = VIEW_TYPE_HOTREPLY2;
	                } else if (position == hotReplyList.size() + 2) {
	                    viewType = VIEW_TYPE_NEWREPLY1;
	                } else if (position > hotReplyList.size() + 2) {
	                    viewType = VIEW_TYPE_NEWREPLY2;
	                }
	            } else {
	                // Hot replies only: positions beyond h+1 match no branch and stay type 1.
	                if (position == 1) {
	                    viewType = VIEW_TYPE_HOTREPLY1;
	                } else if (position > 1 && position <= hotReplyList.size() + 1) {
	                    viewType = VIEW_TYPE_HOTREPLY2;
	                }
	            }
	        } else if (newReplyList.size() > 0) {
	            // New replies only: the new title takes position 1 and replies follow from 2,
	            // which is why BindReplysViewHolder uses position-2 in this case.
	            if (position == 1) {
	                viewType = VIEW_TYPE_NEWREPLY1;
	            } else if (position > 1) {
	                viewType = VIEW_TYPE_NEWREPLY2;
	            }
	        }
	    }
	
	    return viewType;
	}
	
	@Override
	public UltimateRecyclerviewViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
	    UltimateRecyclerviewViewHolder vh;
	
	    // Types 2 and 3 are the load-more footer in its normal and changed states. Both wrap
	    // customLoadMoreView through getViewHolder and hide it when the adapter has no rows of its
	    // own.
	    if (viewType == 2) {
	        vh = getViewHolder(customLoadMoreView);
	        if (getAdapterItemCount() == 0) {
	            //here the load more will be set to gone if there is no pre-item.
	            vh.itemView.setVisibility(View.GONE);
	        }
	        return vh;
	    } else if (viewType == 1) {
	        // without a custom header this falls through to a reply holder
	        if (customHeaderView != null) {
	            return getViewHolder(customHeaderView);
	        }
	    } else if (viewType == 3) {
	        vh = getViewHolder(customLoadMoreView);
	        if (getAdapterItemCount() == 0) {
	            //here the load more will be set to gone if there is no pre-item.
	            vh.itemView.setVisibility(View.GONE);
	        }
	        return vh;
	    } else if (viewType == VIEW_TYPE_HEAD) {
	        // The single question head row.
	        View headView = LayoutInflater.from(context).inflate(R.layout.everyday_ques_head, parent, false);
	        HeadViewHolder headViewHolder = new HeadViewHolder(headView);
	        return headViewHolder;
	    } else if (viewType == VIEW_TYPE_HOTREPLY1 || viewType == VIEW_TYPE_NEWREPLY1) {
	        // Both section titles share the otherstype layout; onBindViewHolder only sets their
	        // text.
	        View headView = LayoutInflater.from(context).inflate(R.layout.offical_ques_detail_otherstype, parent, false);
	        OtherViewHolder otherViewHolder = new OtherViewHolder(headView);
	        return otherViewHolder;
	    } else if (viewType == VIEW_TYPE_HOTREPLY2 || viewType == VIEW_TYPE_NEWREPLY2) {
	        View headView = LayoutInflater.from(context).inflate(R.layout.everyday_ques_replys, parent, false);
	        ReplysViewHolder replysViewHolder = new ReplysViewHolder(headView);
	        return replysViewHolder;
	    }
	    // Any other type gets a reply holder, including type 1 when there is no custom header.
	    // onBindViewHolder binds nothing for type 1, so such a row shows the inflated layout as it
	    // is.
	    View headView = LayoutInflater.from(context).inflate(R.layout.everyday_ques_replys, parent, false);
	    ReplysViewHolder replysViewHolder = new ReplysViewHolder(headView);
	    vh = replysViewHolder;
	    return vh;
	}
	
	/**
	 * Wraps the base adapter's custom header and footer views in a plain holder with no bound
	 * fields.
	 */
	@Override
	public UltimateRecyclerviewViewHolder getViewHolder(View view) {
	    return new UltimateRecyclerviewViewHolder(view);
	}
	
	/**
	 * This adapter builds all of its rows in the two-argument overload above; this hook returns
	 * null.
	 */
	@Override
	public UltimateRecyclerviewViewHolder onCreateViewHolder(ViewGroup parent) {
	    return null;
	}
	
	/**
	 * Counts the head row plus, for each non-empty list, one title row and its replies. The result
	 * is h+n+3 with both lists, h+2 or n+2 with one list, and 1 with neither. Example: h=0 and n=4
	 * gives 6 rows (head, title, four replies). Footers are not counted here.
	 */
	@Override
	public int getAdapterItemCount() {
	    return hotReplyList.size() > 0 ? ((newReplyList.size() > 0) ? (int) (hotReplyList
	            .size() + newReplyList.size() + 3) : hotReplyList
	            .size() + 2) : ((newReplyList.size() > 0) ? (int) (1 + newReplyList
	            .size() + 1) : 1);
	}
	
	@Override
	public long generateHeaderId(int position) {
	    // Every position reports header id 0.
	    return 0;
	}
	
	/**
	 * Dispatches on getItemViewType, so types 1 to 3 (custom header and footers) fall through
	 * untouched. Title rows only get their text. Reply rows receive the list that getItemViewType
	 * placed them in.
	 */
	@Override
	public void onBindViewHolder(UltimateRecyclerviewViewHolder holder, int position) {
	    if (hotReplyList.size() > 0) {
	        hotReplysPosition = 1;
	    }
	    if (getItemViewType(position) == VIEW_TYPE_HEAD) {
	        BindHeadViewHolder(holder, position);
	    } else if (getItemViewType(position) == VIEW_TYPE_HOTREPLY1) {
	        OtherViewHolder otherViewHolder = (OtherViewHolder) holder;
	        otherViewHolder.otherStyleTv.setText(R.string.every_ques_hot_reply);
	    } else if (getItemViewType(position) == VIEW_TYPE_HOTREPLY2) {
	        BindReplysViewHolder(holder, position, hotReplyList, false);
	    } else if (getItemViewType(position) == VIEW_TYPE_NEWREPLY1) {
	        OtherViewHolder otherViewHolder = (OtherViewHolder) holder;
	        otherViewHolder.otherStyleTv.setText(R.string.every_ques_new_reply);
	    } else if (getItemViewType(position) == VIEW_TYPE_NEWREPLY2) {
	        BindReplysViewHolder(holder, position, newReplyList, true);
	    } 
	}
	
	/**
	 * Turns the adapter position back into a list index by subtracting the rows ahead of the
	 * section. For hot replies that is the head and the hot title, so the index is position-2. For
	 * new replies with h hot replies, the hot title and hot rows add h+1 more, so the index is
	 * position-3-h. Example with h=2: position 5 gives index 0 in the new list.
	 */
	private void BindReplysViewHolder(UltimateRecyclerviewViewHolder holder, final int position,
	        final List<EveryDayQuesReplysVo> replyList, boolean isNewReplys) {
	    final ReplysViewHolder replysViewHolder = (ReplysViewHolder) holder;
	    int i;
	    if (getItemViewType(position) == VIEW_TYPE_HOTREPLY2) {
	        i = position - 2;
	    } else if (getItemViewType(position) == VIEW_TYPE_NEWREPLY2) {
	        if (hotReplyList.size() > 0) {
	            i = position - 3 - hotReplyList.size();
	        } else {
	            i = position - 2;
	        }
	    } else {
	        i = 0;
	    }
	    // get(i) throws IndexOutOfBoundsException if the lists changed size without the adapter
	    // being notified, since i comes from the current sizes.
	    final EveryDayQuesReplysVo everyDayQuesReplysVo = replyList.get(i);
	    final UserInfo userInfo = everyDayQuesReplysVo.getUserInfo();
	    
	    // This itemView is the holder's own every_item_view child, not the row root. It is hidden
	    // for the first reply of each section and shown for the rest. Visibility is set both ways
	    // because holders are reused between positions.
	    if (i == 0) {
	        replysViewHolder.itemView.setVisibility(View.GONE);
	    } else {
	        replysViewHolder.itemView.setVisibility(View.VISIBLE);
	    }
	    replysViewHolder.userName.setText(userInfo.getNn());
	    ImageLoader.getInstance().displayImage(userInfo.getUurl() 
                + YYApplication.smallImgeStr, replysViewHolder.userImg, options);
	    replysViewHolder.replyContext.setText(everyDayQuesReplysVo.getContext());
	    replysViewHolder.replyTime.setText(TimeUtil.getMinAndHourTime(Long.valueOf(everyDayQuesReplysVo
	            .getCdate())));
	    replysViewHolder.praisedNumber.setText(everyDayQuesReplysVo.getLaud());
	    replysViewHolder.trampledNumber.setText(everyDayQuesReplysVo.getTread());
	    // Tapping the reply text starts a reply to its author, unless the author's uid equals the
	    // logged-in user's. context must be an A0020_EveryDayQuesActivity, or the cast throws
	    // ClassCastException.
	    replysViewHolder.replyContext.setOnClickListener(new View.OnClickListener() {
	        
	        @Override
	        public void onClick(View v) {
	            if (!preferences.getUserUid().equals(userInfo.getUid())) {
	                A0020_EveryDayQuesActivity a0020_EveryDayQuesActivity = (A0020_EveryDayQuesActivity) context;
	                a0020_EveryDayQuesActivity.replyOther(everyDayQuesReplysVo.getRedid(),
	                        userInfo.getNn());
	            }
	        }
	    });
	    
	    // Votes are wired only for today's question; on other days the vote controls get no click
	    // listener from this method.
	    if (isToday) {
	        replysViewHolder.praisedLinea.setOnClickListener(new View.OnClickListener() {
	            
	            @Override
	            public void onClick(View v) {
	                // The tapped reply's id goes into the shared redid field and is copied to
	                // voteRedid before the thread starts. The request therefore carries this
	                // reply's id even if another tap overwrites redid in the meantime.
	                redid = everyDayQuesReplysVo.getRedid();
	                Animation animation = AnimationUtils.loadAnimation(context, R.anim.praised);
	                replysViewHolder.praisedTv.setVisibility(View.VISIBLE);
	                replysViewHolder.praisedTv.startAnimation(animation);
	                // This Handler is created inside a click callback on the main thread, so it
	                // posts to the main looper and hides the floating text again after 500 ms.
	                new Handler().postDelayed(new Runnable(){
	                    public void run() {
	                        replysViewHolder.praisedTv.setVisibility(View.INVISIBLE);
	                    }
	                },500);
	                // Locking the control stops repeat votes; the view then shows laud+1 with the
	                // voted colour and icon. These changes live only in the views, while the reply
	                // Vo keeps its old laud and isl. A later bind of this reply therefore shows
	                // the old count and state unless the data itself changes.
	                replysViewHolder.praisedLinea.setClickable(false);
	                int praisedNum = Integer.valueOf(everyDayQuesReplysVo.getLaud());
	                replysViewHolder.praisedNumber.setText(String.valueOf(praisedNum + 1));
	                replysViewHolder.praisedNumber.setTextColor(context.getResources().getColor(R.color.theme_color));
                    replysViewHolder.praisedImg.setImageResource(R.drawable.everyday_ques_praised);
	                final String voteRedid = redid;
	                // The network call runs off the main thread; postVote hands the server reply
	                // back through uiHandler.
	                new Thread(new Runnable() {
	                    public void run() {
	                        postVote(PRAISED, "http://api.example:52659/every/laud", voteRedid);
	                    }
	                }).start();
	            }
	        });
	        
	        // Same steps as the praise handler, using tread, trampledTv, the tread URL and code
	        // TRAMLED.
	        replysViewHolder.trampledLinea.setOnClickListener(new View.OnClickListener() {
	            
	            @Override
	            public void onClick(View v) {
	                redid = everyDayQuesReplysVo.getRedid();
	                Animation animation = AnimationUtils.loadAnimation(context, R.anim.praised);
	                replysViewHolder.trampledTv.setVisibility(View.VISIBLE);
	                replysViewHolder.trampledTv.startAnimation(animation);
	                new Handler().postDelayed(new Runnable(){
	                    public void run() {
	                        replysViewHolder.trampledTv.setVisibility(View.INVISIBLE);
	                    }
	                },500);
	                replysViewHolder.trampledLinea.setClickable(false);
	                int trampledNum = Integer.valueOf(everyDayQuesReplysVo.getTread());
	                replysViewHolder.trampledNumber.setText(String.valueOf(trampledNum + 1));
	                replysViewHolder.trampledNumber.setTextColor(context.getResources().getColor(R.color.theme_color));
                    replysViewHolder.trampledImg.setImageResource(R.drawable.everyday_ques_trampled);
	                final String voteRedid = redid;
	                new Thread(new Runnable() {
	                    public void run() {
	                        postVote(TRAMLED, "http://api.example:52659/every/tread", voteRedid);
	                    }
	                }).start();
	            }
	        });
	    }
	    
	    // Restores this reply's saved expand state before measuring, because a reused holder may
	    // still be set up for a different reply.
	    showContent(replysViewHolder.replyContext, replysViewHolder.replyShowMoreImg, everyDayQuesReplysVo.isContentShowAll());
	    // post delays the check until after layout, when getLineCount reflects the text; before
	    // layout it returns 0. Under 5 lines the toggle row is hidden, so a 3-line reply shows no
	    // toggle. Collapsed text tops out at 5 lines, so a reply of exactly 5 lines also gets the
	    // toggle.
	    replysViewHolder.replyContext.post(new Runnable() {
	        
	        @Override
	        public void run() {
	            if (replysViewHolder.replyContext.getLineCount() < 5) {
	                replysViewHolder.replyShowMoreLinea.setVisibility(View.GONE);
	            } else {
	                replysViewHolder.replyShowMoreLinea.setVisibility(View.VISIBLE);
	                replysViewHolder.replyShowMoreImg.setOnClickListener(new View.OnClickListener() {
	                    
	                    @Override
	                    public void onClick(View v) {
	                        // The expand flag is kept on the reply Vo so the choice survives
	                        // holder reuse and is picked up by showContent on the next bind.
	                        // Expanding drops the ellipsis and raises max lines to 1500.
	                        if (everyDayQuesReplysVo.isContentShowAll()) {
	                            replysViewHolder.replyContext.setEllipsize(TextUtils.TruncateAt
	                                    .valueOf("END"));
	                            replysViewHolder.replyContext.setMaxLines(5);
	                            everyDayQuesReplysVo.setIsContentShowAll(false);
	                            replysViewHolder.replyShowMoreImg
	                                    .setImageResource(R.drawable.arrow_showall);
	                        } else {
	                            replysViewHolder.replyContext.setEllipsize(null);
	                            replysViewHolder.replyContext.setMaxLines(1500);
	                            everyDayQuesReplysVo.setIsContentShowAll(true);
	                            replysViewHolder.replyShowMoreImg
	                                    .setImageResource(R.drawable.arrow_showhalf);
	                        }
	                    }
	                });
	            }
	        }
	    });
	    
	    // The quoted-reply block is shown, filled with the quoted author, avatar and text, only
	    // when the reply carries a by-reply Vo, and hidden otherwise. Its toggle works like the
	    // main one, except that the arrow itself is hidden for short text, since this block has no
	    // separate toggle row.
	    if (everyDayQuesReplysVo.getEveryDayByReplysVo() != null) {
	        replysViewHolder.byReplyRel.setVisibility(View.VISIBLE);
	        final EveryDayByReplysVo everyDayByReplysVo = everyDayQuesReplysVo.getEveryDayByReplysVo();
	        final UserInfo byReplyUserInfo = everyDayByReplysVo.getUserInfo();
	        replysViewHolder.byReplyContext.setText(everyDayByReplysVo.getContext());
	        replysViewHolder.byReplyUserName.setText(byReplyUserInfo.getNn());
	        ImageLoader.getInstance().displayImage(byReplyUserInfo.getUurl() 
                    + YYApplication.smallImgeStr, replysViewHolder.byReplyUserImg, options);
	        showContent(replysViewHolder.byReplyContext, replysViewHolder.byReplyShowMore, everyDayByReplysVo.isContentShowAll());
	        replysViewHolder.byReplyContext.post(new Runnable() {
	            
	            @Override
	            public void run() {
	                if (replysViewHolder.byReplyContext.getLineCount() < 5) {
	                    replysViewHolder.byReplyShowMore.setVisibility(View.GONE);
	                } else {
	                    replysViewHolder.byReplyShowMore.setVisibility(View.VISIBLE);
	                    replysViewHolder.byReplyShowMore.setOnClickListener(new View.OnClickListener() {
	                        
	                        @Override
	                        public void onClick(View v) {
	                            if (everyDayByReplysVo.isContentShowAll()) {
	                                replysViewHolder.byReplyContext.setEllipsize(TextUtils.TruncateAt
	                                        .valueOf("END"));
	                                replysViewHolder.byReplyContext.setMaxLines(5);
	                                everyDayByReplysVo.setIsContentShowAll(false);
	                                replysViewHolder.byReplyShowMore
	                                        .setImageResource(R.drawable.arrow_showall);
	                            } else {
	                                replysViewHolder.byReplyContext.setEllipsize(null);
	                                replysViewHolder.byReplyContext.setMaxLines(1500);
	                                everyDayByReplysVo.setIsContentShowAll(true);
	                                replysViewHolder.byReplyShowMore
	                                        .setImageResource(R.drawable.arrow_showhalf);
	                            }
	                        }
	                    });
	                }
	            }
	        });
	    } else {
	        replysViewHolder.byReplyRel.setVisibility(View.GONE);
	    }
	    // This block runs after the listeners are attached on purpose: setOnClickListener makes a
	    // view clickable, so the lock for an already voted reply has to be applied afterwards. An
	    // isl of "0" shows the grey icon and allows a vote. Any other value, null included, shows
	    // the control as voted and locks it.
	    if ("0".equals(everyDayQuesReplysVo.getIsl())) {
	        replysViewHolder.praisedNumber.setTextColor(context.getResources().getColor(R.color.grey_a));
            replysViewHolder.praisedImg.setImageResource(R.drawable.everyday_ques_praised_default);
	        replysViewHolder.praisedLinea.setClickable(true);
	    } else {
	        replysViewHolder.praisedNumber.setTextColor(context.getResources().getColor(R.color.theme_color));
            replysViewHolder.praisedImg.setImageResource(R.drawable.everyday_ques_praised);
	        replysViewHolder.praisedLinea.setClickable(false);
	    }
	    // Same rule for ist and the trample control.
	    if ("0".equals(everyDayQuesReplysVo.getIst())) {
	        replysViewHolder.trampledNumber.setTextColor(context.getResources().getColor(R.color.grey_a));
            replysViewHolder.trampledImg.setImageResource(R.drawable.everyday_ques_trampled_default);
	        replysViewHolder.trampledLinea.setClickable(true);
	    } else {
	        replysViewHolder.trampledNumber.setTextColor(context.getResources().getColor(R.color.theme_color));
            replysViewHolder.trampledImg.setImageResource(R.drawable.everyday_ques_trampled);
	        replysViewHolder.trampledLinea.setClickable(false);
	    }
	}
	
	/**
	 * Sizes the image box first, then loads the image, sets the title and description, and
	 * measures the description after layout to decide whether its toggle row is shown.
	 */
	private void BindHeadViewHolder(UltimateRecyclerviewViewHolder holder, int position) {
	    final HeadViewHolder headViewHolder = (HeadViewHolder) holder;
	    LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) headViewHolder.quesDesImg
	            .getLayoutParams();
	    int width = PhoneUtil.getDisplayMetrics(context).widthPixels;
	    int height = PhoneUtil.getDisplayMetrics(context).heightPixels;
	    // Box width is 9/16 of the screen width in integer arithmetic. The height keeps the
	    // screen's aspect ratio, which works out to 9/16 of the screen height. Example on a
	    // 1080×1920 screen: width 607, height 1080.
	    params.width = (int) (width * 9 / 16);
	    params.height = (int) (width * 9 / 16.0 * ((double) height / width));
	    headViewHolder.quesDesImg.setLayoutParams(params);
	    if (!TextUtils.isEmpty(everyDayQuesVo.getImg())) {
	        // loadImage fetches the image without a target view, so the listener sets the bitmap
	        // itself. Failure and cancellation both fall back to default_user_logo.
	        ImageLoader.getInstance().loadImage(everyDayQuesVo.getImg(), options, new ImageLoadingListener(){
	
	            @Override
	            public void onLoadingStarted(String s, View view) {
	                
	            }
	
	            @Override
	            public void onLoadingFailed(String s, View view, FailReason failReason) {
	                headViewHolder.quesDesImg.setImageResource(R.drawable.default_user_logo);
	            }
	
	            @Override
	            public void onLoadingComplete(String s, View view, Bitmap bitmap) {
	                // The height now follows the bitmap's own aspect ratio. Example: an 800×600
	                // bitmap on a 1080-wide screen gives width 607 and height 455.
	                if (bitmap != null) {
	                    int imgHeight = bitmap.getHeight();
	                    int imgWidth = bitmap.getWidth();
	                    BitmapFactory.Options options = new BitmapFactory.Options();
	                    LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) headViewHolder.quesDesImg
	                            .getLayoutParams();
	                    int width = PhoneUtil.getDisplayMetrics(context).widthPixels;
	                    params.width = (int) (width * 9 / 16);
	                    params.height = (int) (params.width * ((float)imgHeight/(float)imgWidth));
	                    headViewHolder.quesDesImg.setLayoutParams(params);
	                    headViewHolder.quesDesImg.setImageBitmap(bitmap);
	                }
	            }
	
	            @Override
	            public void onLoadingCancelled(String s, View view) {
	                headViewHolder.quesDesImg.setImageResource(R.drawable.default_user_logo);
	            }
	        });
	    }
	    headViewHolder.quesTitle.setText(everyDayQuesVo.getTitile());
	    headViewHolder.quesDesTv.setText(everyDayQuesVo.getContext());
	    // An empty image string hides the box. Any other value, including null, keeps it and makes
	    // a tap open ShowBigImgActivity with that value as the url extra.
	    if ("".equals(everyDayQuesVo.getImg())) {
	        headViewHolder.quesDesImg.setVisibility(View.GONE);
	    } else {
	        headViewHolder.quesDesImg.setOnClickListener(new View.OnClickListener() {
	
	            @Override
	            public void onClick(View v) {
	                Intent showImgIntent = new Intent(context,ShowBigImgActivity.class);
	                showImgIntent.putExtra("url",everyDayQuesVo.getImg());
	                context.startActivity(showImgIntent);
	            }
	        });
	    }
	    // The head uses a 4-line threshold, so a 4-line description already gets the toggle. Its
	    // expanded state lives in the isShowAll field, not on the question Vo.
	    headViewHolder.quesDesTv.post(new Runnable() {
	        
	        @Override
	        public void run() {
	            if (headViewHolder.quesDesTv.getLineCount() < 4) {
	                headViewHolder.headShowMoreLinea.setVisibility(View.GONE);
	            } else {
	                headViewHolder.headShowMoreLinea.setVisibility(View.VISIBLE);
	                headViewHolder.headShowMoreImg.setOnClickListener(new View.OnClickListener() {
	                    
	                    @Override
	                    public void onClick(View v) {
	                        if (isShowAll) {
	                            headViewHolder.quesDesTv.setEllipsize(TextUtils.TruncateAt.valueOf("END"));
	                            headViewHolder.quesDesTv.setMaxLines(5);
	                            isShowAll = false;
	                            headViewHolder.headShowMoreImg.setImageResource(R.drawable.arrow_showall);
	                        } else {
	                            headViewHolder.quesDesTv.setEllipsize(null);
	                            headViewHolder.quesDesTv.setMaxLines(1500);
	                            isShowAll = true;
	                            headViewHolder.headShowMoreImg.setImageResource(R.drawable.arrow_showhalf);
	                        }
	                    }
	                });
	            }
	        }
	    });
	}
	
	/**
	 * Posts a praise vote for the current question, reading the redid field at the moment it runs.
	 * It sends the server reply to uiHandler under code PRAISED.
	 */
	private Runnable praised_Runnable = new Runnable() {
	    
	    @Override
	    public void run() {
	        HashMap<String, Object> params = new HashMap<String, Object>();
	        params.put("tok", tok);
	        params.put("edid", everyDayQuesVo.getEid());
	        params.put("redid", redid);
	        Message msg = uiHandler.obtainMessage(PRAISED, 0, 0, URLConnectionUtil.doPost(
	                "http://api.example:52659/every/laud", params));
	        uiHandler.sendMessage(msg);
	    }
	};
	
	/**
	 * Same as praised_Runnable, but posts to the tread URL and uses code TRAMLED.
	 */
	private Runnable trampled_Runnable = new Runnable() {
	    
	    @Override
	    public void run() {
	        HashMap<String, Object> params = new HashMap<String, Object>();
	        params.put("tok", tok);
	        params.put("edid", everyDayQuesVo.getEid());
	        params.put("redid", redid);
	        Message msg = uiHandler.obtainMessage(TRAMLED, 0, 0, URLConnectionUtil.doPost(
	                "http://api.example:52659/every/tread", params));
	        uiHandler.sendMessage(msg);
	    }
	};
	
	/** A reply text shown whole with the collapse arrow, or cut to 5 lines with the expand arrow. */
	private void showContent(TextView text, ImageView arrow, boolean all) {
	    text.setEllipsize(all ? null : TextUtils.TruncateAt.valueOf("END"));
	    text.setMaxLines(all ? 1500 : 5);
	    arrow.setImageResource(all ? R.drawable.arrow_showhalf : R.drawable.arrow_showall);
	}
	
	/**
	 * Blocking network call, so it must run off the main thread. It posts tok, the question's edid
	 * and the given reply id to url. The reply string is then sent to uiHandler under code what;
	 * uiHandler treats a null reply as a network error.
	 */
	private void postVote(int what, String url, String voteRedid) {
	    HashMap<String, Object> params = new HashMap<String, Object>();
	    params.put("tok", tok);
	    params.put("edid", everyDayQuesVo.getEid());
	    params.put("redid", voteRedid);
	    Message msg = uiHandler.obtainMessage(what, 0, 0, URLConnectionUtil.doPost(url, params));
	    uiHandler.sendMessage(msg);
	}
	
	/**
	 * Created during field initialisation with no Looper argument, so it runs on the looper of the
	 * thread that constructs the adapter. That thread must be the main thread for the view and
	 * fragment work done here.
	 */
	private Handler uiHandler = new Handler() {
	    public void handleMessage(Message msg) {
	        super.handleMessage(msg);
	        switch (msg.what) {
	            // A status of "1" from Anal_EveryDayQues.getSta counts as success; any other
	            // status stores the server's error text, and a null reply stores the network error
	            // string. RefreshData is called in every case. Any error text is then passed
	            // through ErrTip.errConvert, which again requires context to be an
	            // A0020_EveryDayQuesActivity.
	            case PRAISED:
	                errStr = "";
	                String jsonStr = (String) msg.obj;
	                if (jsonStr != null) {
	                    L.json(jsonStr);
	                    if ("1".equals(Anal_EveryDayQues.getSta(jsonStr))) {
	                        L.i(TAG, "点赞成功");
	                        T.show(context, "点赞成功", 0);
	                    } else {
	                        errStr = Anal_EveryDayQues.getErr(jsonStr);
	                    }
	                } else {
	                    L.d(TAG, "网络错误：");
	                    errStr = context.getResources().getString(R.string.err_net_wrong);
	                }
	                
	                everyDayQuesFragment.RefreshData();
	                
	                if (!"".equals(errStr))
	                    T.showShort(context,
	                            ErrTip.errConvert(errStr, (A0020_EveryDayQuesActivity) context));
	                
	                break;
	            // Same flow for a trample reply.
	            case TRAMLED:
	                errStr = "";
	                String trampledStr = (String) msg.obj;
	                if (trampledStr != null) {
	                    L.json(trampledStr);
	                    if ("1".equals(Anal_EveryDayQues.getSta(trampledStr))) {
	                        L.i(TAG, "鄙视成功");
	                        T.show(context, "鄙视成功", 0);
	                    } else {
	                        errStr = Anal_EveryDayQues.getErr(trampledStr);
	                    }
	                } else {
	                    L.d(TAG, "网络错误：");
	                    errStr = context.getResources().getString(R.string.err_net_wrong);
	                }
	                everyDayQuesFragment.RefreshData();
	                
	                if (!"".equals(errStr))
	                    T.showShort(context,
	                            ErrTip.errConvert(errStr, (A0020_EveryDayQuesActivity) context));
	                break;
	
	            default:
	                break;
	        }
	    };
	};
	
	
	public static class HeadViewHolder extends UltimateRecyclerviewViewHolder {
	@Bind(R.id.everyday_ques_title)TextView quesTitle;
	@Bind(R.id.everyday_ques_des_img)ImageView quesDesImg;
	@Bind(R.id.everyday_ques_des_tv)TextView quesDesTv;
	@Bind(R.id.a020_content_body_show_more_desc_linear)LinearLayout headShowMoreLinea;
    @Bind(R.id.a020_content_body_show_more_desc_img)ImageView headShowMoreImg;
	public HeadViewHolder(View itemView) {
	    super(itemView);
	    ButterKnife.bind(this,itemView);
	}
	}
	
	/**
	 * Section title row, used for both the hot and the new title.
	 */
	public static class OtherViewHolder extends UltimateRecyclerviewViewHolder {
	@Bind(R.id.otherstyle_tv)TextView otherStyleTv;
	@Bind(R.id.otherstyle_imag)ImageView otherStyleImg;
	@Bind(R.id.otherstyle_number_tv)TextView otherStyleNumberTv;
	
	public OtherViewHolder(View itemView) {
	    super(itemView);
	    ButterKnife.bind(this,itemView);
	}
	}
	
	/**
	 * Reply row, with the quoted-reply block inside it.
	 */
	public static class ReplysViewHolder extends UltimateRecyclerviewViewHolder {
	@Bind(R.id.everyday_ques_reply_username)TextView userName;
	@Bind(R.id.everyday_ques_reply_userimg)CircleImageView userImg;
	@Bind(R.id.everyday_ques_reply_context)TextView replyContext;
	@Bind(R.id.praised_tv)TextView praisedTv;
	@Bind(R.id.trampled_tv)TextView trampledTv;
	@Bind(R.id.everyday_ques_praised)ImageView praisedImg;
	@Bind(R.id.everyday_ques_praised_rel)RelativeLayout praisedLinea;
	@Bind(R.id.everyday_ques_trampled_rel)RelativeLayout trampledLinea;
	@Bind(R.id.everyday_ques_praised_number)TextView praisedNumber;
	@Bind(R.id.everyday_ques_trampled)ImageView trampledImg;
	@Bind(R.id.everyday_ques_trampled_number)TextView trampledNumber;
	@Bind(R.id.everyday_ques_reply_time)TextView replyTime;
	@Bind(R.id.reply_show_more_desc_linear)LinearLayout replyShowMoreLinea;
    @Bind(R.id.reply_show_more_desc_img)ImageView replyShowMoreImg;
	/**
	 * This field hides the inherited RecyclerView.ViewHolder.itemView. Code that goes through a
	 * ReplysViewHolder reference gets the every_item_view child, while RecyclerView itself keeps
	 * using the row root.
	 */
	@Bind(R.id.every_item_view)View itemView;
	@Bind(R.id.everyday_ques_by_reply_username)TextView byReplyUserName;
	@Bind(R.id.everyday_ques_by_reply_userimg)CircleImageView byReplyUserImg;
	@Bind(R.id.by_reply_show_more_desc_img)ImageView byReplyShowMore;
	@Bind(R.id.everyday_ques_by_reply_context)TextView byReplyContext;
	@Bind(R.id.everyday_ques_by_reply_rel)RelativeLayout byReplyRel;
	public ReplysViewHolder(View itemView) {
	    super(itemView);
	    ButterKnife.bind(this,itemView);
	}
	}
	
	/**
	 * Returns null; every row comes from the two-argument onCreateViewHolder.
	 */
	@Override
	public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
	    return null;
	}
	
	@Override
	public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, int position) {
	
	}
}
