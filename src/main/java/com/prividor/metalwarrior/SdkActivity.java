/*
 * Connects the game to QuickSDK through static calls. SDKInit stores the activity and registers an
 * init notifier; on success that notifier reports to the game and then registers the
 * switch-account, logout and exit notifiers. SDKLogin, Pay and SetGameRoleInfo each set their own
 * notifier or build their own data and then call into the SDK. Results reach the game through
 * reflectStaticMethod, which calls a static UnitySendMessage(String, String) with a callback name
 * and either a pipe-separated or a single-digit payload. The lifecycle methods pass the host
 * activity's events straight to the SDK.
 */
package com.prividor.metalwarrior;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.util.Log;

import com.alibaba.fastjson.JSONObject;
import com.quicksdk.Extend;
import com.quicksdk.Payment;
import com.quicksdk.QuickSDK;
import com.quicksdk.Sdk;
import com.quicksdk.User;
import com.quicksdk.entity.GameRoleInfo;
import com.quicksdk.entity.OrderInfo;
import com.quicksdk.entity.UserInfo;
import com.quicksdk.notifier.ExitNotifier;
import com.quicksdk.notifier.InitNotifier;
import com.quicksdk.notifier.LoginNotifier;
import com.quicksdk.notifier.LogoutNotifier;
import com.quicksdk.notifier.PayNotifier;
import com.quicksdk.notifier.SwitchAccountNotifier;
import com.quicksdk.utility.AppConfig;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * Static bridge between the game and QuickSDK. Results go back as UnitySendMessage calls on the
 * class named in BaseActivityClass, always with a callback name and one string payload.
 */
public class SdkActivity {	
	
	/**
	 * Fully qualified name of the class that must expose a public static UnitySendMessage(String,
	 * String). Every callback here is routed to it by reflection, and a lookup failure is only
	 * printed, so a wrong name silently drops all results.
	 */
	private static String BaseActivityClass = "com.prividor.metalwarrior.PrividorBaseActivity";  	
	private static String tag = "SdkActivity";	
	/**
	 * Set by SDKInit and read only by exitGame; it stays null until SDKInit runs.
	 */
	private static Activity mainActivity;	
   
