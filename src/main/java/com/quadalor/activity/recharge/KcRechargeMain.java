/*
 * Shows the recharge center: a list of recharge packages, an optional tip bar, a downloaded banner
 * image and the user's pay info with a link to more offers. onCreate looks up views and builds the
 * package list first, then the tip views and loading animation, then the banner. A three-message
 * cycle on mBaseHandler animates loading dots, and message 104 rebuilds the package list. Package
 * data comes from the static loadGoods, which prefers a JSON list saved in preferences and
 * otherwise falls back to a built-in table while asking the server for the goods configuration.
 */
package com.quadalor.activity.recharge;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.ant.liao.GifView;
import com.quadalor.AppConstants;
import com.quadalor.KcApplication;
import com.quadalor.R;
import com.quadalor.activity.KcBaseActivity;
import com.quadalor.activity.service.KcSearchBalanceActivity;
import com.quadalor.activity.ui.AlertBuilder;
import com.quadalor.adapter.RechargePackageAdapter;
import com.quadalor.base.NetworkUtil;
import com.quadalor.base.Packet;
import com.quadalor.base.PrefsUtil;
import com.quadalor.json.me.JSONArray;
import com.quadalor.json.me.JSONException;
import com.quadalor.json.me.JSONObject;
import com.quadalor.service.KcCoreService;
import com.quadalor.util.DialUtil;
import com.quadalor.util.ImageDownloader;
import com.quadalor.util.ImageSource;
import com.quadalor.util.KcUtil;
import com.quadalor.util.LoadResult;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Hashtable;

public class KcRechargeMain extends KcBaseActivity {

    Context context = this;

    private TextView tipTextView;
    private TextView balanceTextView;
    private ScrollView scrollView;

    private TextView tipSummaryTextView;
    private LinearLayout tipLayout;
    ImageView loadingImageView;
    LinearLayout tipDismissLayout;

    private TextView hintTextView;
    private TextView moreOffersTextView;
    GifView bannerGifView;
    LinearLayout defaultBannerLayout;
    RelativeLayout mainLayout;
    private ListView goodsListView = null;
    private RechargePackageAdapter goodsAdapter = null;
    private ArrayList<Packet> goodsList = null;

    /**
     * Paired with registerReceiver in onCreate and unregisterReceiver in onDestroy, so it only
     * listens while this screen exists.
     */
    private BroadcastReceiver rechargeReceiver = new RechargePackageReceiver(this);

    /**
     * Preference key holding the banner URL last handled by loadBanner; comparing against it shows
     * when the cached banner file belongs to an older URL.
     */
    private String bannerPrefKey = "BANNERIMAGE";

    @Override
    protected void HandleRightNavBtn() {
        MobclickAgent.onEvent(context, "查询余额点击次数");
        // The network check comes first; only when it passes is the login check made and the
        // balance screen opened, otherwise a short toast is shown.
        if (NetworkUtil.isNetworkAvailable(context)) {
            if (isLogin(R.string.out_countinfo)) {
                Intent intent = new Intent(context, KcSearchBalanceActivity.class);
                startActivity(intent);
            }
        } else {
            mToast.show(getResources().getString(R.string.network_not_available), Toast.LENGTH_SHORT);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT); // 竖屏
        setContentView(R.layout.kc_rechage_main);
        initTitleNavBar();
        showRightNavaBtn(R.drawable.title_search_btn);
        mTitleTextView.setText("充值中心");

        mainLayout = (RelativeLayout) findViewById(R.id.rechargemain_layout);
        // Order matters: loadGoodsList finds defaultBannerLayout and initViews finds
        // loadingImageView, and loadBanner below uses both, so moving it earlier would dereference
        // null views.
        loadGoodsList();
        setupGoodsListView();
        initViews();

        bannerGifView = (GifView) findViewById(R.id.rechargemain_banner);
        String bannerUrl = PrefsUtil.getString(context, "bannerimageurl");
        loadBanner(bannerUrl);

        registerReceiver(rechargeReceiver, new IntentFilter("rechage_package"));

        KcApplication.getInstance().addActivity(this);
    }

