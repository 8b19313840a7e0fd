/*
 * Keeps a separate back stack of page views for each registered category and controls which page's
 * content is attached to the panel helper's window. The navigation calls setView, showView,
 * showPreView and showCategory push, pop, reorder or recreate entries on the stack chosen by
 * mCategory. They detach the page being left, then pass the new top to the protected showView,
 * which attaches it after a 10 ms post. A page whose flag has bit 1 set is rebuilt each time it is
 * opened, and bit 2 rebuilds it whenever it becomes the top again. Categories never passed to
 * addCategory share the default stack, and after finish every stack lookup yields null, so
 * navigation stops acting.
 */
package com.nd.hwsdk.controlcenter;

import android.app.Activity;
import android.content.res.Configuration;

import com.nd.hwsdk.util.HttpToast;
import com.nd.hwsdk.util.NDProcessResult;
import com.nd.hwsdk.widget.NdFrameInnerContent;
import com.nd.hwsdk.widget.NdPlatformPanelHelper;

import java.util.HashMap;
import java.util.Stack;

public class NDControlCenter {

	protected NdPlatformPanelHelper mHelper;
	protected Activity mContext;
	
	/**
	 * Maps each category to the view id that showCategory opens through setView when that
	 * category's stack is empty.
	 */
	protected HashMap<Integer, Integer> mCategories;
	protected HashMap<Integer, Stack<ControlCenterView>> mCategoryMap;
	protected Stack<ControlCenterView> mDefaultStack;
	
	/**
	 * Selects the stack that all navigation works on; stays -1 until a category is set.
	 */
	protected int mCategory = -1;
	
	public NDControlCenter(Activity aContext, NdPlatformPanelHelper aHelper){
		mContext = aContext;
		mHelper = aHelper;
		
		mCategories = new HashMap<Integer, Integer>();
		mCategoryMap = new HashMap<Integer, Stack<ControlCenterView>>();
		mDefaultStack = new Stack<ControlCenterView>();
	}
	
	public NdPlatformPanelHelper getHelper(){
		return mHelper;
	}
	
	public Activity getContext(){
		return mContext;
	}
	
	/**
	 * Only the top of the current stack is checked, and newConfig is never read, which is why
	 * onLoginStatusChanged can pass null. If changeView swapped the content for the new
	 * orientation, the replacement is attached as an existing page with no source page.
	 */
	public void onConfigurationChanged(Configuration newConfig) {
		Stack<ControlCenterView> stack = getStack(mCategory);
		if(null != stack && stack.size() > 0){
			ControlCenterView view = stack.peek();
			ControlCenterView newView = changeView(view);
			if(newView != view){
	    		showView(newView, -1, false, 0);
			}
		}
	}
	
	/**
	 * 登陆信息通知
	 * @param isLogined
	 */
	public void onLoginStatusChanged(boolean isLogined){
		onConfigurationChanged(null);
	}
	
	/**
	 * Registering the same category again replaces its stack with a new empty one, which drops the
	 * views it held.
	 */
	public void addCategory(int aCategroy, int aDefaultView){
		mCategories.put(aCategroy, aDefaultView);
		mCategoryMap.put(aCategroy, new Stack<ControlCenterView>());
	}

    public int index(NdFrameInnerContent content) {
        Stack<ControlCenterView> stack = getStack(mCategory);
        if (null != stack) {
            for (int i = 0; i < stack.size(); ++i) {
                if (stack.elementAt(i).mContent == content) {
                    return i;
                }
            }
        }
        return -1;
    }
	
	public NdFrameInnerContent peek(){
		Stack<ControlCenterView> stack = getStack(mCategory);
		if(null != stack && !stack.isEmpty()){
			return stack.peek().getContent();
		}
		return null;
	}
	
	public ControlCenterView getView(int aId){
		Stack<ControlCenterView> stack = getStack(mCategory);
		if(null != stack){
			int size = stack.size();
			for(int i=0; i<size; ++i){
				if(stack.elementAt(i).getId() == aId){
					return stack.elementAt(i);
				}
			}
			return null;
		}else{
			return null;
		}
	}
	
