package com.lorveza;

// The result of a paid recharge (KaKa.paidResultInfo).
final class PayResult {
    int resultCode;
    long coinsAdded;
    long totalCoins;
    String errorMessage;
}
