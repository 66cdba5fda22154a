/*
 * Contract for account record stores: list all records, add or update one, and a check taking an
 * int code.
 */
package cn.uc.gamesdk.database;

import cn.uc.gamesdk.model.StoredAccount;

import java.util.ArrayList;

public interface AccountStore {

    public ArrayList createTables();

    public boolean supports(int code);

    boolean add(StoredAccount account);

    boolean update(StoredAccount account);


}
