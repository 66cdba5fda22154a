/*
 * Adapts the ActivityMessage in the inherited message field to ActivityMessageModel. The label is
 * the sender's checksum. getTags exports user-list entries as kind 0 tags (uin, checksum) and
 * link-list entries as kind 1 tags (key, value). applyTag writes a tag's value back to the entry
 * with the matching key. The casts follow the type groups in ActivityHelper.translate, so the
 * message's class must agree with its type.
 */
package com.nd.commplatform.parcel;

import java.util.List;

final class ActivityHelperMessageModel extends ActivityMessageModel {

    @Override
    public final String getLabel() {
        // Null when the message has no user.
        ActivityUser user = ((ActivityMessage) message).getUser();
        return null != user ? user.getChecksum() : null;
    }

    /**
     * Plain and unknown types ignore the tag, and tag.kind is never read: the message type alone
     * decides which list is searched. Only the first entry whose key equals tag.key is updated.
     * tag.key must be non-null because it is the receiver of equals. For example, a tag with key
     * "42" and value "abc" on a type 1 message sets the checksum of user 42.
     */
    @Override
    public final void applyTag(ActivityMessageTag tag) {
        switch (((ActivityMessage) message).getType()) {
            case 2:
            case 3:
            case 10002:
            case 10004:
            case 10006:
            case 10008:
            case 10010:
                break;

            case 1: {
                List<ActivityUser> users = ((UserListMessage) message).getItems();
                if (null != users) {
                    int n = users.size();
                    String key = tag.key;
                    String value = tag.value;
                    for (int i = 0; i < n; ++i) {
                        ActivityUser user = users.get(i);
                        if (key.equals(user.getUin())) {
                            user.setChecksum(value);
                            break;
                        }
                    }
                }
            }
                break;

            case 10001:
            case 10003:
            case 10005:
            case 10007:
            case 10009: {
                List<ActivityLinkItem> items = ((LinkListMessage) message).getItems();
                if (null != items) {
                    int n = items.size();
                    String key = tag.key;
                    String value = tag.value;
                    for (int i = 0; i < n; ++i) {
                        ActivityLinkItem item = items.get(i);
                        if (key.equals(item.getKey())) {
                            item.setValue(value);
                            break;
                        }
                    }
                }
            }
                break;

            default:
                break;
        }
    }

    @Override
    public final void setLabel(String label) {
        // Does nothing when the message has no user.
        ActivityUser user = ((ActivityMessage) message).getUser();
        if (null != user) {
            user.setChecksum(label);
        }
    }

    @Override
    public final String getSummary() {
        return ((ActivityMessage) message).getSummary();
    }

    @Override
    public final String getNickName() {
        ActivityUser user = ((ActivityMessage) message).getUser();
        return null != user ? user.getNickName() : null;
    }

    @Override
    public final String getUin() {
        ActivityUser user = ((ActivityMessage) message).getUser();
        return null != user ? user.getUin() : null;
    }

    @Override
    public final CharSequence getText() {
        return ((ActivityMessage) message).getText();
    }

    /**
     * Returns null for plain types, unknown types, or a null item list. Otherwise it returns one
     * tag per entry in list order, so an empty list gives an empty array. Passing these tags back
     * to applyTag writes each value to the entry it came from.
     */
    @Override
    public final ActivityMessageTag[] getTags() {
        ActivityMessageTag[] result;
        switch (((ActivityMessage) message).getType()) {
            case 2:
            case 3:
            case 10002:
            case 10004:
            case 10006:
            case 10008:
            case 10010:
                result = null;
                break;

            case 1: {
                List<ActivityUser> users = ((UserListMessage) message).getItems();
                if (null != users) {
                    int n = users.size();
                    result = new ActivityMessageTag[n];
                    for (int i = 0; i < n; ++i) {
                        ActivityMessageTag item = new ActivityMessageTag();
                        ActivityUser user = users.get(i);
                        item.kind = 0;
                        item.key = user.getUin();
                        item.value = user.getChecksum();
                        result[i] = item;
                    }
                } else {
                    result = null;
                }
            }
                break;

            case 10001:
            case 10003:
            case 10005:
            case 10007:
            case 10009: {
                List<ActivityLinkItem> items = ((LinkListMessage) message).getItems();
                if (null != items) {
                    int n = items.size();
                    result = new ActivityMessageTag[n];
                    for (int i = 0; i < n; ++i) {
                        ActivityMessageTag item = new ActivityMessageTag();
                        ActivityLinkItem src = items.get(i);
                        item.kind = 1;
                        item.key = src.getKey();
                        item.value = src.getValue();
                        result[i] = item;
                    }
                } else {
                    result = null;
                }
            }
                break;

            default:
                result = null;
                break;
        }
        return result;
    }

}
