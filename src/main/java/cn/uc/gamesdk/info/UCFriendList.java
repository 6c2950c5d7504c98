/*
 * One page of friends: totalCount is kept apart from the list, which holds only the entries of
 * this page.
 */
package cn.uc.gamesdk.info;

import java.util.ArrayList;
import java.util.List;

/**
 * 好友列表（一页）
 */
public class UCFriendList {

    private int totalCount;
    /**
     * Created empty and returned directly with no setter, so entries are added through the list
     * that getFriends returns.
     */
    private List<UCFriend> friends = new ArrayList<UCFriend>();

    public int getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    public List<UCFriend> getFriends() {
        return friends;
    }

    /** 好友 */
    public static class UCFriend {
        private String ucid;
        private String nickName;

        /**
         * Fields are set only here; there are no setters.
         */
        public UCFriend(String ucid, String nickName) {
            this.ucid = ucid;
            this.nickName = nickName;
        }

        public String getUcid() {
            return ucid;
        }

        public String getNickName() {
            return nickName;
        }
    }
}