	/**
	 * When the match is the top, it is removed by going back with showPreView(false), so the page
	 * below is shown. If the match is the only entry, nothing is removed but it is still returned.
	 * Deeper matches are taken out without being detached. Returns null when no entry has the id.
	 */
	public ControlCenterView removeView(int aId){
		ControlCenterView view = null;
		Stack<ControlCenterView> stack = getStack(mCategory);
		if(null != stack){
			if(!stack.isEmpty() && stack.peek().getId() == aId){
				view = stack.peek();
				showPreView(false);
			}else{
				int size = stack.size();
				for(int i=0; i<size; ++i){
					if(stack.elementAt(i).getId() == aId){
						return stack.remove(i);
					}
				}
			}
		}
		
		return view;
	}
	
	/**
	 * Keeps only the entries with the same id as the top; for ids [5, 7, 5] the 7 is dropped and
	 * both 5s stay.
	 */
	public void clearView(){
		Stack<ControlCenterView> stack = getStack(mCategory);
		if(null != stack && stack.size() > 1){
			ControlCenterView page = stack.peek();
			int size = stack.size();
			for(int i=size-1; i>=0; --i){
				if(stack.elementAt(i).getId() != page.getId()){
					stack.remove(i);
				}
			}
		}
	}
	
	public void setCategory(int aCategory, int aView){
		mCategory = aCategory;
		setView(aView);
    }

	/**
	 * 显示新的页面分类
	 */
    public void showCategory(int aCategory){
    	int preCategory = mCategory;
    	mCategory = aCategory;
    	if(preCategory != aCategory){
    		Stack<ControlCenterView> stack = getStack(mCategory);
    		if(null != stack && !stack.isEmpty()){
    			ControlCenterView view = stack.peek();
    			ControlCenterView newView = changeView(view);
	        	showView(newView, -1, false, 0);
    		}else{
    			setView(mCategories.get(aCategory));
    		}    		
    	}
    }
    
    public int getCategory(){
    	return mCategory;
    }
    
    /**
     * The page is created before anything is popped, so a null from createView leaves the stack
     * untouched. currentPageId ends as the id of the bottom-most page, the last one popped.
     */
    public void setView(int aId){
		int currentPageId = -1;
		Stack<ControlCenterView> stack = getStack(mCategory);
		if(null != stack){
			ControlCenterView page = createView(aId);
			if(null != page){
				while(!stack.isEmpty()){
					ControlCenterView prePage = stack.pop();
					currentPageId = prePage.getId();
					prePage.getContent().detach(1);
				}
				
				stack.clear();
				stack.push(page);
				showView(page, currentPageId, true, 0);
			}
		}
    }
    
	/**
	 * 增加新的界面
	 * @param aId 页面目标
	 */
	public void showView(int aId){
		showView(aId, true);
	}
	
    public void showView(int category, int aId, boolean aHistory) {
        mCategory = category;
        showView(aId, aHistory);
    }
    
