/*
 * Keeps the logged-in shop user and a list of shops in SharedPreferences through
 * SharePreferenceUtil, and checks phone number format. setUser and getUser write and read the same
 * eight fixed keys. clearLocalUserCache overwrites those keys and resets the login state held on
 * AppContext. The shop methods store a list as numbered keys plus a count, which loadShops and
 * removeShop both depend on.
 */
package com.lanvimex.yuexianghui.utils;

import android.content.SharedPreferences;

import com.lanvimex.yuexianghui.application.AppContext;
import com.lanvimex.yuexianghui.domain.Shop;
import com.lanvimex.yuexianghui.domain.ShopUser;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 用户操作工具类
 */
public class UserUtils {

	/**
	 * 登陆成功保存用户信息
	 * 
	 * @param resultUser
	 */
	public static void setUser(ShopUser resultUser) {
		SharePreferenceUtil sp = SharePreferenceUtil.getInstance();
		sp.setStringValue("shopUserId", resultUser.shopUserId);
		sp.setStringValue("loginAccount", resultUser.loginAccount);
		sp.setStringValue("name", resultUser.name);
		sp.setStringValue("shopId", resultUser.shopId);
		sp.setStringValue("token", resultUser.token);
		sp.setStringValue("address", resultUser.address);
		sp.setStringValue("logo", resultUser.logo);
		sp.setStringValue("shopName", resultUser.shopName);
	}

	/**
	 * 获取用户信息
	 */
	public static ShopUser getUser() {
		SharePreferenceUtil sp = SharePreferenceUtil.getInstance();
		ShopUser resultUser = new ShopUser();
		// Each field falls back to an empty string, so a user that was never saved comes back as
		// an object with empty fields, never as null.
		resultUser.shopUserId = sp.getStringValue("shopUserId", "");
		resultUser.loginAccount = sp.getStringValue("loginAccount", "");
		resultUser.name = sp.getStringValue("name", "");
		resultUser.shopId = sp.getStringValue("shopId", "");
		resultUser.token = sp.getStringValue("token", "");
		resultUser.address = sp.getStringValue("address", "");
		resultUser.logo = sp.getStringValue("logo", "");
		resultUser.shopName = sp.getStringValue("shopName", "");

		return resultUser;
	}

	/**
	 * 清除本地用户缓存信息
	 */
	public static void clearLocalUserCache() {
		// Overwrites the stored fields with those of a fresh ShopUser rather than removing the
		// keys.
		UserUtils.setUser(new ShopUser());

		AppContext.instance.isLogin = false;
		AppContext.instance.user = null;
		// Clears both the in-memory flag on AppContext and its persisted copy, so the two agree.
		SharePreferenceUtil.getInstance().setBooleanValue("isLogin", false);
		
		// 取消登录时，清除登录信息
		
		SharePreferenceUtil.getInstance().setStringValue("imUserId", "");
		SharePreferenceUtil.getInstance().setStringValue("imPassWord", "");
	}

	/**
	 * 手机格式校验
	 */
	public static class PhoneNumCheck {
		public static boolean isMobileNO(String mobiles) {
			// Accepts exactly 11 digits starting with 13, 14, 15, 17 or 18; after 15 the third
			// digit may be any digit except 4. For example, 13812345678 matches and 15412345678
			// does not. Passing null throws NullPointerException from matcher.
			Pattern p = Pattern
					.compile("^((13[0-9])|(14[0-9])|(15[^4\\D])|(17[0-9])|(18[0-9]))\\d{8}$");
			Matcher m = p.matcher(mobiles);
			return m.matches();
		}
	}

	public static boolean saveShops(List<Shop> shops) {
		SharePreferenceUtil sharePreferenceUtil = SharePreferenceUtil.getInstance();
		SharedPreferences preferences = sharePreferenceUtil.preferences;
		SharedPreferences.Editor editor = preferences.edit();
		// The count is what loadShops and removeShop use to know how many numbered entries exist;
		// with three shops the keys run from shopId0 to shopId2, and the same for the other
		// fields. Entries beyond a shorter new list stay stored but are ignored, because readers
		// stop at shopSize.
		editor.putInt("shopSize", shops.size());
		for (int i = 0; i < shops.size(); i++) {
			Shop shop = shops.get(i);
			editor.remove("shopId" + i);
			editor.remove("shopName" + i);
			editor.remove("address" + i);
			editor.remove("logo" + i);

			editor.putString("shopId" + i, shop.shopId);
			editor.putString("shopName" + i, shop.name);
			editor.putString("address" + i, shop.address);
			editor.putString("logo" + i, shop.logo);
		}
		// Returns whether commit wrote the values to storage.
		return editor.commit();
	}

	public static void removeShop() {
		SharePreferenceUtil sharePreferenceUtil = SharePreferenceUtil.getInstance();
		SharedPreferences preferences = sharePreferenceUtil.preferences;
		SharedPreferences.Editor editor = preferences.edit();
		// A value of -1 means no list was ever saved, and in that case nothing is removed.
		int shopSize = preferences.getInt("shopSize", -1);
		if (shopSize != -1) {
			for (int i = 0; i < shopSize; i++) {
				editor.remove("shopId" + i);
				editor.remove("shopName" + i);
				editor.remove("address" + i);
				editor.remove("logo" + i);
			}
			editor.remove("shopSize");
			editor.commit();
		}
	}

	public static List<Shop> loadShops() {
		List<Shop> shops = null;
		SharePreferenceUtil sharePreferenceUtil = SharePreferenceUtil.getInstance();
		SharedPreferences preferences = sharePreferenceUtil.preferences;
		int shopSize = preferences.getInt("shopSize", -1);
		if (shopSize != -1) {
			shops = new ArrayList<Shop>();
		} else {
			// Null means no list is saved; a saved empty list has shopSize 0 and returns an empty
			// list instead.
			return null;
		}
		for (int i = 0; i < shopSize; i++) {
			Shop shop = new Shop();
			shop.shopId = preferences.getString("shopId" + i, "");
			shop.name = preferences.getString("shopName" + i, "");
			shop.address = preferences.getString("address" + i, "");
			shop.logo = preferences.getString("logo" + i, "");
			shops.add(shop);
		}

		return shops;
	}

}