    private void initViews() {
        scrollView = (ScrollView) findViewById(R.id.rechargemain_scrollview);
        tipTextView = (TextView) this.findViewById(R.id.hint_textview);
        loadingImageView = (ImageView) this.findViewById(R.id.loadingProgressBar);
        tipLayout = (LinearLayout) this.findViewById(R.id.hint_layout);
        tipDismissLayout = (LinearLayout) this.findViewById(R.id.hintdismiss_layout);
        tipSummaryTextView = (TextView) this.findViewById(R.id.hintmessage_textview);

        // Tip text longer than one character shows the tip bar; the dismissible hint also shows
        // unless the recharge_tip flag is set, and message 103 hides that hint again after 5
        // seconds.
        String rechargeTips = PrefsUtil.getString(context, "jkey_rechargetips");
        if (rechargeTips.length() > 1) {
            tipTextView.setText(rechargeTips);
            tipSummaryTextView.setText(rechargeTips);
            tipLayout.setVisibility(View.VISIBLE);
            if (PrefsUtil.getBoolean(context, "recharge_tip", false)) {
                tipDismissLayout.setVisibility(View.GONE);
            } else {
                tipDismissLayout.setVisibility(View.VISIBLE);
            }
            mBaseHandler.sendEmptyMessageDelayed(103, 5000);
        } else {
            tipLayout.setVisibility(View.GONE);
            tipDismissLayout.setVisibility(View.GONE);
        }

        // Starts the loading-dot animation; handleBaseMessage then chains 101, 102, 100, 101 and
        // so on every 500 ms with no stop condition of its own.
        mBaseHandler.sendEmptyMessageDelayed(101, 500);

        tipLayout.setOnClickListener(new TipClickListener(this));
        tipDismissLayout.setOnClickListener(new TipDismissClickListener(this));
    }

    @Override
    protected void handleBaseMessage(Message msg) {
        super.handleBaseMessage(msg);
        switch (msg.what) {
            // Each of 100, 101 and 102 sets one dot frame and posts the next, forming the endless
            // three-frame loop started in initViews.
            case 100:
                loadingImageView.setImageResource(R.drawable.load_ppoint1);
                mBaseHandler.sendEmptyMessageDelayed(101, 500);
                break;
            case 101:
                loadingImageView.setImageResource(R.drawable.load_ppoint2);
                mBaseHandler.sendEmptyMessageDelayed(102, 500);
                break;
            case 102:
                loadingImageView.setImageResource(R.drawable.load_ppoint3);
                mBaseHandler.sendEmptyMessageDelayed(100, 500);
                break;
            case 103:
                tipDismissLayout.setVisibility(View.GONE);
                break;
            // Reads the goods preference again and builds a new adapter, so a newly saved goods
            // configuration replaces the shown list.
            case 104:// 刷新充值商品列表
                loadGoodsList();
                setupGoodsListView();
                break;
            default:
                break;
        }
    }

