package com.nd.commplatform.parcel;

/**
 * PageAdapter re-requests INVALID_PENDING pages and moves them back to PENDING.
 */
enum PageState {
    INVALID,         // 未请求 
    PENDING,         // 请求了但还未取回数据
    VALID,           // 已取回数据
    INVALID_PENDING, // 数据已过期，等待重新取回
    INVALID_OPTIMIZE;
}
