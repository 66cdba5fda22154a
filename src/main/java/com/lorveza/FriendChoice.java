package com.lorveza;

// The two answers of a friend's card-select dialog (KaKa.friendProfile).
final class FriendChoice {
    int firstCode;
    int firstIndex;
    long firstId;
    int secondCode;
    int secondIndex;
    long secondId;
}
