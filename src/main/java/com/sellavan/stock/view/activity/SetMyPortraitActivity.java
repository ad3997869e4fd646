/*
 * Shows the user's avatar and lets them replace it and upload it. initData loads a cached avatar
 * file, or downloads the stored avatar URL and caches it. The set frame opens a camera-or-album
 * dialog; either result is cropped into tempUri, decoded on a worker thread and handed back with
 * message 66, after which onMessage shows it and reveals the upload frame. Uploading writes a
 * temporary PNG on a worker thread and posts message 666 so the request starts from onMessage.
 * Success sets portraitUploaded, caches the image and broadcasts a refresh action.
 */
package com.sellavan.stock.view.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.sellavan.stock.R;
import com.sellavan.stock.base.activity.BaseActivity;
import com.sellavan.stock.application.MyApp;
import com.sellavan.stock.network.ApiService;
import com.sellavan.stock.network.ResponseCallback;
import com.sellavan.stock.util.AppConfig;
import com.sellavan.stock.util.BitmapUtils;
import com.sellavan.stock.util.DialogUtils;
import com.sellavan.stock.util.FileUtils;
import com.sellavan.stock.util.Logger;
import com.sellavan.stock.util.ToastUtils;
import com.sellavan.stock.util.UserInfoStore;
import com.sellavan.stock.util2.CryptoUtils;
import com.sellavan.stock.view.customview.RoundImageView;

import java.io.File;

import okhttp3.Request;

public class SetMyPortraitActivity extends BaseActivity {

	/**
	 * One cache file receives the camera shot and every crop result, so each new pick overwrites
	 * the last.
	 */
	private static final String TEMP_PORTRAIT_FILE_NAME = "temp_portrait.jpg";

	/**
	 * These request codes are matched in onActivityResult, and only a RESULT_OK result acts on
	 * them.
	 */
	private static final int REQUEST_CAMERA = 160;

	private static final int REQUEST_ALBUM = 161;

	private static final int REQUEST_CROP = 162;

	/**调用相机拍照时，保存拍照获取的图片的Uri。*/
	private Uri tempUri;

	/**
	 * Built in initData from the decrypted phone number plus the package name; stays null if
	 * decryption throws.
	 */
	private String portraitFileName;

	private String portraitDir;

	/**头像上传成功标志。*/
	private boolean portraitUploaded;

	private Dialog photoDialog;

	/**
	 * Built on the first preview and reused; onBackPressed drops it when it was showing.
	 */
	private PopupWindow previewPopup;

	private ImageView previewImage;

	/**
	 * Current avatar: null until read from the cache, downloaded, or decoded after a crop. The
	 * preview, the upload and the caching all read it.
	 */
	private Bitmap portraitBitmap;

	/**
	 * onBefore disables the upload frame so a second upload cannot start while one runs; onAfter
	 * closes the loading dialog opened in doClick and enables the frame again.
	 */
	private ResponseCallback<String> uploadCallback = new ResponseCallback<String>() {
		@Override
		public void onResponse(String response, int id) {
			onUploadSuccess(response, id);
		}

		@Override
		public void onBefore(Request request, int id) {
			flUploadPortrait.setEnabled(false);
		}

		@Override
		public void onAfter(int id) {
			DialogUtils.dismissLoading();
			flUploadPortrait.setEnabled(true);
		}

		// Switches to the finished state. Because portraitUploaded is now true, the set frame's
		// next tap goes back instead of reopening the picker. Saving under portraitFileName lets
		// the next initData find this image locally.
		public void onUploadSuccess(String response, int id) {
			ToastUtils.showToastWithOptions(MyApp.instance, "上传成功", Toast.LENGTH_SHORT, Gravity.CENTER);
			tvRemind.setText("恭喜你，头像设置成功！");
			tvSetPortrait.setText("确定");
			tvSetPortrait.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
			portraitUploaded = true;
			flUploadPortrait.setVisibility(View.GONE);
			new Thread(new Runnable() {
				@Override
				public void run() {
					BitmapUtils.saveBitmap(portraitBitmap, portraitDir, portraitFileName, Bitmap.CompressFormat.PNG, 80);
					sendBroadcastAction("com.sellavan.stock.ACTION_REFRESH_PORTRAIT");
				}
			}).start();
		}

		// Errors also close the loading dialog and show the message in a dialog.
		@Override
		public void showErrorMessage(String msg) {
			super.showErrorMessage(msg);
			DialogUtils.dismissLoading();
			DialogUtils.showMessageDialog(SetMyPortraitActivity.this, msg);
		}
	};

