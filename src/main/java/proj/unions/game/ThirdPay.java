/*
 * Drives in-game payment and SDK reporting. run copies purchase and role data into instance
 * fields, then starts a thread that posts them as a form to the order server. On a successful
 * response, the returned order id and product id go into PayParams, and pay posts the plugin call
 * through SdkContext. setExtData and updateRole send role details to the SDK, and setExtData fills
 * in defaults for missing values; openUrl opens a link with a view intent. create returns a new
 * instance each time, and the worker thread reads the fields that run has just written.
 */
package proj.unions.game;

import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import com.cw.sdk.ExtraData;
import com.cw.sdk.PayParams;
import com.cw.sdk.RoleInfo;
import com.cw.sdk.SdkContext;
import com.cw.sdk.plugin.PayPlugin;
import com.cw.sdk.plugin.TrackPlugin;
import com.cw.sdk.plugin.UserPlugin;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

import proj.unions.general.L;
import proj.unions.general.PropertiesData;
import proj.unions.general.SuperTools;

public class ThirdPay {
	/**
	 * Static and never assigned in this class; its current value is sent as the userID field of
	 * every order request.
	 */
	public static String userID;//用户id
	/**
	 * run does not set productID, so a fresh instance sends null in the order request; a
	 * successful response then overwrites it with the extension field.
	 */
	private String productID,money,roleID,serverID,goodsId,orderID,itemName,roleName;
	private static final String TAG = "GAME";
	 private int itemPrice,itemNum,roleLv;
	public static ThirdPay create() {
        return new ThirdPay();
    }
	
	public void run(String serverID,String vipLevel,String roleID,String roleName,int roleLv,String goodsId,String itemName,int itemPrice,int itemNum,String extra1,String extra2,String extra3) {
		SuperTools.getInstance().getCurActivity();
		
		// money is the price as a decimal string, so an itemPrice of 600 is sent as "600".
		money = itemPrice+"";
		this.roleID = roleID;
		this.goodsId = goodsId;
		this.serverID = serverID;

		this.itemName = itemName;
		this.itemPrice = itemPrice;
		this.itemNum = itemNum;
		this.roleName = roleName;
		this.roleLv = roleLv;
		//serverID 服务器id
		//roleID 角色id
		
		//向SDK服务器请求订单号，再调用SDK的支付接口进行支付
		new Thread(new Runnable() {
			@Override
			public void run() {
				requestByHttpPost();
			}
		}).start();
	}
	
	/**
	 * Posted through SdkContext so the pay plugin is not called from the HTTP worker thread.
	 */
	private void pay(final PayParams params) {
		SdkContext.getInstance().postRunnable(new Runnable() {
			@Override
			public void run() {
				Log.d(TAG, "ProductId->" + params.getProductId()
						+ ",ProductName->" + params.getProductName()
						+ ",ProductDesc->" + params.getProductDesc()
						+ ",Price->" + params.getPrice() + ",BuyNum->"
						+ params.getBuyNum() + ",ServerId->"
						+ params.getServerId() + ",RoleId->"
						+ params.getRoleId() + ",RoleName->"
						+ params.getRoleName() + ",RoleLevel->"
						+ params.getRoleLevel() + ",OrderID->"
						+ params.getOrderID());
				PayPlugin.getInstance().pay(params);
			}
		});
	}
	/***
	 * 设置扩展数据
	 *
	 * @param loginType
	 *            登录类型
	 * @param uid
	 *            用户id，为空或"0"时使用默认值
	 * @param gameRoleName
	 *            角色名
	 * @param gameRoleLevel
	 *            角色等级
	 * @param vipLevel
	 *            vip等级
	 * @param gameZoneName
	 *            区服名
	 * @param serverId
	 *            服务器ID
	 */
	public void setExtData(int loginType ,final String uid, String gameRoleName, String gameRoleLevel,String vipLevel,String gameZoneName ,int serverId){
		
		L.d("--setExtData()-->>"+uid+","+gameRoleName+","+gameRoleLevel+","+vipLevel+","+gameZoneName+","+serverId);
		
		String uidStr = uid;
		// Each missing value gets a fixed substitute. uid is replaced on null or "0", the role and
		// zone names on null or empty, and the level and vip level on null or "0".
		if( uidStr == null || uidStr.equals("0"))
			uidStr = "1111";
		String role_name = gameRoleName;
		if( role_name == null || role_name.equals(""))
			role_name = "nonononono_roleName";
		String role_level = gameRoleLevel;
		if( role_level == null || role_level.equals("0"))
			role_level = "1";
		String role_vipStr = vipLevel;
		if( role_vipStr == null || role_vipStr.equals("0") )
			role_vipStr = "1";
		String zone_name = gameZoneName;
		if( zone_name == null || zone_name.equals("") )
			zone_name = "nonononon_zoneName";
		
		//build extra data
		ExtraData parameter = new ExtraData();
		parameter.setLoginType(loginType);
		parameter.setUid(uidStr);
		parameter.setRoleName(role_name);
		parameter.setRoleLevel(role_level);

		// A non-numeric vip level makes parseInt throw NumberFormatException, which ends the
		// method before submitExtraData runs.
		parameter.setVipLevel(Integer.parseInt(role_vipStr));
		parameter.setZoneName(zone_name);
		parameter.setServerId(serverId);
		UserPlugin.getInstance().submitExtraData(parameter);
		
		int lvl = 0;
		// A non-numeric level is only logged, and lvl stays 0, which is then passed to setLevel.
		try{
			lvl = Integer.parseInt(role_level);
		}catch(Exception e){
			e.printStackTrace();
		}
		
		TrackPlugin.getInstance().setLevel(lvl);
		// The milestone fires only when loginType is 4 and the parsed level is exactly 5, for
		// example a call with loginType 4 and gameRoleLevel "5".
		if(loginType == 4 && lvl == 5)
			TrackPlugin.getInstance().onLevelMilestone();
		
	}