    /**
     * Looks up a public static method by name and exact parameter types and invokes it; for a
     * static method, invoke ignores the cls target. Every lookup or invocation failure is printed
     * and becomes a null return, so callers never see an exception and cannot tell a failure from
     * a void method.
     */
    public static Object reflectStaticMethod(String className, String methodName, Class<?> parameterTypes[], Object args[]) {    	
    	Log.d(tag, "reflectStaticMethod className" + className + "/methodName:" + methodName);
        try {
        	 Class<?> cls = Class.forName(className);            
             Method method = cls.getMethod(methodName, parameterTypes);            
             return method.invoke(cls, args);
        }catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }
        return null; 
        
    }   
    
    //游戏退出
	public static void ExitGame(final Activity activity){
		Log.d(tag, "ExitGame  333333333");
		// When the channel shows its own exit dialog, exit goes straight to the SDK. Otherwise a
		// local confirm dialog calls the SDK exit only on the positive button, and the negative
		// button just closes it. The process ends only if the exit notifier set after a successful
		// init reports success.
		if (QuickSDK.getInstance().isShowExitDialog()) {
			Sdk.getInstance().exit(activity);
		} else {
			AlertDialog.Builder builder = new AlertDialog.Builder(activity);
			builder.setTitle("提示")
					.setMessage("是否退出游戏?")
					.setPositiveButton("确定", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int id) {
							Sdk.getInstance().exit(activity);
						}
					})
					.setNegativeButton("取消", null)
					.show();
		}	
	}
	
	//getChannelType    渠道类型	
	public static int ChannelType(Activity activity){
		Log.d(tag, "ChannelType 11");		
		return Extend.getInstance().getChannelType();
	}

	//支付
	public static void Pay(Activity activity,String orderInfo) { 
		Log.d(tag, "Pay orderInfoStr:" + orderInfo);
		// The pay notifier is replaced on each Pay call, so only the latest call's listener gets
		// results. All three outcomes send OnPayCallBack with a four-field pipe string whose first
		// field is 1 for success and 0 otherwise.
		QuickSDK.getInstance().setPayNotifier(new PayNotifier() {
			@Override
			public void onFailed(String skuId, String errMsg, String data) {
				// Failure payload repeats skuId in the last three fields, e.g. skuId A gives
				// 0|A|A|A.
				String info = "0|"+skuId+"|"+skuId+"|"+skuId;
				Log.d(tag, "QuickLogin onFailed："+info);
				
				Class<?>[] parameterTypes = { String.class, String.class };
				Object[] args = { "OnPayCallBack", info };
				reflectStaticMethod(BaseActivityClass, "UnitySendMessage", parameterTypes, args);
				// 支付失败回调
			}
			
			@Override
			public void onCancel(String data) {
				String info = "0|"+data+"|"+data+"|"+data;
				Log.d(tag, "QuickLogin onCancel："+info);
				
				Class<?>[] parameterTypes = { String.class, String.class };
				Object[] args = { "OnPayCallBack", info };
				reflectStaticMethod(BaseActivityClass, "UnitySendMessage", parameterTypes, args);				
				// 支付取消回调
			}
			// Success payload is 1|amount|productID|productName, e.g. amount 6 for product p1
			// named Gems gives 1|6|p1|Gems; the game must split on the pipe in this order.
			@Override
			public void onSuccess(String productID, String productName, String amount) {
				// 支付成功回调
				String info = "1|"+amount+"|"+productID+"|"+productName;				
				Log.d(tag, "Pay onSuccess："+info);
				
				Class<?>[] parameterTypes = { String.class, String.class };
				Object[] args = { "OnPayCallBack", info };
				reflectStaticMethod(BaseActivityClass, "UnitySendMessage", parameterTypes, args);
			}	
			
		
		});
		
		// orderInfo must be a JSON object string; a null parse result skips the payment with no
		// callback to the game. String fields are cast, so a key sent as a JSON number throws
		// ClassCastException, and absent keys become null.
		JSONObject obj = JSONObject.parseObject(orderInfo);
		if(obj!=null){	
			String serverID = (String) obj.get("serverID");
			String serverName = (String) obj.get("serverName");
			String gameRoleName = (String) obj.get("gameRoleName");
			String gameRoleID = (String) obj.get("gameRoleID");
			String gameRoleBalance = (String) obj.get("gameRoleBalance");
			String vipLevel = (String) obj.get("vipLevel");
			String gameRoleLevel = (String) obj.get("gameRoleLevel");
			String roleCreateTime = (String) obj.get("roleCreateTime");
			String partyName = (String) obj.get("partyName");
			
			String cpOrderId = (String) obj.get("cpOrderID");
			String goodsID = (String) obj.get("goodsID");
			String goodsName = (String) obj.get("goodsName");
			String goodsDesc = (String) obj.get("goodsDesc");
			String extrasParams = (String) obj.get("extrasParams");
			// amount and count must be present as numeric text; a missing or non-numeric value
			// throws here, before the SDK is called. The same amount is later set as both amount
			// and price.
			double amount = Double.parseDouble(obj.getString("amount"));
			int count = Integer.parseInt(obj.getString("count")); 						
			
			// The paying role is described with the same fields that SetGameRoleInfo reads, and it
			// is sent to the SDK together with the order.
			GameRoleInfo gameRole = new GameRoleInfo();
			gameRole.setServerID(serverID);
			gameRole.setServerName(serverName);
			gameRole.setGameRoleName(gameRoleName);
			gameRole.setGameRoleID(gameRoleID);				
			gameRole.setGameUserLevel(gameRoleLevel);	
			gameRole.setVipLevel(vipLevel);  //如果不需要此参数可为""
			gameRole.setGameBalance(gameRoleBalance);
			gameRole.setPartyName(partyName);
			gameRole.setRoleCreateTime(roleCreateTime);
		
			OrderInfo order = new OrderInfo();
			order.setCpOrderID(cpOrderId);			
			order.setGoodsName(goodsName);		
			order.setCount(count);  // 充值数量
			order.setAmount(amount);
			order.setGoodsID(goodsID);
			order.setGoodsDesc(goodsDesc);		
		    order.setPrice(amount);
		    order.setExtrasParams(extrasParams);		   		
			Payment.getInstance().pay(activity, order, gameRole);   
			
			Log.d(tag, "Pay 2222222222222222222");
		}	
	}
	
	//sdk初始化
	public static void SDKInit(Activity activity,String appKey,String appID){
		Log.d(tag, "QuickInit 11" );	
		// Stored before init so that exitGame can later finish this activity.
		mainActivity= activity;		
		
		// The logout, switch-account and exit notifiers are registered only after init succeeds,
		// just after OnSDKInitBack with 1 is sent. An init failure is only logged: the game gets
		// no callback, and this call registers no further notifiers.
		QuickSDK.getInstance().setInitNotifier(new InitNotifier() {
			@Override
			public void onSuccess() {// 初始化成功回调
				Log.d(tag, "QuickInit onSuccess");
				
				Class<?>[] parameterTypes = { String.class, String.class };
				Object[] args = { "OnSDKInitBack", "1" };
				reflectStaticMethod(BaseActivityClass, "UnitySendMessage", parameterTypes, args);

				setSwitchAccountNotifier();
				setLogoutNotifier();
				setExitNotifier();
			}
			
			@Override
			public void onFailed(String msg, String ext) {
				// 初始化失败回调
				Log.d(tag, "QuickInit onFailed："+msg);
			}
			
		});

		// The notifier is set first so that a listener is in place when init reports its result.
		Sdk.getInstance().init(activity,appKey,appID);		
	}
	
	
	//sdk登录
	public static void SDKLogin(Activity activity){
		Log.d(tag, "QuickLogin 11");	
		// Only success reaches the game, as OnSdkLogin with 1|uid, e.g. uid 1001 gives 1|1001.
		// Failure is logged and cancel is silent, so the game must not wait for a failure
		// callback.
		QuickSDK.getInstance().setLoginNotifier(new LoginNotifier() {
			@Override
			public void onSuccess(UserInfo userInfo) {
				//登录成功后的操作。 登陆信息将都存于userInfo里面，如sid.
				String info = "1|"+userInfo.getUID();
				Log.d(tag, "QuickLogin Succes："+info);				
				
				Class<?>[] parameterTypes = { String.class, String.class };
				Object[] args = { "OnSdkLogin", info };
				reflectStaticMethod(BaseActivityClass, "UnitySendMessage", parameterTypes, args);
				
			}
			
			@Override
			public void onFailed(String msg, String ext) {
				//登录失败的回调。				
				Log.d(tag, "QuickLogin onFailed："+msg);				
			}
			
			@Override
			public void onCancel() {
				//切换账户或登陆时取消的回调。			
			}
			
		});
		User.getInstance().login(activity);	
	}
	
	//登录成功后，游戏内选中角色选中服务器的时候, 请在相应的入口调用setGameRoleInfo接口
	public static void SetGameRoleInfo(Activity activity,String gameRoleInfo, boolean isCreate){
		Log.d(tag, "setGameRoleInfo 111:" + gameRoleInfo);
		// serverID and serverName use getString, which turns numbers into text; the other fields
		// are cast and need JSON strings. A null parse result skips the SDK call. isCreate is
		// passed through to the SDK unchanged.
		JSONObject obj = JSONObject.parseObject(gameRoleInfo);
		if(obj!=null){	
			String serverID = obj.getString("serverID");
			String serverName = obj.getString("serverName");
			String gameRoleName = (String) obj.get("gameRoleName");
			String gameRoleID = (String) obj.get("gameRoleID");
			String gameRoleBalance = (String) obj.get("gameRoleBalance");
			String vipLevel = (String) obj.get("vipLevel");
			String gameRoleLevel = (String) obj.get("gameRoleLevel");
			String roleCreateTime = (String) obj.get("roleCreateTime");			
			String gameRoleGender = (String) obj.get("gameRoleGender");
			String gameRolePower = (String) obj.get("gameRolePower");
			String partyId = (String) obj.get("partyId");
			String professionId = (String) obj.get("professionId");
			String partyRoleId = (String) obj.get("partyRoleId");
			String partyRoleName = (String) obj.get("partyRoleName");
			String profession = (String) obj.get("profession");
			String partyName = (String) obj.get("partyName");
				
			GameRoleInfo gameRole = new GameRoleInfo();
			gameRole.setServerID(serverID);
			gameRole.setServerName(serverName);
			gameRole.setGameRoleName(gameRoleName);
			gameRole.setGameRoleID(gameRoleID);
			gameRole.setGameBalance(gameRoleBalance);
			gameRole.setVipLevel(vipLevel);     //如果不须要此参数可传""
			gameRole.setGameUserLevel(gameRoleLevel);   //游戏内玩家等级
			//如果partyName为空， 可传入""
			gameRole.setPartyName(partyName);
			gameRole.setRoleCreateTime(roleCreateTime);   // 角色创建时间			
			gameRole.setPartyId(partyId);    //如果没有请传""
			gameRole.setGameRoleGender(gameRoleGender);   //性别
			gameRole.setGameRolePower(gameRolePower);     //角色战力			
			gameRole.setPartyRoleId(partyRoleId);         //角色在帮派中的ID
			gameRole.setPartyRoleName(partyRoleName);     //角色在帮派中的名称
			gameRole.setProfessionId(professionId);       //角色职业ID
			gameRole.setProfession(profession);           //角色职业名称
			// The friend list is always sent as this fixed text, not taken from the JSON.
			gameRole.setFriendlist("无");	
				
			User.getInstance().setGameRoleInfo(activity, gameRole, isCreate);	
				
			Log.d(tag, "setGameRoleInfo 222:" + gameRoleInfo);			
		}
	}
	
	/**
	 * This method and the lifecycle methods below pass the host activity's events to the SDK. Each
	 * must be called from the matching callback of that activity, or the SDK does not receive the
	 * event.
	 */
	public static void onActivityResult(Activity activity,Integer requestCode, Integer resultCode, Intent data){
		Log.d(tag, "onActivityResult 2222222222222222222");
		Sdk.getInstance().onActivityResult(activity,requestCode, resultCode, data);		

	} 
		
	public static void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults){
		Sdk.getInstance().onRequestPermissionsResult(requestCode, permissions, grantResults);

	}

	public static void onCreate(Activity activity){
		Sdk.getInstance().onCreate(activity);

	}	
	//mainactivity
	public static void onDestroy(Activity activity){
		Sdk.getInstance().onDestroy(activity);

	}	
	
	public static void onNewIntent(Intent intent){
		Sdk.getInstance().onNewIntent(intent);

	}	
	//mainactivity
	public static void onPause(Activity activity){
		Sdk.getInstance().onPause(activity);
		
	}	
	//mainactivity
	public static void onRestart(Activity activity){
		Sdk.getInstance().onRestart(activity);

	}
	//mainactivity
	public static void onResume(Activity activity){
		Sdk.getInstance().onResume(activity);

	}	
	//mainactivity
	public static void onStart(Activity activity){
		Sdk.getInstance().onStart(activity);

	}
		
	//mainactivity
	public static void onStop(Activity activity){
		Sdk.getInstance().onStop(activity);
		
	}	

	/**
	 * Logout sends OnLogoutCallBack with 1 on success and 0 on failure.
	 */
	private static void setLogoutNotifier() {
		Log.d(tag, "setLogoutNotifier  000");
		QuickSDK.getInstance().setLogoutNotifier(new LogoutNotifier() {
			@Override
			public void onSuccess() {				
				// 登出成功回调
				Log.d(tag, "setLogoutNotifier  111");
				
				Class<?>[] parameterTypes = { String.class, String.class };
				Object[] args = { "OnLogoutCallBack", "1" };
				reflectStaticMethod(BaseActivityClass, "UnitySendMessage", parameterTypes, args);
					
			}
			
			@Override
			public void onFailed(String msg, String ext) {			
				Log.d(tag, "setLogoutNotifier  222");
				
				Class<?>[] parameterTypes = { String.class, String.class };
				Object[] args = { "OnLogoutCallBack", "0" };
				reflectStaticMethod(BaseActivityClass, "UnitySendMessage", parameterTypes, args);
			}
			
		});
	}
	
	/**
	 * Switching accounts sends OnSwitchAccountCallBack with 1 on success and 0 on both cancel and
	 * failure; unlike login, it does not pass the new user's uid.
	 */
	private static void setSwitchAccountNotifier() {
		Log.d(tag, "setSwitchAccountNotifier  000");
		QuickSDK.getInstance().setSwitchAccountNotifier(new SwitchAccountNotifier() {
			@Override
			public void onSuccess(UserInfo userInfo) {
				// 切换成功回调,切换后的登录信息将都存于userInfo里面
				Log.d(tag, "setSwitchAccountNotifier onSuccess 11");
				
				Class<?>[] parameterTypes = { String.class, String.class };
				Object[] args = { "OnSwitchAccountCallBack", "1" };
				reflectStaticMethod(BaseActivityClass, "UnitySendMessage", parameterTypes, args);		
				
			}			
			@Override
			public void onCancel() {
				// 切换取消回调
				Log.d(tag, "setSwitchAccountNotifier onCancel 222");				
				
				Class<?>[] parameterTypes = { String.class, String.class };
				Object[] args = { "OnSwitchAccountCallBack", "0" };
				reflectStaticMethod(BaseActivityClass, "UnitySendMessage", parameterTypes, args);		
			}
			
			@Override
			public void onFailed(String msg, String ext) {
				// 切换失败回调
				Log.d(tag, "setSwitchAccountNotifier onCancel 333");
				
				Class<?>[] parameterTypes = { String.class, String.class };
				Object[] args = { "OnSwitchAccountCallBack", "0" };
				reflectStaticMethod(BaseActivityClass, "UnitySendMessage", parameterTypes, args);
			}
		});
	}

	/**
	 * Only a successful exit ends the process; a failure is logged and the game keeps running.
	 */
	private static void setExitNotifier() {
		Log.d(tag, "setExitNotifier  000");
		QuickSDK.getInstance().setExitNotifier(new ExitNotifier() {
		    @Override
		    public void onSuccess() {
		        // 退出成功回调		    	
				Log.d(tag, "setExitNotifier  onSuccess 1111");
				exitGame();		        
		    }
		    
			@Override
			public void onFailed(String msg, String ext) {
				// 退出失败回调	
				Log.d(tag, "setExitNotifier  onFailed 22222");
			}
			
		});
	}

	/**
	 * Finishes the stored activity and then ends the process with status 0; if SDKInit never ran,
	 * mainActivity is null and nothing happens.
	 */
	private static void exitGame(){
		if(mainActivity!=null){
			mainActivity.finish();			
			System.exit(0);
		}				
	}	
		
	// 获取渠道名称
	public static String getChannelName(){
		// Reads the channel name from the SDK config under the quicksdk_channel_name key.
		return AppConfig.getInstance().getConfigValue("quicksdk_channel_name");
	}
	// 获取SDK的渠道版本
	public  String getChannelVersion() {
		// This getter and the three below are instance methods, unlike the rest of the class, so
		// calling them needs an SdkActivity instance.
		return AppConfig.getInstance().getChannelSdkVersion();
	}
	
	// 获取QuickSDK的版本
	public  String getSDKVersion() {
		return AppConfig.getInstance().getSdkVersion();
	}
	
	// 获取Config配置的信息
	public   String getConfigValue(String name) {
		return AppConfig.getInstance().getConfigValue(name);
	}
	
	// 渠道是否存在自己的退出框
	public boolean isChannelHasExitDialog() {
		return QuickSDK.getInstance().isShowExitDialog();	
	}
  
    
}
