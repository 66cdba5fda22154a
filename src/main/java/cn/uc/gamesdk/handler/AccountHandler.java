/*
 * Keeps an in-memory list of saved account records loaded from one of two stores: GameAccountDb
 * for type 1, TokenAccountDb for any other type. It also keeps the two stores in step. The first
 * instance in a process copies records from the legacy AccountDb into the game store. Lookups go
 * through the cached list or re-read the game store, whose records link to token-store entries by
 * productDesc. Saving a type-1 record also writes a matching token-store record keyed by that
 * productDesc.
 */
package cn.uc.gamesdk.handler;

import android.content.Context;

import cn.uc.gamesdk.db.AccountDb;
import cn.uc.gamesdk.db.GameAccountDb;
import cn.uc.gamesdk.db.TokenAccountDb;
import cn.uc.gamesdk.database.AccountStore;
import cn.uc.gamesdk.model.GameConfig;
import cn.uc.gamesdk.model.StoredAccount;
import cn.uc.gamesdk.util.GameLog;

import java.util.ArrayList;
import java.util.List;

public class AccountHandler {

    private static final String TAG = "AccountHandler";

    /**
     * Static, so the legacy migration runs once per process however many handlers are built.
     */
    private static boolean initialized = false;
    private Context context = null;
    private List accounts;
    private TokenAccountDb sessionStore;
    private GameAccountDb dbStore;

    public AccountHandler(Context context, int dbType) {
        this.context = context;
        this.sessionStore = new TokenAccountDb(this.context);
        this.dbStore = new GameAccountDb(this.context, GameConfig.getInstance().getGameId());
        if (!initialized) {
            migrateLegacyAccounts();
            initialized = true;
        }

        loadAccounts(dbType);
    }

    private void migrateLegacyAccounts() {
        AccountDb oldDb = new AccountDb(context);
        ArrayList legacyList = oldDb.createTables();

        // Upsert by orderId: existing game records are updated and new ones added.
        for (int idx = 0; idx < legacyList.size(); idx++) {
            String id = ((StoredAccount) legacyList.get(idx)).getOrderId();
            if (dbStore.hasAccount(id)) {
                dbStore.update((StoredAccount) legacyList.get(idx));
            } else {
                dbStore.add((StoredAccount) legacyList.get(idx));
            }
        }

        // The legacy store's upgradeTables is called only when it held records to copy.
        if (legacyList.size() > 0) {
            oldDb.upgradeTables();
        }
    }

    private void loadAccounts(int dbType) {
        accounts = getStore(dbType).createTables();
    }

    private AccountStore getStore(int dbType) {
        return (dbType == 1) ? dbStore : sessionStore;
    }

    /**
     * Exact, case-sensitive orderId match against the cached list, unlike findAccount, which
     * ignores case.
     */
    private int indexOf(final String key) {
        for (int idx = 0; idx < accounts.size(); idx++) {
            if (((StoredAccount) accounts.get(idx)).getOrderId().equals(key)) {
                return idx;
            }
        }
        return -1;
    }

    /**
     * Maps a token-store key to the orderId of the first game record whose productDesc equals it
     * ignoring case; returns an empty string when none does.
     */
    private String findValueByKey(final String key) {
        ArrayList records = dbStore.createTables();

        for (int i = 0; i < records.size(); i++) {
            if (((StoredAccount) records.get(i)).getProductDesc().equalsIgnoreCase(key)) {
                return ((StoredAccount) records.get(i)).getOrderId();
            }
        }
        return "";
    }

    private StoredAccount findAccount(final String key) {
        for (int i = 0; i < accounts.size(); i++) {
            if (((StoredAccount) accounts.get(i)).getOrderId().equalsIgnoreCase(key)) {
                return (StoredAccount) accounts.get(i);
            }
        }
        return null;
    }

    /**
     * Returns the token-store setAutoLogin result. The linked game record gets the same flag only
     * when the log level is 1 and findValueByKey found a link.
     */
    public int select(final String key, final boolean value) {
        int result = 0;
        String kValue = findValueByKey(key);
        if (value) {
            if (GameConfig.getInstance().getLogLevel() == 1 &&
                    kValue.length() > 0) {
                dbStore.setAutoLogin(kValue, value);
            }
            result = sessionStore.setAutoLogin(key, value);
        } else {
            if (GameConfig.getInstance().getLogLevel() == 1 &&
                    kValue.length() > 0) {
                dbStore.setAutoLogin(kValue, value);
            }
            result = sessionStore.setAutoLogin(key, value);
        }

        return result;
    }

