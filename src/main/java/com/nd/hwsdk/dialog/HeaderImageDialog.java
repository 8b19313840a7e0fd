/*
 * Shows a dialog with a grid of twelve built-in avatar images and uploads the tapped one as the
 * user's portrait. The images live in a static model shared by every instance, filled from
 * drawables in onCreate while it is empty; ImageAdapter binds each entry to a circular image cell.
 * A tap compresses the bitmap to JPEG, passes it to CommplatformSdk.setPortrait and closes the
 * dialog. On a successful response the callback stores the returned photo URL on the cached
 * UserInfo and sends the bitmap to the caller's handler as AVATAR_REFRESH.
 */
package com.nd.hwsdk.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import com.nd.hwsdk.CallbackListener;
import com.nd.hwsdk.CommplatformSdk;
import com.nd.hwsdk.entry.Icon;
import com.nd.hwsdk.entry.UserInfo;
import com.nd.hwsdk.r.R;
import com.nd.hwsdk.util.ND2UITitleUserInfo;
import com.nd.hwsdk.util.NDProcessResult;
import com.nd.hwsdk.utilview.CircleImageView;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("NewApi") 
public class HeaderImageDialog extends Dialog {
     
	private HeaderImageDialog self;
	private View mBtnCancel;
	private TextView title;
	/**
	 * Static, so the bitmaps loaded by init_model outlive this dialog and are reused by later
	 * instances; each entry maps "ItemImage" to a Bitmap and "ItemId" to a String, the two keys
	 * getView and the click handler read.
	 */
	private static ArrayList<HashMap<String, Object>> model = new ArrayList<HashMap<String, Object>>();
	private ImageAdapter adapter;
	private GridView gridView;
	/**
	 * AVATAR_REFRESH is the code setPicToView sends to the caller's handler, with the uploaded
	 * Bitmap in msg.obj.
	 */
	public static final int AVATAR_UPDATE_SUCCESS = 1;
	public static final int AVATAR_UPDATE_FAILURE = 2;
	public static final int AVATAR_REFRESH = 3;
	/**
	 * Supplied by the caller and used only after a successful upload, when obtainMessage is called
	 * on it, so it must be non-null by then.
	 */
	private Handler mHandler;
	private Handler mRefreshHandler;
	  
	public HeaderImageDialog(Context context,Handler handler){
		 super(context);
		 this.mHandler = handler;
		 adapter = new ImageAdapter(getContext(), model);
		 // Tells the adapter to redraw; init_model posts here after appending to model, and the
		 // message code is not checked.
		 mRefreshHandler = new Handler(){
			 @Override
			public void handleMessage(Message msg) {
				HeaderImageDialog.this.adapter.notifyDataSetChanged();
				 HeaderImageDialog.this.gridView.invalidateViews();
				 super.handleMessage(msg);
			}
		 };
	 }
	 
 
	@Override
   protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		WindowManager.LayoutParams lp = getWindow().getAttributes();
		lp.alpha = 1.0f;
		lp.gravity = Gravity.CENTER;
		setCanceledOnTouchOutside(true);

		// 去掉标题栏
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		// setContentView comes after requestWindowFeature above, since a window rejects feature
		// requests once content has been set.
		setContentView(R.layout.get5_header_image_dialog);
		self = this;
		title = (TextView) findViewById(R.id.header_image_title);
		title.setText(R.string.nd_avater_choosephoto);

