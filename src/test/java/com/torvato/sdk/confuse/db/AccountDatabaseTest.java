package com.torvato.sdk.confuse.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The saved login accounts: oldest first, one row per user name, a new login of a saved name moves it last. */
@RunWith(RobolectricTestRunner.class)
public class AccountDatabaseTest {
    private final Context context = RuntimeEnvironment.getApplication();

    private static AccountInfo account(String name, String password) {
        AccountInfo info = new AccountInfo();
        info.setUserName(name);
        info.setUserVname("v-" + name);
        info.setPassword(password);
        return info;
    }

    @Test
    public void savesInLoginOrderAndReplacesASavedName() {
        assertTrue(new AccountDatabase(context).getAccounts(context).isEmpty());
        new AccountDatabase(context).save(context, account("a", "p1"));
        new AccountDatabase(context).save(context, account("b", "p2"));
        new AccountDatabase(context).save(context, account("a", "p3 it's"));   // quotes go as parameters
        List<AccountInfo> saved = new AccountDatabase(context).getAccounts(context);
        assertEquals(2, saved.size());
        assertEquals("b", saved.get(0).getUserName());
        assertEquals("a", saved.get(1).getUserName());
        assertEquals("v-a", saved.get(1).getUserVname());
        assertEquals("p3 it's", saved.get(1).getPassword());
    }
}
