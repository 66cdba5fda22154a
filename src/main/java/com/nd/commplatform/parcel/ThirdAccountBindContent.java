/*
 * Shows third-party login platforms in three sections: the main bound platform, other bound
 * platforms and unbound ones. When the page becomes active, onShow takes the platform list and the
 * bound list from PageRouter message 4003 and calls showPlatforms, which rebuilds every section
 * from scratch. Row taps go to PlatformClickListener, and its unbind confirmation comes back
 * through unbindPlatform. A successful unbind removes the entry from bindedList and redraws. Each
 * row's icon loads asynchronously through PlatformIconCallback.
 */
package com.nd.commplatform.parcel;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.commplatform.NdCallbackListener;
import com.nd.commplatform.entry.NdThirdAccountTypeInfo;
import com.nd.commplatform.entry.NdThirdPartyPlatform;
import com.nd.commplatform.widget.NdFrameInnerContent;

import java.util.List;
import java.util.Vector;

public class ThirdAccountBindContent extends NdFrameInnerContent
{
	/**
	 * platformList holds every platform to show. bindedList holds NdThirdAccountTypeInfo entries;
	 * it is shared with PlatformClickListener's bind page message and shrinks on each successful
	 * unbind.
	 */
	List			platformList;
	List			bindedList;
	
	public ThirdAccountBindContent(Context context)
	{
		super(context);
	}
	
	/**
	 * A platform is the main one when its type matches the decimal account type from
	 * BalanceHolder's binding info, ignoring case; with no binding info nothing is main.
	 */
	private boolean isBoundPlatform(NdThirdPartyPlatform platform)
	{
		NdThirdAccountTypeInfo mainBindingInfo = BalanceHolder.getInstance().
				getBindingInfo();
		if (mainBindingInfo == null)
		{
			return false;
		}
		
		String mainPlatform = String.valueOf(mainBindingInfo.getAccountType());
		if (mainPlatform.equalsIgnoreCase(platform.getType()))
		{
			return true;
		}
		
		return false;
	}
	
	// 找到绑定信息中的对应平台
	NdThirdAccountTypeInfo findBindedInfo(NdThirdPartyPlatform platform)
	{
		// Returns the first entry whose decimal account type equals the platform type, ignoring
		// case; for example, account type 3 matches platform type "3". Returns null when
		// bindedList is null or nothing matches.
		String type = platform.getType();
		if (null != bindedList)
		{
			int count = bindedList.size();
			for (int i = 0; i < count; i++)
			{
				String bindType = String.valueOf(((NdThirdAccountTypeInfo) bindedList
						.get(i)).getAccountType());
				if (bindType.equalsIgnoreCase(type))
				{
					return (NdThirdAccountTypeInfo) bindedList.get(i);
				}
			}
		}
		
		return null;
	}
	
