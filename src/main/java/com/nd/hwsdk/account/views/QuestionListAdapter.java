/*
 * Supplies security-question strings to a list. A row layout is inflated only when no recycled
 * view is given, and its title and radio views are cached in a ViewHolder tag. The row count and
 * the row texts come straight from the items array, so items must be non-null and positions must
 * be in range.
 */
package com.nd.hwsdk.account.views;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RadioButton;
import android.widget.TextView;

import com.nd.hwsdk.r.R;

/**
 * Security question rows (layout nd_phone_verify_item) for the question pickers of
 * NDAccountRegisterQuaView and NDPhoneVerifyView.
 */
public class QuestionListAdapter extends BaseAdapter {  
		private LayoutInflater  inflater;  
		/**
		 * Public and read on every getCount and getView call, so whatever array it holds at draw
		 * time decides the rows.
		 */
		public String[] items; 
		private int selectedRadio = -1;
		public QuestionListAdapter(Context mContext,String[] items){  
			
			inflater = (LayoutInflater)mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			this.items = items;
		}  
	    
	    // 获得项数  
	    public int getCount() {  
	          return items.length;  
	    }  
	    
	    // 获得项  
	    public Object getItem(int position) {  
	          // Returns the position boxed as an Integer, not the question text; callers that want
	          // the text must index items themselves.
	          return position;  
	    }  
	    
	    // 获得项ID  
	    public long getItemId(int position) {  
	          return position;  
	    }  
	    
	    // 显示项  
	    public View getView(int position, View convertView, ViewGroup parent) {  
	          ViewHolder vh = new ViewHolder();
	          // A recycled row already carries its ViewHolder tag, so findViewById runs only for
	          // freshly inflated rows.
	          if(convertView == null){
	        	  convertView = inflater.inflate(R.layout.nd_phone_verify_item, null);  
		          vh.questionTv = (TextView) convertView.findViewById(R.id.nd_phone_verify_item_title);
		          vh.radio = (RadioButton)convertView.findViewById(R.id.nd_phone_verify_item_radio);
		          convertView.setTag(vh);
	          }else {  
		          vh = (ViewHolder)convertView.getTag();  
		      }  

	          // The text is set on every call because a recycled row still shows the question of
	          // its previous position.
	          vh.questionTv.setText(items[position]);
	          return convertView;  
	    }
	    
	    class ViewHolder {   
	    	public TextView questionTv;
	    	public RadioButton radio;
		}  
	    
	    /**
	     * Does nothing while selectedRadio is negative (its initial -1) or showViews is null or
	     * empty. Otherwise it expects every child to be a ViewGroup whose second child is a
	     * RadioButton, and any other layout throws ClassCastException. It unchecks each radio
	     * whose tag is Boolean true.
	     */
	    private void setRadioDisChecked(ViewGroup showViews) {
	    	if(selectedRadio >= 0 && showViews != null && showViews.getChildCount() >= 1) {
	    		for(int i=0; i < showViews.getChildCount(); i++) {
	    			ViewGroup touch = (ViewGroup)showViews.getChildAt(i);
	    			RadioButton checedBtn = (RadioButton)touch.getChildAt(1);
	    			if(checedBtn.getTag() != null && ((Boolean)checedBtn.getTag())) {
	    				checedBtn.setChecked(false);
	    			} 
	    		}
	    	}
	    }	  
	}
