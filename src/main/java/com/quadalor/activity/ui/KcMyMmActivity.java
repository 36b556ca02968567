/*
 * Screen for the user's own account: it shows the stored id and phone number, lets the user
 * replace the avatar, and opens the balance, rewards, settings, feedback, help and service
 * screens. A new avatar comes from one of two sources. A camera photo is written to a file, and
 * that file is sent to the system crop screen. A gallery pick that arrives without a bitmap is
 * cropped from its URI. Every crop result comes back under REQUEST_GALLERY. That branch rounds the
 * bitmap, writes it to a fixed file in photoDir and stores its URI, so initPhotoDirAndAvatar can
 * show it on the next visit. cameraFile survives recreation through the saved instance state.
 */
package com.quadalor.activity.ui;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.quadalor.KcApplication;
import com.quadalor.R;
import com.quadalor.activity.KcBaseActivity;
import com.quadalor.activity.KcHtmlActivity;
import com.quadalor.activity.service.KcSearchBalanceActivity;
import com.quadalor.activity.service.KcSettingActivity;
import com.quadalor.base.NetworkUtil;
import com.quadalor.base.PrefsUtil;
import com.quadalor.util.KcUtil;
import com.quadalor.util.StorageUtil;
import com.umeng.analytics.MobclickAgent;
import com.umeng.fb.FeedbackAgent;
import com.umeng.fb.model.UserInfo;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * 我的MM Activity界面
 * 
 */
public class KcMyMmActivity extends KcBaseActivity implements View.OnClickListener {
	/**
	 * 头像更新LayoutView
	 */
	private LinearLayout avatarLayout;
	private ImageView avatarView;
	private TextView userInfoText;
	private TextView balanceItem;
	private TextView rewardsItem;
	private TextView settingsItem;
	private TextView feedbackItem;
	private TextView helpItem;
	private TextView serviceItem;

	/**
	 * Request codes for startActivityForResult. The crop step reuses REQUEST_GALLERY, so its
	 * bitmap lands in the same branch of onActivityResult as a direct gallery pick.
	 */
	private static final int REQUEST_GALLERY = 3021;
	private static final int REQUEST_CAPTURE = 3023;

	/**
	 * Set by initPhotoDirAndAvatar during onCreate. openCamera and onActivityResult use it
	 * directly, so it must be set before either of them runs.
	 */
	private static File photoDir = null;
	/**
	 * A fixed name, so each new avatar replaces the previously saved one instead of adding files.
	 */
	private static final String PHOTO_FILE_NAME = "user_photo_img.png";

	/** 拍照文件 */
	private File cameraFile;

	// 友盟反馈
	FeedbackAgent feedbackAgent;

	/**
	 * Asks the crop screen for a 1:1 crop scaled to 80 by 80 pixels, returned inline as a bitmap
	 * in the "data" extra.
	 */
	public static Intent createCropIntent(Uri data) {
		Intent cropIntent = new Intent("com.android.camera.action.CROP");
		cropIntent.setDataAndType(data, "image/*");
		cropIntent.putExtra("crop", "true");
		cropIntent.putExtra("aspectX", 1);
		cropIntent.putExtra("aspectY", 1);

		cropIntent.putExtra("outputX", 80);
		cropIntent.putExtra("outputY", 80);
		cropIntent.putExtra("return-data", true);
		return cropIntent;
	}