	// 显示平台列表
	void showPlatforms(List platformList)
	{
		if (null != platformList)
		{
			NdThirdPartyPlatform mainPlatform = null;
			View v;
			// isFirst hides the divider above the first row of a section.
			boolean isFirst = true;
			
			final View.OnClickListener chooseListener = new PlatformClickListener(this);
			
			final LayoutInflater inflater = LayoutInflater.from(getContext());
			ViewGroup linearLayout;
			
			// 不捆绑的平台列表
			Vector unbindPlatforms = new Vector(platformList.size());
			
			// 列出已经绑定的平台
			{
				// This pass puts each platform in exactly one place: the main slot, a bound row
				// here, or unbindPlatforms for the third section.
				linearLayout = (ViewGroup) findViewById(IdRes.boundPlatformList);
				linearLayout.removeAllViews();

				TextView title;
				View line;
				TextView prompt;
				ImageView image;
				for (int i = 0, count = platformList.size(); i < count; i++)
				{
					NdThirdPartyPlatform item = (NdThirdPartyPlatform) platformList.get(i);
					if (isBoundPlatform(item))
					{
						// 主平台单独列出，取列表中最后一个
						mainPlatform = item;
						continue;
					}
					
					NdThirdAccountTypeInfo bindedInfo = findBindedInfo(item);
					if (null == bindedInfo)
					{
						unbindPlatforms.add(item);
						continue;
					}
					
					// Rows are inflated with no parent; their layout params are supplied when they
					// are added.
					v = inflater.inflate(LayoutIds.thirdPlatformItem, null);
					
					line = v.findViewById(IdRes.divider);
					image = (ImageView) v.findViewById(IdRes.platformIcon);
					title = (TextView) v.findViewById(IdRes.platformName);
					prompt = (TextView) v.findViewById(IdRes.platformStatus);
					
					if (isFirst)
					{
						line.setVisibility(View.GONE);
					}
					else 
					{
						line.setVisibility(View.VISIBLE);
					}
					
					loadPlatformIcon(image, item);
					title.setText(item.getName());
					
					String text = getContext().getString(StringRes.boundLabel);
					prompt.setText(text);

					// An unvalidated binding replaces the bound label with the unvalidated one.
					if (!bindedInfo.isValidated())
					{
						prompt.setText(StringRes.unvalidatedLabel);
					}
					prompt.setVisibility(View.VISIBLE);
					
					View clickableView = v.findViewById(IdRes.platformItem);
					clickableView.setTag(item);
					clickableView.setOnClickListener(chooseListener);
					
					linearLayout.addView(v,
							new LinearLayout.LayoutParams(
									LinearLayout.LayoutParams.FILL_PARENT,
									LinearLayout.LayoutParams.WRAP_CONTENT));
					isFirst = false;
				}
			}
			// An empty section is hidden entirely.
			linearLayout.setVisibility(linearLayout.getChildCount() > 0 ? 
					View.VISIBLE : View.GONE);
			
			
			// 列出主平台
			linearLayout = (ViewGroup) findViewById(IdRes.mainPlatformList);
			linearLayout.removeAllViews();
			
			// The main row swaps to mainPanel and gets no click listener or tag, so tapping it
			// does nothing.
			if (null != mainPlatform)
			{
				v = inflater.inflate(LayoutIds.thirdPlatformItem, null);
				
				v.findViewById(IdRes.normalPanel).setVisibility(View.GONE);
				v.findViewById(IdRes.mainPanel).setVisibility(View.VISIBLE);
				View line = v.findViewById(IdRes.divider);
				ImageView logo = (ImageView) v.findViewById(IdRes.platformIcon);
				TextView pltName = (TextView) v.findViewById(IdRes.mainPlatformName);
				line.setVisibility(View.GONE);
				
				loadPlatformIcon(logo, mainPlatform);
				pltName.setText(mainPlatform.getName());
				linearLayout.addView(v,
						new LinearLayout.LayoutParams(
								LinearLayout.LayoutParams.FILL_PARENT,
								LinearLayout.LayoutParams.WRAP_CONTENT));
			}
			linearLayout.setVisibility(linearLayout.getChildCount() > 0 ? 
					View.VISIBLE : View.GONE);
			
				
			int count;
			
			// 列出未绑定的平台,unbindPlatforms 不会为空
			{
				linearLayout = (ViewGroup) findViewById(IdRes.unboundPlatformList);
				linearLayout.removeAllViews();

				TextView title;
				View line;
				TextView prompt;
				ImageView image;
				// isFirst is reset so the unbound section also starts without a divider.
				isFirst = true;
				for (int i = 0, size = unbindPlatforms.size(); 
						i < size; i++)
				{
					NdThirdPartyPlatform item = (NdThirdPartyPlatform) unbindPlatforms.get(i);
					
					v = inflater.inflate(LayoutIds.thirdPlatformItem, null);
					
					View clickableView = v.findViewById(IdRes.platformItem);
					line = v.findViewById(IdRes.divider);
					image = (ImageView) v.findViewById(IdRes.platformIcon);
					title = (TextView) v.findViewById(IdRes.platformName);
					prompt = (TextView) v.findViewById(IdRes.platformStatus);
					if (isFirst)
					{
						line.setVisibility(View.GONE);
					}
					else 
					{
						line.setVisibility(View.VISIBLE);
					}
					
					loadPlatformIcon(image, item);
					title.setText(item.getName());
					
					String text = getContext().getString(StringRes.unboundLabel);
					prompt.setText(text);
					prompt.setVisibility(View.VISIBLE);
					
					clickableView.setTag(item);
					clickableView.setOnClickListener(chooseListener);
					
					linearLayout.addView(v,
							new LinearLayout.LayoutParams(
									LinearLayout.LayoutParams.FILL_PARENT,
									LinearLayout.LayoutParams.WRAP_CONTENT));
					isFirst = false;
				}
			}
			count = linearLayout.getChildCount();
			linearLayout.setVisibility(count > 0 ? 
					View.VISIBLE : View.GONE);
		}
	}
	
