/*
 * Requests one page of the friend list as a TaskExecutor task and reports the outcome through
 * CallbackDispatcher.notifyFriendList. The request carries the page index, page size and type. A
 * nonzero code or any exception gives GETFRINDS_FAIL with null data; otherwise the result is
 * SUCCESS with a UCFriendList built from totalCount and the friends array.
 */
package cn.uc.gamesdk.core;

import android.content.Context;

import cn.uc.gamesdk.UCGameSDKStatusCode;
import cn.uc.gamesdk.common.CallbackDispatcher;
import cn.uc.gamesdk.common.TaskExecutor;
import cn.uc.gamesdk.info.UCFriendList;
import cn.uc.gamesdk.log.Logger;
import cn.uc.gamesdk.util.net.HttpUtil;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 获取好友列表
 */
public class FriendListFetcher {

	private static final String TAG = "FriendListFetcher";

	public static void fetch(Context ctx, final int pageIndex, final int pageSize, final int type) {
		TaskExecutor.execute(new Runnable() {
			@Override
			public void run() {
				try {
					JSONObject body = new JSONObject();
					body.put("pageIndex", pageIndex);
					body.put("pageSize", pageSize);
					body.put("type", type);
					JSONObject answer = HttpUtil.postService("friend", body);
					if (answer.optInt("code", -1) != 0) {
						Logger.error(TAG, "fetch", "获取好友失败：" + answer.optString("msg"));
						CallbackDispatcher.notifyFriendList(UCGameSDKStatusCode.GETFRINDS_FAIL, null);
						return;
					}
					JSONObject data = answer.getJSONObject("data");
					UCFriendList friendList = new UCFriendList();
					friendList.setTotalCount(data.optInt("totalCount", 0));
					JSONArray friends = data.optJSONArray("friends");
					// A missing friends array gives an empty list, while totalCount still comes
					// from the reply and defaults to 0.
					for (int i = 0; friends != null && i < friends.length(); i++) {
						JSONObject friend = friends.getJSONObject(i);
						// A missing ucid or nickName becomes an empty string through optString.
						friendList.getFriends().add(new UCFriendList.UCFriend(friend.optString("ucid"), friend.optString("nickName")));
					}
					CallbackDispatcher.notifyFriendList(UCGameSDKStatusCode.SUCCESS, friendList);
				} catch (Exception e) {
					Logger.error(TAG, "fetch", "获取好友失败", e);
					CallbackDispatcher.notifyFriendList(UCGameSDKStatusCode.GETFRINDS_FAIL, null);
				}
			}
		});
	}
}