    private void loadBanner(String bannerUrl) {
        // An empty or null URL takes the else branch and shows the default banner instead.
        if (bannerUrl != null && bannerUrl.length()>0) {
            ImageDownloader downloader = new ImageDownloader();
            LoadResult loadResult = new LoadResult();
            loadResult.setKey(bannerUrl);
            bannerGifView.setTag(bannerUrl);

            String old = PrefsUtil.getString(context, bannerPrefKey);
            // Only when the URL changed: the stored old URL's last path segment names the cached
            // file, so an old URL ending in /img/b1.gif maps to savePath + "b1.gif", which is
            // deleted before the new URL is saved.
            if (!bannerUrl.equals(old)) {// 如果是新的banner图路径
                File oldBannerFile = new File(downloader.savePath + old.substring(old.lastIndexOf("/") + 1));
                if (oldBannerFile.exists()) {// 如果存在旧的banner图文件
                    oldBannerFile.delete();// 删除旧的banner图
                }
                PrefsUtil.putString(context, bannerPrefKey, bannerUrl);// 保存新的banner图路径
            }

            // A non-null result is shown at once and hides the loading dots and default banner; on
            // null this method leaves those views' visibility unchanged.
            ImageSource imageSource = downloader.loadImage(loadResult, new BannerLoadCallback(this));
            if (imageSource != null) {
                bannerGifView.setVisibility(View.VISIBLE);
                loadingImageView.setVisibility(View.GONE);
                defaultBannerLayout.setVisibility(View.GONE);
                Uri imageUri = imageSource.getUri();
                if (imageUri != null) {
                    // SOURCE_TYPE_STREAM is decoded as an animated GIF from the content stream. Any other type
                    // is shown as a plain image URI.
                    if (imageSource.getSourceType() == ImageSource.SOURCE_TYPE_STREAM) {// gif图片
                        // If the stream cannot be opened the exception is dropped and the GIF view
                        // keeps whatever it already showed.
                        try {
                            bannerGifView.setGifImage(getContentResolver().openInputStream(imageUri));
                        } catch (Exception e) {
                        }
                    } else {
                        bannerGifView.setImageURI(imageUri);
                    }
                }
            }
            // Attached whenever a URL exists, even when no image was available yet.
            bannerGifView.setOnClickListener(new BannerClickListener(this));
        } else {
            bannerGifView.setVisibility(View.GONE);
            loadingImageView.setVisibility(View.VISIBLE);
            defaultBannerLayout.setVisibility(View.VISIBLE);
        }
    }

    private void loadGoodsList() {
        defaultBannerLayout = (LinearLayout) findViewById(R.id.default_bannerlayout);
        balanceTextView = (TextView) findViewById(R.id.balance);
        hintTextView = (TextView) findViewById(R.id.hint);
        moreOffersTextView = (TextView) findViewById(R.id.more_offers);
        goodsList = loadGoods(context);
    }

    /**
     * 充值商品：优先取服务器下发的配置，否则用内置商品表（同时请求服务器配置）。
     * Also used by KcRechargeSelectPackageActivity.
     */
    static ArrayList<Packet> loadGoods(Context context) {
        ArrayList<Packet> goodsList = new ArrayList<Packet>();
        // Expects a JSON array of objects with sort_id, bid, goods_id, recommend_flag, name, des,
        // price, buy_limit, goods_type and total_flag; bad JSON or a missing key throws, ends the
        // loop and keeps the objects already added.
        String info = PrefsUtil.getString(context, "RechargeGoodsInfo");
        try {
            JSONArray goodsInfoArray = new JSONArray(info);
            int len = goodsInfoArray.length();
            for (int i = 0; i < len; i++) {
                JSONObject obj = (JSONObject) goodsInfoArray.get(i);
                if (obj != null) {
                    String promotion = obj.getString("recommend_flag");// 推荐标识
                    Packet dataPlan = new Packet(obj.getInt("sort_id"), obj.getString("bid"), obj.getString("goods_id"), promotion, obj.getString("name"), obj.getString("des"),
                            obj.getString("price"), obj.getString("buy_limit"), obj.getString("goods_type"), obj.getString("total_flag"));
                    goodsList.add(dataPlan);
                }
            }
        } catch (JSONException e) {
        } catch (Exception e) {
        	// Non-JSON failures are printed; JSON errors pass silently, and both fall through to
        	// the empty-list check below.
        	e.printStackTrace();
        }
        // With no usable saved data, each PRODUCT_TABLE row becomes a Packet with sort id 0, in
        // table order, and the goods config is requested asynchronously with the stored flag; this
        // call returns the built-in list without waiting.
        if (goodsList == null || goodsList.size() == 0) {
            int len = AppConstants.PRODUCT_TABLE.length;
            for (int i = 0; i < len; i++) {
                goodsList.add(new Packet(0, // 排序id
                        AppConstants.PRODUCT_TABLE[i][0], // 商圈id
                        AppConstants.PRODUCT_TABLE[i][1], // 商品编号
                        AppConstants.PRODUCT_TABLE[i][2], // 推荐标识
                        AppConstants.PRODUCT_TABLE[i][3], // 显示名
                        AppConstants.PRODUCT_TABLE[i][4], // 描述
                        AppConstants.PRODUCT_TABLE[i][5], // 计费金额
                        AppConstants.PRODUCT_TABLE[i][6], // 限购
                        AppConstants.PRODUCT_TABLE[i][7], // 分类
                        AppConstants.PRODUCT_TABLE[i][8]));
            }
            Hashtable<String, String> params = new Hashtable<String, String>();
            String configFlag = PrefsUtil.getString(context, "APPSERVER_GOODS_CONFIG_FLAG");
            params.put("flag", configFlag);
            KcCoreService.sendRequestAsync(context, "config/goods", params, "com.eliao.action.term_conf_goods_cfg", "auto");
        } else {
            // Only server-supplied goods are sorted, by PacketComparator; the built-in table keeps
            // its own order.
            Collections.sort(goodsList, new PacketComparator());
        }
        return goodsList;
    }

