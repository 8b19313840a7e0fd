/*
 * Lets the signed-in user edit their nickname and avatar. initView wires the widgets and builds
 * mHandler, and _initContent then fills the nickname and avatar from the cached user info, or
 * fetches it first. Tapping the avatar opens a two-item dialog that starts the camera or the
 * gallery through mParent. onActivityResult sends either image to the system crop activity,
 * decodes the cropped file and uploads it with setPortrait. Avatar display updates in this file go
 * through mHandler with what == 3, and the save button compares the nickname with oldNickName
 * before sending a change.
 */
package com.nd.hwsdk.more.views;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Toast;

import com.nd.hwsdk.CallbackListener;
import com.nd.hwsdk.Commplatform;
import com.nd.hwsdk.CommplatformSdk;
import com.nd.hwsdk.controlcenter.ConstantMessageId;
import com.nd.hwsdk.controlcenter.ContentMessage;
import com.nd.hwsdk.controlcenter.UtilControlView;
import com.nd.hwsdk.dialog.HeaderImageDialog;
import com.nd.hwsdk.entry.Icon;
import com.nd.hwsdk.entry.UserInfo;
import com.nd.hwsdk.r.R;
import com.nd.hwsdk.util.HttpToast;
import com.nd.hwsdk.util.ND2UITitleUserInfo;
import com.nd.hwsdk.util.ND2UIUtil;
import com.nd.hwsdk.util.NDProcessResult;
import com.nd.hwsdk.utilview.CircleImageView;
import com.nd.hwsdk.widget.NdFrameInnerContent;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class NDMoreEditInfoView extends NdFrameInnerContent{ 
	public static int curPosition = 0;
	public static final int ICON_DOWNLOAD_DONE = 0;	
    public static final int ICON_DOWNLOAD_FAILURE = 1;
	/**
	 * Keys for registering pending callbacks with add and dropping them with remove; ACT_GET_INFO
	 * and ACT_SUBMIT_INFO are the keys passed here.
	 */
	private final static int ACT_GET_PORTRAIT = 1;  //用户上传图像
	private final static int ACT_GET_INFO = 2;		//查询用户基本信息
	private final static int ACT_SUBMIT_PORTRAIT = 3;  //重设用户头像
	private final static int ACT_SUBMIT_INFO = 4;     //用户提交服务器

	private Context mCtx;
	private CircleImageView mImageHeader;
	/**
	 * Output location for the crop activity, set in both the pick and capture branches and read
	 * back in the CROP_PICTURE branch when the crop result carries no URI.
	 */
	private Uri mExpUri;
	private ImageView mImageHeadlerDefault;
	private ImageView mImageCamera;
    /**
     * Request codes passed to startActivityForResult and matched in onActivityResult; both the
     * pick and the capture result lead on to a CROP_PICTURE request.
     */
    final int CHOOSE_BIG_PICTURE = 0;
    final int TAKE_BIG_PICTURE = 1;
    final int CROP_PICTURE = 2;
    private EditText mEditTextNickName;
    private ImageView mImageClear;
    
    private Button mButtonSave;
	private Bitmap bitmap;
    /**
     * File the camera writes into, created just before the capture intent is started and later
     * used as the crop source.
     */
    private Uri mPhotoUri;
    /**
     * Last avatar bitmap shown; a what == 3 message with a null obj shows this value again.
     */
    private Bitmap mPhoto;
    private ArrayList<HashMap<String, Object>> model = new ArrayList<HashMap<String, Object>>();;
    private HeaderImageDialog selectDialog;
    private Handler mHandler;
    /**
     * Nickname loaded by buildView; saving the same trimmed text skips the server call.
     */
    private String oldNickName;
    /**
     * One listener shared by the real and default avatar views, so its lazily built item labels
     * are reused.
     */
    ShowDilaogListener showDilaogListener = new ShowDilaogListener();
  
	
	public NDMoreEditInfoView(Context context) {
		super(context);
		mCtx = context;
	}
	
	public NDMoreEditInfoView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mCtx = context;
	}
	@Override
	protected View inflate(LayoutInflater inflater) {
		return inflater.inflate(R.layout.nd_more_edit_info, null);
	}
	@Override
	protected void configureFrameView() {
		// Title bar with a back button and a scrolling content area, with no right button and no
		// bottom bar.
		this.mTitleBarEnable = true;
		this.mLeftBtnEnable = true;
		this.mTitle = getContext().getString(R.string.edit_info_str);
		this.mRightBtnEnable = false;
		this.mRightBtnTxt = null;
    	this.mRightAction = null;
		this.mIsBottomBarEnable = false;
		this.mIsContentScroll = true;
	}
	
	@Override
	protected void initView(View v) {
		SaveButtonListener listener = new SaveButtonListener();
		mImageHeader = (CircleImageView) findViewById(R.id.img_setting_header);
		mImageHeadlerDefault = (ImageView) findViewById(R.id.img_setting_header_default);
		mImageHeader.setBarWidth(4);
		mImageHeadlerDefault.setOnClickListener(showDilaogListener);
		mImageHeader.setOnClickListener(showDilaogListener);
		mImageCamera = (ImageView) findViewById(R.id.img_setting_camera);
		mEditTextNickName = (EditText) findViewById(R.id.txt_setting_nickname);
		mButtonSave = (Button) findViewById(R.id.btn_setting_save);
		mImageClear = (ImageView) findViewById(R.id.img_nickname_clear);
		mEditTextNickName.addTextChangedListener(new NickNameTextWatcher());
		mImageClear.setOnClickListener(new ClearListener());
		mButtonSave.setOnClickListener(listener);
		// The handler is created on the thread that runs initView, so the network callbacks post
		// UI work through it. Code 3 shows a bitmap and hides the default image, code 1 flags the
		// avatar change and reloads the avatar, and code 2 shows the failure toast.
		mHandler = new Handler(){

			@Override
			public void handleMessage(Message msg) {

				if (msg.what == 3) { //显示新头像
					// A null obj keeps the previous mPhoto, so the view shows the last picture
					// again.
					if(msg.obj!=null){
						mPhoto = (Bitmap) msg.obj;  //设置mPhoto
					}
					mImageHeader.setImageBitmap(mPhoto);
					mImageHeader.setVisibility(View.VISIBLE);
                    mImageHeadlerDefault.setVisibility(View.GONE);
				} else if (msg.what == 1) {
					// Bit 1 marks an avatar change and the nickname save sets bit 2, so both
					// changes together give 3.
					NDProcessResult.sUserChangeValue |= 1;
					UpdateAvatar();
					Toast.makeText(getContext(),getContext().getResources().getString(R.string.nd_avater_save_success), Toast.LENGTH_SHORT).show(); 
				} else if(msg.what == 2){
					Toast.makeText(getContext(),getContext().getResources().getString(R.string.nd_avater_save_failure), Toast.LENGTH_SHORT).show(); 
				}
				super.handleMessage(msg);
			}
			
		};
	}
	
	/**
	 * 重设头像图片监听事件
	 */
	private void resetHeadListener(){
		// Runs on every _initContent call, so both avatar views keep opening the choice dialog.
		mImageHeader.setOnClickListener(showDilaogListener);
		mImageHeadlerDefault.setOnClickListener(showDilaogListener);
	}
	
	/**
	 * 头像图片监听事件
	 */
	private View.OnClickListener headListener=new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// A new HeaderImageDialog is built only when none is showing, which keeps taps from
			// stacking dialogs; it gets mHandler so it can post the codes handled above.
			if (null == selectDialog || !selectDialog.isShowing()) {
				selectDialog = new HeaderImageDialog(getContext(), mHandler);//提供头像选择控件
				selectDialog.show();
			}
		}
	};

	@Override
	protected void _initContent(boolean isNew, int fromVId) {
		resetHeadListener();
		// Only a new entry loads the nickname and avatar; the pending header bitmap below is
		// checked on every entry.
		if(isNew){
			//获取用户个人信息
			UserInfo info = ND2UITitleUserInfo.getInstance().getUserInfo();
			if(null != info){
				buildView(info);
			}else{
				// Drops its own ACT_GET_INFO registration and stops the loading indicator first.
				// Code 0 fills the view, code 2 leaves the control view, and any other code shows
				// a response toast.
				CallbackListener<UserInfo> callback = new CallbackListener<UserInfo>() {
					@Override
					public void callback(int code, UserInfo t) {
						NDMoreEditInfoView.this.remove(ACT_GET_INFO);
						notifyLoadStatus(false);
						if (code == 0) {
							String url = t.getHeaderImageUrl();
							if(null != url){
								url.equals("http://203.0.113.10:11100/interfaces/share/userportrait/default/0.png");
							}
							buildView(t);
						}else if (code == 2) {
							UtilControlView.exit();
				        }else{
				        	HttpToast.showResponseToast(this,getContext(), code);
				        }					
					}
				};
				// The indicator is reset, the callback is registered under ACT_GET_INFO, and only
				// then is loading shown and the request started.
				notifyLoadStatus(false);
				add(ACT_GET_INFO, callback, true);
				notifyLoadStatus(true);
				ND2UITitleUserInfo.getInstance().initUserInfo(callback,getContext());
			}
			mEditTextNickName.clearFocus();
		}
		
		// A bitmap left under HEADER_BITMAP is shown through the same what == 3 path that the
		// upload uses.
		ContentMessage msg = UtilControlView.getMessage(ConstantMessageId.HEADER_BITMAP);
		
		if(null != msg){
			Bitmap bitmap = (Bitmap)msg.get("bitmap");
			if(null != bitmap){
				Message m = mHandler.obtainMessage();
				m.what = 3;
				m.obj = bitmap;
				mHandler.sendMessage(m);
			}
		}	
	}
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
			case CHOOSE_BIG_PICTURE:
				if (resultCode == Activity.RESULT_OK && null != data) {
                    // The picked image goes to the crop activity with a 1:1 frame and a 200x200
                    // output. The JPEG is written to mExpUri rather than returned in the intent,
                    // because return-data is false.
                    mExpUri = Uri.parse("file:///sdcard/crop");
                    Uri imageUri=data.getData();
                    //裁剪代码
                    Intent intent = new Intent("com.android.camera.action.CROP");  
                    intent.setDataAndType(imageUri, "image/*");
                    intent.putExtra("crop", "true");
                    intent.putExtra("aspectX", 1);// 裁剪框比例 
                    intent.putExtra("aspectY", 1);
                    intent.putExtra("scale", true);
                    intent.putExtra("outputX", 200);// 输出图片大小 
                    intent.putExtra("outputY", 200);
                    intent.putExtra("return-data", false);
                    intent.putExtra("output", mExpUri);
                    intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
                    mParent.startActivityForResult(intent, CROP_PICTURE);
				}
				break;
			case TAKE_BIG_PICTURE:
				// There is no null check on data here because the camera was told to write to
				// mPhotoUri, which is used as the crop source.
				if (resultCode == Activity.RESULT_OK) {
	                mExpUri = Uri.parse("file:///sdcard/crop");
                    //裁剪代码
                    Intent intent = new Intent("com.android.camera.action.CROP");
                    intent.setDataAndType(mPhotoUri, "image/*");
                    intent.putExtra("crop", "true");
                    //按一定比例裁剪图片
                    intent.putExtra("aspectX", 1);// 裁剪框比例 
                    intent.putExtra("aspectY", 1);
                    intent.putExtra("scale", true);
                    intent.putExtra("outputX", 200);// 输出图片大小 
                    intent.putExtra("outputY", 200);
                    intent.putExtra("return-data", false);
                    intent.putExtra("output", mExpUri);
                    intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
                    mParent.startActivityForResult(intent, CROP_PICTURE);
				}
				break;
			case CROP_PICTURE:
				// A crop that returns no data Intent is read from its output file like one with no URI.
				if (resultCode == Activity.RESULT_OK) {
					Uri tmpUri = data == null ? null : data.getData();
					// 未返回数据时从裁剪输出文件读取
					if(tmpUri == null){
						String pathFile = mExpUri.getPath();
		                Bitmap bitmap = decodeUriAsBitmap(pathFile);
		    			setPicToView(bitmap);	//利用bitmap进行保存及赋值
					}else{
						// Only a URI whose path is a readable file decodes. A failed decode gives
						// null, which setPicToView ignores.
						String pathFile = tmpUri.getPath();
		                Bitmap bitmap = decodeUriAsBitmap(pathFile);
		    			setPicToView(bitmap);	//利用bitmap进行保存及赋值
					}
				}
				break;
		}
	}
	/**
	 * Takes a file path, not a URI string; BitmapFactory.decodeFile returns null when the file is
	 * missing or not an image.
	 */
	private Bitmap decodeUriAsBitmap(String urlPath) {
		Bitmap bitmap = null;

		bitmap = BitmapFactory.decodeFile(urlPath);

		return bitmap;
	}	
	/**
	 * The file name is the current milliseconds plus "temp.jpg", for example 12345temp.jpg in the
	 * external storage root, so each capture gets a new file.
	 */
	private static Uri getOutputMediaFileUri() {
		return Uri.fromFile(new File(Environment.getExternalStorageDirectory(),
				System.currentTimeMillis() + "temp.jpg"));
	}	
	
	/**
	 * A null bitmap does nothing. Otherwise the bitmap is compressed to JPEG at quality 70 and
	 * uploaded as "crop.jpg", and the callback updates the cached URL and the displayed image.
	 */
	private void setPicToView(Bitmap bitmap) {
		if(null == bitmap){
			return;
		}
   		Bitmap fianBitmap = bitmap;
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		fianBitmap.compress(Bitmap.CompressFormat.JPEG, 70, baos);
		byte[] bitmapByte = baos.toByteArray();//将bitmap 转换
		//保存头像图片的逻辑顺序
		String filename = "crop.jpg";	
		CallbackListener<String> callback = new CallbackListener<String>() {

			@Override
			public void callback(int code, String t) {
				notifyLoadStatus(false);
				String url=t;
				// On code 0 the reply is read as JSON. An empty reply shows nothing, and a reply
				// without PhotoUrl throws JSONException before the toast and image update.
				// Otherwise the new URL goes into the cached UserInfo and the compressed bitmap is
				// posted for display.
				if (code == 0) {
					NDProcessResult.sUserChangeValue |= 1;
					try {//用户拍照或选择系统图片之后修改用户头像
						if(null != url && url.length()>0){
							JSONObject ojson = new JSONObject(url);
							String photoUrl = (String) ojson.get("PhotoUrl");
							UserInfo info = ND2UITitleUserInfo.getInstance().getUserInfo();
							if(null != photoUrl && null != info){
								info.setHeaderImageUrl(photoUrl);
							}
							Toast.makeText(getContext(),getContext().getResources().getString(R.string.nd_avater_save_success), Toast.LENGTH_SHORT).show(); 
							Message msg = mHandler.obtainMessage();
							msg.what = 3;
							msg.obj = fianBitmap ;
							mHandler.sendMessage(msg);
						}			
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}else if (code == 2) {
					Log.i("TAB", "NDMoreEditInfoView exit");
					UtilControlView.exit();
		        }else{
					Toast.makeText(getContext(),getContext().getResources().getString(R.string.nd_avater_save_failure), Toast.LENGTH_SHORT).show(); 
		        }
			}
		};
		// Loading is shown before the upload, and the callback turns it off first whatever the
		// code.
		notifyLoadStatus(true);
		CommplatformSdk.getInstance().setPortrait(filename, bitmapByte, 0, mParent, callback);
	}

	
	/**
	 * Fetches the avatar again and posts it as a what == 3 message. The camera icon is hidden only
	 * when an Icon arrives, but the indicator stops in every case.
	 */
	private  void UpdateAvatar() {
		notifyLoadStatus(true);

		Commplatform.getInstance().getAvatar(mParent, 0, new CallbackListener<Icon>() {

			@Override
			public void callback(int code, Icon t) {
				notifyLoadStatus(false);
				if (t!=null) {
					Message msg = mHandler.obtainMessage();
					msg.what = 3;
					msg.obj = t.getImg();
					mHandler.sendMessage(msg);
					//设置相机图片不显示
					mImageCamera.setVisibility(View.GONE);
				}
			}
		});

		
	}
	
	/**
	 * The loaded nickname is stored as oldNickName so that an unchanged save returns without a
	 * request. The avatar is downloaded from the cached header URL with id "0".
	 */
	private void buildView(UserInfo info) {
		mEditTextNickName.setText(info.getNickName());
		oldNickName = info.getNickName();
		String id = "0";
		Commplatform.getInstance().DownloadAvater(id, info.getHeaderImageUrl(),
				mParent, new CallbackListener<Icon>() {
					@Override
					public void callback(int code, Icon t) {
						mImageHeader.setImageBitmap(t.getImg());	
					}
		});
	}	
	
	
	
    /**
     * 昵称合法性判断
     * @param aNickname
     * @return
     */
    public static boolean checkNickname(String aNickname){    
        // Trims, then accepts 4 to 50 characters: "  abc " trims to 3 and fails, "abcd" passes.
        // The save button validates with ND2UIUtil.checkNick instead.
        String nickname = aNickname.trim();    
        int length = nickname.length();    
        if ( length == 0 || length < 4 || length > 50) {	
            return false;    
        }else{    
            return true;    
        }    
    }
    
    
	// ////////////////////////////事件监听////////////////////////////////////////
	
    
	public class NickNameTextWatcher implements TextWatcher {

		@Override
		public void afterTextChanged(Editable s) {
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
			// The clear icon shows only while there is text; INVISIBLE keeps its layout space.
			String strNum = String.valueOf(s);
			if (strNum.length() != 0) {
				mImageClear.setVisibility(View.VISIBLE);
			} else {
				mImageClear.setVisibility(View.INVISIBLE);
			}
		}

	}
    
    
	public class ClearListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			// Emptying the field fires the watcher above, which hides this icon.
			mEditTextNickName.setText("");
		}

	}   
    
    
	private class SaveButtonListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			final String nickName = mEditTextNickName.getEditableText()
					.toString().trim();
            // An unchanged trimmed nickname returns to the previous view without calling the
            // server.
            if(null != oldNickName && oldNickName.equals(nickName)){
            	//直接返回上层
        		UtilControlView.showPreView(null);
            }else{
			    if (!ND2UIUtil.checkNick(getContext(), nickName)) {
				    return;
			    }
			final UserInfo userInfo = new UserInfo();
			userInfo.setNickName(nickName);
			final CallbackListener<String> callback = new CallbackListener<String>() {
					@Override
					public void callback(int code, String t) {
						// Save is enabled again on every outcome. On code 0 the nickname bit is
						// set and a toast is shown, and the cached nickname is updated. The screen
						// returns to the previous view only when cached user info exists.
						notifyLoadStatus(false);
						mButtonSave.setEnabled(true);
						if (code == 0) {						
							NDProcessResult.sUserChangeValue |= 2;
							HttpToast.showToast(NDMoreEditInfoView.this.getContext(), R.string.nd_more_info_error_code_8000);
							UserInfo info = ND2UITitleUserInfo.getInstance().getUserInfo();
							if(null != info){
							   if(userInfo.getNickName() != null){
							       info.setNickName(userInfo.getNickName());
							   }
							   
								UtilControlView.showPreView(null);
							}
						}else if (code == 2) {
							UtilControlView.exit();
				        }else{
				        	HttpToast.showResponseToast(this,getContext(), code);
				        }						
					}
			};
		
			// Same order as the info load: register under ACT_SUBMIT_INFO, show loading, then
			// disable save so a second tap cannot send again before the callback.
			notifyLoadStatus(false);
			NDMoreEditInfoView.this.add(ACT_SUBMIT_INFO, callback, true);
			notifyLoadStatus(true);
			mButtonSave.setEnabled(false);
			CommplatformSdk.getInstance().changeNickName(nickName,getContext(), callback);            			
            }
		}
	}
	/**
	 * 弹出头像选择
	 * 
	 */
	private class ShowDilaogListener implements View.OnClickListener {
		/**
		 * Built on the first click only: index 0 is take photo and index 1 is choose photo, which
		 * matches the branches below.
		 */
		private String[] items;
		@Override
		public void onClick(View arg0) {
			// 头像被点击但输入框仍获取焦点时，隐藏输入键盘	
			InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
			// Hides the keyboard that the nickname field may still hold open.
			imm.hideSoftInputFromWindow(mEditTextNickName.getWindowToken(),0);
			
			if (items == null) {
				items = new String[2];
				items[0] = getContext().getString(R.string.nd_avater_takephoto); // "拍照";
				items[1] = getContext().getString(R.string.nd_avater_choosephoto); // "从相册中选择";
			}
			// A new dialog is built on every tap and cancelled once either item is chosen.
			final Dialog dialog = new Dialog(mCtx, R.style.FullHeightDialog);
			dialog.setContentView(R.layout.dialog_register_headerimage);
			dialog.setCancelable(true);
			ListView listView = (ListView) dialog
					.findViewById(R.id.dialog_register_takephotolist);
			ArrayAdapter<String> adapter = new ArrayAdapter<String>(mCtx, R.layout.nd_account_register_takephoto_item, R.id.nd_account_register_takephoto_item_title, items);
			listView.setAdapter(adapter);
			listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> arg0, View arg1,
						int arg2, long arg3) {
					// The camera gets a fresh mPhotoUri to write into; the gallery pick returns
					// its image as the result's data URI.
					if (arg2 == 0) {    //take photo
						Intent i = new Intent(MediaStore.ACTION_IMAGE_CAPTURE); 						
						i.putExtra("return-data", false);
						mPhotoUri = getOutputMediaFileUri();
						i.putExtra(MediaStore.EXTRA_OUTPUT, mPhotoUri);
						mParent.startActivityForResult(i, TAKE_BIG_PICTURE);
					} else if (arg2 == 1) {//choose photo
						Intent intent = new Intent(Intent.ACTION_PICK);
						intent.setType("image/*");
						mParent.startActivityForResult(intent, CHOOSE_BIG_PICTURE);
					} 
					dialog.cancel();
				}
			});
			dialog.show();
		}
	}
}
