/*
 * Turns pages of DynamicInfo records into ActivityMessage objects and sends each message to a
 * renderer chosen by its type code. translatePage copies the paging data and passes each record to
 * translate. translate picks one of three builders: plain, link list from cmdId 2 tags, or user
 * list from cmdId 1 tags. Each builder first calls fillBase for the common fields. dispatch uses
 * the same type groups, and for type 1 it also looks at how many users the message holds.
 */
package com.nd.commplatform.parcel;

import android.content.Context;
import android.util.Log;

import com.nd.commplatform.entry.DynamicInfo;
import com.nd.commplatform.entry.NdPageList;
import com.nd.commplatform.entry.NdTag;

import java.util.ArrayList;
import java.util.List;

public class ActivityHelper {

    private static final String TAG = "NdActivityHelper";

    /**
     * Returns a new ActivityHelperMessageModel on each call, typed as the abstract
     * ActivityMessageModel.
     */
    public static ActivityMessageModel createAdapter() {
        return new ActivityHelperMessageModel();
    }

    /**
     * Returns null only for null input. These type groups must match dispatch and
     * ActivityHelperMessageModel, which cast type 1 to UserListMessage and 10001, 10003, 10005,
     * 10007 and 10009 to LinkListMessage; if they differ, those casts throw ClassCastException.
     */
    private static ActivityMessage translate(DynamicInfo info) {
        if (info == null)
            return null;
        ActivityMessage msg = null;
        switch (info.getType()) {
            case 2:
            case 3:
            case 10002:
            case 10004:
            case 10006:
            case 10008:
            case 10010:
                msg = toPlainMessage(info);
                break;

            case 10001:
            case 10003:
            case 10005:
            case 10007:
            case 10009:
                msg = toLinkMessage(info);
                break;

            case 1:
                msg = toNameMessage(info);
                break;

            default:
                // unknown types are shown as plain text
                info.setType(16777215);
                msg = toPlainMessage(info);
                break;
        }
        return msg;
    }

    /**
     * Returns null for a null page. Total count and pagination are copied as given even when
     * records are dropped, so a page of 10 with one untranslatable record yields 9 messages but
     * the original count. A null source list leaves the result list unset.
     */
    public static NdPageList translatePage(NdPageList origin, Context context) {
        if (origin == null)
            return null;
        NdPageList result = new NdPageList();
        result.setTotalCount(origin.getTotalCount());
        result.setPagination(origin.getPagination());
        List<?> items = origin.getList();
        if (null != items) {
            List<ActivityMessage> list = new ArrayList<ActivityMessage>();
            int n = items.size();
            for (int i = 0; i < n; ++i) {
                // Every list item must be a DynamicInfo; any other element throws
                // ClassCastException.
                DynamicInfo temp = (DynamicInfo) items.get(i);
                ActivityMessage msg = translate(temp);
                if (null != msg) {
                    list.add(msg);
                } else {
                    Log.d(TAG, "Activity Translate null Error, msgId:" + temp.getMsgId());
                }
            }
            result.setList(list);
        }
        return result;
    }

    /**
     * Concatenates display texts with no separator: tags "Ann" and " joined" give "Ann joined". A
     * null list gives null and an empty list gives "".
     */
    private static String joinTags(List<NdTag> tags) {
        if (null == tags)
            return null;
        StringBuilder sb = new StringBuilder();
        int n = tags.size();
        for (int i = 0; i < n; ++i) {
            sb.append(tags.get(i).getDisplayText());
        }
        return sb.toString();
    }

    /**
     * Uses the same type groups as translate, so each message reaches a renderer suited to the
     * subclass it was built as.
     */
    public static void dispatch(ActivityMessage message) {
        switch (message.getType()) {
            case 2:
            case 3:
            case 10002:
            case 10004:
            case 10006:
            case 10008:
            case 10010:
                PlainMessageRenderer.render(message);
                break;

            case 10001:
            case 10003:
            case 10005:
            case 10007:
            case 10009:
                LinkMessageRenderer.render(message);
                break;

            case 1:
                int n = ((UserListMessage) message).getItems().size();
                // One user, for example a single cmdId 1 tag, is drawn like a link message. Two or
                // more users go to the name list.
                if (n == 1) {
                    LinkMessageRenderer.render(message);
                    break;
                }
                if (n > 1) {
                    NameListRenderer.render(message);
                    break;
                }
                // no users: falls through to plain rendering
            default:
                PlainMessageRenderer.render(message);
                break;
        }
    }

    /**
     * Sets type, sender (uin, nickname, checksum), send time and summary. getMsgContent must not
     * be null. A null tag list gives a null summary.
     */
    private static void fillBase(DynamicInfo info, ActivityMessage msg) {
        msg.setType(info.getType());

        ActivityUser user = new ActivityUser();
        user.setUin(info.getUin());
        user.setNickName(info.getNickName());
        user.setChecksum(info.getChecksum());
        msg.setUser(user);

        msg.setSendTime(info.getSendTime());
        msg.setSummary(joinTags(info.getMsgContent().getTagList()));
    }

    private static ActivityMessage toPlainMessage(DynamicInfo info) {
        ActivityMessage msg = new ActivityMessage();
        fillBase(info, msg);
        return msg;
    }

    /**
     * Keeps only cmdId 1 tags that have at least one param. The first param becomes the uin and
     * the display text becomes the nickname. Tags [cmd 1 ["42"] "Bob", cmd 0 "x", cmd 1 [] "Cy"]
     * give one user, 42/Bob. Unlike joinTags, this needs a non-null tag list.
     */
    private static UserListMessage toNameMessage(DynamicInfo info) {
        UserListMessage msg = new UserListMessage();
        fillBase(info, msg);
        List<NdTag> tags = info.getMsgContent().getTagList();
        int n = tags.size();
        List<ActivityUser> users = new ArrayList<ActivityUser>();
        for (int i = 0; i < n; ++i) {
            NdTag tag = tags.get(i);
            if (tag.getCmdId() == 1) {
                ActivityUser user = new ActivityUser();
                List<String> params = tag.getParams();
                if (null != params && params.size() > 0) {
                    user.setUin(params.get(0));
                    user.setNickName(tag.getDisplayText());
                    users.add(user);
                }
            }
        }
        msg.setItems(users);
        return msg;
    }

    /**
     * Same as toNameMessage but for cmdId 2 tags: the first param becomes the item key. The item
     * value is left unset until ActivityHelperMessageModel.applyTag fills it.
     */
    private static LinkListMessage toLinkMessage(DynamicInfo info) {
        LinkListMessage msg = new LinkListMessage();
        fillBase(info, msg);
        List<NdTag> tags = info.getMsgContent().getTagList();
        int n = tags.size();
        List<ActivityLinkItem> users = new ArrayList<ActivityLinkItem>();
        for (int i = 0; i < n; ++i) {
            NdTag tag = tags.get(i);
            if (tag.getCmdId() == 2) {
                ActivityLinkItem user = new ActivityLinkItem();
                List<String> params = tag.getParams();
                if (null != params && params.size() > 0) {
                    user.setKey(params.get(0));
                    user.setDisplayText(tag.getDisplayText());
                    users.add(user);
                }
            }
        }
        msg.setItems(users);
        return msg;
    }

}
