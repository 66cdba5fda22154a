package cn.uc.gamesdk.database;

import cn.uc.gamesdk.model.OrderInfo2;

import java.util.ArrayList;

public interface AccountStore {

    public ArrayList createTables();

    public boolean supports(int code);

    boolean add(OrderInfo2 account);

    boolean update(OrderInfo2 account);


}
