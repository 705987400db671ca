// Stand-in for TalkingData's account: each setter logs its value under tag "TalkingData".
package com.tendcloud.tenddata;

import android.util.Log;

public class TDGAAccount {
    public enum AccountType { TYPE1 }

    private final String accountId;

    private TDGAAccount(String accountId) {
        this.accountId = accountId;
    }

    public static TDGAAccount setAccount(String accountId) {
        Log.i(TalkingDataGA.TAG, "account " + accountId);
        return new TDGAAccount(accountId);
    }

    public void setAccountType(AccountType type) {
        log("type", type);
    }

    public void setGameServer(String server) {
        log("server", server);
    }

    public void setLevel(int level) {
        log("level", level);
    }

    public void setAge(int age) {
        log("age", age);
    }

    public void setAccountName(String name) {
        log("name", name);
    }

    private void log(String what, Object value) {
        Log.i(TalkingDataGA.TAG, "account " + accountId + " " + what + "=" + value);
    }
}
