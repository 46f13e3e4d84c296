/*
 * Checks the customer-service wrappers. After KeFuInit, login returns 0 and logout completes.
 * StartChat must put the settings id, the group name and every JSON field into the intent of the
 * chat window it opens.
 */
package com.dalmedor.crazypoker.sdk;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import cn.xiaoneng.coreapi.ChatParamsBody;
import cn.xiaoneng.uiapi.Ntalker;

import com.alibaba.fastjson.JSON;

import org.junit.Test;

public class KeFuTest extends UnityCalls {

    @Test
    public void loginAndLogout() {
        SdkServer.KeFuInit("site_1", "key_1");
        assertEquals(0, SdkServer.KeFuLogin("u1", "name"));
        SdkServer.KeFuLoginOut();
    }

    @Test
    public void chatWindowGetsEveryParameter() {
        SdkServer.KeFuInit("site_1", "key_1");
        String json = "{\"erpParam\":\"erp\",\"matchstr\":\"match\",\"startPageTitle\":\"title\","
                + "\"startPageUrl\":\"http://shop/1\",\"headurl\":\"http://head\",\"headlocaldir\":\"/head\","
                + "\"clickurltoshow_type\":2,\"chatWindowClassName\":\"Chat\",\"kfuid\":\"kf9\","
                + "\"kfname\":\"Ann\",\"sendMsg\":\"hello\"}";
        assertEquals(0, SdkServer.StartChat("kf_1", "vip", json));
        // The chat window is started from the application, so the intent is read from the
        // application's shadow, not the activity's.
        Intent window = shadowOf(activity.getApplication()).getNextStartedActivity();
        assertEquals("kf_1", window.getStringExtra("settingid"));
        assertEquals("vip", window.getStringExtra("groupName"));
        ChatParamsBody params = (ChatParamsBody) window.getSerializableExtra("params");
        // ChatParamsBody is turned into JSON with fastjson and compared as JSON objects, which
        // checks every field without depending on key order.
        assertEquals(JSON.parseObject(json), JSON.parseObject(JSON.toJSONString(params)));

        // An empty settings id is refused with Ntalker's invalid-parameters code instead of
        // opening a window.
        assertEquals(Ntalker.ERR_INVALID_PARAMETERS, SdkServer.StartChat("", "vip", json));
    }
}