	@Bind(R.id.ivLeft_title_bar)
	ImageView ivLeftTitleBar;
	@Bind(R.id.tvTitle_title_bar)
	TextView tvTitleTitleBar;
	@Bind(R.id.iv_user_portrait)
	RoundImageView ivPortrait;
	@Bind(R.id.upload_portrait_reminder)
	TextView tvRemind;
	@Bind(R.id.tv_set_portrait_activity)
	TextView tvSetPortrait;
	@Bind(R.id.fl_set_portrait_activity)
	FrameLayout flSetPortrait;
	@Bind(R.id.fl_upload_portrait_set_portrait)
	FrameLayout flUploadPortrait;

	@OnClick({R.id.ivLeft_title_bar, R.id.iv_user_portrait, R.id.fl_set_portrait_activity, R.id.fl_upload_portrait_set_portrait})
	public void doClick(View view) {
		switch (view.getId()) {
			case R.id.ivLeft_title_bar:
				onBackPressed();
				break;
			case R.id.iv_user_portrait:
				// The preview needs an image, so with none loaded the tap does nothing.
				if (portraitBitmap != null) {
					showPreviewPopup();
				}
				break;
			case R.id.fl_set_portrait_activity:
				if (!portraitUploaded) {
					showPhotoDialog();
				} else {
					onBackPressed();
				}
				break;
			case R.id.fl_upload_portrait_set_portrait:
				// The loading dialog stays up until the callback's onAfter or showErrorMessage
				// closes it.
				DialogUtils.showLoadingWithMessage(this, "正在上传...");
				new Thread(new Runnable() {
					@Override
					public void run() {
						// The PNG is written off the main thread, and message 666 carries its path
						// back to onMessage.
						String portraitPath = BitmapUtils.saveTempBitmap(portraitBitmap, ".png");
						try {
							//666：开始上传头像
							handler.sendMessage(handler.obtainMessage(666, portraitPath));
						} catch (Exception e) {
							Logger.logException(e);
						}
					}
				}).start();
				break;
		}
	}