    public List getCurrentAccounts() {
        return accounts;
    }

    public void switchType(final int dbType) {
        loadAccounts(dbType);
    }

    public void saveAccount(final StoredAccount acc, final int dbType) {
        // The index comes from the cached list, which holds whichever type was last loaded, and
        // that list is not refreshed after saving.
        int idx = indexOf(acc.getOrderId());
        AccountStore store = getStore(dbType);
        GameLog.debug(TAG, "db type:" + dbType);

        if (idx == -1) {
            store.add(acc);
        } else {
            // A token-store update is marked status 1 when a game record with payType 0 links to
            // this orderId.
            if (dbType == 0 && isActive(acc.getOrderId())) {
                acc.setStatus(1);
            }
            store.update(acc);
        }

        // Type-1 saves are mirrored into the token store, and a null or empty productDesc skips
        // the mirror. The new record takes productDesc as its orderId and copies count. It gets
        // payUrl as cpOrderId only when the link is active, no token record exists yet and payUrl
        // is non-empty; otherwise it gets status 1.
        if (dbType == 1) {
            String kValue = acc.getProductDesc();
            if (kValue == null || kValue.length() <= 0) {
                return;
            }
            ArrayList ucList = sessionStore.createTables();
            int ucIdx = -1;
            for (int i = 0; i < ucList.size(); i++) {
                if (((StoredAccount) ucList.get(i)).getOrderId().equalsIgnoreCase(kValue)) {
                    ucIdx = i;
                    break;
                }
            }
            StoredAccount ucAcc = new StoredAccount();
            ucAcc.setCount(acc.getCount());
            ucAcc.setOrderId(acc.getProductDesc());
            if (isActive(kValue) && ucIdx < 0 &&
                    acc.getPayUrl().length() > 0) {
                ucAcc.setCpOrderId(acc.getPayUrl());
            } else {
                ucAcc.setStatus(1);
            }

            if (ucIdx < 0) {
                sessionStore.add(ucAcc);
            } else {
                sessionStore.update(ucAcc);
            }
        }
    }

    public boolean isBound(final String key) {
        boolean result = false;
        ArrayList bindAccounts = dbStore.createTables();
        for (int i = 0; i < bindAccounts.size(); i++) {
            if (((StoredAccount) bindAccounts.get(i)).getProductDesc().equalsIgnoreCase(key) &&
                    ((StoredAccount) bindAccounts.get(i)).getPayType() == 0) {
                result = true;
                break;
            }
        }
        return result;
    }

    public boolean removeAccount(final String key, final int dbType) {
        int idx = indexOf(key);
        AccountStore store = getStore(dbType);
        if (idx >= 0) {
            // The record's code goes to store.supports and its boolean result is ignored; the
            // entry is dropped from the cached list whatever the store did.
            store.supports(((StoredAccount) accounts.get(idx)).getCode());
            accounts.remove(idx);
            return true;
        }

        return false;
    }

    public List getAccounts(int dbType) {
        loadAccounts(dbType);
        return accounts;
    }

    public boolean isEnabled(final String key) {
        StoredAccount acc = findAccount(key);
        // Only a count of exactly 1 counts as enabled; an unknown key gives false.
        return (acc != null && acc.getCount() == 1) ? true : false;
    }

    public boolean updateByName(final String key) {
        String kValue = findValueByKey(key);
        if (kValue.length() > 0) {
            return dbStore.markUpdatePwdFlag(kValue);
        }
        return false;
    }

    /**
     * True when any game record links to key by productDesc (ignoring case) with payType 0;
     * re-reads the game store on every call.
     */
    public boolean isActive(final String key) {
        boolean result = false;
        ArrayList bindAccounts = dbStore.createTables();
        for (int i = 0; i < bindAccounts.size(); i++) {
            if (((StoredAccount) bindAccounts.get(i)).getProductDesc().equalsIgnoreCase(key) &&
                    ((StoredAccount) bindAccounts.get(i)).getPayType() == 0) {
                result = true;
                break;
            }
        }
        return result;
    }
}