	/**
	 * The callback is registered with addCallback before the request is sent. On status 0 it
	 * removes the first bindedList entry whose account type equals the parsed type and redraws; on
	 * any other status it shows an error toast. A non-numeric type makes Integer.valueOf throw
	 * NumberFormatException.
	 */
	void unbindPlatform(String type, String accountName)
	{
		NdCallbackListener listener = new NdCallbackListener()
		{
			public final void handleUnbindResult(int statusCode, String type)
			{
				showLoading(false);
				if (0 == statusCode)
				{
					for (NdThirdAccountTypeInfo item : (List<NdThirdAccountTypeInfo>) bindedList)
					{
						// The int account type is compared with the unboxed Integer, so the
						// comparison is numeric.
						if (item.getAccountType() == Integer.valueOf(type))
						{
							// Breaking right after remove stops the for-each from advancing over
							// the changed list, which would throw ConcurrentModificationException.
							bindedList.remove(item);
							break;
						}
					}
					
					showPlatforms(platformList);
				}
				else
				{
					ToastUtil.showError(this, getContext(), statusCode);
				}
			}

			@Override
			public final void callback(int statusCode, Object param)
			{
				handleUnbindResult(statusCode, (String) param);
			}
		};
		
		addCallback(listener);
		showLoading(false);
		
		AccountManager.getInstance().unbindThirdAccount(
				getContext(), type, accountName, listener);
		
		showLoading(true);
	}
	
	/**
	 * Each call registers a new callback and sends a new icon request, so every redraw asks again
	 * for every row's icon.
	 */
	private void loadPlatformIcon(ImageView imageView, NdThirdPartyPlatform platform)
	{
		
		PlatformIconCallback callback = new PlatformIconCallback(this, imageView, platform);
		addCallback(callback);
		
		AccountManager.getInstance().getPlatformIcon(
				platform.getType(), platform.getCheckSum(),
				getContext(), callback);
	}
	
	@Override
	protected View createContentView(LayoutInflater inflater)
	{
		return inflater.inflate(LayoutIds.thirdAccountBind, null);
	}
	
	@Override
	protected void initTitleBar()
	{
		showTitleBar = true;
		showBackButton = true;

		title = getContext().getString(StringRes.thirdAccountTitle);
		showActionButton = false;
		actionButtonText = null;
		actionButtonListener = null;
		refreshVisible = false;
		showCloseButton = true;
	}
	
	@Override
	protected void initContentView(View view)
	{
		
	}

	@Override
	protected void onShow(boolean activeChanged, int state)
	{
		// Without an activation change, the page redraws from the lists it already holds. If
		// message 4003 is missing on activation, it returns and leaves the previous content in
		// place.
		if (activeChanged)
		{
			MessageBundle specificData = PageRouter.getMessage(4003);
			if (null == specificData)
			{
				return;
			}
			
			this.platformList = (List) specificData.get("list");
			this.bindedList = (List) specificData.get("binded");
			// The message is removed once read, so it feeds only one activation.
			PageRouter.removeMessage(4003);
		}
		
		showPlatforms(platformList);
	}
}