		mBtnCancel = (View) findViewById(R.id.header_image_cancel_dialog);
		mBtnCancel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				HeaderImageDialog.this.self.dismiss();
			}
		});
		gridView = (GridView) findViewById(R.id.header_image_grid);
		ImageAdapter adapter = new ImageAdapter(getContext(), model);
		gridView.setSelector(new ColorDrawable(0));
		gridView.setAdapter(adapter);
		// The static model is filled only while it is empty, so later dialogs reuse the bitmaps
		// decoded by the first one.
		if (model.size() == 0) {
			init_model(Icon.AVATER_TYPE_CURRENT_LIST);
		}

	}
   
     /**
      * Decodes the resource into a new Bitmap; BitmapFactory returns null when the resource can't
      * be decoded.
      */
     public static Bitmap getBitmapFromResources(Context act,int resId) {
    	 Resources res = act.getResources();
    	 return BitmapFactory.decodeResource(res, resId);
     }
     
     
     /**
      * Precondition: the drawable must be a BitmapDrawable, otherwise the cast throws
      * ClassCastException.
      */
     public static Bitmap convertDrawable2BitmapSimple(Drawable drawable) {
         BitmapDrawable bd = (BitmapDrawable) drawable;
         return bd.getBitmap();
     }
 
 
    

	/**
	 * Adapter over a list of item maps that reuses cell views through a Stub holder stored as the
	 * view's tag.
	 */
	@SuppressLint("ResourceAsColor") class ImageAdapter extends BaseAdapter {

		private ImageAdapter(Context context,ArrayList<HashMap<String, Object>> data) {
			this.mContext = context;
			this.mData = data;
			inflater = LayoutInflater.from(mContext);
		}
		@Override
		public int getCount() {
			return mData.size();
		}

		@Override
		public Object getItem(int position) {
			return mData.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}
		
		 @SuppressLint("ResourceAsColor")
	     @Override  
		 public View getView(int position, View convertView, ViewGroup parent) {
			Stub stub;
			// A new cell inflates the layout and caches its two child views in a Stub; a recycled
			// cell takes the Stub from its tag instead of searching the view again.
			if (convertView == null) {
				stub = new Stub();
				convertView = inflater.inflate(R.layout.header_image_item,null);
				stub.img = (CircleImageView) convertView.findViewById(R.id.header_image_view);
				stub.img.setBarWidth(2);
				stub.id = (TextView) convertView.findViewById(R.id.header_id_view);
				convertView.setTag(stub);
			}else
				stub = (Stub) convertView.getTag();
			// e is final so the click listener can read this position's bitmap; the listener is
			// replaced on every bind, so a recycled cell uploads the image it currently shows.
			final HashMap<String, Object> e = mData.get(position);
			stub.img.setImageBitmap((Bitmap) e.get("ItemImage"));
			stub.id.setText((String) e.get("ItemId"));
			final Stub holder = stub;
			stub.img.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					holder.img.setPressColor();
					Bitmap bitmap = (Bitmap) e.get("ItemImage");
					setPicToView(bitmap);
					HeaderImageDialog.this.dismiss();
				}
			});
			return convertView;   
		}
		private ArrayList<HashMap<String, Object>> mData;
		private Context mContext;
		private LayoutInflater inflater;
		class Stub {
			public CircleImageView img;
			public TextView id;
		}
	}
	
    /**
     * Loads drawables a through l in that order, converts each to a Bitmap and appends it to the
     * static model; every entry gets ItemId "a", so the text under each image is the same.
     */
    private void init_model(int avatertype) {
		ArrayList<Drawable> drawList = new ArrayList<Drawable>();
		drawList.add(getContext().getResources().getDrawable(R.drawable.a));
		drawList.add(getContext().getResources().getDrawable(R.drawable.b));
		drawList.add(getContext().getResources().getDrawable(R.drawable.c));
		drawList.add(getContext().getResources().getDrawable(R.drawable.d));
		drawList.add(getContext().getResources().getDrawable(R.drawable.e));
		drawList.add(getContext().getResources().getDrawable(R.drawable.f));
		drawList.add(getContext().getResources().getDrawable(R.drawable.g));
		drawList.add(getContext().getResources().getDrawable(R.drawable.h));
		drawList.add(getContext().getResources().getDrawable(R.drawable.i));
		drawList.add(getContext().getResources().getDrawable(R.drawable.j));
		drawList.add(getContext().getResources().getDrawable(R.drawable.k));
		drawList.add(getContext().getResources().getDrawable(R.drawable.l));
		
		for (Drawable e : drawList) {
			HashMap<String, Object> item = new HashMap<String, Object>();
			item.put("ItemImage", convertDrawable2BitmapSimple(e));
			item.put("ItemId", "a");
			model.add(item);
		}
		mRefreshHandler.sendEmptyMessage(AVATAR_UPDATE_SUCCESS);
	}

    /**
     * Does nothing for a null bitmap; otherwise encodes it as JPEG at quality 70 and uploads the
     * bytes under the name "crop.jpg", with the outcome arriving later in the callback.
     */
    private void setPicToView(Bitmap bitmap) {
		 
		    if (bitmap != null ) {
			  Bitmap fianBitmap = bitmap;
			  ByteArrayOutputStream baos = new ByteArrayOutputStream();
			  fianBitmap.compress(Bitmap.CompressFormat.JPEG, 70, baos);
			  byte[] bitmapByte = baos.toByteArray();
			  String filename = "crop.jpg";
     		 CallbackListener<String> callback = new CallbackListener<String>() { 
					@Override
					public void callback(int responseCode, String t) {
						String url = (String) t; 
						// Code 0 ORs the lowest bit into NDProcessResult.sUserChangeValue, leaving
						// its other bits as they are; the body is parsed only when non-empty, so
						// an empty body brings no toast and no refresh message.
						if (responseCode == 0) { 
							NDProcessResult.sUserChangeValue |= 1;
							if(url!=null && url.length()>0){
							try {
								// A body without "PhotoUrl" makes get throw JSONException, which
								// is only logged, so again no toast and no refresh message.
								JSONObject ivalue = new JSONObject(url);
								String headImgUrl = (String) ivalue.get("PhotoUrl");
								UserInfo userInfo = ND2UITitleUserInfo.getInstance().getUserInfo();
								 if(headImgUrl!=null)
									 userInfo.setHeaderImageUrl(headImgUrl);
								Toast.makeText(getContext(),getContext().getResources().getString(R.string.nd_avater_save_success),Toast.LENGTH_SHORT).show();
								Message msg = HeaderImageDialog.this.mHandler.obtainMessage();
								msg.what = AVATAR_REFRESH;
								msg.obj = fianBitmap;
								HeaderImageDialog.this.mHandler.sendMessage(msg);
							} catch (JSONException e) {
								e.printStackTrace();
							}			
						}		
						} else{  
							// Any non-zero response code shows the failure toast.
							Toast.makeText(getContext(),getContext().getResources().getString(R.string.nd_avater_save_failure),Toast.LENGTH_SHORT).show();
						} 
					} 
				};
		      CommplatformSdk.getInstance().setPortrait(filename, bitmapByte,0,getContext(), callback);		 	  
		 }
	}

 	 
}