	/***
	 * 向服务器请求orderId，通过http协议的post方式传输
	 */
	public void requestByHttpPost() {

		Log.d(TAG, "向服务器请求订单号，发送参数：" + "userID->" + userID
				+ ",productID->" + productID + ",money-（单位：分）->"
				+ money + ",roleID->" + roleID + ",goodsId->"
				+ goodsId +  ",serverID->"
				+ serverID + "roleLv-> " +roleLv);

		// Both values are read from PropertiesData on every request; the URL goes straight into
		// HttpPost.
		String serverUrl = PropertiesData.getInstance().getString("PAY_GETORDERID");
        String union_id = PropertiesData.getInstance().getString("UNION_ID");

		HttpPost httpPost = new HttpPost(serverUrl);
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("userID", userID));
		params.add(new BasicNameValuePair("productID", productID));
		params.add(new BasicNameValuePair("money", money));
		params.add(new BasicNameValuePair("roleID", roleID));
		params.add(new BasicNameValuePair("goodsId", goodsId));
		params.add(new BasicNameValuePair("serverID", serverID));
		params.add(new BasicNameValuePair("unionID", union_id));
		params.add(new BasicNameValuePair("roleLevel", roleLv + ""));

		HttpEntity httpentity;
		try {
			httpentity = new UrlEncodedFormEntity(params, "UTF-8");
			httpPost.setEntity(httpentity);
			DefaultHttpClient httpClient = new DefaultHttpClient();
			HttpResponse httpResponse = httpClient.execute(httpPost);
			// Only status 200 goes on to read the body; any other code is logged and the purchase
			// stops there.
			if (httpResponse.getStatusLine().getStatusCode() == 200) {
				HttpEntity entity = httpResponse.getEntity();
				String response = EntityUtils.toString(entity, "UTF-8");

				Log.d(TAG, "请求订单号成功，返回数据如下：");
				Log.d(TAG, response);

				// An empty body ends the request quietly, without the failure log the other paths
				// write.
				if (response == null || response.equals("")) {
					return;
				}
				try {
					JSONObject json = new JSONObject(response);
					// Only state "1" leads to payment, and any other state is dropped without a
					// log. A missing state or data key throws JSONException, which is logged as a
					// failure.
					if (json.getString("state").equals("1")) {
						JSONObject object = json.getJSONObject("data");
						orderID = object.getString("orderID");
						// The server's extension value replaces productID, so the pay plugin
						// receives that value rather than anything sent in the request.
						productID =object.getString("extension");
						PayParams payParams = new PayParams();
						payParams.setProductId(productID);
						payParams.setProductName(itemName);
						payParams.setProductDesc(itemName);
						payParams.setPrice(itemPrice);
						payParams.setBuyNum(itemNum);
						payParams.setServerId(serverID);
						payParams.setRoleId(roleID);
						payParams.setRoleName(roleName);
						payParams.setRoleLevel(roleLv);
						payParams.setOrderID(orderID);
						pay(payParams);
					}
				} catch (JSONException e) {
					e.printStackTrace();
					Log.d(TAG, "请求订单号失败");
				}
			} else {
				Log.d(TAG, "请求订单号失败:http返回码不是200");
			}
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
			Log.d(TAG, "请求订单号失败");
		} catch (ClientProtocolException e) {
			e.printStackTrace();
			Log.d(TAG, "请求订单号失败");
		} catch (IOException e) {
			e.printStackTrace();
			Log.d(TAG, "请求订单号失败");
		}

	}

	/***
	 * 上传角色信息
	 * 
	 * @param roleID
	 *            角色id
	 * @param roleName
	 *            角色名称
	 * @param roleLevel
	 *            角色等级
	 * @param serverID
	 *            区服id
	 * @param serverName
	 *            区服名称
	 * @param vip
	 *            vip等级
	 * @param balance
	 *            余额
	 */
	public void updateRole(String roleID, String roleName, int roleLevel,
			int serverID, String serverName, int vip, int balance) {

        // UNION_ID is read from PropertiesData, the same as in requestByHttpPost, and is passed as
        // the fourth RoleInfo argument.
        String union_id = PropertiesData.getInstance().getString("UNION_ID");

		// Server id and balance are passed to RoleInfo as strings.
		RoleInfo info = new RoleInfo(roleID, roleName, roleLevel, union_id,
				"" + serverID, serverName,
				"" + balance, 0, vip);
		SdkContext.getInstance().submitRoleInfo(info);
	}

	/**
	 * 打开官网
	 * 
	 * @param url
	 *            官网地址
	 */
	public void openUrl(String url) {
		Intent intent = new Intent();
		intent.setAction(Intent.ACTION_VIEW);
		Uri content_url = Uri.parse(url);
		intent.setData(content_url);
		// Starts the intent from the static MainActivity.mActivity rather than from the SuperTools
		// activity used elsewhere, so that field must be set first.
		MainActivity.mActivity.startActivity(intent);
	}


}
