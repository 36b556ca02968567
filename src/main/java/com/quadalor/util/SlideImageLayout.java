/*
 * Base activity for a sliding advertisement pager. loadAds parses a JSON array of ads and uses a
 * stored date to choose between the loading page and the enter button. It then builds one GifView
 * per ad, with images from the local image cache or an asynchronous download. onStart starts a
 * single-thread scheduler running the auto-slide task every five seconds after one second, and
 * onStop shuts it down. The handler, adapter and listeners are each given this activity.
 */
package com.quadalor.util;

import android.annotation.SuppressLint;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.text.format.Time;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;

import com.ant.liao.GifView;
import com.quadalor.R;
import com.quadalor.activity.KcBaseActivity;
import com.quadalor.base.PrefsUtil;
import com.quadalor.item.ContactRecord;
import com.quadalor.json.me.JSONArray;
import com.quadalor.json.me.JSONException;
import com.quadalor.json.me.JSONObject;

import java.io.File;
import java.util.ArrayList;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

@SuppressLint("SimpleDateFormat")
public class SlideImageLayout extends KcBaseActivity {
    /** 滑动图片 */
    ViewPager viewPager;

    /** 用于显示图片 */
    ArrayList imageViews;
    /** 滑动图片指针索引 */
    int currentPage = 0;

    /**
     * Ad records from loadAds, with ContactRecord fields reused to carry ad data as mapped there.
     */
    ArrayList ads = null;

    private ScheduledExecutorService scheduler;

    /**
     * Preference key prefix for each slot's last image URL, extended with recordPrefs and the slot
     * index.
     */
    private String adImgKeyPrefix = "AD_CONFIG_IMG_URL";

    @SuppressLint("HandlerLeak")
    public Handler handler = new SlideImageHandler(this);

    protected void loadAds(String ads_info, String recordPrefs, boolean isShow) {
        viewPager = (ViewPager) findViewById(R.id.advertisement_content);

        // The date string joins year, month and day without padding; Time.month counts from 0, so
        // the third month of the year is written as 2.
        Time t = new Time("GMT+8");
        t.setToNow();
        String prefstring = PrefsUtil.getString(mContext, PrefsUtil.KEY_AD_DATE + "_" + recordPrefs);
        String date = t.year + "-" + t.month + "-" + t.monthDay;
        // When the date stored for this recordPrefs equals today's, the loading page is shown and
        // the checkbox hidden. Otherwise the enter button is shown, only if isShow, with a
        // listener given recordPrefs.
        if (prefstring.equals(date)) {
            findViewById(R.id.loading_page).setVisibility(View.VISIBLE);
            findViewById(R.id.checkbox_dont_show).setVisibility(View.GONE);
        } else {
            if (isShow) {
                ImageView chkBox = (ImageView) findViewById(R.id.get_in);
                chkBox.setVisibility(View.VISIBLE);
                chkBox.setOnClickListener(new DateStampClickListener(SlideImageLayout.this, recordPrefs));
            }
        }

        try {
            JSONArray jsonarray = new JSONArray(ads_info);
            // Parsing stops at the first null element, and a JSON error returns before any view is
            // built, so the pager gets no adapter.
            ads = new ArrayList(jsonarray.length());
            JSONObject json = null;
            ContactRecord ad = null;
            for (int i = 0; i < jsonarray.length(); i++) {
                json = (JSONObject) jsonarray.get(i);
                if (json != null) {
                    ad = new ContactRecord();
                    // Ad fields map onto ContactRecord setters: adid to contact id, adpid to
                    // title, name to name, img to phone, adtype to email, url to company and
                    // sortid to count, so getPhone later yields the image URL.
                    ad.setContactId(json.getInt("adid"));
                    ad.setTitle(json.getString("adpid"));
                    ad.setName(json.getString("name"));
                    ad.setPhone(json.getString("img"));
                    ad.setEmail(json.getString("adtype"));
                    ad.setCompany(json.getString("url"));
                    ad.setCount(json.getInt("sortid"));
                    ads.add(ad);
                } else {
                    break;
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
            return;
        }

        GifView view = null;

        Uri imgUri = null;
        ImageDownloader idl = new ImageDownloader();
        imageViews = new ArrayList(ads.size());
        // 图片地址为空时沿用上一张的加载结果
        ImageSource imgsrc = null;
        for (int i = 0; i < ads.size(); i++) {
            view = new GifView(this);
            String img = ((ContactRecord) ads.get(i)).getPhone();
            if (img != null && !img.equals("")) {
                // When a slot's URL differs from the one stored, the old file for that slot is
                // deleted from the download folder and the new URL is stored, so the replaced
                // image does not stay behind.
                String oldimg = PrefsUtil.getString(mContext, adImgKeyPrefix + "_" + recordPrefs + "_" + i);
                if (!img.equals(oldimg)) {
                    File f = new File(idl.savePath + oldimg.substring(oldimg.lastIndexOf("/") + 1));
                    if (f.exists()) {
                        f.delete();
                    }
                    PrefsUtil.putString(mContext, adImgKeyPrefix + "_" + recordPrefs + "_" + i, img);
                }

                LoadResult tmp = new LoadResult();
                tmp.setKey(img);
                // The view is tagged with its URL, and loadImage returns a source only when the
                // file is already stored; on a miss imgsrc becomes null, so this view gets no
                // image here.
                view.setTag(img);
                imgsrc = idl.loadImage(tmp, new GifLoadCallback(SlideImageLayout.this));
            }

            if (imgsrc != null) {
                imgUri = imgsrc.getUri();
                if (imgUri != null) {
                    // Stream-type sources pass an input stream opened from the file Uri to view.a;
                    // other sources use setImageURI.
                    if (imgsrc.getSourceType() == ImageSource.SOURCE_TYPE_STREAM) {
                        try {
                            view.a(getContentResolver().openInputStream(imgUri));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        view.setImageURI(imgUri);
                    }
                }
            }
            view.setOnClickListener(new ItemClickListener(SlideImageLayout.this));
            view.setScaleType(ImageView.ScaleType.CENTER_CROP);
            imageViews.add(view);
        }

        viewPager.setAdapter(new AdPagerAdapter(SlideImageLayout.this));
        viewPager.setOnPageChangeListener(new AdPageChangeListener(SlideImageLayout.this));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    @Override
    protected void onStart() {
        // A new scheduler is created on each start because onStop shuts the previous one down, and
        // a shut-down executor accepts no new tasks.
        scheduler = Executors.newSingleThreadScheduledExecutor();
        // The first run comes after one second and then every five seconds, on the scheduler's own
        // thread rather than the UI thread.
        scheduler.scheduleAtFixedRate(new AutoSlideTask(SlideImageLayout.this), 1, 5, TimeUnit.SECONDS);
        super.onStart();
    }

    @Override
    protected void onStop() {
        scheduler.shutdown();
        super.onStop();
    }

}