    private void setupGoodsListView() {
        goodsListView = (ListView) findViewById(R.id.goods_list);
        // A fresh adapter on each call, so a refresh through message 104 replaces the old one
        // rather than updating it.
        goodsAdapter = new RechargePackageAdapter(false, context);
        goodsAdapter.setItems(goodsList);
        goodsListView.setAdapter(goodsAdapter);
        goodsListView.setDivider(null);
        // Called after setAdapter so the fitted height is based on the items just set.
        DialUtil.fitListViewHeight(goodsListView);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back does not just finish this screen: it uploads recorded actions, calls
        // KcApplication.exit and returns true so the default back handling never runs.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            KcUtil.uploadActions(context);
            KcApplication.getInstance().exit();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (rechargeReceiver != null) {
            unregisterReceiver(rechargeReceiver);
        }
    }

    /**
     * Field initializers run before onCreate, so this listener exists by the time onResume
     * attaches it.
     */
    private View.OnClickListener moreOffersClickListener = new MoreOffersClickListener(this);

    @Override
    protected void onPause() {
        super.onPause();
        // Resets the scroll position whenever the screen is left, so it reopens showing the top.
        scrollView.smoothScrollTo(0, 0);
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
		// Read again on every resume so the balance area follows the latest pay info; a null or
		// empty value hides the balance, more-offers link and hint together.
		String payInfo = KcUtil.getPayInfo(context);
		if (payInfo != null && payInfo.length() > 0) {
            balanceTextView.setText(payInfo);
            moreOffersTextView.setText("更多优惠>>");
            moreOffersTextView.setOnClickListener(moreOffersClickListener);
            balanceTextView.setVisibility(View.VISIBLE);
            moreOffersTextView.setVisibility(View.VISIBLE);
            hintTextView.setText("亲，现在充值很划算哟！");
            hintTextView.setVisibility(View.VISIBLE);
		} else {
            balanceTextView.setVisibility(View.GONE);
            moreOffersTextView.setVisibility(View.GONE);
            hintTextView.setVisibility(View.GONE);
		}
		MobclickAgent.onResume(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Every saved state carries HomeExit set to true.
        outState.putBoolean("HomeExit", true);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case Menu.FIRST:
                // Exit asks for confirmation first; only the positive button gets a listener,
                // which does the exit.
                new AlertBuilder(context).setTitle(R.string.hint)
                        .setMessage("您确定要退出MM网络电话吗？")
                        .setPositiveButton(R.string.ok, new ExitConfirmListener(this)).setNegativeButton(R.string.cancel, null).create().show();
                break;
            default:
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Rebuilt each time the menu opens, so it holds exactly one exit item with id Menu.FIRST,
        // the id onOptionsItemSelected handles.
        menu.clear();
        menu.add(Menu.NONE, Menu.FIRST, Menu.NONE, "退出").setIcon(R.drawable.menu_quit);
        return super.onPrepareOptionsMenu(menu);
    }
}