	/**
	 * The camera app writes the full picture to the given file, so its result carries no bitmap.
	 * That is why onActivityResult crops cameraFile rather than reading the result intent.
	 */
	public static Intent createCaptureIntent(File file) {
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE, null);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
		return intent;
	}

	/**
	 * Carries the same crop extras as createCropIntent, so a picker that honours them returns the
	 * cropped bitmap directly. If only a URI comes back, onActivityResult starts a separate crop.
	 */
	public static Intent createPickImageIntent() {
		Intent intent = new Intent(Intent.ACTION_GET_CONTENT, null);
		intent.setType("image/*");

		intent.putExtra("crop", "true");
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);

		intent.putExtra("outputX", 80);
		intent.putExtra("outputY", 80);
		intent.putExtra("return-data", true);
		return intent;
	}

	/**
	 * Photos go under external storage when the SD card is available, otherwise under the app's
	 * internal files directory.
	 */
	private void initPhotoDirAndAvatar() {
		if (StorageUtil.isSdcardAvailable()) {
			// 创建拍照文件夹路径
			photoDir = new File(Environment.getExternalStorageDirectory()
					+ File.separator + "data" + File.separator
					+ "wldh" + File.separator + "Camera");
		} else {
			photoDir = new File(KcApplication.getContext().getFilesDir()
					.getPath()
					+ File.separator + "Camera");
		}

		// The empty default means no avatar was ever saved, so the image from the layout stays.
		String photoUriStr = PrefsUtil.getDataString(mContext, "Key_PHOTO_URL", "");
		if (!"".equals(photoUriStr)) {
			Uri photoUri = Uri.parse(photoUriStr);
			// 每次进来将上次保存的图片路径拿出，更新至Icon中
			avatarView.setImageURI(photoUri);
		}
	}

	/**
	 * 显示账号信息
	 */
	private void showUserInfo() {
		// Both values fill the placeholders of the tipstr_kc_my_mm format string. onResume calls
		// this again, so changes made on other screens show on return.
		String kcid = PrefsUtil.getDataString(mContext, "PREFS_ID_OF_KC");
		String phoneNum = PrefsUtil.getDataString(mContext, "PREFS_PHONE_NUMBER");
		userInfoText.setText(String.format(getString(R.string.tipstr_kc_my_mm),
				kcid, phoneNum));
	}

	/**
	 * 初始化View
	 */
	private void initViews() {
		avatarLayout = (LinearLayout) findViewById(R.id.kc_avatar_lay);
		avatarView = (ImageView) findViewById(R.id.kc_avatar_img);
		userInfoText = (TextView) findViewById(R.id.account_info_txt);
		// 余额
		balanceItem = (TextView) findViewById(R.id.my_account_item);
		// 设置
		settingsItem = (TextView) findViewById(R.id.my_settings_item);
		// 反馈
		feedbackItem = (TextView) findViewById(R.id.my_feedback_item);
		// 帮助
		helpItem = (TextView) findViewById(R.id.my_help_item);
		// 奖励
		rewardsItem = (TextView) findViewById(R.id.my_rewards_item);
		// 客服
		serviceItem = (TextView) findViewById(R.id.my_service_item);

		// 初始化TitleNav
		initTitleNavBar();
		// mTitleTextView is only ready after initTitleNavBar, so this line must follow it.
		mTitleTextView.setText(getResources().getString(R.string.tipstr_mymm));
		// 初始化目录和头像
		initPhotoDirAndAvatar();
		// 更新账号
		showUserInfo();

		// The image and the layout around it do different things: the image opens the avatar
		// chooser, and the layout goes to KcUtil.handleUrl.
		avatarView.setOnClickListener(this);
		avatarLayout.setOnClickListener(this);
		balanceItem.setOnClickListener(this);
		settingsItem.setOnClickListener(this);
		feedbackItem.setOnClickListener(this);
		helpItem.setOnClickListener(this);
		rewardsItem.setOnClickListener(this);
		serviceItem.setOnClickListener(this);
	}

	/**
	 * 选择头像对话框：拍照或从相册选择
	 * */
	private void showAvatarDialog() {

		// Each listener receives the dialog so it can close it. The listeners lead back into
		// openCamera and openGallery.
		BottomPanelDialog panelDialog = new BottomPanelDialog(mContext);
		panelDialog.setTitleText("选择头像");
		panelDialog.setFirstButtonLabel("拍照");
		panelDialog.setSecondButtonLabel("从相册选择");
		panelDialog.setFirstButtonListener(new TakePhotoClickListener(this, panelDialog));
		panelDialog.setSecondButtonListener(new PickPhotoClickListener(this, panelDialog));
		panelDialog.show();
	}

	/**
	 * 创建照片文件名称
	 */
	@SuppressLint("SimpleDateFormat")
	private String createPhotoFileName() {
		// Names have one-second resolution, so two captures within the same second get the same
		// file name.
		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd_HHmmss");
		String date = dateFormat.format(new Date());
		return date + ".png";
	}

	/**
	 * 打开奖励页面
	 */
	private void openRewards() {
		Intent intent = new Intent(mContext, KcMyRewardsActivity.class);
		startActivity(intent);
	}

	/**
	 * 打开相机拍照
	 */
	protected void openCamera() {
		// photoDir is created on first use. cameraFile is kept in a field because the capture
		// result does not carry the file path.
		try {
			if (!photoDir.exists()) {
				photoDir.mkdirs();
			}
			cameraFile = new File(photoDir, createPhotoFileName());
			startActivityForResult(createCaptureIntent(cameraFile),
					REQUEST_CAPTURE);

		} catch (ActivityNotFoundException e) {
			Toast.makeText(this, "请求相机失败...", Toast.LENGTH_LONG).show();
		}
	}

	/**
	 * 打开系统相册
	 */
	protected void openGallery() {
		try {
			startActivityForResult(createPickImageIntent(), REQUEST_GALLERY);
		} catch (ActivityNotFoundException e) {
			Toast.makeText(this, "请求Gallery程序失败...", Toast.LENGTH_LONG).show();
		}
	}

	/**
	 * 裁剪图像
	 * 
	 * @param photoFile
	 */
	protected void cropPhoto(File photoFile) {
		try {
			// Started with REQUEST_GALLERY rather than a separate code, so the returned bitmap is
			// handled by the gallery branch.
			startActivityForResult(createCropIntent(Uri.fromFile(photoFile)),
					REQUEST_GALLERY);
		} catch (Exception e) {
			Toast.makeText(this, "doCropPhoto error", Toast.LENGTH_LONG).show();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Cancelled results are ignored, which leaves the current avatar unchanged.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			// 相册操作
			case REQUEST_GALLERY:
				// This bitmap is present when the picker or the crop screen honoured return-data.
				// Null means only a content URI came back.
				Bitmap photoBitmap = data.getParcelableExtra("data");
				// 相册只返回图片地址时，先裁剪该图片，裁剪结果带着图片再回到这里
				if (photoBitmap == null) {
					try {
						// The crop result returns to this same case carrying a bitmap, so the
						// second pass skips this block and saves the image.
						startActivityForResult(createCropIntent(data.getData()), REQUEST_GALLERY);
					} catch (ActivityNotFoundException e) {
						Toast.makeText(this, "doCropPhoto error", Toast.LENGTH_LONG).show();
					}
					break;
				}
				// 此处将Bitmap做一个圆角操作
				photoBitmap = KcUtil.toRoundedCorner(photoBitmap, 10);
				// The rounded bitmap is shown first, and then the same bitmap is written to disk.
				avatarView.setImageBitmap(photoBitmap);
				// 将新的图片进行保存，并返回URI
				if (!photoDir.exists()) {
					photoDir.mkdirs();
				}
				File file = new File(photoDir, PHOTO_FILE_NAME);
				// Deleting and recreating the file removes the previous avatar before saveBitmap
				// writes the new one. An IOException here is only logged.
				if (file.exists()) {
					file.delete();
				}
				try {
					file.createNewFile();
				} catch (IOException e) {
					e.printStackTrace();
				}
				// The returned URI, not the file path, is what gets stored under Key_PHOTO_URL and
				// parsed back in initPhotoDirAndAvatar.
				Uri newUri = KcUtil.saveBitmap(photoBitmap, file);
				Log.i("LOG", "uri : " + newUri.toString());
				// 将图片的URI进行保存
				PrefsUtil.putDataString(mContext, "Key_PHOTO_URL", newUri.toString());

				break;

			// 相机操作
			case REQUEST_CAPTURE:
				// cameraFile may have been restored in onCreate if the activity was recreated
				// while the camera was open.
				cropPhoto(cameraFile);
				break;

			default:
				break;

			}
		}
	};

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.kc_avatar_lay:
			// The code string is passed to handleUrl unchanged, and so is the one for the service
			// item.
			KcUtil.handleUrl("3009", mContext, 0, null);
			break;
		case R.id.kc_avatar_img:
			// 选择头像
			showAvatarDialog();
			break;
		case R.id.my_account_item:
			// The network is checked first. isLogin then receives the recharge tip resource, and
			// the balance screen opens only when it returns true.
			if (NetworkUtil.isNetworkAvailable(mContext)) {
				if (isLogin(R.string.systip_please_recharge)) {
					Intent intent = new Intent(mContext,
							KcSearchBalanceActivity.class);
					startActivity(intent);
				}
			} else {
				mToast.show(
						getResources().getString(
								R.string.systip_network_nocontent), Toast.LENGTH_SHORT);
			}
			break;

		case R.id.my_rewards_item:// 奖励
			openRewards();

			break;
		case R.id.my_settings_item:
			Intent intent = new Intent(mContext, KcSettingActivity.class);
			startActivity(intent);
			break;
		case R.id.my_feedback_item:
			try {
				// 设置用户信息
				UserInfo info = feedbackAgent.getUserInfo();
				// The library may return no user info or no contact map yet, so empty ones are
				// created before the id and phone are added. Any exception only skips opening the
				// feedback screen.
				if (info == null) {
					info = new UserInfo();
				}
				Map<String, String> contactInfo = info.getContact();
				if (contactInfo == null) {
					contactInfo = new HashMap<String, String>();
				}
				// 联系信息,KC的ID和登录手机号
				contactInfo.put("uid",
						PrefsUtil.getDataString(mContext, "PREFS_ID_OF_KC"));
				contactInfo.put("phone",
						PrefsUtil.getDataString(mContext, "PREFS_PHONE_NUMBER"));

				info.setContact(contactInfo);
				feedbackAgent.setUserInfo(info);
				// 打开友盟反馈界面
				feedbackAgent.startFeedbackActivity();
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		case R.id.my_help_item:

			// The help page is a bundled asset. The flag is "false" here, while the strategy
			// screen sends "true".
			Intent helpIntent = new Intent();
			helpIntent.putExtra("flag", "false");
			helpIntent.putExtra("url",
					"file:///android_asset/help.html");
			helpIntent.putExtra("title", getResources()
					.getString(R.string.tipstr_mm_help));
			helpIntent.setClass(mContext, KcHtmlActivity.class);
			startActivity(helpIntent);
			break;
		case R.id.my_service_item:
			KcUtil.handleUrl("3002", mContext, 0, null);
			break;
		}

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.kc_my_mm);
		initViews();
		// 拍照期间界面被系统回收时，恢复拍照文件
		if (savedInstanceState != null) {
			// Restores the capture target saved in onSaveInstanceState, which the REQUEST_CAPTURE
			// branch needs.
			cameraFile = (File) savedInstanceState.getSerializable("cameraFile");
		}
		// 友盟反馈初始化
		feedbackAgent = new FeedbackAgent(mContext);
		// 同步反馈回复
		feedbackAgent.sync();
		// Adds this screen to the application's activity list, which exit() in onKeyDown ends as a
		// whole.
		KcApplication.getInstance().addActivity(this);// 将这个Activity放入结束列表中
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back does not return to a previous screen. It uploads recorded actions and exits the
		// whole application, and returning true stops the default handling.
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
			// 返回键退出应用
			KcUtil.uploadActions(mContext);
			KcApplication.getInstance().exit();
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		// 更新账号
		showUserInfo();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putBoolean("HomeExit", true);
		// File is Serializable, so the capture target survives recreation. It is null when no
		// photo was started.
		outState.putSerializable("cameraFile", cameraFile);
	}

}
