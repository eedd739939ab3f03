/*
 * Lets the user pick question filters by category and by price, then hands the picks back to the
 * screen that opened it. onCreate reads the last saved picks from PreferenceTip and splits them
 * into the chosenClfs and chosenPrice maps. It then binds two grids whose adapters read those maps
 * to colour each cell and call the addChosen/removeChosen methods on taps. Those calls update a
 * map, redraw its grid and grey out the matching "all" button. The confirm button joins each map's
 * keys with "|", saves them back to preferences and returns them as the "type" and "price" extras.
 */
package com.tj.yy.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tj.yy.R;
import com.tj.yy.common.PreferenceTip;
import com.tj.yy.sqlite.Dao.ClfsDao;
import com.tj.yy.sqlite.Dao.StagDao;
import com.tj.yy.vo.LoginInfo_clfs;
import com.tj.yy.widget.view.GridViewShowAll;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class A016_QuesScreenActivity extends NoticeListenerActivity{
    private String TAG = "QuesScreenActivity";
    private ImageView topLeftbtn;
    private TextView topTitle;
    private TextView topRight;
    private Button allTypeBtn;
    private Button allPriceBtn;
    private GridViewShowAll screenTypeGrid;
    private GridViewShowAll screenPriceGrid;
    private A016_QuesScreenActivity_Type_Adapter typeAdapter;
    private A016_QuesScreenActivity_Price_Adapter priceAdapter;
    private ClfsDao clfsDao;
    private ArrayList<LoginInfo_clfs> clfsArr;
    private StagDao stagDao;
    private ArrayList<String> priceArr;
    private LinearLayout typeLayout;
    private LinearLayout noActionLayout;
    private PreferenceTip preference;
    private String priceCache = "";
    private String typeCache = "";
    /**
     * True means no category filter is applied; it becomes true when the cached type string is
     * empty or when the "all" button is tapped while off.
     */
    private Boolean isAllType = true;
    private Boolean isAllPrice = true;//是否全选
    /**
     * Selected category ids from getCid(); the adapters test only whether a key is present, and
     * every caller shown stores true as the value.
     */
    private HashMap<String ,Boolean> chosenClfs = new HashMap<String, Boolean>();
    /**
     * Selected price labels, keyed by the same strings the price grid displays.
     */
    private HashMap<String,Boolean> chosenPrice = new HashMap<String, Boolean>();

    /**
     * Called by the type adapter when an unselected cell is tapped; any single pick turns the
     * "all" state off and greys its button. It calls typeAdapter, so it only works once onCreate
     * has built the adapter.
     */
    public void addChosenClf(String p,Boolean obj){
        chosenClfs.put(p, obj);
        typeAdapter.notifyDataSetChanged();
        isAllType = false;
        allTypeBtn.setBackgroundResource(R.drawable.bg_border_greyd);
        allTypeBtn.setTextColor(getResources().getColor(R.color.grey_ddd));
    }
    /**
     * Removing a pick also leaves "all" off, so dropping the last one gives an empty map with
     * isAllType false; chooseScreen then saves "", which onCreate reads as every category on the
     * next visit.
     */
    public void removeChosenClf(String p){
        chosenClfs.remove(p);
        typeAdapter.notifyDataSetChanged();
        isAllType = false;
        allTypeBtn.setBackgroundResource(R.drawable.bg_border_greyd);
        allTypeBtn.setTextColor(getResources().getColor(R.color.grey_ddd));
    }
    /**
     * Returns the live map itself, which the adapter reads on every bind and on every tap.
     */
    public HashMap<String,Boolean> getChosenClfs(){
        return chosenClfs;
    }

    /**
     * Price counterpart of addChosenClf, driven by the price adapter.
     */
    public void addChosenPrice(String p,Boolean obj){
        chosenPrice.put(p, obj);
        priceAdapter.notifyDataSetChanged();
        isAllPrice = false;
        allPriceBtn.setBackgroundResource(R.drawable.bg_border_greyd);
        allPriceBtn.setTextColor(getResources().getColor(R.color.grey_ddd));
    }
    /**
     * Price counterpart of removeChosenClf; an emptied map is saved as "" and later read back as
     * all prices.
     */
    public void removeChosenPrice(String p){
        chosenPrice.remove(p);
        priceAdapter.notifyDataSetChanged();
        isAllPrice = false;
        allPriceBtn.setBackgroundResource(R.drawable.bg_border_greyd);
        allPriceBtn.setTextColor(getResources().getColor(R.color.grey_ddd));
    }
    public HashMap<String,Boolean> getChosenPrice(){
        return chosenPrice;
    }

    /**
     * Both data lists and the cached picks are loaded before the grids are bound, because the
     * adapters need the lists when built and the maps when each cell is first drawn.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_quesscreen);

        preference = new PreferenceTip(this);
        priceCache = preference.getScreenPrice();
        typeCache = preference.getScreenType();

        clfsDao = new ClfsDao(this);
        clfsArr = clfsDao.selectClfstoAskQuestion();
        stagDao = new StagDao(this);
        priceArr = stagDao.selectStagtoAskQuestion();

        topTitle = (TextView)findViewById(R.id.topTitle);
        topTitle.setText("筛选");
        topLeftbtn = (ImageView)findViewById(R.id.topLeftbtn);
        topLeftbtn.setImageResource(R.drawable.back);
        topLeftbtn.setVisibility(View.VISIBLE);
        topLeftbtn.setOnClickListener(this);
        topRight = (TextView)findViewById(R.id.topRight);
        topRight.setVisibility(View.VISIBLE);
        topRight.setText("确定");
        topRight.setOnClickListener(this);

        typeLayout = (LinearLayout)findViewById(R.id.typeLayout);
        noActionLayout = (LinearLayout)findViewById(R.id.noActionLayout);
        allTypeBtn = (Button)findViewById(R.id.allTypeBtn);
        allTypeBtn.setOnClickListener(this);
        allPriceBtn = (Button)findViewById(R.id.allPriceBtn);
        allPriceBtn.setOnClickListener(this);
        screenTypeGrid = (GridViewShowAll)findViewById(R.id.screenTypeGrid);
        screenPriceGrid = (GridViewShowAll)findViewById(R.id.screenPriceGrid);

        //赋值筛选条件
        if("".equals(typeCache)){//从缓存中获取，未赋值前都是全部
            isAllType = true;
        }else{
            // setNoneAllType touches only the button and flag, so it can run before typeAdapter
            // exists.
            setNoneAllType();
            // split takes a regular expression, so the bar is escaped; a cache of "3|7" yields the
            // keys "3" and "7".
            String[] t = typeCache.split("\\|");
            for(int i=0;i<t.length;i++){
                chosenClfs.put(t[i], true);
            }
        }
        noActionLayout.setVisibility(View.GONE);
        typeLayout.setVisibility(View.VISIBLE);
        typeAdapter = new A016_QuesScreenActivity_Type_Adapter(this,clfsArr);
        screenTypeGrid.setAdapter(typeAdapter);
        // Same restore for prices; an empty cache means no price filter.
        if("".equals(priceCache)){//从缓存中获取，未赋值前都是全部
            isAllPrice = true;
        }else{
            setNoneAllPrice();
            String[] p = priceCache.split("\\|");
            for(int i=0;i<p.length;i++){
                chosenPrice.put(p[i],true);
            }
        }
        priceAdapter = new A016_QuesScreenActivity_Price_Adapter(this,priceArr);
        screenPriceGrid.setAdapter(priceAdapter);
    }

    @Override
    public void onResume(){
        super.onResume();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            // Back closes without setResult, so the caller gets RESULT_CANCELED and the saved
            // preferences are left unchanged.
            case R.id.topLeftbtn:
                this.finish();
                overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
                break;
            // Both branches clear chosenPrice. Tapping while "all" is on turns it off with nothing
            // picked, and tapping while it is off drops every pick and turns "all" back on.
            case R.id.allPriceBtn:
                if(!isAllPrice){
                    chosenPrice.clear();
                    isAllPrice = true;
                    allPriceBtn.setBackgroundResource(R.drawable.bg_themeborder);
                    allPriceBtn.setTextColor(getResources().getColor(R.color.theme_color));
                }else{
                    chosenPrice.clear();
                    isAllPrice = false;
                    allPriceBtn.setBackgroundResource(R.drawable.bg_border_greyd);
                    allPriceBtn.setTextColor(getResources().getColor(R.color.grey_ddd));
                }
                // Redraw so the cleared prices lose their highlight.
                priceAdapter.notifyDataSetChanged();
                break;
            // Same toggle as the price button, applied to categories.
            case R.id.allTypeBtn:
                if(!isAllType){
                    chosenClfs.clear();
                    isAllType = true;
                    allTypeBtn.setBackgroundResource(R.drawable.bg_themeborder);
                    allTypeBtn.setTextColor(getResources().getColor(R.color.theme_color));
                }else{
                    chosenClfs.clear();
                    isAllType = false;
                    allTypeBtn.setBackgroundResource(R.drawable.bg_border_greyd);
                    allTypeBtn.setTextColor(getResources().getColor(R.color.grey_ddd));
                }
                typeAdapter.notifyDataSetChanged();
                break;
            case R.id.topRight:
                chooseScreen();
                break;
            default:
                break;
        }
    }

    /**
     * Builds "a|b|c" from each map's keys. HashMap order is unspecified, so the joined order may
     * differ from the grid order. With the keys "3" and "7", the loop gives "3|7|" and the trim
     * gives "3|7". An empty map stays "", the value onCreate treats as "all".
     */
    private void chooseScreen(){
        String clfs_type = "";
        Iterator<Map.Entry<String, Boolean>> iter = chosenClfs.entrySet().iterator();
        while (iter.hasNext()) {
            Map.Entry<String, Boolean> entry = iter.next();
            String val = entry.getKey();
            clfs_type = clfs_type + val + "|";
        }
        if(clfs_type.length()>0){
            clfs_type = clfs_type.substring(0, clfs_type.length()-1);
        }
        // Saved before returning, so reopening this screen restores these picks.
        preference.setChooseScreenType(clfs_type);

        String price = "";
        Iterator<Map.Entry<String, Boolean>> iter_p = chosenPrice.entrySet().iterator();
        while (iter_p.hasNext()) {
            Map.Entry<String, Boolean> entry = iter_p.next();
            String val = entry.getKey();
            price = price + val + "|";
        }
        if(price.length()>0){
            price = price.substring(0, price.length()-1);
        }
        preference.setChooseScreenPrice(price);
        Intent data = new Intent();
        data.putExtra("type",clfs_type);
        data.putExtra("price", price);
        // The caller receives the same strings that were just saved.
        setResult(RESULT_OK, data);
        this.finish();
        overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
    }

    /**
     * Changes only the flag and the button's look; chosenClfs is left as it is.
     */
    public void setNoneAllType(){
        isAllType = false;
        allTypeBtn.setBackgroundResource(R.drawable.bg_border_greyd);
        allTypeBtn.setTextColor(getResources().getColor(R.color.grey_ddd));
    }
    public void setNoneAllPrice(){
        isAllPrice = false;
        allPriceBtn.setBackgroundResource(R.drawable.bg_border_greyd);
        allPriceBtn.setTextColor(getResources().getColor(R.color.grey_ddd));
    }
}