	/**
	 * The first call builds a full-screen popup over the title bar whose image dismisses it on
	 * tap. Later calls reload portraitBitmap, which may have changed since, and show the popup
	 * again only if it is hidden.
	 */
	private void showPreviewPopup() {
		if (previewPopup == null) {
			previewPopup = new PopupWindow(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
			previewImage = (ImageView)View.inflate(this, R.layout.popup_preview_portrait, null);
			previewImage.setImageBitmap(portraitBitmap);
			previewImage.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					previewPopup.dismiss();
				}
			});
			previewPopup.setContentView(previewImage);
			previewPopup.setBackgroundDrawable(new ColorDrawable(0));
			previewPopup.showAtLocation(tvTitleTitleBar, Gravity.CENTER, 0, 0);
		} else if (!previewPopup.isShowing()) {
			previewImage.setImageBitmap(portraitBitmap);
			previewPopup.showAtLocation(tvTitleTitleBar, Gravity.CENTER, 0, 0);
		}
	}

	private void showPhotoDialog() {
		// On the first call the dialog is created and its two options are wired to onClick, with
		// no show() call here; show() runs only on later calls, while the dialog is hidden.
		if (photoDialog == null) {
			photoDialog = DialogUtils.createUploadPortraitDialog(this);
			photoDialog.findViewById(R.id.tv_take_photo_dialog_upload_portrait).setOnClickListener(this);
			photoDialog.findViewById(R.id.tv_select_from_album_dialog_upload_portrait).setOnClickListener(this);
		} else if (!photoDialog.isShowing()) {
			photoDialog.show();
		}
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.tv_take_photo_dialog_upload_portrait:
				selectImageSource(true);
				break;
			case R.id.tv_select_from_album_dialog_upload_portrait:
				selectImageSource(false);
				break;
		}
	}

	private void selectImageSource(boolean isCamera) {
		// The dialog closes before leaving. tempUri is set here each time, so it is ready before
		// either result returns.
		photoDialog.cancel();
		tempUri = Uri.fromFile(new File(getExternalCacheDir(), TEMP_PORTRAIT_FILE_NAME));
		if (isCamera) {
			startCamera();
		} else {
			pickFromAlbum();
		}
	}

	private void startCamera() {
		if (FileUtils.isSdCardMounted()) {
			Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			// The camera writes the full image to tempUri instead of the result intent, so
			// onActivityResult crops from tempUri.
			intent.putExtra(MediaStore.EXTRA_OUTPUT, tempUri);
			startActivityForResult(intent, REQUEST_CAMERA);
		} else {
			ToastUtils.showToastWithOptions(MyApp.instance, "未检测到SD卡！", Toast.LENGTH_LONG, Gravity.CENTER);
		}
	}

	private void pickFromAlbum() {
		// Opens the in-app picture browser as a pick request over external images; the chosen URI
		// comes back as the result's data.
		Intent intent = new Intent(this, ShowPictureActivity.class);
		intent.setData(MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
		intent.setAction(Intent.ACTION_PICK);
		startActivityForResult(intent, REQUEST_ALBUM);
	}

	@Override
	protected void initLayout(Bundle savedInstanceState) {
		setContentView(R.layout.activity_set_my_portrait);
	}

	@Override
	protected void initData() {
		UserInfoStore infoStore = UserInfoStore.getInstance(this);
		ivLeftTitleBar.setVisibility(View.VISIBLE);
		tvTitleTitleBar.setText("设置头像");
		try {
			// The stored phone number is DES-encrypted. The cache name is its plain value followed
			// by the package name and .png, so a different number gives a different file.
			portraitFileName = CryptoUtils.desDecrypt(infoStore.getMobilePhone()) + getPackageName() + ".png";
		} catch (Exception e) {
			Logger.logException(e);
		}
		portraitDir = AppConfig.getInstance(MyApp.instance).avatarDir;
		File bitmapFile = new File(portraitDir, portraitFileName);
		if (bitmapFile.exists()) {
			portraitBitmap = BitmapFactory.decodeFile(bitmapFile.getAbsolutePath());
			ivPortrait.setImageBitmap(portraitBitmap);
		} else {
			if (!TextUtils.isEmpty(infoStore.getPortraitUrl())) {
				// Fallback: load the stored URL at a 500x500 target size, show it, and save it
				// under the cache name so the next visit takes the file branch. With no URL,
				// portraitBitmap stays null.
				ImageLoader.getInstance().loadImage(infoStore.getPortraitUrl(), new com.nostra13.universalimageloader.core.assist.ImageSize(500, 500), new com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener() {
					@Override
					public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
						portraitBitmap = loadedImage;
						ivPortrait.setImageBitmap(loadedImage);
						BitmapUtils.saveBitmap(loadedImage, portraitDir, portraitFileName, Bitmap.CompressFormat.PNG, 80);
					}
				});
			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
				case REQUEST_CAMERA:
					//裁切图片
					BitmapUtils.cropImage(this, tempUri, tempUri, REQUEST_CROP);
					break;
				case REQUEST_ALBUM:
					// A null data URI skips the crop.
					Uri albumUri = data.getData();
					if (albumUri != null) {
						//将选择的图片裁切后保存到tempUri
						BitmapUtils.cropImage(this, albumUri, tempUri, REQUEST_CROP);
					}
					break;
				case REQUEST_CROP:
					// Decoding runs off the main thread; views are updated only after message 66
					// reaches onMessage.
					new Thread(new Runnable() {
						@Override
						public void run() {
							portraitBitmap = BitmapFactory.decodeFile(tempUri.getPath());
							//66：裁切后的图片已读取
							handler.sendEmptyMessage(66);
						}
					}).start();
					break;
			}
		}
	}

	@Override
	protected void onMessage(Message msg) {
		switch (msg.what) {
			case 66:
				// Shows the crop, switches the texts to the ready and reselect wording, and
				// reveals the upload frame, which a successful upload hides again.
				ivPortrait.setImageBitmap(portraitBitmap);
				tvRemind.setText("准备就绪！是否上传头像！");
				tvSetPortrait.setText("重新选择");
				if (flUploadPortrait.getVisibility() != View.VISIBLE) {
					flUploadPortrait.setVisibility(View.VISIBLE);
				}
				break;
			case 666:
				uploadPortrait((String)msg.obj);
				break;
		}
	}

	private void uploadPortrait(String portraitPath) {
		try {
			// Sends the PNG path with a .png extension and an empty first argument; uploadCallback
			// handles the outcome, and an exception thrown here is only logged.
			ApiService.uploadHeadAndName("", ".png", portraitPath, uploadCallback);
		} catch (Exception e) {
			Logger.logException(e);
		}
	}

	@Override
	public void onBackPressed() {
		if (portraitUploaded) {
			sendBroadcastAction("com.sellavan.stock.ACTION_REFRESH_PORTRAIT");
		} else {
			if (previewPopup != null) {
				if (previewPopup.isShowing()) {
					previewPopup.dismiss();
					previewPopup = null;
				}
			}
		}
		finish();
	}
}
