/*
 * Keeps the current UserInfo for the whole process in one lazily created instance; it is null
 * until setUser is called, and each call replaces it.
 */
package com.ralleria.courier.constants;

import com.ralleria.courier.sdk.model.me.UserInfo;

public class UserManager {
    private UserInfo user;

    public static UserManager getInstance(){
        return InstanceHolder.instance;
    }

    static private class InstanceHolder{
        private static final UserManager instance = new UserManager();
    }

    public UserInfo getUser() {
        return user;
    }

    public void setUser(UserInfo user) {
        this.user = user;
    }
}