    /**
     * With aHistory true, the previous top stays on the stack and is detached with 0; with false,
     * it is popped and detached with 1. There are four cases. If the id is absent, a new page is
     * pushed. If the stored page has flag bit 1, a fresh instance goes on top, and the old entry
     * can remain below. If the id is already the top, the page is rebuilt only with bit 2.
     * Otherwise the lower entry is moved to the top.
     */
    public void showView(int aId, boolean aHistory){
		int currentViewId = -1;
		Stack<ControlCenterView> stack = getStack(mCategory);
		if(null != stack){
			if(aId==1004)
				stack.pop();
			ControlCenterView page = getView(aId);
			if(null == page){
				page = createView(aId);
				if(null != page){
					if(!stack.isEmpty()){
						ControlCenterView prePage = aHistory ? stack.peek() : stack.pop();
						currentViewId = prePage.getId();
						prePage.getContent().detach(aHistory ? 0 : 1);
					}
					stack.push(page);
					showView(page, currentViewId, true, 0);
				}
			}else if((page.getFlag() & 1)!=0){
				ControlCenterView prePage = aHistory ? stack.peek() : stack.pop();
				currentViewId = prePage.getId();
				prePage.getContent().detach(aHistory ? 0 : 1);
				page = createView(aId);
				stack.push(page);
				showView(page, currentViewId, true, 0);
			}else if(aId == stack.peek().getId()){//刷新当前
				if((page.getFlag() & 2)!=0){
					page = createView(aId);
					ControlCenterView currentPage = stack.pop();
					currentPage.getContent().detach(1);
					stack.push(page);
					showView(page, -1, true, 0);
				}
			}else{
				// The top check failed, so removeView only lifts the lower entry out of the stack.
				// That entry is reused, or rebuilt when bit 2 is set, and isNew is true only for a
				// rebuilt page.
				page = removeView(aId);
				if((page.getFlag() & 2)!=0){
					page = createView(aId);
				}
				if(!stack.isEmpty()){
					ControlCenterView prePage = aHistory ? stack.peek() : stack.pop();
					currentViewId = prePage.getId();
					prePage.getContent().detach(aHistory ? 0 : 1);
				}
				stack.push(page);
				showView(page, currentViewId, (page.getFlag() & 2)!=0, 0);
			}
		}
	}

    /**
	 * 返回到先前的界面
	 */
	public void showPreView(){
		showPreView(true);
	}

	/**
	 * 返回到先前的界面
	 * @param aExit true：若当前页面为第一层页面，则退出Activity
	 */
	public void showPreView(boolean aExit){
		// With one page or fewer there is nothing to go back to, so aExit decides whether the
		// control center closes. Otherwise the popped page's id becomes the source. The page below
		// is rebuilt and attached as new if its flag has bit 2, and is orientation-checked before
		// being shown.
		Stack<ControlCenterView> stack = getStack(mCategory);
		if(null != stack){
			if(stack.size() <= 1){
				if(aExit){
					finish();
				}
			}else{
				ControlCenterView page = stack.pop();
				int currentPageId = page.getId();
				page.getContent().detach(1);
				boolean firstEnter = false;

				ControlCenterView topPage = stack.peek();
				if((topPage.getFlag() & 2)!=0){
					stack.pop();
					stack.push(createView(topPage.getId()));
					topPage = stack.peek();
					firstEnter = true;
				}
				
				ControlCenterView view = stack.peek();
				ControlCenterView newView = changeView(view);
				showView(newView, currentPageId, firstEnter, 0);
			}
		}		
	}

	/**
	 * 逐层返回，直到特定页面
	 * @param aId 目标页面
	 */
	public void showPreView(int aId){
		// Pops until a page with aId is on top. For ids [A, B, C] with target A, C and B are
		// detached and A is shown with C as its source page, because currentPageId keeps the
		// original top's id.
		int currentPageId = -1;
		Stack<ControlCenterView> stack = getStack(mCategory);
		if(null != stack){
			while(!stack.isEmpty()){
				ControlCenterView page = stack.peek();
				if(currentPageId == -1)
					currentPageId = page.getId();
				if(page.getId() == aId){
					break;
				}
				page = stack.pop();
				page.getContent().detach(1);
			}

			if(stack.isEmpty()){
				setView(aId);
			}else{
				ControlCenterView page = stack.peek();
				boolean firstEnter = false;
				if((page.getFlag() & 2)!=0){
					stack.pop();
					stack.push(createView(page.getId()));
					page = stack.peek();
					firstEnter = true;
				}
				ControlCenterView view = stack.peek();
				ControlCenterView newView = changeView(view);
				showView(newView, currentPageId, firstEnter, 0);
			}
		}		
	}
	
	/**
	 * 切换category后，返回该category的前一页面
	 * @param aCategory 要返回的category
	 */
	public void showCategoryPreView(int aCategory){
		if(aCategory == mCategory){
			showPreView();
		}else{
			Stack<ControlCenterView> stack = getStack(aCategory);
			if(null != stack && stack.size()!=0){
				// For another category this pops and detaches that category's top without showing
				// anything.
				stack.pop().getContent().detach(1);
			}
		}
	}
    
    /**
     * 销毁控制中心
     */
    public void finish(){
    	// The maps and the default stack end up null, so afterwards getStack returns null and
    	// every navigation method returns without acting.
    	if(null != mCategories){
    		mCategories.clear();
    	}
    	mCategories = null;
    	
    	if(null != mCategoryMap){
    		mCategoryMap.clear();
    	}
    	mCategoryMap = null;
    	
    	if(null != mDefaultStack){
    		mDefaultStack.clear();
    	}
    	mDefaultStack = null;

    	notifyProcess();
        NDProcessResult.sAccountList = null;
    	
    	//重置内部支付流程数据
    	InternalPayProcess.resetInternalPayWorkflow();
    	mContext.finish();
    }
    
    /**
     * The welcome toast appears only when result 1 is recorded as 0 and no result 3 exists. Result
     * 3 is removed whenever result 1 is present, and result 1 is left in place.
     */
    private void notifyProcess() {
        if (NDProcessResult.hasResult(1)) {
            int result = NDProcessResult.getResult(1);
            
            if (result == 0 && !NDProcessResult.hasResult(3)) {
                HttpToast.showWelcome(getContext());
            }
            
            NDProcessResult.removeResult(3);
        }
    }
	
    /**
     * 显示新页面
     * @param aView
     */
    protected void showView(final ControlCenterView aView, final int aFromId, final boolean isNew, final int aDirection){
    	// If any guard fails, the page is simply not shown. The check inside run skips attaching
    	// when no control center is registered by the time the 10 ms delay ends.
    	if(null != UtilControlView.getContext() && null != mHelper && null != mHelper.getWindow()
    		&& null != aView && null != aView.getContent()){
			mHelper.getWindow().postDelayed(new Runnable(){
				public void run(){
					if(null != UtilControlView.getContext()){
						mHelper.attach(aView.getContent(), isNew, aFromId);
						getStack(mCategory);
					}
				}
	    	}, 10);
    	}
    }
    
    /**
     * 获取特定分类的view栈
     * @param aCategory
     * @return
     */
    protected Stack<ControlCenterView> getStack(int aCategory){
    	// For example, category 3 without an addCategory(3, ...) call gets mDefaultStack; after
    	// finish both fields are null, so null is returned.
    	return null == mCategoryMap ? mDefaultStack : (null == mCategoryMap.get(aCategory) ? mDefaultStack : mCategoryMap.get(aCategory));
    }
    
    /**
     * 创建页面
     * @param aId
     * @return
     */
    protected ControlCenterView createView(int aId){
    	NdFrameInnerContent content = ContentCreator.createContent(mContext, aId);
    	return null == content ? null : new ControlCenterView(aId, content);
    }
	
	/**
	 * 获取页面
	 * @return
	 */
	private ControlCenterView changeView(ControlCenterView oldView){
		// Acts only when the stored portrait flag differs from the current screen shape. The
		// content from onConfigurationChanged(0) takes the old id and the new orientation. If it
		// is a different object, it is wrapped with the old id and flag and placed at the same
		// stack index. If the old view is not in the current stack, the old view is returned
		// unchanged.
		ControlCenterView newView = oldView;
		boolean isPortrait = UtilControlView.screenIsPortrait();
		if(oldView.mContent.getPortrait() ^ isPortrait){
			NdFrameInnerContent content = oldView.mContent.onConfigurationChanged(0);
			content.setId(oldView.mContent.getId());
			content.setPortrait(isPortrait);
			if(content != oldView.mContent){
				Stack<ControlCenterView> stack = getStack(mCategory);
				int index = stack.indexOf(oldView);
				if(-1 != index){
					stack.remove(index);
					newView = new ControlCenterView(oldView.mId, content);
					newView.mFlag = oldView.mFlag;
					stack.add(index, newView);
				}
			}
		}
		return newView;
	}
	
}
